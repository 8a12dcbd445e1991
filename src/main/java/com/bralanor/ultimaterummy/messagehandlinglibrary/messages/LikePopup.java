/*
 * Adds nothing to the base message; instances differ from their siblings only in the fixed number
 * passed up.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class LikePopup extends AbstractMessage {

    /**
     * Both ids default to 0.
     */
    public LikePopup() {
        super(2097261, 0, 0);
    }

    public LikePopup(long receiverID, long playerID) {
        super(2097261, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "LikePopup{" + super.toString() + "}";
    }
}
