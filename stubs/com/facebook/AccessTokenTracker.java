/* Stand-in for the Facebook SDK's token tracker (stubs/): the stand-in token never changes by
 * itself, so there is nothing to track. */
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
