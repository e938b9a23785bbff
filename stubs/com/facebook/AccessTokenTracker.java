/* Stand-in for the Facebook SDK's token tracker (stubs/): the stand-in token never changes by
 * itself, so tracking only records whether it is on. */
package com.facebook;

public abstract class AccessTokenTracker {
    private boolean tracking;

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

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
