// Stand-in for the billing library's result: a response code and a debug message.
package com.android.billingclient.api;

public class l_2 {
    public final int a;
    public final String b;

    public l_2(int code, String message) {
        a = code;
        b = message;
    }
}
