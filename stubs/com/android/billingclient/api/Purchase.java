// Stand-in for the Google Play Billing Library 1.x (com.android.billingclient:billing): Purchase.
package com.android.billingclient.api;

/**
 * A bought product: the Play Store's order id, its signed JSON and the signature
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String orderId;

    public Purchase(String originalJson, String signature, String orderId) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
