// Local stand-in written for this project for the AdMob entry point (initialize).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class o {
    // initialize: the stand-in has nothing to set up
    public static void a(Context context) {
        Log.d("Ads", "Initialized (local stand-in)");
    }
}
