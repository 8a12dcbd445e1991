// Stand-in for the Google Play Billing Library 1.x (com.android.billingclient:billing): BillingFlowParams.
package com.android.billingclient.api;

/**
 * What to buy: a product (sku) id
 */
public class BillingFlowParams {
    private final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String sku;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku);
        }
    }
}
