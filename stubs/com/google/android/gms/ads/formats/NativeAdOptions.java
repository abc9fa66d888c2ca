// Local stand-in written for this project for the AdMob native ad options (ignored here).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    /** Builder of the options. */
    public static class Builder {
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setMediaAspectRatio(int aspectRatio) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
