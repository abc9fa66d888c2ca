// Local stand-in written for this project for the AdMob native ad loader. A load succeeds on the
// main looper with a plain native ad, or fails with the code a test set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;

public class AdLoader {
    // Set only by tests.
    private static volatile Integer testLoadError;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener, AdListener adListener) {
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    /** For tests only: makes the next loads fail with this error code (null: loads succeed). */
    public static void setTestLoadError(Integer errorCode) {
        testLoadError = errorCode;
    }

    /**
     * The request is ignored and nothing is fetched: unless a test error is set, every load posts
     * a new fixed ad to the main looper, whereas the real AdLoader asks the ad server and can fail
     * for lack of fill.
     */
    public void loadAd(AdRequest request) {
        final Integer error = testLoadError;
        handler.post(() -> {
            if (error != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            } else {
                loadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adListener));
            }
        });
    }

    /** Builder of the loader. */
    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        // the stand-in does not use the options
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(loadedListener, adListener);
        }
    }
}
