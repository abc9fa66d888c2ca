/*
 * Keeps one process-wide helper that connects billingClient, loads details for the subscription
 * ids sku_test_month and sku_test_year, reads existing subscriptions and records a premium flag in
 * PurchasePrefs. Callers get the instance, then must call startConnection with an activity,
 * because billingClient, store and activity are only set there. The setup callback sets connected,
 * which purchase checks, and loadSkuDetails fills skuDetails asynchronously, so a purchase tried
 * before details arrive shows an error toast. Purchase updates and the startup check both write
 * the flag through the store.
 */
package live.coolsystem.turbosystemcleaner.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import live.coolsystem.turbosystemcleaner.R;

import timber.log.Timber;

public class BillingManager {

    /**
     * The instance keeps the Context from its creation and, after startConnection, an Activity for
     * the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile BillingManager INSTANCE;

    /**
     * Keyed by details.b(). purchase looks its argument up here, so the skuId passed in must equal
     * that key.
     */
    private Map<String, j_2> skuDetails = new HashMap<>();
    /**
     * Each loaded entry appends its details.a(). Nothing clears the list, so every successful load
     * adds its entries again.
     */
    private ArrayList<String> skus = new ArrayList<>();
    private c_2 billingClient;
    private PurchasePrefs store;

    /**
     * Only logs the code and debug message of the reply, and no state depends on it.
     */
    private com.android.billingclient.api.b_2 acknowledgeListener = result -> {
        int billingResponse = result.b();
        String billingDebugMessage = result.a();
        Timber.tag("PaymentManager").d("acknowledgePurchase: " + billingResponse + " " + billingDebugMessage);
    };

    private Activity activity;
    private Context purchaseListener;
    /**
     * Set true only by a setup reply with code 0, and set false by the no-argument callback.
     * purchase refuses to start while it is false.
     */
    private boolean connected;

