/*
 * Bundles ten payment-related values: status and error code, order and transaction identifiers, a
 * payload string with its signature, product, payment type, skin type and an error message. Each
 * field maps to a JSON key of the same name, with ints read via getInt and strings via getString,
 * so toJSON output parses back to equal field values. The no-argument constructor gives an empty
 * instance whose fields fromJSON or the setters then fill.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PaymentCompleteRequest extends AbstractMessage {

    private int status;
    private int errorCode;
    private String orderId;
    /**
     * Held and sent as a plain string beside signature. This class only stores and serializes the
     * two.
     */
    private String payload;
    private String signature;
    private int productId;
    /**
     * paymentType is a String here, while the response message stores its paymentType as an int.
     * Each is serialized with its own type.
     */
    private String paymentType;
    private int paymentSkinType;
    private String transactionId;
    private String errMsg;

    public PaymentCompleteRequest() {
        super(2097165, 0, 0);
    }

    /**
     * Arguments must be given in the declared order. Several parameters share a type (four ints,
     * six strings), so a swap would compile without error.
     */
    public PaymentCompleteRequest(long receiverID, long playerID, int status, int errorCode, String orderId, String payload, String signature, int productId, String paymentType, int paymentSkinType, String transactionId, String errMsg) {
        super(2097165, receiverID, playerID);
        this.status = status;
        this.errorCode = errorCode;
        this.orderId = orderId;
        this.payload = payload;
        this.signature = signature;
        this.productId = productId;
        this.paymentType = paymentType;
        this.paymentSkinType = paymentSkinType;
        this.transactionId = transactionId;
        this.errMsg = errMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentSkinType() {
        return paymentSkinType;
    }

    public void setPaymentSkinType(int paymentSkinType) {
        this.paymentSkinType = paymentSkinType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        // Includes payload and signature text in full, so logging this string writes both out.
        return "PaymentCompleteRequest{" + super.toString() + "status=" + status + ",errorCode=" + errorCode + ",orderId=" + orderId + ",payload=" + payload + ",signature=" + signature + ",productId=" + productId + ",paymentType=" + paymentType + ",paymentSkinType=" + paymentSkinType + ",transactionId=" + transactionId + ",errMsg=" + errMsg + '}';
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // Ten keys follow the base fields. Their order here mirrors fromJSON, which makes an
        // unmatched key easy to spot.
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("status", status);
        jsonObject.put("errorCode", errorCode);
        jsonObject.put("orderId", orderId);
        jsonObject.put("payload", payload);
        jsonObject.put("signature", signature);
        jsonObject.put("productId", productId);
        jsonObject.put("paymentType", paymentType);
        jsonObject.put("paymentSkinType", paymentSkinType);
        jsonObject.put("transactionId", transactionId);
        jsonObject.put("errMsg", errMsg);
        return jsonObject;
    }

    @Override
    public void fromJSON(String messagePayload) throws IOException {
        // Superclass fields are read first, then the same payload is parsed a second time for the
        // ten keys. Each key is read with the getter matching the type it was put with.
        super.fromJSON(messagePayload);
        JSONObject jsonObject = new JSONObject(messagePayload);
        this.status = jsonObject.getInt("status");
        this.errorCode = jsonObject.getInt("errorCode");
        this.orderId = jsonObject.getString("orderId");
        this.payload = jsonObject.getString("payload");
        this.signature = jsonObject.getString("signature");
        this.productId = jsonObject.getInt("productId");
        this.paymentType = jsonObject.getString("paymentType");
        this.paymentSkinType = jsonObject.getInt("paymentSkinType");
        this.transactionId = jsonObject.getString("transactionId");
        this.errMsg = jsonObject.getString("errMsg");
    }

}
