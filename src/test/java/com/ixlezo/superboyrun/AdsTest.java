/*
 * Tests how GameActivity shows ads: banners and rectangles switch network on each show and hide
 * every network on hide, and interstitials and rewarded videos answer with a status that the tests
 * read back through the inherited reply and replies. Tests start through the inherited launch or
 * through startOn, which feeds an edited copy of the server config straight into the app, so
 * config edits change which networks are tried. Host.idle after each call lets background loads
 * and posted answers finish before the asserts.
 */
package com.ixlezo.superboyrun;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ixlezo.superboyrun.common.InstantData;
import com.ixlezo.superboyrun.utils.ParseUtils;

import gameserver.GameServer;
import host.Host;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends GameTestCase {

    private static int visibility(GameActivity game, int id) {
        return game.findViewById(id).getVisibility();
    }

    /** The stand-in game server's config. */
    private static JSONObject serverConfig() throws Exception {
        // Reads the whole resource as one token, since the \A delimiter matches only at the
        // input's start, and keeps its "config" object.
        InputStream in = GameServer.class.getResourceAsStream("server-data.json");
        return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("config");
    }

    /** Starts the game on config, as if the launcher had fetched it. */
    private static GameActivity startOn(JSONObject config) {
        ParseUtils.parseConfig(config.toString());
        // Parses the edited config and marks it fetched before GameActivity is built, so the
        // activity starts on it.
        InstantData.isGotConfig = true;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Host.idle();
        return game;
    }

    @Test
    public void bannerShowsNetworksInTurnAndHideHidesAll() {
        GameActivity game = launch();
        // The first show makes the first network's view visible; the second switches to the next
        // one.
        game.showSmallBannerAds();
        assertEquals(View.VISIBLE, visibility(game, R.id.adBannerAdmobView));
        assertEquals(View.INVISIBLE, visibility(game, R.id.adBannerFbView));
        game.showSmallBannerAds();
        assertEquals(View.VISIBLE, visibility(game, R.id.adBannerFbView));
        game.hideSmallBannerAds();
        assertEquals(View.INVISIBLE, visibility(game, R.id.adBannerAdmobView));
        assertEquals(View.INVISIBLE, visibility(game, R.id.adBannerFbView));
    }

    @Test
    public void rectShowsNetworksInTurnAndHideHidesAll() {
        GameActivity game = launch();
        game.showRectBannerAds();
        assertEquals(View.VISIBLE, visibility(game, R.id.adRectAdmobView));
        assertEquals(View.INVISIBLE, visibility(game, R.id.adRectFbView));
        game.showRectBannerAds();
        assertEquals(View.VISIBLE, visibility(game, R.id.adRectFbView));
        game.hideRectBannerAds();
        assertEquals(View.INVISIBLE, visibility(game, R.id.adRectAdmobView));
        assertEquals(View.INVISIBLE, visibility(game, R.id.adRectFbView));
    }

    @Test
    public void interstitialShowsEachCachedNetworkInTurn() throws Exception {
        GameActivity game = launch();
        // Four shows, each answering 200; after going offline, the fifth answers 450 without an
        // idle, so that answer is recorded during the call itself.
        for (int i = 0; i < 4; i++) { // AdMob, Facebook, AppLovin, Chartboost
            game.showInterstitialAd();
            Host.idle();
            assertEquals("show " + i, 200, reply("responseResumeGameByPopupAds").getInt("status"));
        }
        Host.setOnline(false);
        game.showInterstitialAd();
        assertEquals(450, reply("responseResumeGameByPopupAds").getInt("status"));
    }

    @Test
    public void rewardedVideoPlaysOnEachNetworkInTurn() throws Exception {
        GameActivity game = launch();
        for (int i = 0; i < 6; i++) { // AdMob, AdColony, Unity, Vungle, AppLovin, Chartboost
            game.watchVideoAds();
            Host.idle();
            // The count check shows that each show adds exactly one answer.
            assertEquals("video " + i, i + 1, replies("responseLetWatchVideoAds").size());
            assertEquals("video " + i, 200, reply("responseLetWatchVideoAds").getInt("status"));
        }
    }

    @Test
    public void videoWithNoNetworkConfiguredAnswers401() throws Exception {
        JSONObject config = serverConfig();
        // An empty mixVideo list leaves no network to play, and the answer is 401.
        config.getJSONObject("main_config").getJSONObject("extra_config_android").put("mixVideo", new JSONArray());
        GameActivity game = startOn(config);
        game.watchVideoAds();
        Host.idle();
        assertEquals(401, reply("responseLetWatchVideoAds").getInt("status"));
    }

    @Test
    public void failedLoadsPauseCachingForTwoMinutesPastTheLimit() throws Exception {
        JSONObject config = serverConfig();
        JSONObject extra = config.getJSONObject("main_config").getJSONObject("extra_config_android");
        // Empty popup and video ids for the one network, and mix lists holding only it, make every
        // load fail.
        extra.getJSONObject("Admob").put("popup", "").put("video", "");
        extra.put("mixPopup", new JSONArray().put("Admob")).put("mixVideo", new JSONArray().put("Admob"));
        GameActivity game = startOn(config);
        // Right after start, the next main-looper task lies two minutes ahead; after both shows
        // answer 401, advancing two minutes and idling leaves another two-minute wait, so the
        // pause repeats.
        assertEquals(Duration.ofMinutes(2), shadowOf(getMainLooper()).getNextScheduledTaskTime()
                .minusMillis(android.os.SystemClock.uptimeMillis()));
        game.showInterstitialAd();
        game.watchVideoAds();
        Host.idle();
        assertEquals(401, reply("responseResumeGameByPopupAds").getInt("status"));
        assertEquals(401, reply("responseLetWatchVideoAds").getInt("status"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        Host.idle();
        assertEquals(Duration.ofMinutes(2), shadowOf(getMainLooper()).getNextScheduledTaskTime()
                .minusMillis(android.os.SystemClock.uptimeMillis()));
    }
}
