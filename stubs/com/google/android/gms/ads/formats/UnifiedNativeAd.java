// Local stand-in written for this project for an AdMob native ad: fixed texts, no images.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.c_2;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void a(UnifiedNativeAd ad);
    }

    /** An ad image. */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable a() {
            return drawable;
        }
    }

    private c_2 adListener;
    private int impressions;
    private boolean destroyed;

    /** adListener hears of the impressions; may be null. */
    public UnifiedNativeAd(c_2 adListener) {
        this.adListener = adListener;
    }

    // mediation adapter name: none, the ad is AdMob's own
    public String h() {
        return null;
    }

    // advertiser
    public String b() {
        return "Advertiser";
    }

    // headline
    public String e() {
        return "Sponsored";
    }

    // call to action
    public String d() {
        return "Open";
    }

    // icon: none
    public Image f() {
        return null;
    }

    public void destroy() {
        adListener = null;
        destroyed = true;
    }

    /** Whether destroy was called (for tests). */
    public boolean isDestroyed() {
        return destroyed;
    }

    /** How many impressions were recorded (for tests). */
    public int getImpressionCount() {
        return impressions;
    }

    void recordImpression() {
        impressions++;
        if (adListener != null) {
            adListener.b();
        }
    }
}
