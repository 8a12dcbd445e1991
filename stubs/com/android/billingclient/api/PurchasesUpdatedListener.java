// Stand-in for the Google Play Billing Library 1.x (com.android.billingclient:billing): PurchasesUpdatedListener.
package com.android.billingclient.api;

import java.util.List;

/**
 * Hears how a purchase flow ended; purchases is null unless the response code is OK
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
