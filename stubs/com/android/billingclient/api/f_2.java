// Local stand-in written for this project for the Play Billing flow parameters (the SKU to buy).
package com.android.billingclient.api;

public class f_2 {
    final j_2 skuDetails;

    private f_2(j_2 skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a j() {
        return new a();
    }

    /** Builder of the parameters. */
    public static class a {
        private j_2 skuDetails;

        // sku details
        public a a(j_2 skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public f_2 a() {
            return new f_2(skuDetails);
        }
    }
}
