/*
 * Empty-bodied message: the fixed number and the inherited ids are all it carries, and its JSON
 * handling is inherited.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class LikePopUpResponse extends AbstractMessage {

    public LikePopUpResponse() {
        super(2097209, 0, 0);
    }

    public LikePopUpResponse(long receiverID, long playerID) {
        super(2097209, receiverID, playerID);
    }

    /**
     * Prefixes the base text with the class name, so the printed form names the message.
     */
    @Override
    public String toString() {
        return "LikePopUpResponse{" + super.toString() + "}";
    }
}
