/*
 * Hosts the libGDX game inside an Android activity and gives it Google Play Games sign-in,
 * achievements and a leaderboard, an interstitial ad, and a store rating link. onCreate builds a
 * full-screen layout around the game view and creates the interstitial. It then sets up
 * GameHelper, whose connect-on-start flag comes from the game's stored auto sign-in setting, so
 * createGameView has to run before that step. onStart, onStop and onActivityResult are passed on
 * to GameHelper. Calls from the game that touch views, ads or the helper are posted to the UI
 * thread, and sign-in results go back to the game through postRunnable.
 */
package com.brilatra.the_best_ninja;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.GameHelper;
import com.brilatra.the_best_ninja.enums.Achievements;
import com.brilatra.the_best_ninja.ext.IActivityRequestHandler;
import com.brilatra.the_best_ninja.ext.IGdxGameServices;
import com.brilatra.the_best_ninja.ext.IGoogleServicesApi;

public class AndroidLauncher extends AndroidApplication implements IGoogleServicesApi, IActivityRequestHandler {

    /**
     * Log tag used both for Android Log output and for Gdx.app.error in the sign-in and sign-out
     * handlers.
     */
    public static final String TAG = "PlayGameServices";

    private GameHelper _gameHelper;

    /**
     * Leaderboard that uploadScore submits to and showLeaderboard opens.
     */
    private final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";

    /**
     * Request codes for the achievements and leaderboard screens; onActivityResult hands every
     * result to GameHelper without checking which code it carries.
     */
    private final int REQUEST_ACHIEVEMENTS = 12357;
    private final int REQUEST_LEADERBOARD = 75321;

    /**
     * The game as seen through its service interface; it is null until createGameView runs, which
     * is why the sign-in callbacks check it.
     */
    private IGdxGameServices gdxGameServices;

    private static final String APP_PACKAGE = "com.brilatra.the_best_ninja";

    private static final String AD_UNIT_ID_INTERSTITIAL = "YOUR_AD_UNIT_ID";

    /**
     * Set by onAdLoaded and cleared by prepareInterstitial and showInterstitialAd; the game polls
     * it through isInterstitialReady.
     */
    private boolean interstitialReady;
    private InterstitialAd interstitialAd;

    /*Game View Element*/
    protected View gameView;

    /**
     * Each of these devices is registered with addTestDevice on every ad request built by
     * getAdRequest.
     */
    private String [] testDevices = new String[]{"FBC98A974E9ECE07E7D95F6C44E4C2D1", "8C1642EF77FBC028DEEB54E87D99E984", "7F696D0563B20E95E5788EA67F8C75E4"};

