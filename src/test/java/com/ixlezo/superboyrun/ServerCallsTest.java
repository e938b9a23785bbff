/*
 * Tests the game's server-backed calls from start to end. Each test launches the activity, starts
 * a call, lets Host.idle run the queued work, and then reads back through reply the JSON answer
 * sent under that call's response name. The events list and the recorder listener collect, in
 * order of arrival, the results that services hand to their action listeners. JUnit makes a new
 * instance for each test, so the list starts empty in every one.
 */
package com.ixlezo.superboyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlezo.superboyrun.event.CheckBonusCodeEvent;
import com.ixlezo.superboyrun.event.GenericEvent;
import com.ixlezo.superboyrun.event.ScoreEvent;
import com.ixlezo.superboyrun.listener.ActionListener;
import com.ixlezo.superboyrun.service.CheckBonusCodeService;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ServerCallsTest extends GameTestCase {
    private final List<GenericEvent> events = new ArrayList<GenericEvent>();
    /**
     * Appends every event it receives, so index 0 is the first result delivered by whichever
     * service registered the recorder.
     */
    private final ActionListener recorder = new ActionListener() {
        public void doAction(GenericEvent event) {
            events.add(event);
        }
    };

    @Test
    public void syncDataSignsInFirstThenPostsTheIds() throws Exception {
        GameActivity game = launch();
        game.syncData();
        // The sync is answered later, so Host.idle lets the pending work finish before the reply
        // is read.
        Host.idle();
        JSONObject user = reply("responseSyncData").getJSONObject("user");
        assertEquals("100001", user.getString("fb_user_id"));
        assertEquals("android", user.getString("device_os"));
        // The ids are compared with the values stored in the game's preferences rather than fixed
        // strings, so the test holds for whatever ids the launch stored.
        assertEquals(game.mPreferences.getString(GameActivity.KEY_ONESIGNAL_USER_ID, null), user.getString("onesignal_userid"));
        assertEquals(game.mPreferences.getString(GameActivity.KEY_GCM_TOKEN, null), user.getString("notify_id"));
    }

    @Test
    public void gameAttributesAreSynced() throws Exception {
        GameActivity game = launch();
        game.syncGameAttributes("{\"coins\":250}", 3);
        Host.idle();
        JSONObject answer = reply("responseSyncGameAttributes");
        // The attributes come back as the same string they were sent as, not as a nested JSON
        // object.
        assertEquals("{\"coins\":250}", answer.getString("game_attributes"));
        assertEquals(3, answer.getInt("game_version"));
    }

    @Test
    public void unlockedLevelIsPosted() throws Exception {
        GameActivity game = launch();
        game.setUnlockLevel(12);
        Host.idle();
        assertEquals(12, reply("responseSetUnlockLevel").getInt("unlock_level"));
    }

    @Test
    public void friendsLevelsOnTheMap() throws Exception {
        GameActivity game = launch();
        game.setUnlockLevel(12);
        Host.idle();
        // Posts level 20 for a second user, 100002, straight through the score service. The check
        // that exactly one friend comes back shows that the player's own entry, 100001 at level
        // 12, is left out.
        facebookFragment(game).scoreService.postUnlockLevel("app", "100002", "unlock_level_20");
        Host.idle();
        game.getFriendUnlockLevel();
        Host.idle();
        JSONArray friends = reply("responseGetFriendUnlockLevel").getJSONArray("friends");
        assertEquals(1, friends.length());
        assertEquals("100002", friends.getJSONObject(0).getString("fb_user_id"));
        assertEquals(20, friends.getJSONObject(0).getInt("unlock_level"));
        Host.setOnline(false);
        // No Host.idle follows, so the offline answer with status 450 is expected as soon as the
        // call returns.
        game.getFriendUnlockLevel();
        assertEquals(450, reply("responseGetFriendUnlockLevel").getInt("status"));
    }

    @Test
    public void levelVersionIsAnsweredOnce() throws Exception {
        GameActivity game = launch();
        game.getLevelVersion();
        Host.idle();
        // Exactly one answer is required, so a duplicate response fails the test before its value
        // is checked.
        assertEquals(1, replies("responseGetLevelVersion").size());
        assertEquals(7, reply("responseGetLevelVersion").getInt("level_version"));
    }

    @Test
    public void bestUsersAndPostedScoresReachTheirListeners() throws Exception {
        GameActivity game = launch();
        game.setUnlockLevel(12);
        Host.idle();
        FacebookFragment fb = facebookFragment(game);
        // The fragment itself takes the best-users result and answers with
        // responseGetBestUserOnMap, while the recorder receives only the posted scores.
        fb.scoreService.addActionListener(ScoreEvent.GET_BEST_USERS_ON_MAP, fb);
        fb.scoreService.addActionListener(ScoreEvent.POST_HIGHSCORES, recorder);
        fb.scoreService.postAllHighScores("app", "100001", "{\"12\":450}");
        fb.scoreService.getBestUsersOnMap("app", "100001", "device", "token", "life");
        Host.idle();
        // The scores JSON maps level 12 to 450, and the first recorded event must carry that back
        // under scores.
        assertEquals(450, ((JSONObject) events.get(0).getResult()).getJSONObject("scores").getInt("12"));
        JSONArray users = reply("responseGetBestUserOnMap").getJSONArray("users");
        assertEquals(12, users.getJSONObject(0).getInt("unlock_level"));
    }

    @Test
    public void bonusCodeIsValidOnlyWhenTheServerAcceptsIt() throws Exception {
        launch();
        CheckBonusCodeService service = new CheckBonusCodeService();
        service.addActionListener(CheckBonusCodeEvent.CHECK_BONUS_CODE_FROM_GAME_ACTIVITY, recorder);
        // Only the recorder listens, so events 0 and 1 are the accepted and rejected codes in call
        // order. Each idle lets one check finish before the next one starts.
        service.checkBonusCode(CheckBonusCodeEvent.CHECK_BONUS_CODE_FROM_GAME_ACTIVITY, "SUPERBOY2026");
        Host.idle();
        service.checkBonusCode(CheckBonusCodeEvent.CHECK_BONUS_CODE_FROM_GAME_ACTIVITY, "NOPE");
        Host.idle();
        assertTrue((Boolean) events.get(0).getResult());
        assertFalse((Boolean) events.get(1).getResult());
    }
}
