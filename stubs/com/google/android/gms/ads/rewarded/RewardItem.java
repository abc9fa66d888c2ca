// Local stand-in written for this project for the AdMob reward item.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here; the real RewardItem gives the reward's type and amount through getType and
 * getAmount.
 */
public class RewardItem {
}
