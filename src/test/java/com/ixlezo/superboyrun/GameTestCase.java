package com.ixlezo.superboyrun;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookAccount;
import com.facebook.Profile;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.Tracker;
import com.ixlezo.superboyrun.common.InstantData;
import com.ixlezo.superboyrun.common.MyAppConfig;
import com.ixlezo.superboyrun.service.ServiceHandler;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import host.Host;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app as the start command does: the stand-in game server on a loopback port, the host's
 * part from host.Host, and the process-wide state of the app and the stand-ins new for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
    protected static final String ACCOUNT = "host/facebook-account.json";
    protected GameServer server;

    @Before
    public void startHost() throws Exception {
        InstantData.isGotConfig = false;
        InstantData.mixBannerCount = InstantData.mixRectCount = InstantData.mixPopupCount = InstantData.mixVideoCount = -1;
        MyAppConfig.clear();
        UnityPlayer.messages.clear();
        Tracker.hits.clear();
        ShareDialog.shown.clear();
        GameRequestDialog.shown.clear();
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        System.setProperty(FacebookAccount.SETTING, ACCOUNT);
        server = GameServer.start(0);
        System.setProperty(ServiceHandler.SETTING_URL_INIT, server.initUrl());
        Host.install();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Launches the app as the launcher does and follows it to the game. */
    protected GameActivity launch() {
        Host.start(new Intent(Host.app(), GameLauncherActivity.class));
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertNotNull("the launcher started nothing", next);
        return Host.start(next);
    }

    /** The replies the game got on method, oldest first. */
    protected static List<JSONObject> replies(String method) throws Exception {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (String message : UnityPlayer.messages) {
            String prefix = "Platforms." + method + " ";
            if (message.startsWith(prefix)) found.add(new JSONObject(message.substring(prefix.length())));
        }
        return found;
    }

    /** The last reply the game got on method; fails when there is none. */
    protected static JSONObject reply(String method) throws Exception {
        List<JSONObject> found = replies(method);
        assertNotNull("no reply on " + method + " in " + UnityPlayer.messages, found.isEmpty() ? null : found);
        return found.get(found.size() - 1);
    }

    protected static FacebookFragment facebookFragment(GameActivity game) {
        for (android.support.v4.app.Fragment f : game.getSupportFragmentManager().getFragments()) {
            if (f instanceof FacebookFragment) return (FacebookFragment) f;
        }
        throw new AssertionError("no FacebookFragment");
    }
}
