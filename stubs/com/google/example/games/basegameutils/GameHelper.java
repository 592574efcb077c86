package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games' sign-in helper, which can't be had here. Sign-in succeeds when
 * it is asked for, at start (when connect on start is set) or by the player, and is reported to
 * the listener; sign-out signs out.
 */
public class GameHelper {

    public static final int CLIENT_GAMES = 0x01;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean connectOnStart = true;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
        if (connectOnStart && !apiClient.isConnected()) {
            beginUserInitiatedSignIn();
        }
    }

    public void onStop() {
    }

    /** The stand-in starts no resolution screens, so there is no result to finish. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        apiClient.connect();
        listener.onSignInSucceeded();
    }

    public void signOut() {
        apiClient.disconnect();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
