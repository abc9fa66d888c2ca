// Local stand-in written for this project for the Play Billing result (response code, message).
package com.android.billingclient.api;

public class g_2 {
    private final int responseCode;
    private final String debugMessage;

    public g_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    // response code
    public int b() {
        return responseCode;
    }

    // debug message
    public String a() {
        return debugMessage;
    }
}
