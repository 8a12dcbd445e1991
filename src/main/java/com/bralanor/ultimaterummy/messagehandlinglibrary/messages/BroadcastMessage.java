/*
 * Defines a message with no fields of its own; both constructors pass it one fixed number, and all
 * JSON handling is left to the base class.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class BroadcastMessage extends AbstractMessage {

    public BroadcastMessage() {
        super(1048586, 0, 0);
    }

    public BroadcastMessage(long receiverID, long playerID) {
        super(1048586, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "BroadcastMessage{" + super.toString() + "}";
    }
}
