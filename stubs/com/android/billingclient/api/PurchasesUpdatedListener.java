// Stand-in for the billing library's purchases-updated listener; the app hands one in.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(l_2 result, List purchases);
}
