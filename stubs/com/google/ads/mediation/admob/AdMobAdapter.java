/* Stand-in for AdMob's mediation adapter class (stubs/): only names the extras of a request. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
