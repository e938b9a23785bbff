/* Stand-in for the Facebook SDK's profile tracker (stubs/): the stand-in profile changes only through the app, so there is nothing to track. */
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
