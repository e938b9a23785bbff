/* Stand-in for AdColony's video ad (stubs/): ready when its zone was configured; a show starts and
 * finishes the attempt on the main looper. */
package com.jirbo.adcolony;

import standin.MainThread;

public class AdColonyVideoAd extends AdColonyAd {
    private AdColonyAdListener listener;

    public AdColonyVideoAd() {
        super(AdColony.zones.isEmpty() ? null : AdColony.zones.get(0));
    }

    public AdColonyVideoAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isReady() {
        return zoneId != null && AdColony.zones.contains(zoneId) && !AdColony.paused;
    }

    public void show() {
        if (!isReady()) return;
        MainThread.post(new Runnable() {
            public void run() {
                if (listener == null) return;
                listener.onAdColonyAdStarted(AdColonyVideoAd.this);
                listener.onAdColonyAdAttemptFinished(AdColonyVideoAd.this);
            }
        });
    }
}
