/* Stand-in for AppLovin's SDK (stubs/): ads fill once the SDK is initialised. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    public static void initializeSdk(Context context) {
        if (instance == null) instance = new AppLovinSdk();
    }

    /** Null until initializeSdk ran: nothing then fills. */
    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinAd newAd() {
        return new AppLovinAd() {
        };
    }
}
