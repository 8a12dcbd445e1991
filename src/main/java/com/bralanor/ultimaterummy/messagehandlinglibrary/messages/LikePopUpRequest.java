/*
 * Message defined solely by its fixed number and the inherited receiver and player ids; it adds no
 * fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class LikePopUpRequest extends AbstractMessage {

    public LikePopUpRequest() {
        super(2097208, 0, 0);
    }

    /**
     * Forwards both ids unchanged to the base constructor.
     */
    public LikePopUpRequest(long receiverID, long playerID) {
        super(2097208, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "LikePopUpRequest{" + super.toString() + "}";
    }
}
