/* Stand-in for the Facebook SDK's game request dialog (stubs/): a request goes to the ids in the
 * content's "to"; with "to" left blank the friend picker picks every friend of the signed-in
 * account. No recipient: cancelled. Each sent request gets a new id; every content shown is kept in
 * "shown"; the callback runs on the main looper. */
package com.facebook.share.widget;

import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookAccount;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.MainThread;

public class GameRequestDialog {
    public static final List<GameRequestContent> shown = new ArrayList<GameRequestContent>();
    private static final AtomicLong nextRequestId = new AtomicLong(System.currentTimeMillis());
    private FacebookCallback<Result> callback;

    public GameRequestDialog(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> requestCallback) {
        callback = requestCallback;
    }

    public void show(final GameRequestContent content) {
        shown.add(content);
        MainThread.post(new Runnable() {
            public void run() {
                List<String> recipients = new ArrayList<String>();
                String to = content.getTo();
                if (to == null || to.isEmpty()) {
                    JSONObject account = FacebookAccount.load();
                    JSONArray friends = account == null ? null : account.optJSONArray("friends");
                    for (int i = 0; friends != null && i < friends.length(); i++) {
                        recipients.add(friends.optJSONObject(i).optString("id"));
                    }
                } else {
                    for (String id : to.split(",")) {
                        if (!id.trim().isEmpty()) recipients.add(id.trim());
                    }
                }
                if (callback == null) return;
                if (recipients.isEmpty()) callback.onCancel();
                else callback.onSuccess(new Result(String.valueOf(nextRequestId.incrementAndGet()), recipients));
            }
        });
    }

    public static class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        public Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
