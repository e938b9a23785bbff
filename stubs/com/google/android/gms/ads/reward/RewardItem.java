/* Stand-in for AdMob's reward (stubs/). */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
