package com.ixlezo.superboyrun;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application{

    // The following line should be changed to include the correct property id.
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	private Tracker mTracker;
	
    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
	    // Created on first call only; synchronized so concurrent callers get the same tracker
	    // rather than each building one.
	    if (mTracker == null) {
	        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	        mTracker = analytics.newTracker(PROPERTY_ID);
	    }
	    return mTracker;
	}

}
