// Local stand-in written for this project for the Play Billing connection state listener.
package com.android.billingclient.api;

public interface e_2 {
    // setup finished
    void a(g_2 result);

    // service disconnected
    void a();
}
