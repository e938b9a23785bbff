/* Stand-in for AdMob's banner view (stubs/): a plain coloured view; a load with an ad unit id fills,
 * one without fails, each reported to the listener on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.MainThread;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean fills = adUnitId != null && !adUnitId.isEmpty() && adSize != null;
        MainThread.post(new Runnable() {
            public void run() {
                if (adListener == null) return;
                if (fills) adListener.onAdLoaded();
                else adListener.onAdFailedToLoad(AdListener.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }
}
