/*
 * Checks the Facebook features that `GameActivity` and `FacebookFragment` offer, against the local
 * game server and the account file named by `FacebookAccount.SETTING`. Clearing that property
 * makes later account lookups fail, which the tests use for cancelled sign-in, a failing profile
 * request and an empty friend picker. `signedIn` connects and returns the fragment for the calls
 * that need a signed-in player. Every result is read as the game's Unity reply on a named method,
 * mostly as a status plus data.
 */
package com.ixlezo.superboyrun;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.AccessToken;
import com.facebook.FacebookAccount;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class FacebookTest extends GameTestCase {

    /**
     * Connects and idles, so the sign-in and profile request finish before the fragment is
     * returned.
     */
    private FacebookFragment signedIn(GameActivity game) {
        game.connectToFB();
        Host.idle();
        return facebookFragment(game);
    }

    @Test
    public void connectSignsInAndAnswersWithMyInfo() throws Exception {
        GameActivity game = launch();
        game.connectToFB();
        Host.idle();
        List<JSONObject> answers = replies("responseConnectToFB");
        // A connect answers twice: first a status 200, then the player's id, name and picture URL
        // under my_info.
        assertEquals(2, answers.size());
        assertEquals(200, answers.get(0).getInt("status"));
        JSONObject me = answers.get(1).getJSONObject("my_info");
        assertEquals("100001", me.getString("id"));
        assertEquals("Sam Runner", me.getString("name"));
        assertTrue(me.getString("avatar").contains("100001/picture"));
    }

    @Test
    public void connectWithoutAccountIsCancelled() throws Exception {
        // With no account configured, sign-in ends as cancelled: status 401 and the fragment not
        // logged in.
        System.clearProperty(FacebookAccount.SETTING);
        GameActivity game = launch();
        game.connectToFB();
        Host.idle();
        assertEquals(401, reply("responseConnectToFB").getInt("status"));
        assertFalse(facebookFragment(game).isLoggedInFB());
    }

    @Test
    public void failedProfileRequestLeavesThePlayerSignedOut() throws Exception {
        GameActivity game = launch();
        game.connectToFB();
        // `runOneTask` runs only the sign-in. The property is cleared before the queued profile
        // request runs, so that request fails. Only the first reply is sent, and the player must
        // end signed out.
        shadowOf(getMainLooper()).runOneTask(); // the sign-in; the profile request waits behind it
        System.clearProperty(FacebookAccount.SETTING); // and fails
        Host.idle();
        assertEquals(1, replies("responseConnectToFB").size());
        assertFalse(facebookFragment(game).isLoggedInFB());
    }

    @Test
    public void logOutSignsOutOnServerAndDevice() throws Exception {
        GameActivity game = launch();
        FacebookFragment fb = signedIn(game);
        game.logOutFB();
        Host.idle();
        assertEquals(200, reply("responseLogOutFB").getInt("status"));
        // Log-out must clear both the SDK's current token and the fragment's own signed-in flag.
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(fb.isLoggedInFB());
    }

    @Test
    public void friendsToInviteComeWithIdNameAndAvatar() throws Exception {
        GameActivity game = launch();
        // No sign-in comes first: the invite list is fetched without it.
        game.getFBFriendToInvite();
        Host.idle();
        JSONArray friends = reply("responseGetFBFriendToInvite").getJSONArray("friends");
        assertEquals(2, friends.length());
        assertEquals("100002", friends.getJSONObject(0).getString("id"));
        assertEquals("Kim Dash", friends.getJSONObject(1).getString("name"));
        assertEquals("http://127.0.0.1/pictures/100003.png", friends.getJSONObject(1).getString("avatar"));
    }

    @Test
    public void invitesAreSentInDialogsOfFiftyAndPosted() throws Exception {
        GameActivity game = launch();
        signedIn(game);
        StringBuilder ids = new StringBuilder();
        // Builds 120 comma-separated ids, 200000 to 200119.
        for (int i = 0; i < 120; i++) ids.append(i == 0 ? "" : ",").append(200000 + i);
        game.sendInviteFBRequest(ids.toString());
        Host.idle();
        List<Integer> batches = new ArrayList<Integer>();
        for (int i = 0; i < GameRequestDialog.shown.size(); i++) {
            batches.add(GameRequestDialog.shown.get(i).getTo().split(",").length);
        }
        // 120 recipients are split into dialogs of at most 50, giving 50, 50 and 20. The single
        // reply still lists all 120 as invited.
        assertEquals(List.of(50, 50, 20), batches);
        JSONObject answer = reply("responseSendInviteFBRequest");
        assertEquals(200, answer.getInt("status"));
        assertEquals(120, answer.getJSONArray("invited_friends").length());
    }

    @Test
    public void inviteWithNobodySentAnswers401() throws Exception {
        GameActivity game = launch();
        signedIn(game);
        System.clearProperty(FacebookAccount.SETTING); // the friend picker finds nobody
        // The picker finds nobody after the property is cleared, so an empty id list ends in 401.
        game.sendInviteFBRequest("");
        Host.idle();
        assertEquals(401, reply("responseSendInviteFBRequest").getInt("status"));
    }

    @Test
    public void shareOfALevelPutsTheLevelInMessageAndImage() throws Exception {
        GameActivity game = launch();
        // Level 12 fills both the share title and the image file name, level_12.png.
        game.shareGameWithFB(12);
        Host.idle();
        assertEquals(200, reply("responseShareGameWithFB").getInt("status"));
        ShareLinkContent content = ShareDialog.shown.get(0);
        assertEquals("I passed level 12 in Super Boy Run! Can you beat it?", content.getContentTitle());
        assertEquals("http://127.0.0.1/images/level_12.png", content.getImageUrl().toString());
    }

    @Test
    public void highScoresOfFriendsAndOfEveryone() throws Exception {
        GameActivity game = launch();
        FacebookFragment fb = signedIn(game);
        // Scores for level "12" are posted straight to the server for the player (100001) and one
        // friend (100002).
        fb.scoreService.postAllHighScores("app", "100001", "{\"12\":300}");
        fb.scoreService.postAllHighScores("app", "100002", "{\"12\":900}");
        Host.idle();
        fb.getFriendFBHighScore("12");
        fb.getGloblalPlayerHighScore("12");
        Host.idle();
        // The friend list leaves out the player's own id. The global list holds both players,
        // highest score first: 900 then 300.
        JSONArray friends = reply("responseGetFriendFbHighScore").getJSONArray("scores");
        assertEquals(1, friends.length());
        assertEquals("100002", friends.getJSONObject(0).getString("fb_user_id"));
        JSONArray global = reply("responseGetGlobalPlayerHighScore").getJSONArray("scores");
        assertEquals(2, global.length());
        assertEquals(900, global.getJSONObject(0).getInt("12"));
        assertEquals(300, global.getJSONObject(1).getInt("12"));
    }

    @Test
    public void lifeRequestIsListedAcceptedAndMarkedReceived() throws Exception {
        GameActivity game = launch();
        FacebookFragment fb = signedIn(game);
        // The life request is sent to the signed-in player's own id, 100001, so the same player
        // can list and accept it.
        fb.sendLifeFBRequest("100001", "life");
        Host.idle();
        fb.acceptFriendFBRequest("life", "100001");
        Host.idle();
        fb.getFriendFBRequests("life");
        Host.idle();
        JSONArray requests = reply("responseGetListMessage").getJSONArray("requests");
        assertEquals(1, requests.length());
        assertEquals("100001", requests.getJSONObject(0).getString("from_fb_user_id"));
        assertTrue(requests.getJSONObject(0).getBoolean("accepted"));
        fb.markGiftReceivedFromFBUser("life", "100001");
        Host.idle();
        fb.getFriendFBRequests("life");
        Host.idle();
        // After being marked received, the request no longer appears in the list.
        assertEquals(0, reply("responseGetListMessage").getJSONArray("requests").length());
    }

    @Test
    public void giftCallsMadeBeforeSignInAreReplayedForTheirFriend() throws Exception {
        GameActivity game = launch();
        FacebookFragment fb = signedIn(game);
        fb.sendLifeFBRequest("100001", "life");
        Host.idle();
        // Default preferences file name, package name plus "_preferences". It is wiped before
        // accept and before mark-received, and the asserts require both calls to still take effect
        // on the server.
        String prefs = fb.getActivity().getPackageName() + "_preferences";
        fb.getActivity().getSharedPreferences(prefs, 0).edit().clear().commit();
        fb.acceptFriendFBRequest("life", "100001");
        Host.idle();
        fb.getFriendFBRequests("life");
        Host.idle();
        assertTrue(reply("responseGetListMessage").getJSONArray("requests").getJSONObject(0).getBoolean("accepted"));
        fb.getActivity().getSharedPreferences(prefs, 0).edit().clear().commit();
        fb.markGiftReceivedFromFBUser("life", "100001");
        Host.idle();
        fb.getFriendFBRequests("life");
        Host.idle();
        assertEquals(0, reply("responseGetListMessage").getJSONArray("requests").length());
    }

    @Test
    public void friendsToAskForLives() throws Exception {
        GameActivity game = launch();
        FacebookFragment fb = signedIn(game);
        // Unlocking level 2 for 100003 makes that friend appear on page "1" of friends to ask for
        // lives. The page id is echoed back in the reply.
        fb.scoreService.postUnlockLevel("app", "100003", "unlock_level_2");
        Host.idle();
        fb.getFullFriendByPageId("1", "next");
        Host.idle();
        JSONObject answer = reply("responseGetListFriendToAskLife");
        assertEquals("1", answer.getString("page_id"));
        assertEquals("100003", answer.getJSONArray("friends").getJSONObject(0).getString("fb_user_id"));
    }

    @Test
    public void askFriendsToPlayAnswersWithRecipients() throws Exception {
        GameActivity game = launch();
        // Called without sign-in. The recipients come back as a list's string form, and the
        // message is passed to the request dialog unchanged.
        facebookFragment(game).askFriendPlayGame("Come and run with me!");
        Host.idle();
        JSONObject answer = reply("responseAskFriendPlayGame");
        assertEquals(200, answer.getInt("status"));
        assertEquals("[100002, 100003]", answer.getString("recipients"));
        assertEquals("Come and run with me!", GameRequestDialog.shown.get(0).getMessage());
    }
}
