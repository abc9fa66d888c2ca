// Local stand-in written for this project for an AdMob rewarded ad. A load succeeds on the main
// looper (or fails with the code a test set); showing calls opened, earned, closed.
package com.google.android.gms.ads.b0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.e_2;

public class b_2 {
    // Set only by tests.
    private static volatile Integer testLoadError;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public b_2(Context context, String adUnitId) {
    }

    /** For tests only: makes the next loads fail with this error code (null: loads succeed). */
    public static void setTestLoadError(Integer errorCode) {
        testLoadError = errorCode;
    }

    // is loaded
    public boolean a() {
        return loaded;
    }

    // load
    public void a(e_2 request, final d_2 callback) {
        final Integer error = testLoadError;
        handler.post(() -> {
            if (error != null) {
                callback.a(error);
            } else {
                loaded = true;
                callback.a();
            }
        });
    }

    // show: an ad shows once
    public void a(Activity activity, final c_2 callback) {
        final boolean ready = loaded;
        loaded = false;
        handler.post(() -> {
            if (!ready) {
                callback.a(0);
                return;
            }
            callback.b();
            callback.a(new a());
            callback.a();
        });
    }
}
