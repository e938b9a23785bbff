/* Stand-in for Facebook Audience Network's interstitial (stubs/): a load with a placement id
 * fills, one without fails; a show displays and dismisses. Callbacks arrive on the main looper. */
package com.facebook.ads;

import android.content.Context;

import standin.MainThread;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        MainThread.post(new Runnable() {
            public void run() {
                loaded = placementId != null && !placementId.isEmpty();
                if (loaded) adListener.onAdLoaded(InterstitialAd.this);
                else adListener.onError(InterstitialAd.this, new AdError("No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        MainThread.post(new Runnable() {
            public void run() {
                adListener.onInterstitialDisplayed(InterstitialAd.this);
                adListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
