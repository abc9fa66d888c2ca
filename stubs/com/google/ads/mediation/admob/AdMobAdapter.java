// Local stand-in written for this project for the AdMob adapter class, used as the extras key.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
