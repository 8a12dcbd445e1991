/*
 * Message with no fields of its own; the two constructors pass a fixed number and optional ids to
 * the base class.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PredefinedMsgRequest extends AbstractMessage {

    /**
     * Ids default to 0.
     */
    public PredefinedMsgRequest() {
        super(2097222, 0, 0);
    }

    public PredefinedMsgRequest(long receiverID, long playerID) {
        super(2097222, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "PredefinedMsgRequest{" + super.toString() + "}";
    }
}
