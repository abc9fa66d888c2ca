// Local stand-in written for this project for the Play Billing SKU details query parameters.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class k_2 {
    private final List<String> skus;
    private final String skuType;

    private k_2(List<String> skus, String skuType) {
        this.skus = skus;
        this.skuType = skuType;
    }

    public static a d() {
        return new a();
    }

    /** Builder of the parameters. */
    public static class a {
        private List<String> skus = new ArrayList<>();
        private String skuType;

        // sku list
        public a a(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        // sku type
        public a a(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public k_2 a() {
            return new k_2(skus, skuType);
        }
    }
}
