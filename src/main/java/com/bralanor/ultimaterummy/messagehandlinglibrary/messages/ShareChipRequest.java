/*
 * Only the base fields; its type is told apart from the others solely by the class ID passed up.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class ShareChipRequest extends AbstractMessage {

    /**
     * Ids start at zero; fromJSON sets them and leaves classID alone.
     */
    public ShareChipRequest() {
        super(2097195, 0, 0);
    }

    public ShareChipRequest(long receiverID, long playerID) {
        super(2097195, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "ShareChipRequest{" + super.toString() + "}";
    }
}
