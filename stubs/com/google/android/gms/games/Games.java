/* Stand-in for Google Play Games (stubs/): submitted scores are kept per board, best first; the
 * leaderboard intent names its board. Both need a connected client with the Games API. */
package com.google.android.gms.games;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Games {
    public static final Api API = new Api();
    public static final Leaderboards Leaderboards = new Leaderboards();

    public static class Leaderboards {
        public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public final Map<String, List<Long>> scores = new HashMap<String, List<Long>>();

        /**
         * Scores are kept in memory per board, highest first, whereas Play Games sends them to its
         * servers and keeps the player's best.
         */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            check(client);
            if (!scores.containsKey(leaderboardId)) scores.put(leaderboardId, new ArrayList<Long>());
            scores.get(leaderboardId).add(score);
            Collections.sort(scores.get(leaderboardId), Collections.<Long>reverseOrder());
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            check(client);
            return new Intent(ACTION_SHOW_LEADERBOARD, Uri.parse("leaderboard:" + leaderboardId));
        }

        private static void check(GoogleApiClient client) {
            if (client == null || !client.isConnected() || !client.hasApi(API)) {
                throw new IllegalStateException("GoogleApiClient must be connected with Games.API");
            }
        }
    }
}
