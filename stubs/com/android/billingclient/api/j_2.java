// Local stand-in written for this project for Play Billing SKU details (sku and price).
package com.android.billingclient.api;

public class j_2 {
    private final String sku;
    private final String price;

    public j_2(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    // sku
    public String b() {
        return sku;
    }

    // price
    public String a() {
        return price;
    }
}
