/* Stand-in for the Chartboost SDK (stubs/): started with an app id and signature, a cache of a
 * location fills, without them it fails; a show of a cached ad completes, dismisses and closes.
 * Delegate calls arrive on the main looper. Nothing stays on screen, so back is never handled. */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

import standin.MainThread;

public class Chartboost {
    private static boolean started;
    private static ChartboostDelegate delegate;
    private static final Set<String> interstitials = new HashSet<String>();
    private static final Set<String> rewardedVideos = new HashSet<String>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
        interstitials.clear();
        rewardedVideos.clear();
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /**
     * These lifecycle hooks do nothing in this stub, unlike Chartboost, which follows the activity
     * through them.
     */
    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        delegate = null;
    }

    public static boolean onBackPressed() {
        return false;
    }

    public static void cacheInterstitial(final String location) {
        MainThread.post(new Runnable() {
            public void run() {
                if (delegate == null) return;
                if (started) {
                    interstitials.add(location);
                    delegate.didCacheInterstitial(location);
                } else {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
                }
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    /**
     * Unlike Chartboost, which puts the ad on screen and waits for the user, this stub shows
     * nothing and reports the dismissal and close at once. A location that was not cached is
     * silently ignored. Rewarded videos below work the same way and always report a reward of 1.
     */
    public static void showInterstitial(final String location) {
        if (!interstitials.remove(location)) return;
        MainThread.post(new Runnable() {
            public void run() {
                if (delegate == null) return;
                delegate.didDismissInterstitial(location);
                delegate.didCloseInterstitial(location);
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        MainThread.post(new Runnable() {
            public void run() {
                if (delegate == null) return;
                if (started) {
                    rewardedVideos.add(location);
                    delegate.didCacheRewardedVideo(location);
                } else {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(final String location) {
        if (!rewardedVideos.remove(location)) return;
        MainThread.post(new Runnable() {
            public void run() {
                if (delegate == null) return;
                delegate.didCompleteRewardedVideo(location, 1);
                delegate.didDismissRewardedVideo(location);
                delegate.didCloseRewardedVideo(location);
            }
        });
    }
}
