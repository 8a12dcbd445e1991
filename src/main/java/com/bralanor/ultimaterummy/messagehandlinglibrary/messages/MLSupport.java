/*
 * Carries one boolean flag on top of the base fields, written and read under the key isMLSupport
 * so that toJSON and fromJSON round-trip it.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Whether the server supports multiple languages.
 */
public class MLSupport extends AbstractMessage {

    /**
     * False unless it is given to the constructor or read by fromJSON; there is no setter.
     */
    private boolean isMLSupport;

    public MLSupport() {
        super(2097266, 0, 0);
    }

    public MLSupport(long receiverID, long playerID, boolean isMLSupport) {
        super(2097266, receiverID, playerID);
        this.isMLSupport = isMLSupport;
    }

    public boolean isIsMLSupport() {
        return isMLSupport;
    }

    @Override
    public String toString() {
        return "MLSupport{" + super.toString() + "isMLSupport=" + isMLSupport + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("isMLSupport", isMLSupport);
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // The string is parsed twice, once by the base class and once here, and each side reads
        // only its own keys.
        isMLSupport = json.getBoolean("isMLSupport");
    }
}
