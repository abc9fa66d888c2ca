// Local stand-in written for this project for the AdMob rewarded ad show callback.
package com.google.android.gms.ads.b0;

public abstract class c_2 {
    // reward earned
    public void a(a reward) {
    }

    // opened
    public void b() {
    }

    // failed to show
    public void a(int errorCode) {
    }

    // closed
    public void a() {
    }
}
