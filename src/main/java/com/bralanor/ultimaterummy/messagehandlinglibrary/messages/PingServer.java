/*
 * No payload of its own; all fields and serialisation are inherited, and each constructor hands up
 * a fixed number.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PingServer extends AbstractMessage {

    /**
     * Ids default to zero.
     */
    public PingServer() {
        super(6291507, 0, 0);
    }

    public PingServer(long receiverID, long playerID) {
        super(6291507, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "PingServer{" + super.toString() + "}";
    }
}
