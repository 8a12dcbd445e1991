/*
 * Defines a message with no data of its own, only a fixed number and the inherited receiver and
 * player ids, with JSON left to the base class.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class ChipsRefill extends AbstractMessage {

    public ChipsRefill() {
        super(6291512, 0, 0);
    }

    public ChipsRefill(long receiverID, long playerID) {
        super(6291512, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "ChipsRefill{" + super.toString() + "}";
    }
}
