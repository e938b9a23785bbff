/* Stand-in for AdMob's interstitial (stubs/): a load with an ad unit id fills, one without fails;
 * a show of a filled ad closes at once. Callbacks arrive on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;

import standin.MainThread;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MainThread.post(new Runnable() {
            public void run() {
                loading = false;
                loaded = adUnitId != null && !adUnitId.isEmpty();
                if (loaded) adListener.onAdLoaded();
                else adListener.onAdFailedToLoad(AdListener.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        MainThread.post(new Runnable() {
            public void run() {
                adListener.onAdClosed();
            }
        });
    }
}
