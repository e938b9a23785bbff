/* Stand-in for the Facebook SDK's profile tracker (stubs/): tracking only records whether it is on. */
package com.facebook;

public abstract class ProfileTracker {
    private boolean tracking;

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    public boolean isTracking() {
        return tracking;
    }
}
