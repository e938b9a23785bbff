/* Stand-in for Facebook Audience Network's banner view (stubs/): a plain coloured view; a load
 * with a placement id fills, one without fails, reported on the main looper. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.MainThread;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.rgb(66, 103, 178));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        MainThread.post(new Runnable() {
            public void run() {
                if (adListener == null) return;
                if (placementId != null && !placementId.isEmpty()) adListener.onAdLoaded(AdView.this);
                else adListener.onError(AdView.this, new AdError("No fill"));
            }
        });
    }
}
