/*
 * Holds the result of a reward store order as one message: email, phone, product name and id,
 * order id, a status number, reward points and an available count. Both constructors pass the
 * constant 2097246 to AbstractMessage, so a change to it must be made in both. toJSON and fromJSON
 * share eight key names, which must stay identical for a round trip. Each of them runs the base
 * class's JSON handling before touching these fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class RewardStoreComplete extends AbstractMessage {
    private String email;
    private long phone;
    private String productName;
    private int status;
    private String orderId;
    private int productId;
    private long rewardPoints;
    private int availCnt;

    /**
     * Used before fromJSON: the strings stay null and the numbers 0 until decoded.
     */
    public RewardStoreComplete() {
        super(2097246, 0, 0);
    }

    /**
     * Copies each argument into its field as given, with no checks, so a null email or order id is
     * kept.
     */
    public RewardStoreComplete(long receiverID, long playerID, String email, long phone, String productName, int status, String orderId, int productId, long rewardPoints, int availCnt) {
        super(2097246, receiverID, playerID);
        this.email = email;
        this.phone = phone;
        this.productName = productName;
        this.status = status;
        this.orderId = orderId;
        this.productId = productId;
        this.rewardPoints = rewardPoints;
        this.availCnt = availCnt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public long getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(long rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public int getAvailCnt() {
        return availCnt;
    }

    public void setAvailCnt(int availCnt) {
        this.availCnt = availCnt;
    }

    @Override
    public String toString() {
        // Null strings print as the word null through Java string concatenation, for example
        // email=null.
        return "RewardStoreComplete{" + super.toString() + "email=" + email + ",phone=" + phone + ",productName=" + productName + ",status=" + status + ",orderId=" + orderId + ",productId=" + productId + ",rewardPoints=" + rewardPoints + ",availCnt=" + availCnt + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // Starts from the base object, so the base fields and these eight keys end up in one JSON
        // object.
        JSONObject json = super.toJSON();
        json.put("email", email);
        json.put("phone", phone);
        json.put("productName", productName);
        json.put("status", status);
        json.put("orderId", orderId);
        json.put("productId", productId);
        json.put("rewardPoints", rewardPoints);
        json.put("availCnt", availCnt);
        return json;
    }

    @Override
    public void fromJSON(String json) throws IOException {
        // The base class reads its fields from the raw string first, then this class parses the
        // string a second time for its own keys, so the input must carry both sets.
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        email = jsonObject.getString("email");
        // phone and rewardPoints are read as longs and the other numbers as ints, matching the
        // field types that toJSON writes from.
        phone = jsonObject.getLong("phone");
        productName = jsonObject.getString("productName");
        status = jsonObject.getInt("status");
        orderId = jsonObject.getString("orderId");
        productId = jsonObject.getInt("productId");
        rewardPoints = jsonObject.getLong("rewardPoints");
        availCnt = jsonObject.getInt("availCnt");
    }
}
