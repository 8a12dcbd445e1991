/*
 * Adds no fields; the fixed number given to the base class is its only difference from the
 * neighbouring ping messages.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PingResponse extends AbstractMessage {

    public PingResponse() {
        super(1048578, 0, 0);
    }

    /**
     * Ids pass through unchanged.
     */
    public PingResponse(long receiverID, long playerID) {
        super(1048578, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "PingResponse{" + super.toString() + "}";
    }
}
