// Local stand-in written for this project for the AdMob native ad options (ignored here).
package com.google.android.gms.ads.formats;

public class b_2 {

    /** Builder of the options. */
    public static class a {
        public a a(int option) {
            return this;
        }

        public a c(int option) {
            return this;
        }

        public b_2 a() {
            return new b_2();
        }
    }
}
