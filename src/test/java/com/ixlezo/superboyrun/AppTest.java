/*
 * Checks app features outside the launch path by calling them on the running activity or on app
 * classes, then reading what Robolectric shadows and the recording Google Play classes captured.
 * `Tracker.hits` and `Games.Leaderboards.scores` hold what analytics and leaderboard calls sent.
 * The shadow `NotificationManager` holds posted notifications, read through `notifications` and
 * `title`. Most tests start with `launch`, which goes through the launcher to `GameActivity`. The
 * notification-icon test serves a PNG from a loopback HTTP server that it stops itself.
 */
package com.ixlezo.superboyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.ixlezo.superboyrun.common.Constants;
import com.ixlezo.superboyrun.database.FBFriendDS;
import com.ixlezo.superboyrun.model.FBFriend;
import com.ixlezo.superboyrun.model.MoreApp;
import com.ixlezo.superboyrun.model.converter.MoreAppConverter;
import com.ixlezo.superboyrun.notify.NotificationCreater;
import com.sun.net.httpserver.HttpServer;

import host.Host;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;

public class AppTest extends GameTestCase {

    /**
     * Every notification posted so far in the test. Callers read index 0 and expect it to change
     * as later notifications go out.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String title(Notification n) {
        // `String.valueOf` turns a missing title into the text "null` instead of throwing, so a
        // failed assert still shows what was posted.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void rateGameOpensTheConfiguredLinkAndRemembersIt() {
        GameActivity game = launch();
        game.rateGame();
        // The rating must open the store page through a VIEW intent and also set `KEY_WAS_RATED`
        // in the "game_rating" preferences.
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.ixlezo.superboyrun", view.getDataString());
        assertTrue(game.getSharedPreferences("game_rating", 0).getBoolean("KEY_WAS_RATED", false));
    }

    @Test
    public void analyticsHitsGoThroughTheAppTracker() {
        GameActivity game = launch();
        game.setAnalyticScreenName("map");
        game.analyticsSendEvent("level", "complete", "level_12", 3);
        // Hits are recorded in order, so the screen view set first is at index 0 and the event at
        // index 1. The keys are Analytics hit parameters: hit type and screen name here, then
        // event category, action, label and value. The numeric value 3 arrives as the string "3".
        Map<String, String> screen = Tracker.hits.get(0);
        assertEquals("screenview", screen.get("&t"));
        assertEquals("map", screen.get("&cd"));
        Map<String, String> event = Tracker.hits.get(1);
        assertEquals("level", event.get("&ec"));
        assertEquals("complete", event.get("&ea"));
        assertEquals("level_12", event.get("&el"));
        assertEquals("3", event.get("&ev"));
    }

    @Test
    public void leaderboardGetsTheScoreAndOpens() {
        GameActivity game = launch();
        game.submitLeaderboardScore(4200);
        // The score is read only after `Host.idle`, so the submission may run as queued work. It
        // is stored under "leaderboard_high_score", the same id that appears in the data of the
        // show intent below.
        Host.idle();
        assertEquals(Long.valueOf(4200), Games.Leaderboards.scores.get("leaderboard_high_score").get(0));
        game.showLeaderboard();
        Host.idle();
        // The leaderboard screen is opened for a result, so it is read from the started-for-result
        // queue, not from `getNextStartedActivity`.
        Intent board = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARD, board.getAction());
        assertEquals("leaderboard:leaderboard_high_score", board.getDataString());
    }

    @Test
    public void dailyReminderPostsAComeBackNotification() {
        // Starting the launcher schedules the daily reminder alarm. Each firing must be accepted,
        // and the loop fires up to 200 times until a notification appears, so not every firing
        // needs to post one.
        Host.start(new Intent(Host.app(), GameLauncherActivity.class));
        for (int i = 0; i < 200 && notifications().isEmpty(); i++) {
            assertTrue(Host.fireAlarm());
        }
        Notification n = notifications().get(0);
        // `titleArr` and `bodyArr` are parallel: the title's index chooses the body the text must
        // equal.
        int type = java.util.Arrays.asList(Constants.titleArr).indexOf(title(n));
        assertTrue(title(n), type >= 0);
        assertEquals(Constants.bodyArr[type], String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(GameLauncherActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationWaitsForItsIconOrIsPostedAtOnce() throws Exception {
        // A real drawable from the app's resources is served, so the icon download yields a
        // decodable bitmap.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_stat_onesignal_default.png"));
        // Port 0 lets the OS choose a free loopback port, which is read back when the icon URL is
        // built.
        HttpServer icons = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        icons.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        icons.start();
        try {
            Context app = Host.app();
            PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(app, GameLauncherActivity.class), PendingIntent.FLAG_IMMUTABLE);
            // With a null icon URL the notification is posted during `sendNotify`, with no idle
            // needed.
            new NotificationCreater(open, app, "Level up", "New levels", null, R.drawable.ic_stat_onesignal_default).sendNotify();
            assertEquals("Level up", title(notifications().get(0)));
            String url = "http://127.0.0.1:" + icons.getAddress().getPort();
            new NotificationCreater(open, app, "Gift", "A friend sent a life", url + "/icon.png", R.drawable.ic_stat_onesignal_default).sendNotify();
            // With an icon URL, nothing new is posted during `sendNotify`. "Gift" shows up only
            // after `Host.idle`, carrying the downloaded large icon.
            assertEquals("Level up", title(notifications().get(0)));
            Host.idle();
            assertEquals("Gift", title(notifications().get(0)));
            assertNotNull(notifications().get(0).getLargeIcon());
            // No handler is registered for /missing.png, so the server answers 404. After idle,
            // index 0 must still be "Gift": a notification whose icon fails to load is expected to
            // be dropped.
            new NotificationCreater(open, app, "Lost", "no icon", url + "/missing.png", R.drawable.ic_stat_onesignal_default).sendNotify();
            Host.idle();
            assertEquals("Gift", title(notifications().get(0)));
        } finally {
            // Stopping in `finally` frees the port even when an assert fails.
            icons.stop(0);
        }
    }

    /**
     * Builds a friend whose avatar URL is derived from the uuid, for example "100003" gives
     * .../pictures/100003.png.
     */
    private static FBFriend friend(String uuid, String name) {
        FBFriend friend = new FBFriend();
        friend.setFbFriendFbUuid(uuid);
        friend.setFbFriendName(name);
        friend.setFbFriendAvatar("http://127.0.0.1/pictures/" + uuid + ".png");
        return friend;
    }

