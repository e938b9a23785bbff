/* Stand-in for the Facebook SDK's login manager (stubs/): signs in the account of the account file
 * (FacebookAccount) with a new token, or cancels when there is none; the callback last registered
 * hears it on the main looper. */
package com.facebook.login;

import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAccount;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import standin.MainThread;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The CallbackManager is ignored here, whereas the Facebook SDK routes login results through
     * it from onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> loginCallback) {
        callback = loginCallback;
    }

    /**
     * The fragment and permissions are ignored and no login screen opens, unlike the Facebook SDK.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        MainThread.post(new Runnable() {
            public void run() {
                JSONObject account;
                try {
                    account = FacebookAccount.load();
                } catch (FacebookException e) {
                    if (callback != null) callback.onError(e);
                    return;
                }
                if (account == null) {
                    if (callback != null) callback.onCancel();
                    return;
                }
                AccessToken token = new AccessToken(UUID.randomUUID().toString(), account.optString("id"),
                        new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60)));
                AccessToken.setCurrentAccessToken(token);
                if (callback != null) callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
