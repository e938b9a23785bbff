/* Stand-in for Unity Ads (stubs/): initialised with a game id, its video placement is ready, without
 * one it reports an error; a show starts and completes, each on the main looper. */
package com.unity3d.ads;

import android.app.Activity;

import standin.MainThread;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INVALID_ARGUMENT, SHOW_ERROR }

    private static final String PLACEMENT = "video";
    private static IUnityAdsListener listener;
    private static boolean ready;

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        ready = false;
        MainThread.post(new Runnable() {
            public void run() {
                if (gameId == null || gameId.isEmpty()) {
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "no game id");
                } else {
                    ready = true;
                    listener.onUnityAdsReady(PLACEMENT);
                }
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (!ready) return;
        ready = false;
        MainThread.post(new Runnable() {
            public void run() {
                listener.onUnityAdsStart(PLACEMENT);
                listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
                ready = true;
                listener.onUnityAdsReady(PLACEMENT);
            }
        });
    }
}
