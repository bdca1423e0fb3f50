// Stand-in for the billing service connection: keeps the setup result it reports.
package com.android.billingclient.api;

public class J_2 {
    public final f_2 e;
    public final int d;
    public l_2 reported;

    public J_2(f_2 client, int operation) {
        e = client;
        d = operation;
    }

    public void c(l_2 result) {
        reported = result;
    }
}