    private BillingManager(Context purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    /**
     * Double-checked locking on the volatile INSTANCE creates one object even when first calls run
     * at the same time. The Context from the first call is kept and later arguments are ignored.
     */
    public static BillingManager getInstance(Context purchaseListener) {
        if (INSTANCE == null) {
            synchronized (BillingManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BillingManager(purchaseListener);
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Acts only when b() is 1 and f() is false. It then builds parameters from c() and passes them
     * with acknowledgeListener to billingClient, so any other purchase is only logged.
     */
    private void handlePurchase(h_2 purchase) {
        Timber.tag("PaymentManager").d("First %s", purchase.f());
        if (purchase.b() == 1) {
            if (!purchase.f()) {
                com.android.billingclient.api.a.a_2 acknowledgePurchaseParams =
                        com.android.billingclient.api.a.b();
                acknowledgePurchaseParams.a(purchase.c());
                com.android.billingclient.api.a acknowledgePurchaseParams1 = acknowledgePurchaseParams.a();
                billingClient.a(acknowledgePurchaseParams1, acknowledgeListener);
            }
        }
    }


    private void markPremium() {
        store.setPurchased(true);
    }


    /**
     * Queries the "subs" type synchronously. The list returned may be null or empty, which the
     * setup callback treats as no subscription.
     */
    private List<h_2> queryPurchases() {
        h_2.a result = billingClient.a("subs");
        Timber.tag("PaymentManager").d("Purchase %s", result.a());
        return result.a();
    }

    /**
     * The reply arrives later in a callback and is used only when its code is 0 and its list is
     * non-null.
     */
    private void loadSkuDetails() {
        k_2.a params = k_2.d();
        List<String> skuList = new ArrayList<>();
        skuList.add("sku_test_month");
        skuList.add("sku_test_year");
        params.a(skuList);
        params.a("subs");
        billingClient.a(params.a(), (responseCode, skuDetailsList) -> {
            if (responseCode.b() == 0) {
                if (skuDetailsList != null) {
                    for (j_2 details : skuDetailsList) {
                        skuDetails.put(details.b(), details);
                        skus.add(details.a());
                        Timber.tag("PaymentManager").d(String.valueOf(skuDetails));
                    }
                }
            }
        });
    }

    /**
     * Needs billingClient, so startConnection must have run first. Closes the connection only when
     * b() reports it open.
     */
    public void disconnect() {
        if (billingClient.b()) {
            billingClient.a();
        }
    }

    public void startConnection(Activity activity) {
        this.activity = activity;
        this.store = new PurchasePrefs(activity);
        c_2.a builder = c_2.a(purchaseListener);
        builder.b();
        // On code 0, each entry whose b() is 1 sets the premium flag before handlePurchase runs,
        // and this path never clears the flag. Codes 1, 5 and 7 are only logged, and any other
        // code does nothing.
        builder.a((billingResult, purchases) -> {
            int responseCode = billingResult.b();
            switch (responseCode) {
                case 0:
                    if (purchases == null) {
                        Timber.tag("PaymentManager").d("onPurchasesUpdated: null purchase list");
                    } else {
                        for (h_2 purchase : purchases) {
                            if (purchase.b() == 1) {
                                markPremium();
                            }
                            handlePurchase(purchase);
                            Timber.tag("PaymentManager").d("Update %s", purchase.f());
                        }
                    }
                    break;
                case 1:
                    Timber.tag("PaymentManager").d("onPurchasesUpdated: User canceled the purchase");
                    break;
                case 5:
                    Timber.tag("PaymentManager").d("onPurchasesUpdated: Developer error means that Google Play " +
                            "does not recognize the configuration. If you are just getting started, " +
                            "make sure you have configured the application correctly in the " +
                            "Google Play Console. The SKU product ID must match and the APK you " +
                            "are using must be signed with release keys."
                    );
                    break;
                case 7:
                    Timber.tag("PaymentManager").d("onPurchasesUpdated: The user already owns this item");
                    break;
            }
        });
        // The listener is attached before build, so updates from the built client reach the switch
        // above.
        billingClient = builder.a();
        if (!billingClient.b()) {
            billingClient.a(new com.android.billingclient.api.e_2() {
                @Override
                public void a(g_2 billingResult) {
                    int responseCode = billingResult.b();
                    // Details loading and the purchase query run before the code is checked, so
                    // they run on every setup reply, not only on code 0.
                    loadSkuDetails();
                    List<h_2> purchases = queryPurchases();
                    switch (responseCode) {
                        case 0:
                            connected = true;
                            if (purchases == null || purchases.isEmpty()) {
                                Timber.tag("PaymentManager").d("onPurchasesFinished: null purchase list");
                                store.setPurchased(false);
                            } else {
                                // Entries are handled in order and each can write the flag, so the
                                // last one that writes wins. With [sku_test_month whose b() is 1,
                                // another id], the flag ends false, and the reverse order ends
                                // true. A known id whose b() is not 1 leaves the flag unchanged.
                                for (h_2 purchase : purchases) {
                                    Timber.tag("PaymentManager").d("onPurchasesFinished: non null purchase list %s", purchase.e());
                                    if (!TextUtils.equals("sku_test_month", purchase.e()) && !TextUtils.equals("sku_test_year", purchase.e())) {
                                        store.setPurchased(false);
                                        Timber.tag("PaymentManager").d("onPurchasesFinished: null purchase list its canceled");

                                    } else if (purchase.b() == 1) {
                                        markPremium();
                                        Timber.tag("PaymentManager").d("onPurchasesFinished: null purchase list its ok");
                                    }
                                }
                            }
                            break;
                        case 1:
                            Timber.tag("PaymentManager").d("onPurchasesFinished: User canceled the purchase");
                            break;
                        case 5:
                            Timber.tag("PaymentManager").d("onPurchasesUpdated: Developer error means that Google Play " +
                                    "does not recognize the configuration. If you are just getting started, " +
                                    "make sure you have configured the application correctly in the " +
                                    "Google Play Console. The SKU product ID must match and the APK you " +
                                    "are using must be signed with release keys."
                            );
                            break;
                        case 7:
                            Timber.tag("PaymentManager").d("onPurchasesFinished: The user already owns this item");
                            break;
                    }

                }

                @Override
                public void a() {
                    connected = false;
                }
            });
        }
    }

    /**
     * Starts the flow only while connected and with details loaded for skuId. Otherwise it shows
     * toast_error, and a missing detail entry is also passed as an IllegalStateException to
     * com.crashlytics.android.a.a.
     */
    public void purchase(String skuId) {
        if (billingClient != null && connected) {
            if (!skuDetails.isEmpty() && skuDetails.get(skuId) != null) {
                f_2.a builder = f_2.j();
                builder.a(Objects.requireNonNull(skuDetails.get(skuId)));
                f_2 flowParams = builder.a();
                billingClient.a(activity, flowParams);
            } else {
                Toast.makeText(activity, R.string.toast_error, Toast.LENGTH_SHORT).show();
                com.crashlytics.android.a.a(new IllegalStateException("billing_sku_null"));
            }
        } else {
            Toast.makeText(activity, R.string.toast_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the field itself, not a copy, and it stays empty until the details reply arrives.
     */
    public ArrayList<String> getSkus() {
        return skus;
    }

    /**
     * Reflects the last write from either callback. store is null until startConnection runs.
     */
    public boolean isPremium() {
        Timber.tag("PaymentManager").d(String.valueOf(store.isPurchased()));
        return store.isPurchased();
    }

}
