/*
 * Holds only inherited state, so JSON reading and writing are handled entirely by the base class.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PredefinedMsgResponse extends AbstractMessage {

    public PredefinedMsgResponse() {
        super(2097224, 0, 0);
    }

    /**
     * Passes the receiver and player ids unchanged to the base constructor.
     */
    public PredefinedMsgResponse(long receiverID, long playerID) {
        super(2097224, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "PredefinedMsgResponse{" + super.toString() + "}";
    }
}
