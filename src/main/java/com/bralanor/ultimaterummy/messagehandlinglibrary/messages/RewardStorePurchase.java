/*
 * Carries a purchase request naming a product id and game id, plus an email, a phone number and an
 * operator string, with the constant 2097243 passed to AbstractMessage by both constructors.
 * Values pass through unchanged, since the constructor and setters do no checks. toJSON appends
 * the five keys to the base object. fromJSON reads the same five keys back after the base class
 * has taken its share of the string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class RewardStorePurchase extends AbstractMessage {
    private String email;
    private long phone;
    private int productId;
    private int gameId;
    private String operator;

    /**
     * Decode target: the IDs are 0, email and operator null, and the numbers 0 until fromJSON
     * runs.
     */
    public RewardStorePurchase() {
        super(2097243, 0, 0);
    }

    public RewardStorePurchase(long receiverID, long playerID, String email, long phone, int productId, int gameId, String operator) {
        super(2097243, receiverID, playerID);
        this.email = email;
        this.phone = phone;
        this.productId = productId;
        this.gameId = gameId;
        this.operator = operator;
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

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    @Override
    public String toString() {
        // An unset operator or email shows as null here, since Java string concatenation prints
        // null references that way.
        return "RewardStorePurchase{" + super.toString() + "email=" + email + ",phone=" + phone + ",productId=" + productId + ",gameId=" + gameId + ",operator=" + operator + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("email", email);
        json.put("phone", phone);
        json.put("productId", productId);
        json.put("gameId", gameId);
        json.put("operator", operator);
        return json;
    }

    @Override
    public void fromJSON(String json) throws IOException {
        // Base fields are filled before these, and each key name below must match the one toJSON
        // writes.
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        email = jsonObject.getString("email");
        // phone goes through getLong because the field is a long, and an int reader could not hold
        // every long value.
        phone = jsonObject.getLong("phone");
        productId = jsonObject.getInt("productId");
        gameId = jsonObject.getInt("gameId");
        operator = jsonObject.getString("operator");
    }

}
