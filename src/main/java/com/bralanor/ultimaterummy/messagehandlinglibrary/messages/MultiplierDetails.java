/*
 * Carries a return day and a float multiplier as message 2097248. The no-argument constructor is
 * the one MessageFactory uses before fromJSON fills both fields. toJSON and fromJSON use the keys
 * "returnDay" and "multiplier" symmetrically, on top of the base message fields handled by
 * AbstractMessage.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class MultiplierDetails extends AbstractMessage {
    private float multiplier;
    private int returnDay;

    public MultiplierDetails() {
        super(2097248, 0L, 0L);
    }

    /**
     * Takes returnDay before multiplier, which is the reverse of the field declaration order.
     */
    public MultiplierDetails(long receiverID, long playerID, int returnDay, float multiplier) {
        super(2097248, receiverID, playerID);
        this.returnDay = returnDay;
        this.multiplier = multiplier;
    }

    public int getReturnDay() {
        return this.returnDay;
    }

    public void setReturnDay(int returnDay) {
        this.returnDay = returnDay;
    }

    public float getMultiplier() {
        return this.multiplier;
    }

    public void setMultiplier(float multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public String toString() {
        // Puts the base class's toString output directly before returnDay, with no separator
        // between them.
        return "MultiplierDetails{" + super.toString() + "returnDay=" + this.returnDay + ",multiplier=" + this.multiplier + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("returnDay", this.returnDay);
        json.put("multiplier", this.multiplier);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject jp = new JSONObject(jsonString);
        this.returnDay = jp.getInt("returnDay");
        // Read as a float to match the float that toJSON writes under the same key.
        this.multiplier = jp.getFloat("multiplier");
    }
}
