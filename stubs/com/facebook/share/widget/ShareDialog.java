/* Stand-in for the Facebook SDK's share dialog (stubs/): every share is posted, with a new post id,
 * and kept in "shown" for whoever reads it; the callback runs on the main looper. */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.MainThread;

public class ShareDialog {
    public static final List<ShareLinkContent> shown = new ArrayList<ShareLinkContent>();
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> shareCallback) {
        callback = shareCallback;
    }

    public void show(ShareLinkContent content) {
        shown.add(content);
        MainThread.post(new Runnable() {
            public void run() {
                if (callback != null) callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
            }
        });
    }
}
