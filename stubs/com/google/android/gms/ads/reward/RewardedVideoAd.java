/* Stand-in for AdMob's rewarded video (stubs/): a load with an ad unit id fills, one without fails;
 * a show opens, starts, rewards and closes, each on the main looper. Paused or destroyed, it
 * shows nothing. */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import standin.MainThread;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String adUnitId, AdRequest request) {
        MainThread.post(new Runnable() {
            public void run() {
                loaded = adUnitId != null && !adUnitId.isEmpty() && !destroyed;
                if (loaded) listener.onRewardedVideoAdLoaded();
                else listener.onRewardedVideoAdFailedToLoad(AdListener.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded && !paused && !destroyed;
    }

    public void show() {
        if (!isLoaded()) return;
        loaded = false;
        MainThread.post(new Runnable() {
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewarded(new RewardItem());
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void resume(Context context) {
        paused = false;
    }

    public void pause(Context context) {
        paused = true;
    }

    public void destroy(Context context) {
        destroyed = true;
    }
}
