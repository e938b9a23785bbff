/* Stand-in for the Facebook SDK's app events logger (stubs/): activations are not reported anywhere. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context, String applicationId) {
    }
}
