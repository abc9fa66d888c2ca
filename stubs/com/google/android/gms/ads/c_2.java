// Local stand-in written for this project for the AdMob ad listener.
package com.google.android.gms.ads;

public abstract class c_2 {
    // failed to load
    public void a(int errorCode) {
    }

    // impression
    public void b() {
    }
}
