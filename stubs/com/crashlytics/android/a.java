// Local stand-in written for this project for Crashlytics: logs the exception it is given.
package com.crashlytics.android;

import android.util.Log;

public class a {
    // log exception
    public static void a(Throwable throwable) {
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}
