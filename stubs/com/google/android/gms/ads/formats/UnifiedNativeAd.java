// Local stand-in written for this project for an AdMob native ad: fixed texts, no images.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /** An ad image. */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    private AdListener adListener;
    private int impressions;
    private boolean destroyed;

    /** adListener hears of the impressions; may be null. */
    public UnifiedNativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    // none: the ad is AdMob's own
    public String getMediationAdapterClassName() {
        return null;
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public String getHeadline() {
        return "Sponsored";
    }

    public String getCallToAction() {
        return "Open";
    }

    // none
    public Image getIcon() {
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
            adListener.onAdImpression();
        }
    }
}
