/* Stand-in for AppLovin's ad (stubs/). */
package com.applovin.sdk;

public interface AppLovinAd {
}
