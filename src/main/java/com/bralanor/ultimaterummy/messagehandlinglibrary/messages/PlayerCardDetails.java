/*
 * Base-fields-only message with the fixed class ID 6291477; its ids are set at construction or by
 * fromJSON.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PlayerCardDetails extends AbstractMessage {

    public PlayerCardDetails() {
        super(6291477, 0, 0);
    }

    public PlayerCardDetails(long receiverID, long playerID) {
        super(6291477, receiverID, playerID);
    }

    @Override
    public String toString() {
        // Gives text like PlayerCardDetails{classID=6291477,receiverID=0,playerID=0,}, the comma
        // coming from the base text.
        return "PlayerCardDetails{" + super.toString() + "}";
    }
}
