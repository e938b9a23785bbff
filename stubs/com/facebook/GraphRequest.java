/* Stand-in for the Facebook SDK's Graph request (stubs/): answers "me" and "me/invitable_friends"
 * for the signed-in account from its account file, paging friends by "limit" with an "after"
 * cursor. The callback runs on the main looper. */
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.MainThread;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    /**
     * The HTTP method is ignored in this stub, whereas the Graph API uses it to choose between
     * reading, posting and deleting.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    public void executeAsync() {
        MainThread.post(new Runnable() {
            public void run() {
                GraphResponse response;
                try {
                    response = new GraphResponse(answer(), null);
                } catch (Exception e) {
                    response = new GraphResponse(null, new FacebookRequestError(e.getMessage()));
                }
                if (callback != null) callback.onCompleted(response);
            }
        });
    }

    private JSONObject answer() throws Exception {
        JSONObject account = FacebookAccount.load();
        if (accessToken == null || account == null || !account.getString("id").equals(accessToken.getUserId())) {
            throw new Exception("An active access token must be used to query information about the current user.");
        }
        if ("me".equals(graphPath)) {
            JSONObject me = new JSONObject();
            for (String key : new String[]{"id", "first_name", "middle_name", "last_name", "name", "link"}) {
                if (account.has(key)) me.put(key, account.get(key));
            }
            return me;
        }
        if ("me/invitable_friends".equals(graphPath)) {
            JSONArray friends = account.optJSONArray("friends");
            int total = friends == null ? 0 : friends.length();
            int limit = Integer.parseInt(parameters.getString("limit", "25"));
            // The after cursor here is a plain index into the friends list, whereas Graph cursors
            // are opaque strings. With 30 friends and limit 25, the first page gives after "25",
            // and the next page returns the last 5 with no paging. A non-numeric cursor makes
            // parseInt throw, which comes back as an error response.
            int from = Integer.parseInt(parameters.getString("after", "0"));
            JSONArray data = new JSONArray();
            for (int i = from; i < Math.min(total, from + limit); i++) {
                JSONObject friend = friends.getJSONObject(i);
                data.put(new JSONObject().put("id", friend.getString("id")).put("name", friend.getString("name"))
                        .put("picture", new JSONObject().put("data", new JSONObject().put("url", friend.getString("picture")))));
            }
            JSONObject reply = new JSONObject().put("data", data);
            if (from + limit < total) {
                reply.put("paging", new JSONObject().put("cursors",
                        new JSONObject().put("before", String.valueOf(from)).put("after", String.valueOf(from + limit))));
            }
            return reply;
        }
        throw new Exception("Unknown path components: /" + graphPath);
    }
}
