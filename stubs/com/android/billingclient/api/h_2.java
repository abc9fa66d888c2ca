// Local stand-in written for this project for a Play Billing purchase, and (h_2.a) the answer to
// a purchases query.
package com.android.billingclient.api;

import java.util.List;

public class h_2 {
    private final String sku;
    private final String token;
    private final int state;
    private final boolean acknowledged;

    /** state 1 is purchased. */
    public h_2(String sku, String token, int state, boolean acknowledged) {
        this.sku = sku;
        this.token = token;
        this.state = state;
        this.acknowledged = acknowledged;
    }

    // purchase state
    public int b() {
        return state;
    }

    // acknowledged
    public boolean f() {
        return acknowledged;
    }

    // purchase token
    public String c() {
        return token;
    }

    // sku
    public String e() {
        return sku;
    }

    /** Answer to a purchases query. */
    public static class a {
        private final List<h_2> purchases;

        a(List<h_2> purchases) {
            this.purchases = purchases;
        }

        // purchases list
        public List<h_2> a() {
            return purchases;
        }
    }
}
