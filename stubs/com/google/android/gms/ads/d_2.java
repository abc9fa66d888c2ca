// Local stand-in written for this project for the AdMob native ad loader. A load succeeds on the
// main looper with a plain native ad, or fails with the code a test set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.b_2;

public class d_2 {
    // Set only by tests.
    private static volatile Integer testLoadError;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private final c_2 adListener;

    private d_2(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener, c_2 adListener) {
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    /** For tests only: makes the next loads fail with this error code (null: loads succeed). */
    public static void setTestLoadError(Integer errorCode) {
        testLoadError = errorCode;
    }

    // load ad
    public void a(e_2 request) {
        final Integer error = testLoadError;
        handler.post(() -> {
            if (error != null) {
                if (adListener != null) {
                    adListener.a(error);
                }
            } else {
                loadedListener.a(new UnifiedNativeAd(adListener));
            }
        });
    }

    /** Builder of the loader. */
    public static class a {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private c_2 adListener;

        public a(Context context, String adUnitId) {
        }

        public a a(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public a a(c_2 listener) {
            adListener = listener;
            return this;
        }

        // native ad options: the stand-in does not use them
        public a a(b_2 options) {
            return this;
        }

        public d_2 a() {
            return new d_2(loadedListener, adListener);
        }
    }
}
