/* Stand-in for AdMob's AdListener (stubs/). */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * AdMob defines this constant on AdRequest, not AdListener.
     */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
