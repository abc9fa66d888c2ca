// Local stand-in written for this project for the Play Billing acknowledge listener.
package com.android.billingclient.api;

public interface b_2 {
    void onAcknowledgePurchaseResponse(g_2 result);
}
