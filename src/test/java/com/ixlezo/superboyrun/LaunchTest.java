/*
 * Checks the launcher and the game activity's start-up and lifecycle. Online, the launcher sets
 * its background, starts the image loader, schedules a daily wake-up alarm for
 * `RemindPlayGameReceiver`, fetches the config, then opens the game and finishes. Offline, it
 * opens the game without a config. The game then answers `responseGameConfig` with the server
 * values, or sends it later, together with the first call made once the network is back. Rating,
 * ad video answers across pause and resume, and leaving through back are checked too.
 */
package com.ixlezo.superboyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.ixlezo.superboyrun.common.InstantData;
import com.ixlezo.superboyrun.notify.RemindPlayGameReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;

import host.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends GameTestCase {

    @Test
    public void launchOnlineFetchesConfigAndOpensGame() {
        GameLauncherActivity launcher = Host.start(new Intent(Host.app(), GameLauncherActivity.class));
        View root = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        // An opaque ARGB colour, alpha FF.
        assertEquals(0xFF1565C0, ((ColorDrawable) root.getBackground()).getColor());
        assertTrue(ImageLoader.getInstance().isInited());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 86400000 ms is 24 hours, so the reminder repeats daily.
        assertEquals(86400000L, alarm.interval);
        assertEquals(RemindPlayGameReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(InstantData.isGotConfig);
        assertEquals(GameActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void launchOfflineOpensGameAtOnceWithoutConfig() {
        Host.setOnline(false);
        GameLauncherActivity launcher = Host.start(new Intent(Host.app(), GameLauncherActivity.class));
        assertFalse(InstantData.isGotConfig);
        assertEquals(GameActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameGetsItsConfigOnStart() throws Exception {
        launch();
        JSONObject config = reply("responseGameConfig").getJSONObject("config");
        assertEquals(500, config.getInt("MAX_COIN"));
        assertEquals(30, config.getInt("time_Ads"));
        // A delta of 0 requires the parsed price to equal the literal exactly.
        assertEquals(0.99, config.getDouble("price_skipLevel"), 0);
        assertEquals(2.99, config.getDouble("price_Unlimit"), 0);
        assertEquals(1.99, config.getDouble("price_RemoveAds"), 0);
        assertEquals(2, config.getInt("number_checkpointVideo"));
        assertEquals(5, config.getInt("minLevelRate"));
        assertEquals(3, config.getInt("frequence_ShowRate"));
        assertEquals(1, config.getInt("addCountSkip"));
        assertEquals(4, config.getInt("minShowSkip"));
    }

    @Test
    public void callMadeBeforeTheConfigIsReplayedWhenItArrives() throws Exception {
        // An offline launch sends no config reply. The first call made after going back online
        // brings the config reply and that call's own reply.
        Host.setOnline(false);
        GameActivity game = launch();
        assertTrue(replies("responseGameConfig").isEmpty());
        Host.setOnline(true);
        game.setUnlockLevel(9);
        Host.idle();
        assertEquals(200, reply("responseGameConfig").getInt("status"));
        assertEquals(9, reply("responseSetUnlockLevel").getInt("unlock_level"));
    }

    @Test
    public void rateFromLauncherOpensMarketOrToastsWithoutOne() {
        GameLauncherActivity launcher = Host.start(new Intent(Host.app(), GameLauncherActivity.class));
        // Takes the launcher-to-game intent off the queue, so the next one read is the market
        // intent.
        shadowOf(launcher).getNextStartedActivity();
        launcher.Rate();
        Intent market = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.ixlezo.superboyrun", market.getDataString());

        // With activity checking on, starting an intent nothing resolves throws. `Rate` must then
        // show a toast instead of opening the market.
        shadowOf(Host.app()).checkActivities(true);
        launcher.Rate();
        assertEquals("Unable to reach the market", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleReachesAdNetworksAndBackLeavesGame() throws Exception {
        // `setup` creates, starts and resumes the game directly, without the launcher.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        Host.idle();
        GameActivity game = controller.get();
        controller.pause();
        game.watchVideoAds();
        Host.idle();
        // While paused, a video request answers 401. After resume the same request answers 200.
        assertEquals(401, reply("responseLetWatchVideoAds").getInt("status"));
        controller.resume();
        game.watchVideoAds();
        Host.idle();
        assertEquals(200, reply("responseLetWatchVideoAds").getInt("status"));
        game.onBackPressed();
        // Back finishes the game instead of staying on it.
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
    }
}
