/* Stand-in for the AdColony SDK (stubs/): configured with an app id and zones, those zones have
 * ads; availability is told to the listeners on the main looper. */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import standin.MainThread;

public class AdColony {
    static final List<String> zones = new ArrayList<String>();
    static boolean paused;
    private static final List<AdColonyAdAvailabilityListener> listeners = new ArrayList<AdColonyAdAvailabilityListener>();

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        zones.clear();
        if (appId == null || appId.isEmpty()) return;
        for (String zone : zoneIds) {
            if (zone != null && !zone.isEmpty()) zones.add(zone);
        }
        for (final String zone : zones) {
            MainThread.post(new Runnable() {
                public void run() {
                    for (AdColonyAdAvailabilityListener listener : listeners) {
                        listener.onAdColonyAdAvailabilityChange(true, zone);
                    }
                }
            });
        }
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        listeners.add(listener);
    }

    public static void resume(Activity activity) {
        paused = false;
    }

    public static void pause() {
        paused = true;
    }
}
