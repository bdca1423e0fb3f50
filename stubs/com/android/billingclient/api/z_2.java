// Stand-in for the billing library's query result: two lists.
package com.android.billingclient.api;

import java.util.List;

public class z_2 {
    public final List a;
    public final List b;

    public z_2(List first, List second) {
        a = first;
        b = second;
    }
}
