package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Games' entry points, which can't be had here. The calls go through a
 * connected client only; unlocked achievements and submitted scores are kept for a run to read,
 * and the intents name the Play Games screens.
 */
public final class Games {

    public static final PlayersApi Players = new PlayersApi();
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    public static final class PlayersApi {
        /** The player that the stand-in signs in. */
        public static final String PLAYER_NAME = "Local Player";

        public Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? () -> PLAYER_NAME : null;
        }
    }

    public static final class AchievementsApi {
        public final List<String> unlocked = new ArrayList<>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public void unlock(GoogleApiClient client, String id) {
            if (client.isConnected() && !unlocked.contains(id)) {
                unlocked.add(id);
            }
        }
    }

    public static final class LeaderboardsApi {
        /** Each submission as leaderboard id, then score. */
        public final List<String> submitted = new ArrayList<>();

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            if (client.isConnected()) {
                submitted.add(leaderboardId + ":" + score);
            }
        }
    }
}
