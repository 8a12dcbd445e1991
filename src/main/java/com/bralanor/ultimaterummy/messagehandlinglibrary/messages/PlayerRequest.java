/*
 * Base-fields-only message; 5242881 is the class ID both constructors pass, so its frames and JSON
 * carry that value.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PlayerRequest extends AbstractMessage {

    public PlayerRequest() {
        super(5242881, 0, 0);
    }

    public PlayerRequest(long receiverID, long playerID) {
        super(5242881, receiverID, playerID);
    }

    @Override
    public String toString() {
        // Ends in ",}" because the base text already ends with a comma.
        return "PlayerRequest{" + super.toString() + "}";
    }
}
