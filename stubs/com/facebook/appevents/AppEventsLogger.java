/* Stand-in for the Facebook SDK's app events logger (stubs/): counts the app's activations. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static int activations;

    public static void activateApp(Context context, String applicationId) {
        activations++;
    }
}
