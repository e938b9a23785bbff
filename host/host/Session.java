/* The start: plays the Android launcher and the Unity game for the program under Robolectric. It
 * starts the stand-in game server and points the app's config URL setting at it, launches the app
 * as the launcher does, follows the started activity to GameActivity, then plays a session file:
 * one call a line, "method arg..." on GameActivity, "fb.method arg..." on its FacebookFragment,
 * "offline" / "online", "alarm" (fire the due reminder); an argument with spaces goes in single
 * quotes, '' is empty; "#" starts a comment. After each line it runs the app until it is idle and
 * prints each outcome: unity:, intent:, notification:, view:, hit: (the unity: and hit: lines come
 * from the stand-ins as they happen); a call that throws prints "error: <line> <exception>".
 *
 * java ... host.Session [session file] [Facebook account file] */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.facebook.FacebookAccount;
import com.ixlezo.superboyrun.service.ServiceHandler;

import gameserver.GameServer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs play as a JUnit test under Robolectric, so the app's Android classes work off a device.
 */
@RunWith(RobolectricTestRunner.class)
public class Session {
    private static final String[] AD_VIEWS = {"adBannerAdmobView", "adBannerFbView", "adRectAdmobView", "adRectFbView"};
    /**
     * Compares by identity, so each posted Notification object prints once, even if a later one
     * has the same title and text.
     */
    private final Set<Notification> seenNotifications = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());
    /**
     * Last state printed per ad view name; a view prints only when first found or when its state
     * changes.
     */
    private final Map<String, String> seenViews = new HashMap<String, String>();
    /**
     * Null until report sees an intent for a class ending in ".GameActivity"; a call line before
     * then throws NullPointerException and prints as an error.
     */
    private Activity game;

    /**
     * The paths go through system properties because JUnitCore builds the Session instance itself;
     * the exit status is 0 only when play finished without a failure.
     */
    public static void main(String[] args) {
        System.setProperty("session", args.length > 0 ? args[0] : "host/session.txt");
        System.setProperty(FacebookAccount.SETTING, args.length > 1 ? args[1] : "host/facebook-account.json");
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("error: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("session")), StandardCharsets.UTF_8);
        GameServer server = GameServer.start(0);
        // Set before the app is launched, because ServiceHandler reads this property on each
        // config request.
        System.setProperty(ServiceHandler.SETTING_URL_INIT, server.initUrl());
        try {
            Host.install();
            Context app = Host.app();
            Activity launcher = Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            report(launcher);
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                // Catching Throwable keeps one failing line, an error from Host.idle included,
                // from ending the session; the idle is skipped for a failed call.
                try {
                    run(line);
                    Host.idle();
                } catch (Throwable e) {
                    // Method.invoke wraps what the called method throws, so the cause is unwrapped
                    // to print the app's own exception.
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    System.out.println("error: " + line + " " + cause);
                }
                report(game);
            }
        } finally {
            server.stop();
        }
    }

    private void run(String line) throws Exception {
        // A trimmed non-blank line always yields at least one word, so remove(0) has something to
        // take.
        List<String> words = split(line);
        String name = words.remove(0);
        if (name.equals("offline") || name.equals("online")) {
            Host.setOnline(name.equals("online"));
        } else if (name.equals("alarm")) {
            if (!Host.fireAlarm()) System.out.println("alarm: none set");
        } else if (name.startsWith("fb.")) {
            call(facebookFragment(), name.substring(3), words);
        } else {
            call(game, name, words);
        }
    }

    /**
     * Matches the simple class name only and takes the first such fragment; a game that is not a
     * FragmentActivity throws ClassCastException.
     */
    private Fragment facebookFragment() {
        for (Fragment fragment : ((FragmentActivity) game).getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("FacebookFragment")) return fragment;
        }
        throw new IllegalStateException("GameActivity holds no FacebookFragment");
    }

    /**
     * Searches the class, then each superclass, among methods of any visibility; the first with
     * the name and argument count is called, so same-count overloads in one class are picked in
     * getDeclaredMethods order, which is unspecified.
     */
    private static void call(Object target, String name, List<String> words) throws Exception {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (!method.getName().equals(name) || method.getParameterCount() != words.size()) continue;
                Object[] args = new Object[words.size()];
                Class<?>[] params = method.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    String word = words.get(i);
                    // Only int and long parameters are converted: "3" becomes 3 for an int, a
                    // non-number throws NumberFormatException, and any other parameter gets the
                    // string unchanged.
                    args[i] = params[i] == int.class ? Integer.valueOf(word)
                            : params[i] == long.class ? Long.valueOf(word) : word;
                }
                method.setAccessible(true);
                method.invoke(target, args);
                return;
            }
        }
        throw new NoSuchMethodException(target.getClass().getSimpleName() + "." + name + " with " + words.size() + " arguments");
    }

    /**
     * Splits on spaces, skipping runs of them; a word that starts with a quote runs to the next
     * quote or to the line's end, so "m 'a b' ''" gives [m, a b, ""] and 'a'b gives [a, b].
     */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < line.length(); ) {
            if (line.charAt(i) == ' ') {
                i++;
            } else if (line.charAt(i) == '\'') {
                int end = line.indexOf('\'', i + 1);
                if (end < 0) end = line.length();
                words.add(line.substring(i + 1, end));
                i = end + 1;
            } else {
                int end = line.indexOf(' ', i);
                if (end < 0) end = line.length();
                words.add(line.substring(i, end));
                i = end;
            }
        }
        return words;
    }

    /** Prints what the app did that shows outside it: activities started, notifications, ad views. */
    private void report(Activity current) {
        // Each intent is removed as it is read, so it prints once; an activity started by
        // Host.start below joins the same queue and is drained in this loop.
        for (Intent intent; (intent = shadowOf(Host.app()).getNextStartedActivity()) != null; ) {
            String action = intent.getAction() != null ? intent.getAction() : intent.getComponent().getShortClassName();
            System.out.println("intent: " + action + " " + intent.getDataString());
            if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith(".GameActivity")) {
                game = Host.start(intent);
            }
        }
        NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (seenNotifications.add(n)) {
                System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        if (game == null) return;
        for (String name : AD_VIEWS) {
            View view = game.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
            // Any visibility but VISIBLE, GONE included, prints as INVISIBLE; a missing view
            // prints nothing.
            String state = view == null ? null : view.getVisibility() == View.VISIBLE ? "VISIBLE" : "INVISIBLE";
            if (state != null && !state.equals(seenViews.put(name, state))) {
                System.out.println("view: " + name + " " + state);
            }
        }
        // If this call started a new GameActivity, reports again on it; that pass has game equal
        // to current, so the recursion stops once no newer game starts.
        if (game != current) report(game);
    }
}
