// Local stand-in written for this project for the Play Billing client (no billing service here).
// It answers unpaid: it connects with OK, finds no purchases and no SKU details, and a billing
// flow ends as canceled, unless a test gives it SKU details or purchases through the setters.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    /** Gets the result of a billing flow and the purchases it made (null when none). */
    public interface PurchasesListener {
        void onPurchasesUpdated(g_2 result, List<h_2> purchases);
    }

    /** Gets the answer to a SKU details query. */
    public interface SkuDetailsListener {
        void onSkuDetailsResponse(g_2 result, List<j_2> details);
    }

    // Set only by tests.
    private static volatile List<j_2> testSkuDetails;
    private static volatile List<h_2> testPurchases;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesListener purchasesListener;
    private boolean ready;

    private c_2(PurchasesListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The context is ignored here; Play Billing's builder keeps it to bind to the store.
     */
    public static a a(Context context) {
        return new a();
    }

    /** For tests only: the SKU details the next queries answer with (null for none). */
    public static void setTestSkuDetails(List<j_2> details) {
        testSkuDetails = details;
    }

    /** For tests only: the purchases the queries and billing flows answer with (null for none). */
    public static void setTestPurchases(List<h_2> purchases) {
        testPurchases = purchases;
    }

    // is ready
    public boolean b() {
        return ready;
    }

    // end connection
    public void a() {
        ready = false;
    }

    // start connection: setup finishes with OK on the main looper
    public void a(final e_2 listener) {
        handler.post(() -> {
            ready = true;
            listener.a(new g_2(0, ""));
        });
    }

    // query purchases
    public h_2.a a(String skuType) {
        List<h_2> purchases = testPurchases;
        return new h_2.a(purchases == null ? new ArrayList<>() : new ArrayList<>(purchases));
    }

    // query SKU details
    public void a(k_2 params, final SkuDetailsListener listener) {
        List<j_2> details = testSkuDetails;
        final List<j_2> answer = details == null ? new ArrayList<>() : new ArrayList<>(details);
        handler.post(() -> listener.onSkuDetailsResponse(new g_2(0, ""), answer));
    }

    // launch billing flow: reports through the purchases listener the test's purchase of that SKU,
    // or canceled (1) with no purchase
    public g_2 a(Activity activity, f_2 params) {
        final List<h_2> purchases = new ArrayList<>();
        for (h_2 purchase : testPurchases == null ? new ArrayList<h_2>() : testPurchases) {
            if (purchase.e().equals(params.skuDetails.b())) {
                purchases.add(purchase);
            }
        }
        handler.post(() -> {
            if (purchases.isEmpty()) {
                purchasesListener.onPurchasesUpdated(new g_2(1, "User canceled"), null);
            } else {
                purchasesListener.onPurchasesUpdated(new g_2(0, ""), new ArrayList<>(purchases));
            }
        });
        // Returns OK at once and shows no purchase screen; the outcome comes only through the
        // posted listener call.
        return new g_2(0, "");
    }

    // acknowledge purchase
    public void a(com.android.billingclient.api.a params, final b_2 listener) {
        // Answers OK for any token without calling a store.
        handler.post(() -> listener.onAcknowledgePurchaseResponse(new g_2(0, "")));
    }

    /** Builder of the client. */
    public static class a {
        private PurchasesListener purchasesListener;

        // enable pending purchases
        public a b() {
            return this;
        }

        public a a(PurchasesListener listener) {
            purchasesListener = listener;
            return this;
        }

        /**
         * Builds without checks, whereas Play Billing's builder throws when the listener is
         * missing or pending purchases were not enabled.
         */
        public c_2 a() {
            return new c_2(purchasesListener);
        }
    }
}
