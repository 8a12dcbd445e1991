/*
 * Sends a request of message type 5242894 that carries only the receiver and player IDs passed to
 * AbstractMessage, so it adds nothing to the superclass's JSON writing or reading.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class GetCoolOffDetails extends AbstractMessage {

    public GetCoolOffDetails() {
        super(5242894, 0, 0);
    }

    public GetCoolOffDetails(long receiverID, long playerID) {
        super(5242894, receiverID, playerID);
    }

    public String toString() {
        return "GetCoolOffDetails{"
                + super.toString() + "}";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() throws IOException {
        // There are no fields of its own, so the superclass object is returned unchanged.
        JSONObject jsonObject = super.toJSON();
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        // parsed only to validate the input
        new JSONObject(json);
    }

}
