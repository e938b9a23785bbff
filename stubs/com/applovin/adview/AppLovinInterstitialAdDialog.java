/* Stand-in for AppLovin's interstitial dialog (stubs/): the SDK keeps an ad ready while it is
 * initialised; a show displays and hides it on the main looper, then the next one is ready. */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import standin.MainThread;

public class AppLovinInterstitialAdDialog {
    private final AppLovinSdk sdk;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdLoadListener loadListener;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.loadListener = listener;
    }

    public boolean isAdReadyToDisplay() {
        return sdk != null;
    }

    public void show() {
        if (sdk == null) {
            if (loadListener != null) loadListener.failedToReceiveAd(-1);
            return;
        }
        final AppLovinAd ad = sdk.newAd();
        MainThread.post(new Runnable() {
            public void run() {
                if (loadListener != null) loadListener.adReceived(ad);
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}
