/* Stand-in for Chartboost's delegate (stubs/). */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * This stub declares fewer callbacks than Chartboost's delegate, which also has hooks such as
 * shouldDisplayInterstitial and didClickInterstitial.
 */
public abstract class ChartboostDelegate {
    public void didCacheInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    }

    public void didDismissInterstitial(String location) {
    }

    public void didCloseInterstitial(String location) {
    }

    public void didCacheRewardedVideo(String location) {
    }

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }

    public void didDismissRewardedVideo(String location) {
    }

    public void didCloseRewardedVideo(String location) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }
}
