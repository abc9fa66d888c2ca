// Local stand-in written for this project for the Play Billing acknowledge parameters (a token).
package com.android.billingclient.api;

public class a {
    private final String purchaseToken;

    private a(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a_2 b() {
        return new a_2();
    }

    /** Builder of the parameters. */
    public static class a_2 {
        private String purchaseToken;

        // purchase token
        public a_2 a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public a a() {
            return new a(purchaseToken);
        }
    }
}
