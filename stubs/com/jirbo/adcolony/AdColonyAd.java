/* Stand-in for AdColony's ad (stubs/). */
package com.jirbo.adcolony;

public class AdColonyAd {
    protected final String zoneId;

    AdColonyAd(String zoneId) {
        this.zoneId = zoneId;
    }
}
