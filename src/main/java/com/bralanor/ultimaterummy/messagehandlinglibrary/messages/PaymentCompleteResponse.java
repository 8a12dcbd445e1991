/*
 * Carries sixteen fields about a payment result: identifiers, status and error data, chip amounts,
 * flags, product and price. toJSON puts each field under a key equal to its name after the base
 * fields. fromJSON reads each back with a getter matching its Java type: getLong for the two long
 * chip amounts, getFloat for price, and getInt, getString or getBoolean for the rest. The
 * no-argument constructor yields an instance with receiver and player at 0 and every field at its
 * default (null, 0, 0.0f or false) until fromJSON or the setters fill it.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PaymentCompleteResponse extends AbstractMessage {

    private String requestId;
    private int status;
    /**
     * A long rather than an int, so amounts above 2147483647 fit. toJSON puts it as a long, and
     * fromJSON has to keep using getLong to avoid narrowing.
     */
    private long chips;
    private int powerchip;
    private int errorCode;
    private String errorMsg;
    /**
     * An int here, unlike the String paymentType of the request message.
     */
    private int paymentType;
    private int chipType;
    /**
     * Because the field name starts with "is", the getter becomes isIsFirstPurchase. The JSON key
     * keeps the field name "isFirstPurchase".
     */
    private boolean isFirstPurchase;
    private int purchaseDaySlab;
    /**
     * Same long handling as chips, read back with getLong.
     */
    private long offerChips;
    private boolean transactionComplete;
    private int productId;
    /**
     * Stored as a float, so 19.99 is kept as the nearest float value. Float.toString still prints
     * it as 19.99, but arithmetic on it carries float rounding.
     */
    private float price;
    /**
     * The JSON key "isFirstTXNIn24Hrs" and the field share this exact casing, which toJSON and
     * fromJSON both depend on.
     */
    private boolean isFirstTXNIn24Hrs;
    private boolean isTPurchaseMoreThan5K;

    public PaymentCompleteResponse() {
        super(2097166, 0, 0);
    }

    /**
     * Eighteen parameters, many of the same type in a row (int, long, boolean). Call sites must
     * follow the declared order exactly, because a swap compiles without error.
     */
    public PaymentCompleteResponse(long receiverID, long playerID, String requestId, int status, long chips, int powerchip, int errorCode, String errorMsg, int paymentType, int chipType, boolean isFirstPurchase, int purchaseDaySlab, long offerChips, boolean transactionComplete, int productId, float price, boolean isFirstTXNIn24Hrs, boolean isTPurchaseMoreThan5K) {
        super(2097166, receiverID, playerID);
        this.requestId = requestId;
        this.status = status;
        this.chips = chips;
        this.powerchip = powerchip;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.paymentType = paymentType;
        this.chipType = chipType;
        this.isFirstPurchase = isFirstPurchase;
        this.purchaseDaySlab = purchaseDaySlab;
        this.offerChips = offerChips;
        this.transactionComplete = transactionComplete;
        this.productId = productId;
        this.price = price;
        this.isFirstTXNIn24Hrs = isFirstTXNIn24Hrs;
        this.isTPurchaseMoreThan5K = isTPurchaseMoreThan5K;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getChips() {
        return chips;
    }

    public void setChips(long chips) {
        this.chips = chips;
    }

    public int getPowerchip() {
        return powerchip;
    }

    public void setPowerchip(int powerchip) {
        this.powerchip = powerchip;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getChipType() {
        return chipType;
    }

    public void setChipType(int chipType) {
        this.chipType = chipType;
    }

    public boolean isIsFirstPurchase() {
        return isFirstPurchase;
    }

    public void setIsFirstPurchase(boolean isFirstPurchase) {
        this.isFirstPurchase = isFirstPurchase;
    }

    public int getPurchaseDaySlab() {
        return purchaseDaySlab;
    }

    public void setPurchaseDaySlab(int purchaseDaySlab) {
        this.purchaseDaySlab = purchaseDaySlab;
    }

    public long getOfferChips() {
        return offerChips;
    }

    public void setOfferChips(long offerChips) {
        this.offerChips = offerChips;
    }

    public boolean isTransactionComplete() {
        return transactionComplete;
    }

    public void setTransactionComplete(boolean transactionComplete) {
        this.transactionComplete = transactionComplete;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isIsFirstTXNIn24Hrs() {
        return isFirstTXNIn24Hrs;
    }

    public void setIsFirstTXNIn24Hrs(boolean isFirstTXNIn24Hrs) {
        this.isFirstTXNIn24Hrs = isFirstTXNIn24Hrs;
    }

    public boolean isIsTPurchaseMoreThan5K() {
        return isTPurchaseMoreThan5K;
    }

    public void setIsTPurchaseMoreThan5K(boolean isTPurchaseMoreThan5K) {
        this.isTPurchaseMoreThan5K = isTPurchaseMoreThan5K;
    }

    @Override
    public String toString() {
        // Appends all sixteen fields after the superclass text, in declaration order.
        return "PaymentCompleteResponse{" + super.toString() + "requestId=" + requestId + ",status=" + status + ",chips=" + chips + ",powerchip=" + powerchip + ",errorCode=" + errorCode + ",errorMsg=" + errorMsg + ",paymentType=" + paymentType + ",chipType=" + chipType + ",isFirstPurchase=" + isFirstPurchase + ",purchaseDaySlab=" + purchaseDaySlab + ",offerChips=" + offerChips + ",transactionComplete=" + transactionComplete + ",productId=" + productId + ",price=" + price + ",isFirstTXNIn24Hrs=" + isFirstTXNIn24Hrs + ",isTPurchaseMoreThan5K=" + isTPurchaseMoreThan5K + '}';
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // The base message's JSON is extended with all sixteen keys. Each put uses the field's own
        // type, so chips stays a long and price a float in the object.
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("requestId", requestId);
        jsonObject.put("status", status);
        jsonObject.put("chips", chips);
        jsonObject.put("powerchip", powerchip);
        jsonObject.put("errorCode", errorCode);
        jsonObject.put("errorMsg", errorMsg);
        jsonObject.put("paymentType", paymentType);
        jsonObject.put("chipType", chipType);
        jsonObject.put("isFirstPurchase", isFirstPurchase);
        jsonObject.put("purchaseDaySlab", purchaseDaySlab);
        jsonObject.put("offerChips", offerChips);
        jsonObject.put("transactionComplete", transactionComplete);
        jsonObject.put("productId", productId);
        jsonObject.put("price", price);
        jsonObject.put("isFirstTXNIn24Hrs", isFirstTXNIn24Hrs);
        jsonObject.put("isTPurchaseMoreThan5K", isTPurchaseMoreThan5K);
        return jsonObject;
    }

    @Override
    public void fromJSON(String messagePayload) throws IOException {
        // Superclass fields are read first, then the same payload is parsed again. Every key here
        // matches one written by toJSON, so adding a field means adding it in both methods as well
        // as the constructor and toString.
        super.fromJSON(messagePayload);
        JSONObject jsonObject = new JSONObject(messagePayload);
        this.requestId = jsonObject.getString("requestId");
        this.status = jsonObject.getInt("status");
        this.chips = jsonObject.getLong("chips");
        this.powerchip = jsonObject.getInt("powerchip");
        this.errorCode = jsonObject.getInt("errorCode");
        this.errorMsg = jsonObject.getString("errorMsg");
        this.paymentType = jsonObject.getInt("paymentType");
        this.chipType = jsonObject.getInt("chipType");
        this.isFirstPurchase = jsonObject.getBoolean("isFirstPurchase");
        this.purchaseDaySlab = jsonObject.getInt("purchaseDaySlab");
        this.offerChips = jsonObject.getLong("offerChips");
        this.transactionComplete = jsonObject.getBoolean("transactionComplete");
        this.productId = jsonObject.getInt("productId");
        this.price = jsonObject.getFloat("price");
        this.isFirstTXNIn24Hrs = jsonObject.getBoolean("isFirstTXNIn24Hrs");
        this.isTPurchaseMoreThan5K = jsonObject.getBoolean("isTPurchaseMoreThan5K");
    }

}
