/* Stand-in for Vungle's publisher SDK (stubs/): initialised with an app id, an ad is playable; a
 * play runs it to its end, or reports it unavailable. Events arrive on the main looper. */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.MainThread;

public class VunglePub {
    private static final int VIDEO_MILLIS = 15000;
    private static final VunglePub instance = new VunglePub();
    private final List<EventListener> listeners = new ArrayList<EventListener>();
    private boolean playable;
    private boolean paused;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, final String appId) {
        playable = false;
        MainThread.post(new Runnable() {
            public void run() {
                // Only a non-empty app id decides playability here; the real SDK turns playable
                // once an ad is downloaded.
                playable = appId != null && !appId.isEmpty();
                for (EventListener l : listeners) l.onAdPlayableChanged(playable);
            }
        });
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public boolean isAdPlayable() {
        return playable && !paused;
    }

    public void playAd() {
        final boolean plays = isAdPlayable();
        MainThread.post(new Runnable() {
            public void run() {
                for (EventListener l : listeners) {
                    if (plays) {
                        l.onAdStart();
                        // Each play is a full, unclicked 15-second view; real ads vary.
                        l.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
                        l.onAdEnd(true, false);
                    } else {
                        l.onAdUnavailable("no ad playable");
                    }
                }
            }
        });
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }
}
