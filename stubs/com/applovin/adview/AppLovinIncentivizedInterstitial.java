/* Stand-in for AppLovin's rewarded video (stubs/): a preload fills when the SDK is initialised;
 * a show verifies the reward and plays the video to its end, on the main looper. */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

import standin.MainThread;

public class AppLovinIncentivizedInterstitial {
    private final AppLovinSdk sdk;
    private AppLovinAd preloaded;

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial(AppLovinSdk.getInstance(context));
    }

    public void preload(final AppLovinAdLoadListener listener) {
        MainThread.post(new Runnable() {
            public void run() {
                if (sdk == null) {
                    listener.failedToReceiveAd(-1);
                } else {
                    preloaded = sdk.newAd();
                    listener.adReceived(preloaded);
                }
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return preloaded != null;
    }

    /**
     * Unlike AppLovin, which puts the video on screen and reports how much was really watched,
     * this stub shows nothing and always reports a verified reward and a complete 100 percent
     * view.
     */
    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener) {
        final AppLovinAd ad = preloaded;
        if (ad == null) return;
        preloaded = null;
        MainThread.post(new Runnable() {
            public void run() {
                rewardListener.userRewardVerified(ad, new HashMap<String, String>());
                playbackListener.videoPlaybackBegan(ad);
                playbackListener.videoPlaybackEnded(ad, 100.0, true);
            }
        });
    }
}
