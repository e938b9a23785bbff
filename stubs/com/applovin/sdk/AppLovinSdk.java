/* Stand-in for AppLovin's SDK (stubs/): ads fill once the SDK is initialised, and each ad it hands
 * out gets the next id number. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private long nextAdId = 1;

    public static void initializeSdk(Context context) {
        if (instance == null) instance = new AppLovinSdk();
    }

    /** Null until initializeSdk ran: nothing then fills. */
    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public synchronized AppLovinAd newAd() {
        final long id = nextAdId++;
        return new AppLovinAd() {
            public long getAdIdNumber() {
                return id;
            }
        };
    }
}
