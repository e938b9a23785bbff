/*
 * Bridges game requests to the Facebook SDK and to a ScoreService backend, and sends each answer
 * back through GameActivity.sendMessageToUnity as a JSON string. Most public actions first call
 * isLoggedInFB. When that fails, they pack their name and arguments into a JSONObject under
 * event_name and start a login, and after the profile fetch doCallback replays the packed action.
 * When logged in, they register this fragment on scoreService for one ScoreEvent and call the
 * service; the result later arrives in doAction and is forwarded under a matching response name.
 * Login and request dialogs share callback managers that only fire because onActivityResult hands
 * every activity result to both.
 */
package com.ixlezo.superboyrun;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.ixlezo.superboyrun.common.Constants;
import com.ixlezo.superboyrun.event.GenericEvent;
import com.ixlezo.superboyrun.event.ScoreEvent;
import com.ixlezo.superboyrun.listener.ScoreListener;
import com.ixlezo.superboyrun.service.ScoreService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookFragment extends Fragment implements ScoreListener {
    private String TAG = "FacebookFragment";

    /**
     * Both trackers are created in onCreate with empty change handlers, start tracking there and
     * stop in onDestroy, so they react to nothing themselves.
     */
    AccessTokenTracker accessTokenTracker;
    ProfileTracker profileTracker;

    /**
     * Receives the login result relayed by onActivityResult; the callback that
     * loginFacebookWithCallback registers on it fires from there.
     */
    CallbackManager loginCallbackManager;
    /**
     * Created in onCreate only if still null; every backend call and listener registration goes
     * through it, so onCreate must have run before any public action is called.
     */
    ScoreService scoreService = null;
    /**
     * Set right after a request dialog is shown and cleared in each of that dialog's result
     * callbacks; while true, sendInviteFBRequest, doSendInviteLimit50 and sendLifeFBRequest return
     * at once instead of opening another dialog.
     */
    private boolean isShowingRequestDialog = false;

    /**
     * Replaced with a new dialog on every request; each one registers its callback on
     * requestCallbackManager, which onActivityResult feeds.
     */
    GameRequestDialog requestDialog;
    CallbackManager requestCallbackManager;
    /**
     * Accumulates invitable friends across the pages fetched by doGetFBFriendsByPageId;
     * getFBFriendToInvite resets it to an empty array before the first page.
     */
    JSONArray fbFriends;

    /**
     * Preferences key of the login flag: it is set true only after getFBUserProfile succeeds, and
     * set false when the backend logout answer arrives in doAction.
     */
    private final String IS_LOGGED_IN_FACEBOOK_PREF = "is_logged_in_fb";

    /**
     * Largest number of recipient ids doSendInviteLimit50 places in one invite dialog.
     */
    private final int LIMIT_INVITE_PER_DIALOG = 50;
    /**
     * Ids still waiting for an invite dialog; doSendInviteLimit50 removes them from the front as
     * it fills each batch.
     */
    private ArrayList<String> willInviteFriends;
    /**
     * Ids the dialogs reported as invited, joined into one string by updateInvitedFriends once the
     * queue is used up.
     */
    private ArrayList<String> successInvitedFriends;

    /**
     * Initialises the SDK only when it is not yet initialised, then builds the login and request
     * callback managers and starts both trackers; an existing service instance is kept.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this.getActivity());
        }
        loginCallbackManager = CallbackManager.Factory.create();
        if(accessTokenTracker == null){
            accessTokenTracker = new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(
                        AccessToken oldAccessToken,
                        AccessToken currentAccessToken) {
                }
            };
        }
        accessTokenTracker.startTracking();

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(
                    Profile oldProfile,
                    Profile currentProfile) {
            }
        };
        profileTracker.startTracking();

        if(scoreService == null){
            scoreService = new ScoreService();
        }
        requestCallbackManager = CallbackManager.Factory.create();

    }

    /**
     * Passes each activity result to both callback managers, so login results and request dialog
     * results reach the callbacks registered on them; without this forwarding none of those
     * callbacks run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode,resultCode,data);
        loginCallbackManager.onActivityResult(requestCode, resultCode,data);
        requestCallbackManager.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Stops the trackers started in onCreate, pairing each startTracking with a stopTracking over
     * the fragment's lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

    /**
     * Runs the saved action at once when already logged in; otherwise it logs in and replays the
     * action after the profile fetch, with a null callbackObj falling back to a CONNECT_FACEBOOK
     * action. Trace from connectToFB while logged out: login success sends status 200 to
     * responseConnectToFB, getFBUserProfile sets the flag and replays CONNECT_FACEBOOK, and
     * connectToFB, now logged in, answers responseConnectToFB again with my_info.
     */
    private void loginFacebookWithCallback(JSONObject callbackObj){
        // Default action used when the caller passes no callback object; a failing put is ignored,
        // which would leave it without event_name.
        final JSONObject loginCallbackObj = new JSONObject();
        try {
            loginCallbackObj.put("event_name", ScoreEvent.CONNECT_FACEBOOK);
        } catch (Exception ignored){}

        if(isLoggedInFB()){
            if(callbackObj != null){
                doCallback(callbackObj);
            } else {
                doCallback(loginCallbackObj);
            }
        } else { // not logged in -> login facebook
            // The callback is registered on loginCallbackManager before the login starts, because
            // the result only comes back later through onActivityResult.
            LoginManager.getInstance().registerCallback(loginCallbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            Log.i(TAG, "loginFacebookWithCallback: onSuccess");
                            JSONObject result = new JSONObject();
                            try {
                                result.put("status", 200);
                                ((GameActivity) getActivity()).sendMessageToUnity("responseConnectToFB", result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Login alone does not set the preference flag; the profile fetch
                            // does, and only after it is the saved action replayed.
                            if(callbackObj != null){
                                getFBUserProfile(callbackObj);
                            } else {
                                getFBUserProfile(loginCallbackObj);
                            }
                        }

                        @Override
                        public void onCancel() {
                            Log.i(TAG, "loginFacebookWithCallback: onCancel");
                            JSONObject result = new JSONObject();
                            try {
                                // Cancel and error both report status 401 and drop the saved
                                // action, so the game has to ask again.
                                result.put("status", 401);
                                ((GameActivity) getActivity()).sendMessageToUnity("responseConnectToFB", result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Log.i(TAG, "loginFacebookWithCallback: onError:" + error.toString());
                            JSONObject result = new JSONObject();
                            try {
                                result.put("status", 401);
                                ((GameActivity) getActivity()).sendMessageToUnity("responseConnectToFB", result.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Requests only the public_profile and user_friends read permissions.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
        }
    }

    /**
     * Opens a game request dialog with the given message and no preset recipients, logging in
     * first when needed and replaying this call afterwards. Only a successful send is answered, on
     * responseAskFriendPlayGame with status 200; cancel and error send nothing back.
     */
    public void askFriendPlayGame(String message){
        final JSONObject callbackObj = new JSONObject();
        try {
            callbackObj.put("event_name", ScoreEvent.ASK_FRIEND_PLAY_GAME);
            callbackObj.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(!isLoggedInFB()){
            loginFacebookWithCallback(callbackObj);
        } else {
            // A new dialog is built on each call, and its registration on requestCallbackManager
            // is how the dialog result reaches this code through onActivityResult.
            requestDialog = new GameRequestDialog(this);
            requestDialog.registerCallback(requestCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
                public void onSuccess(GameRequestDialog.Result result) {
                    Log.i(TAG, "RequestRecipients: " + result.getRequestRecipients().toString());
                    JSONObject res = new JSONObject();
                    try {
                        res.put("status", 200);
                        // The recipient list is stored as its toString text, for example [id1,
                        // id2], not as a JSON array.
                        res.put("recipients", result.getRequestRecipients().toString());
                        ((GameActivity) getActivity()).sendMessageToUnity("responseAskFriendPlayGame", res.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                public void onCancel() {
                }
                public void onError(FacebookException error) {
                }
            });
            // The recipient string is left empty, so no ids are set from this side.
            String recipients = "";
            GameRequestContent content = new GameRequestContent.Builder()
                    .setMessage(message)
                    .setTo(recipients)
                    .build();
            requestDialog.show(content);
        }
    }

    /**
     * Receives each ScoreService result this fragment registered for and forwards the result JSON
     * under the response name matching the event type. The result is cast to JSONObject before any
     * type check, so every event must carry one. SEND_LIFE_REQUEST, ACCEPT_FRIEND_REQUEST and
     * MARK_RECEIVED_FRIEND_REQUEST results are only logged.
     */
    @Override
    public void doAction(GenericEvent event) {
        Log.i(TAG,event.getResult().toString());
        JSONObject responseObj = (JSONObject)event.getResult();
        Profile.getCurrentProfile();
        // Besides forwarding the sync result, this branch replays the callback object carried by
        // the event when one is present, so an action queued behind a sync runs after it.
        if(event.getEventType().equalsIgnoreCase(ScoreEvent.SYNC_DATA)){
            if(event.getResult() != null) {
                Log.i(TAG,responseObj.toString());
                JSONObject callbackObj = (JSONObject)event.getCallbackObject();
                Log.i(TAG, "SYNC_DATA:" + responseObj.toString());
                ((GameActivity) getActivity()).sendMessageToUnity("responseSyncData", responseObj.toString());
                if(callbackObj != null){
                    doCallback(callbackObj);
                }

            }
         /**
          * GETTING
          * */
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.GET_FRIEND_HIGHSCORE)) {
            ((GameActivity) getActivity()).sendMessageToUnity("responseGetFriendFbHighScore", responseObj.toString());
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.GET_GLOBAL_HIGHSCORE)) {
            ((GameActivity) getActivity()).sendMessageToUnity("responseGetGlobalPlayerHighScore", responseObj.toString());
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.GET_BEST_USERS_ON_MAP)) {
            ((GameActivity) getActivity()).sendMessageToUnity("responseGetBestUserOnMap", responseObj.toString());
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.GET_FRIEND_UNLOCK_LEVEL_ON_MAP)) {
            ((GameActivity) getActivity()).sendMessageToUnity("responseGetFriendUnlockLevel", responseObj.toString());
        /**
         * SEND
         * */
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.SEND_LIFE_REQUEST)){
            // nothing is forwarded to Unity
        /**
         * LOAD
         * */
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.GET_FRIEND_REQUEST)){
            ((GameActivity) getActivity()).sendMessageToUnity("responseGetListMessage", responseObj.toString());
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.ACCEPT_FRIEND_REQUEST)
                || event.getEventType().equalsIgnoreCase(ScoreEvent.MARK_RECEIVED_FRIEND_REQUEST)){
            // nothing is forwarded to Unity
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.GET_FULL_FRIENDS)){
            ((GameActivity) getActivity()).sendMessageToUnity("responseGetListFriendToAskLife", responseObj.toString());
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.POST_UNLOCK_LEVEL)){
            Log.i(TAG,"responseSetUnlockLevel: " + responseObj.toString());
            ((GameActivity) getActivity()).sendMessageToUnity("responseSetUnlockLevel", responseObj.toString());
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.LOGOUT_FACEBOOK)){
            // Clears the SDK login and the preference flag before answering, so later isLoggedInFB
            // calls return false and actions start a new login.
            LoginManager.getInstance().logOut();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // apply writes the file in the background, but the in-memory preferences read false
            // right away.
            prefs.edit().putBoolean(IS_LOGGED_IN_FACEBOOK_PREF, false).apply();
            ((GameActivity) getActivity()).sendMessageToUnity("responseLogOutFB", responseObj.toString());
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.SYNC_GAME_ATTR)){
            Log.i(TAG,"responseSyncGameAttributes: " + responseObj.toString());
            ((GameActivity) getActivity()).sendMessageToUnity("responseSyncGameAttributes", responseObj.toString());
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.UPDATE_INVITED_FRIENDS)){
            Log.i(TAG,"responseSendInviteFBRequest: " + responseObj.toString());
            ((GameActivity) getActivity()).sendMessageToUnity("responseSendInviteFBRequest", responseObj.toString());
        } else if(event.getEventType().equalsIgnoreCase(ScoreEvent.GET_LEVEL_VERSION)){
            Log.i(TAG,"GET_LEVEL_VERSION: " + responseObj.toString());
            ((GameActivity) getActivity()).sendMessageToUnity("responseGetLevelVersion", responseObj.toString());
        }
    }

    /**
     * Replays a packed action. It compares the stored event_name with each ScoreEvent constant and
     * calls the public method for it, reading the arguments back under the same keys that method
     * used when packing. A name matching no branch does nothing. A missing key throws
     * JSONException, which is logged and ends the replay. POST_UNLOCK_LEVEL and SYNC_GAME_ATTR
     * read one of their values as an int, matching how it was packed.
     */
    private void doCallback(JSONObject callbackObj) {
        if(callbackObj != null){
            try {
                if(callbackObj.getString("event_name") == ScoreEvent.GET_FRIEND_UNLOCK_LEVEL_ON_MAP){
                    getFriendUnlockLevel();
                } else if(callbackObj.getString("event_name") == ScoreEvent.SYNC_GAME_ATTR){
                    syncGameAttrs(callbackObj.getString("game_attributes"),
                            callbackObj.getInt("game_version"));
                } else if(callbackObj.getString("event_name") == ScoreEvent.GET_FRIEND_HIGHSCORE){
                    getFriendFBHighScore(callbackObj.getString("param_score_type"));
                } else if(callbackObj.getString("event_name") == ScoreEvent.GET_INVITE_FB_FRIEND_AT_PAGE){
                    getFBFriendToInvite();
                } else if(callbackObj.getString("event_name") == ScoreEvent.SEND_LIFE_REQUEST){
                    sendLifeRequestToServer(callbackObj.getString("param_recipients"),
                            callbackObj.getString("param_gift_type"),
                            callbackObj.getString("param_fb_request_id"));
                }  else if(callbackObj.getString("event_name") == ScoreEvent.GET_FRIEND_REQUEST){
                    getFriendFBRequests(callbackObj.getString("param_gift_type"));
                } else if(callbackObj.getString("event_name") == ScoreEvent.GET_GLOBAL_HIGHSCORE){
                    getGloblalPlayerHighScore(callbackObj.getString("param_score_type"));
                } else if(callbackObj.getString("event_name") == ScoreEvent.GET_FULL_FRIENDS){
                    getFullFriendByPageId(callbackObj.getString("param_page_id"), callbackObj.getString("param_next"));
                } else if(callbackObj.getString("event_name") == ScoreEvent.CONNECT_FACEBOOK){
                    connectToFB();
                } else if(callbackObj.getString("event_name") == ScoreEvent.ASK_FRIEND_PLAY_GAME){
                    askFriendPlayGame(callbackObj.getString("message"));
                } else if(callbackObj.getString("event_name") == ScoreEvent.POST_UNLOCK_LEVEL){
                    setUnlockLevel(callbackObj.getInt("param_score_type"));
                } else if(callbackObj.getString("event_name") == ScoreEvent.SEND_INVITE_FB_REQUEST){
                    sendInviteFBRequest(callbackObj.getString("param_recipients"));
                } else if(callbackObj.getString("event_name") == ScoreEvent.SYNC_DATA){
                    syncData();
                } else if(callbackObj.getString("event_name") == ScoreEvent.ACCEPT_FRIEND_REQUEST){
                    acceptFriendFBRequest(callbackObj.getString("param_gift_type"), callbackObj.getString("from_friends"));
                } else if(callbackObj.getString("event_name") == ScoreEvent.MARK_RECEIVED_FRIEND_REQUEST){
                    markGiftReceivedFromFBUser(callbackObj.getString("param_gift_type"), callbackObj.getString("from_friends"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the device state the sync needs: the platform ANDROID_ID, the literal platform name
     * android, two stored notification ids that default to an empty string when absent, and the
     * app id from resources. The callbackObject goes with the request; the SYNC_DATA branch of
     * doAction replays the event's callback object when it is not null.
     */
    public void SyncDataFromServer(String fbUserId,String fbToken, Object callbackObject){
        scoreService.addActionListener(ScoreEvent.SYNC_DATA, this);
        String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i(TAG, "deviceId: " + deviceId);
        GameActivity gameAct = ((GameActivity) getActivity());
        // Both ids are read from the activity's mPreferences, not from the default preferences
        // that hold the login flag.
        String notifyToken = gameAct.mPreferences.getString("KEY_GCM_TOKEN", "");
        String onesignalUserid = gameAct.mPreferences.getString("KEY_ONESIGNAL_USER_ID", "");
        scoreService.syncData(this.getResources().getString(R.string.facebook_app_id),
                fbUserId, deviceId, "android", notifyToken, fbToken, onesignalUserid, callbackObject);
    }

    /**
     * app lifecycle below
     */

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unity service below
     */
    public boolean isLoggedInFB(){
        // Requires both the stored flag and a current access token. With the flag true and no
        // token it returns false; with the flag false it returns false without checking the token.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean isLoggedIn = prefs.getBoolean(IS_LOGGED_IN_FACEBOOK_PREF, false);
        Log.i(TAG, "isLoggedIn:"+String.valueOf(isLoggedIn));
        if(isLoggedIn) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if(accessToken == null){
                isLoggedIn = false;
            }
        }
        return isLoggedIn;
    }

    /**
     * Fetches the me node with the current token and, on success, builds a Profile from its id,
     * name parts and link, makes it the SDK's current profile, sets the login flag and replays
     * callbackObj. Fields missing from the response become empty strings through optString. The
     * backend calls below read their id from Profile.getCurrentProfile(), which this step sets.
     */
    public void getFBUserProfile(final JSONObject callbackObj){
        //login success
        Bundle parameters = new Bundle();
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "me", parameters, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // A failed request leaves the login unmarked and drops the saved action.
                if(response.getError() != null){
                    Log.i(TAG, "GraphRequest error:" + response.getError().getErrorMessage());
                    return;
                }
                JSONObject userInfo = response.getJSONObject();
                Log.i(TAG,userInfo.toString());
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                Log.i(TAG,"accessToken: "+ accessToken.getToken() + "expired: " + accessToken.getExpires().toString());
                String id = userInfo.optString("id");
                if (id != null) {
                    final String link = userInfo.optString("link");
                    final Profile profile = new Profile(
                            id,
                            userInfo.optString("first_name"),
                            userInfo.optString("middle_name"),
                            userInfo.optString("last_name"),
                            userInfo.optString("name"),
                            link != null ? Uri.parse(link) : null
                    );
                    Profile.setCurrentProfile(profile);
                    Log.i(TAG, "userProfile: " + profile.getId());
                    prefs.edit().putBoolean(IS_LOGGED_IN_FACEBOOK_PREF, true).apply(); //mark logged in

                    // doCallback saved event
                    doCallback(callbackObj);
                }
            }
        });
        // Runs asynchronously, so this method returns before the flag is set and the action is
        // replayed.
        graphRequest.executeAsync();
    }

    /**
     * Asks the backend for friends' unlocked levels with the app id, profile id, ANDROID_ID and
     * access token. The answer goes to responseGetFriendUnlockLevel through doAction.
     */
    public void getFriendUnlockLevel(){
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.GET_FRIEND_UNLOCK_LEVEL_ON_MAP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            scoreService.addActionListener(ScoreEvent.GET_FRIEND_UNLOCK_LEVEL_ON_MAP, this);
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            Profile profile = Profile.getCurrentProfile();
            String deviceId = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            scoreService.getFriendUnlockLevel(this.getResources().getString(R.string.facebook_app_id), profile.getId(), deviceId, accessToken.getToken());
        }
    }

    /**
     * Requests friend high scores for the given level, which is packed as param_score_type for
     * replay; the answer goes to responseGetFriendFbHighScore.
     */
    public void getFriendFBHighScore(String level){
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.GET_FRIEND_HIGHSCORE);
                callbackObj.put("param_score_type", level);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            scoreService.addActionListener(ScoreEvent.GET_FRIEND_HIGHSCORE, this);
            Profile profile = Profile.getCurrentProfile();
            scoreService.getFriendHighScore(this.getResources().getString(R.string.facebook_app_id), profile.getId(), level);
        }
    }

    /**
     * Clearing fbFriends before the first page keeps friends from an earlier listing out of this
     * answer.
     */
    public void getFBFriendToInvite(){
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.GET_INVITE_FB_FRIEND_AT_PAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            fbFriends = new JSONArray();
            doGetFBFriendsByPageId("",null);
        }
    }

    /**
     * Sends everything gathered in fbFriends with status 200, after first writing the same JSON to
     * a note file through generateNoteOnSD. It runs both after the last page and after a Graph
     * error, so an error partway through still answers with the friends gathered so far.
     */
    private void responseFBFriendByGraphRequest(){
        try {
            JSONObject resultObj = new JSONObject();
            resultObj.put("status", 200);
            // Each entry in the friends array carries id, name and avatar, as built in
            // doGetFBFriendsByPageId.
            resultObj.put("friends", fbFriends);
            ((GameActivity) getActivity()).generateNoteOnSD("responseGetListFriendToInvite.json", resultObj.toString());
            ((GameActivity) getActivity()).sendMessageToUnity("responseGetFBFriendToInvite", resultObj.toString());
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of invitable friends, appends them to fbFriends, then calls itself with the
     * after cursor until a page has none. Page size comes from Constants.FB_FRIEND_ON_PAGE. The
     * first call passes an empty pageId, so no cursor parameter is set; later calls pass the
     * cursor as pageId and after as nextParam, which puts after=cursor into the request.
     */
    public void doGetFBFriendsByPageId(final String pageId, final String nextParam){
        Bundle parameters = new Bundle();
        parameters.putString("limit", String.valueOf(Constants.FB_FRIEND_ON_PAGE));
        // nextParam is used as a parameter name only inside this test, so a null nextParam is
        // accepted when pageId is empty.
        if(!pageId.equalsIgnoreCase("")){
            parameters.putString(nextParam,pageId);
        }
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "me/invitable_friends", parameters, HttpMethod.GET, new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Log.i(TAG, "graphRequest: " + nextParam + "=" + pageId);
                        if(response.getError() != null){
                            Log.i(TAG, "GraphRequest error:" + response.getError().getErrorMessage());
                            responseFBFriendByGraphRequest();
                            return;
                        }
                        JSONObject responseObj = response.getJSONObject();
                        try {
                            // Each entry needs id, name and picture.data.url. A missing one
                            // throws, the catch only logs it, and no answer is sent for this
                            // listing.
                            JSONArray dataResponse = responseObj.getJSONArray("data");
                            for(int i=0; i<dataResponse.length(); ++i){
                                JSONObject fbFriendObj = dataResponse.getJSONObject(i);
                                JSONObject fbFriend = new JSONObject();
                                fbFriend.put("id", fbFriendObj.getString("id"));
                                fbFriend.put("name", fbFriendObj.getString("name"));
                                String fbFriendAvatar = fbFriendObj.getJSONObject("picture")
                                        .getJSONObject("data").getString("url");
                                fbFriend.put("avatar", fbFriendAvatar);
                                fbFriends.put(fbFriend);
                            }

                            JSONObject pagingObj = null;
                            if(responseObj.has("paging")){
                                pagingObj = responseObj.getJSONObject("paging");
                            }
                            JSONObject cursorsObj = null;
                            if(pagingObj != null){
                                // A paging object without cursors throws here, which ends the
                                // listing without an answer.
                                cursorsObj = pagingObj.getJSONObject("cursors");
                            }
                            // Paging continues while paging.cursors.after exists. Example with a
                            // page size of 10 and 25 friends: if the third response has no after
                            // cursor, three requests run and one answer with 25 entries is sent.
                            if(cursorsObj != null && cursorsObj.has("after")){
                                doGetFBFriendsByPageId(cursorsObj.getString("after"),"after");
                            } else {
                                responseFBFriendByGraphRequest();
                            }
                        } catch (JSONException e) {
                            Log.i(TAG, e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });
        graphRequest.executeAsync();
    }

    /**
     * Joins successInvitedFriends with commas, so a, b, c gives a,b,c and an empty list gives an
     * empty string. It then reports them to the backend, and the answer goes to
     * responseSendInviteFBRequest through doAction.
     */
    public void updateInvitedFriends(){
        Log.i(TAG,"updateInvitedFriends");
        StringBuilder realRecipients = new StringBuilder();
        for(int i=0;i<successInvitedFriends.size();++i){
            realRecipients.append(successInvitedFriends.get(i));
            if(i<successInvitedFriends.size()-1){
                realRecipients.append(",");
            }
        }
        Log.i(TAG,"realRecipients" + realRecipients.toString());
        scoreService.addActionListener(ScoreEvent.UPDATE_INVITED_FRIENDS, this);
        Profile profile = Profile.getCurrentProfile();
        scoreService.updateInvitedFriends(this.getResources().getString(R.string.facebook_app_id),
                profile.getId(), realRecipients.toString());
    }

    /**
     * Takes up to LIMIT_INVITE_PER_DIALOG ids off the front of willInviteFriends and shows one
     * dialog for them. From each dialog callback it either calls itself for the next batch or
     * finishes. Example with 120 queued ids: batches of 50, 50 and 20, with ids returned as sent
     * collected in successInvitedFriends and reported by updateInvitedFriends after the last
     * batch. A cancel or error on one batch still moves on to the rest.
     */
    public void doSendInviteLimit50(){
        String message = "Play this game with me. Amazing running game!";
        if(isShowingRequestDialog){
            Log.e(TAG,"doSendInviteLimit50: have another dialog showing");
            return;
        }
        StringBuilder recipients = new StringBuilder();
        // The loop stops at the limit or when the queue empties. A comma is added only when
        // another id will follow: at i equal to 49 none is added, and after the last id of a short
        // batch the queue is empty, so none is added either.
        for(int i=0;
            i<LIMIT_INVITE_PER_DIALOG && willInviteFriends.size() > 0;
            i++
        ){
            recipients.append(willInviteFriends.remove(0));
            if(i<LIMIT_INVITE_PER_DIALOG-1 && willInviteFriends.size() > 0){
                recipients.append(",");
            }
        }

        requestDialog = new GameRequestDialog(this);
        requestDialog.registerCallback(requestCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            public void onSuccess(GameRequestDialog.Result result) {
                Log.i(TAG, "RequestRecipients: " + result.getRequestRecipients().toString());
                isShowingRequestDialog = false;
                // Only ids the dialog returns as recipients count as invited.
                List<String> recipientList = result.getRequestRecipients();
                for(int j=0;j < recipientList.size(); ++j){
                    successInvitedFriends.add(recipientList.get(j));
                }
                // This call runs from the dialog callback after isShowingRequestDialog was cleared
                // above, so the guard at the top does not block the next batch.
                if(willInviteFriends.size() > 0){
                    doSendInviteLimit50();
                } else {
                    updateInvitedFriends();
                }
            }
            public void onCancel() {
                isShowingRequestDialog = false;
                if(willInviteFriends.size() > 0){
                    doSendInviteLimit50();
                } else {
                    // Failure is reported only when no batch succeeded, with status 401 and user
                    // canceled; otherwise the successes from earlier batches are still reported.
                    if(successInvitedFriends.size() > 0){
                        updateInvitedFriends();
                    } else {
                        JSONObject responseObj = new JSONObject();
                        try {
                            responseObj.put("status",401);
                            responseObj.put("message", "user canceled");
                            ((GameActivity) getActivity()).sendMessageToUnity("responseSendInviteFBRequest", responseObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            public void onError(FacebookException error) {
                isShowingRequestDialog = false;
                if(willInviteFriends.size() > 0){
                    doSendInviteLimit50();
                } else {
                    // Same ending as onCancel, but the failure message is the SDK error text.
                    if(successInvitedFriends.size() > 0){
                        updateInvitedFriends();
                    } else {
                        JSONObject responseObj = new JSONObject();
                        try {
                            responseObj.put("status",401);
                            responseObj.put("message", error.getMessage());
                            ((GameActivity) getActivity()).sendMessageToUnity("responseSendInviteFBRequest", responseObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(message)
                .setTo(recipients.toString())
                .build();
        requestDialog.show(content);
        // Set after show so that a second call made before this dialog returns is refused; each
        // callback above clears it.
        isShowingRequestDialog = true;
    }

    /**
     * Splits the comma-separated ids into a fresh queue and starts the batches. Both lists are
     * rebuilt on every call, so an earlier round's ids are discarded. Splitting a,b,c gives three
     * ids, while an empty string gives one empty id. When logged out, the recipients are packed
     * and replayed after login.
     */
    public void sendInviteFBRequest(String recipients){
        // Checked before the login test, so no login starts while a dialog is open.
        if(isShowingRequestDialog){
            Log.e(TAG,"sendInviteFBRequest: have another dialog showing");
            return;
        }
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.SEND_INVITE_FB_REQUEST);
                callbackObj.put("param_recipients", recipients);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            willInviteFriends = new ArrayList<>();
            successInvitedFriends = new ArrayList<>();
            String[] allInviteFriends = recipients.split(",");
            for(String inviteFriendId : allInviteFriends){
                willInviteFriends.add(inviteFriendId);
            }
            doSendInviteLimit50();
        }
    }

    /**
     * Shows a game request dialog to the given recipients without checking login. After a
     * successful send, it joins the returned ids and passes them, the gift type and the SDK
     * request id to sendLifeRequestToServer, which does check login. Cancel and error only clear
     * the dialog flag, so nothing is answered.
     */
    public void sendLifeFBRequest(String recipients, final String giftType){
        if(isShowingRequestDialog){
            Log.e(TAG,"sendLifeFBRequest: have another dialog showing");
            return;
        }
        final String message = "Please send me a life to complete level.";

        requestDialog = new GameRequestDialog(this);
        requestDialog.registerCallback(requestCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            public void onSuccess(GameRequestDialog.Result result) {
                Log.i(TAG, "RequestRecipients: " + result.getRequestRecipients().toString());
                isShowingRequestDialog = false;
                StringBuilder recipientStrBuilder = new StringBuilder();
                for (String friend_fb_user: result.getRequestRecipients()) {
                    recipientStrBuilder.append(friend_fb_user);
                    recipientStrBuilder.append(",");
                }
                // Every id is followed by a comma, so ids a and b build the text a,b plus a
                // trailing comma, and removing the last character leaves a,b.
                recipientStrBuilder.deleteCharAt(recipientStrBuilder.length()-1);
                String request_fb_id = result.getRequestId();
                sendLifeRequestToServer(recipientStrBuilder.toString(), giftType, request_fb_id);
            }
            public void onCancel() {
                isShowingRequestDialog = false;
            }
            public void onError(FacebookException error) {
                isShowingRequestDialog = false;
            }
        });
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(message)
                .setTo(recipients)
                .build();
        requestDialog.show(content);
        isShowingRequestDialog = true;
    }

    /**
     * Records a sent life request on the backend with the profile id, recipient ids, gift type and
     * SDK request id. Its result reaches doAction but is not forwarded.
     */
    public void sendLifeRequestToServer(String realRecipientIds, String giftType,  String request_fb_id){
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.SEND_LIFE_REQUEST);
                callbackObj.put("param_recipients", realRecipientIds);
                callbackObj.put("param_gift_type", giftType);
                callbackObj.put("param_fb_request_id", request_fb_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            scoreService.addActionListener(ScoreEvent.SEND_LIFE_REQUEST, this);
            Profile profile = Profile.getCurrentProfile();
            scoreService.sendLifeRequest(this.getResources().getString(R.string.facebook_app_id),
                    profile.getId(), realRecipientIds, giftType, request_fb_id);
        }
    }

    /**
     * Loads pending friend requests of the given gift type; the answer goes to
     * responseGetListMessage.
     */
    public void getFriendFBRequests(String giftType){
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.GET_FRIEND_REQUEST);
                callbackObj.put("param_gift_type", giftType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            scoreService.addActionListener(ScoreEvent.GET_FRIEND_REQUEST, this);
            Profile profile = Profile.getCurrentProfile();
            scoreService.getFriendRequest(this.getResources().getString(R.string.facebook_app_id), profile.getId(), giftType);
        }
    }

    /**
     * Accepts a request of the given gift type from the given friend id; doAction receives the
     * backend answer but forwards nothing.
     */
    public void acceptFriendFBRequest(String giftType, String friendFBId){
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.ACCEPT_FRIEND_REQUEST);
                callbackObj.put("param_gift_type", giftType);
                callbackObj.put("from_friends", friendFBId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            scoreService.addActionListener(ScoreEvent.ACCEPT_FRIEND_REQUEST, this);
            Profile profile = Profile.getCurrentProfile();
            scoreService.acceptFriendRequest(this.getResources().getString(R.string.facebook_app_id),
                    profile.getId(), giftType, friendFBId);
        }
    }

    /**
     * Marks a gift from the given friend id as received. It is packed under the same keys as
     * acceptFriendFBRequest, differing only in event_name.
     */
    public void markGiftReceivedFromFBUser(String giftType, String friendFBId){
        Log.i(TAG,"markGiftReceivedFromFBUser: friendFBId=" + friendFBId);
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.MARK_RECEIVED_FRIEND_REQUEST);
                callbackObj.put("param_gift_type", giftType);
                callbackObj.put("from_friends", friendFBId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            scoreService.addActionListener(ScoreEvent.MARK_RECEIVED_FRIEND_REQUEST, this);
            Profile profile = Profile.getCurrentProfile();
            scoreService.markReceivedRequest(this.getResources().getString(R.string.facebook_app_id),
                    profile.getId(), giftType, friendFBId);
        }
    }

    /**
     * Requests the global high scores for a level; the answer goes to
     * responseGetGlobalPlayerHighScore.
     */
    public void getGloblalPlayerHighScore(String level){
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.GET_GLOBAL_HIGHSCORE);
                callbackObj.put("param_score_type", level);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            scoreService.addActionListener(ScoreEvent.GET_GLOBAL_HIGHSCORE, this);
            Profile profile = Profile.getCurrentProfile();
            scoreService.getGlobalHighScore(this.getResources().getString(R.string.facebook_app_id), profile.getId(), level);
        }
    }

    /**
     * Reports an unlocked level under a key built from the id, so 7 gives unlock_level_7. The id
     * is packed as an int under param_score_type, and the answer goes to responseSetUnlockLevel.
     */
    public void setUnlockLevel(int levelId){
        Log.i(TAG, "levelId: " + String.valueOf(levelId));
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.POST_UNLOCK_LEVEL);
                callbackObj.put("param_score_type", levelId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            scoreService.addActionListener(ScoreEvent.POST_UNLOCK_LEVEL, this);
            Profile profile = Profile.getCurrentProfile();
            scoreService.postUnlockLevel(this.getResources().getString(R.string.facebook_app_id), profile.getId(), "unlock_level_"+ String.valueOf(levelId));
        }
    }

    /**
     * Requests one page of the full friend list, passing ANDROID_ID, nextParam and pageId to the
     * service in that order. Both strings are packed for replay, and the answer goes to
     * responseGetListFriendToAskLife.
     */
    public void getFullFriendByPageId(String pageId, String nextParam){
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.GET_FULL_FRIENDS);
                callbackObj.put("param_page_id", pageId);
                callbackObj.put("param_next", nextParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            scoreService.addActionListener(ScoreEvent.GET_FULL_FRIENDS, this);
            Profile profile = Profile.getCurrentProfile();
            String deviceId = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            scoreService.getFullFriends(this.getResources().getString(R.string.facebook_app_id),
                    profile.getId(), deviceId, nextParam, pageId);
        }
    }

    /**
     * When logged in, answers at once with status 200 and my_info holding the profile id, name and
     * a 100 by 100 picture URI. When logged out, it starts the login, whose success sends a bare
     * status 200 first and this fuller answer on replay.
     */
    public void connectToFB(){
        Log.i(TAG,"connectToFB");
        if(!isLoggedInFB()){
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.CONNECT_FACEBOOK);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            JSONObject result = new JSONObject();
            JSONObject myInfoObj = new JSONObject();
            Profile userProfile = Profile.getCurrentProfile();
            try {
                myInfoObj.put("id",userProfile.getId());
                myInfoObj.put("name",userProfile.getName());
                myInfoObj.put("avatar",userProfile.getProfilePictureUri(100,100));
                result.putOpt("my_info", myInfoObj);
                result.put("status", 200);
                ((GameActivity) getActivity()).sendMessageToUnity("responseConnectToFB", result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the backend to log out this profile and ANDROID_ID without a login check. The SDK
     * logout and flag reset happen only when the answer reaches doAction, so local login state is
     * unchanged until then.
     */
    public void logOutFB(){
        //we will logout server
        scoreService.addActionListener(ScoreEvent.LOGOUT_FACEBOOK, this);
        Profile profile = Profile.getCurrentProfile();
        String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        scoreService.logoutFacebook(this.getResources().getString(R.string.facebook_app_id),
                profile.getId(), deviceId);
    }

    /**
     * Sends the game attribute string and an int version to the backend for the current profile.
     * Both are packed for replay, and the answer goes to responseSyncGameAttributes.
     */
    public void syncGameAttrs(String gameAttrs, int game_version){
        if(!isLoggedInFB()){ //login facebook first
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.SYNC_GAME_ATTR);
                callbackObj.put("game_attributes", gameAttrs);
                callbackObj.put("game_version", game_version);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            final Profile profile = Profile.getCurrentProfile();
            scoreService.addActionListener(ScoreEvent.SYNC_GAME_ATTR, this);
            scoreService.syncGameAttrs(this.getResources().getString(R.string.facebook_app_id),
                    profile.getId(), gameAttrs, game_version);
        }
    }

    /**
     * Syncs with the current profile id and access token and passes null as the callback object,
     * so no follow-up action is queued behind this sync.
     */
    public void syncData() {
        if (!isLoggedInFB()) { //login facebook first
            JSONObject callbackObj = new JSONObject();
            try {
                callbackObj.put("event_name", ScoreEvent.SYNC_DATA);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loginFacebookWithCallback(callbackObj);
        } else {
            Profile profile = Profile.getCurrentProfile();
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            SyncDataFromServer(profile.getId(), accessToken.getToken(), null);
        }
    }

    /**
     * Asks the backend for the level version with no login check and no arguments; the answer goes
     * to responseGetLevelVersion.
     */
    public void getLevelVersion(){
        scoreService.addActionListener(ScoreEvent.GET_LEVEL_VERSION, this);
        scoreService.getLevelVersion();
    }
}
