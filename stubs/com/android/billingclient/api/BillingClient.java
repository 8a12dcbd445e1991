// Stand-in for the Google Play Billing Library 1.x (com.android.billingclient:billing): BillingClient.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

/**
 * The Play Store's billing, which this build does not have: every purchase flow ends at once as
 * billing unavailable, and nothing is ever paid.
 */
public class BillingClient {
    private final PurchasesUpdatedListener listener;

    /**
     * The response codes used here
     */
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
        return BillingResponse.BILLING_UNAVAILABLE;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
