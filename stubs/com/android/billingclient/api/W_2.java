// Stand-in for the billing library's fixed results.
package com.android.billingclient.api;

public class W_2 {
    // The service timed out.
    public static final l_2 k = new l_2(-3, "Timeout");
}
