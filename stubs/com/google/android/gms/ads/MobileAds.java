// Local stand-in written for this project for the AdMob entry point (initialize).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    // the stand-in has nothing to set up
    public static void initialize(Context context) {
        Log.d("Ads", "Initialized (local stand-in)");
    }
}
