// Local stand-in written for this project for the AdMob rewarded ad load callback.
package com.google.android.gms.ads.b0;

public abstract class d_2 {
    // failed to load
    public void a(int errorCode) {
    }

    // loaded
    public void a() {
    }
}