    @Test
    public void friendTableStoresUpdatesAndPages() {
        FBFriendDS ds = new FBFriendDS(Host.app());
        // The data source is opened before any call and closed at the end.
        ds.open();
        ds.createOrUpdateFBFriend(friend("100002", "Alex Jump"));
        ds.createOrUpdateFBFriend(friend("100003", "Kim Dash"));
        ds.createOrUpdateFBFriend(friend("100004", "Lee Kim"));
        FBFriend renamed = friend("100002", "Alex Leap");
        // A second write with uuid 100002 replaces the name. The paged listing below still yields
        // three rows, not four.
        ds.createOrUpdateFBFriend(renamed);
        assertEquals("Alex Leap", ds.getFBFriend("100002").getFbFriendName());
        assertNull(ds.getFBFriend("999"));
        List<String> names = new ArrayList<String>();
        // `getFBFriends(page, size, filter)` counts pages from 1. Page 1 of size 2 holds two rows
        // and page 2 holds the third, with no row repeated across pages.
        for (FBFriend f : ds.getFBFriends(1, 2, null)) names.add(f.getFbFriendName());
        for (FBFriend f : ds.getFBFriends(2, 2, null)) names.add(f.getFbFriendName());
        assertEquals(List.of("Alex Leap", "Kim Dash", "Lee Kim"), names);
        // The filter matches the name anywhere, because "Kim" finds both a first and a last name.
        // It also matches the uuid, because "100003" finds one row.
        assertEquals(2, ds.getFBFriends(1, 10, "Kim").size());
        assertEquals(1, ds.getFBFriends(1, 10, "100003").size());
        ds.close();
    }

    @Test
    public void moreAppsAreReadOrRefusedWhole() throws Exception {
        // The entry has all five fields the converter reads.
        JSONArray apps = new JSONArray("[{\"uuid\":\"u1\",\"title\":\"Jump\",\"logo\":\"l\",\"thumbnail_landspace\":\"t\","
                + "\"market_link_android\":\"market://details?id=a\"}]");
        List<MoreApp> read = MoreAppConverter.fromJson(apps);
        assertEquals("Jump", read.get(0).getMoreappTitle());
        assertEquals("market://details?id=a", read.get(0).getMoreappLink());
        // An entry holding only a uuid makes the whole conversion return null, not the one good
        // app.
        apps.put(new org.json.JSONObject().put("uuid", "u2"));
        assertNull(MoreAppConverter.fromJson(apps));
    }
}
