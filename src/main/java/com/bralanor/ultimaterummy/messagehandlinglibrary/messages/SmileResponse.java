/*
 * A base-only message; its type is told apart from others by the class ID alone.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class SmileResponse extends AbstractMessage {

    /**
     * Ids start at zero for an instance that fromJSON will fill.
     */
    public SmileResponse() {
        super(6291482, 0, 0);
    }

    public SmileResponse(long receiverID, long playerID) {
        super(6291482, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "SmileResponse{" + super.toString() + "}";
    }
}
