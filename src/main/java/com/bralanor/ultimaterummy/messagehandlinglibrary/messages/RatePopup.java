/*
 * Popup message that serializes the type and priority held in AbstractPopup; toJSON and fromJSON
 * each run the base method first and then handle "type" and "priority" on the same JSON object.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractPopup;

import java.io.IOException;

/**
 * Popup asking the player to rate the game; only the popup type and priority.
 */
public class RatePopup extends AbstractPopup {

    public RatePopup() {
        super(2097258, 0, 0);
    }

    public RatePopup(long receiverID, long playerID, int type, float priority) {
        super(2097258, receiverID, playerID);
        this.type = type;
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "RatePopup{" + super.toString() + "type=" + type + ",priority=" + priority + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("type", type);
        // put(float) writes the float's shortest decimal, so getFloat in fromJSON returns the same
        // value, e.g. 0.1f.
        json.put("priority", priority);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        // The text is parsed again here because the base fromJSON does not hand out its parsed
        // object.
        JSONObject json = new JSONObject(jsonString);
        type = json.getInt("type");
        priority = json.getFloat("priority");
    }
}
