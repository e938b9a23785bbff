/* Stand-in helper (stubs/): the SDK stand-ins call back on the main looper, as the real SDKs do. */
package standin;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private MainThread() {}

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
