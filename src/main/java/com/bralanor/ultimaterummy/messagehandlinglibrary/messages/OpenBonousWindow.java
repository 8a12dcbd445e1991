/*
 * Defines a message with no fields of its own: it only fixes the type code passed to the
 * superclass. Its JSON form and its parsing are therefore those of the base message.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class OpenBonousWindow extends AbstractMessage {

    public OpenBonousWindow() {
        super(2097171, 0, 0);
    }

    public OpenBonousWindow(long receiverID, long playerID) {
        super(2097171, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "OpenBonousWindow{" + super.toString() + '}';
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // Nothing is added, so the output equals the base message's JSON.
        JSONObject jsonObject = super.toJSON();
        return jsonObject;
    }

    @Override
    public void fromJSON(String messagePayload) throws IOException {
        super.fromJSON(messagePayload);
        JSONObject jsonObject = new JSONObject(messagePayload);
    }

}