    /*On Create*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // CLIENT_GAMES asks GameHelper for the Games API client only.
        _gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        _gameHelper.enableDebugLog(true);
        // The listener mirrors the sign-in outcome into the stored auto sign-in preference and
        // refreshes the current menu screen, on the render thread that owns them. The null check
        // covers a callback arriving before createGameView has run.
        GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener()
        {
            @Override
            public void onSignInSucceeded()
            {
                Log.d(TAG, "User successfully sign in with Google");
                if (gdxGameServices != null) {
                    updateGameSignIn(true);
                }
                loadSavedGame();
            }

            @Override
            public void onSignInFailed()
            {
                Log.d(TAG, "Sign in failed");
                if (gdxGameServices != null) {
                    updateGameSignIn(false);
                }
            }
        };

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;

        // Title removal must be requested before setContentView, which happens further down in
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        layout.setLayoutParams(params);

        // Immersive flags exist only from KitKat on, so older devices keep the default system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            hideVirtualButtons();
        }

        // createGameView also sets the gameView field and gdxGameServices; the ad listener and the
        // sign-in setup below both depend on them.
        View gameView = createGameView(cfg);
        layout.addView(gameView);
        setContentView(layout);

        // Only creates the ad object; nothing loads until the game calls prepareInterstitial.
        createInterstitialAdView();

        // GameHelper connects in onStart only when the stored auto sign-in setting is on;
        // otherwise connecting happens only through signIn().
        _gameHelper.setConnectOnStart(gdxGameServices.isAutoSignIn());
        _gameHelper.setup(gameHelperListener);
    }

    /**
     * Hides the status and navigation bars; with the sticky immersive flag, a swipe shows them
     * briefly and they hide again on their own.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideVirtualButtons()
    {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system can reset these UI flags while the window is unfocused, for example behind a
        // shown ad, so they are applied again each time focus returns.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hideVirtualButtons();
        }
    }

    @Override
    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    @Override
    public void showInterstitialAd() {
        // Ad calls have to run on the UI thread, but the game calls this from its render thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad has loaded, nothing is shown and the ready flag is left as it is.
                if (interstitialAd.isLoaded()) {
                    interstitialReady = false;
                    interstitialAd.show();
                }
            }
        });
    }

    private void createInterstitialAdView() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Written on the UI thread and read from the render thread through
                // isInterstitialReady.
                interstitialReady = true;
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                //Intentional empty
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                // Gives focus back to the game view after the ad closes, so it receives key input
                // again.
                gameView.requestFocus();
            }
        });
    }

    @Override
    public void prepareInterstitial() {
        // Cleared before the load is requested; onAdLoaded sets it again once the new ad arrives.
        interstitialReady = false;
        startInterstitialAdvertising(interstitialAd);
    }

    private View createGameView(AndroidApplicationConfiguration cfg) {
        // The activity is handed to the game twice, as its Google services API and as its activity
        // request handler.
        gdxGameServices = new BestNinjaGame(this, this);
        gameView = initializeForView((BestNinjaGame) gdxGameServices, cfg);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
        // The game view spans the layout's width and sits at its bottom, centred horizontally.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        gameView.setLayoutParams(params);

        return gameView;
    }

    private void startInterstitialAdvertising(final InterstitialAd adView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A loaded ad that has not yet been shown is kept rather than replaced by a new
                // request.
                if (!adView.isLoaded()) {
                    adView.loadAd(getAdRequest());
                }
            }
        });
    }

    private AdRequest getAdRequest() {
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // Every listed device receives test ads instead of live ones from the built request.
        if (testDevices.length > 0) {
            for(String device : testDevices) {
                adBuilder.addTestDevice(device);
            }
        }
        return adBuilder.build();
    }

    /*Google Game Services Code*/
    @Override
    protected void onStart()
    {
        super.onStart();
        // GameHelper connects here only if connect-on-start was enabled in onCreate.
        _gameHelper.onStart(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        _gameHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from sign-in resolution and from the achievements and leaderboard
        // screens to GameHelper.
        _gameHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the sign-in outcome as the auto sign-in setting and refreshes the current screen. Both
     * belong to the render thread, while sign-in results arrive on the main thread.
     */
    private void updateGameSignIn(final boolean autoSignIn) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                gdxGameServices.setAutoSignIn(autoSignIn);
                gdxGameServices.updateUI();
            }
        });
    }

    @Override
    public boolean isSignedIn() {
        return _gameHelper.isSignedIn();
    }

    @Override
    public void signIn() {
        // Sign-in may start a resolution activity, so it runs on the UI thread; any exception is
        // logged rather than thrown back to the game.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    _gameHelper.beginUserInitiatedSignIn();
                }
                catch (Exception e)
                {
                    Gdx.app.error(TAG, "Failed at sign in: " + e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public void signOut() {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    _gameHelper.signOut();
                    // Storing false means the next start no longer connects automatically, and the
                    // current screen is refreshed.
                    updateGameSignIn(false);
                }
                catch (Exception e)
                {
                    Gdx.app.error(TAG, "Failed at sign out: " + e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public void rateGame() {
        try{
            // Opens the Play Store app; when no app handles market links, startActivity throws
            // ActivityNotFoundException and the web page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ APP_PACKAGE)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ APP_PACKAGE)));
        }
    }

    @Override
    public String getPlayerName() {
        // Stays null when the user is not signed in.
        String name = null;
        if(_gameHelper != null && _gameHelper.isSignedIn()) {
            Player p = Games.Players.getCurrentPlayer(_gameHelper.getApiClient());
            name =  p.getDisplayName();
        }
        return name;
    }

    @Override
    public void saveGame() {

    }

    @Override
    public void loadSavedGame() {

    }

    @Override
    public void showAchievements() {
        // This and the following Play Games calls do nothing when the user is not signed in, so
        // the game can call them without checking first.
        if(_gameHelper != null && _gameHelper.isSignedIn()) {
            Intent i = Games.Achievements.getAchievementsIntent(_gameHelper.getApiClient());
            startActivityForResult(i, REQUEST_ACHIEVEMENTS);
        }
    }

    @Override
    public void unlockAchievements(Achievements achievement) {
        if(_gameHelper != null && _gameHelper.isSignedIn()) {
            // achievement.code() supplies the Play Games ID of the achievement to unlock.
            Games.Achievements.unlock(_gameHelper.getApiClient(), achievement.code());
        }
    }

    @Override
    public void uploadScore(long score) {
        if(_gameHelper != null && _gameHelper.isSignedIn()) {
            Games.Leaderboards.submitScore(_gameHelper.getApiClient(), LEADERBOARD_ID, score);
        }
    }

    @Override
    public void showLeaderboard() {
        if(_gameHelper != null && _gameHelper.isSignedIn()) {
            Intent i = Games.Leaderboards.getLeaderboardIntent(_gameHelper.getApiClient(), LEADERBOARD_ID);
            startActivityForResult(i, REQUEST_LEADERBOARD);
        }
    }

}
