/* The Android host's part, as the device and the Play Store would do it, for the start command and
 * the tests under Robolectric: the package's signature, the Play Store billing service bound to the
 * billing stand-in, the network switch, the alarm that falls due, the activities and services that
 * intents start, and running the main looper and background tasks until nothing is left to do. */
package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.vending.billing.UnpaidBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public final class Host {
    private static PausedExecutorService backgroundTasks;

    private Host() {}

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs the package as a device would have it: signed, with the Play Store's billing service. */
    public static void install() {
        Application app = app();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(("debug signing key of " + app.getPackageName()).getBytes())};
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", UnpaidBillingService.class.getName()), new UnpaidBillingService());
        backgroundTasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks);
        setOnline(true);
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Runs background tasks and the main looper's due messages until both are quiet. */
    public static void idle() {
        for (int round = 0; round < 10000; round++) {
            shadowOf(getMainLooper()).idle();
            if (backgroundTasks.runAll() == 0 && shadowOf(getMainLooper()).isIdle()) return;
        }
        throw new IllegalStateException("the app keeps working: still busy after 10000 rounds");
    }

    /** Fires the next scheduled alarm, as the system does when it falls due; false when none is set. */
    public static boolean fireAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm due = alarms.peekNextScheduledAlarm();
        if (due == null) return false;
        alarms.fireAlarm(due);
        idle();
        startServices();
        return true;
    }

    /** Creates and starts each service that the app asked to start. */
    @SuppressWarnings("unchecked")
    public static void startServices() {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (intent.getComponent() == null) continue; // a bind, answered by the binding above
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no service " + intent, e);
            }
            idle();
        }
    }

    /** Builds and shows the activity that the intent starts, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent, e);
        }
    }
}
