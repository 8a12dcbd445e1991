/*
 * A base-only message; every serialization step is inherited from AbstractMessage, and only
 * toString is overridden.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class ShareChipResponse extends AbstractMessage {

    public ShareChipResponse() {
        super(2097196, 0, 0);
    }

    public ShareChipResponse(long receiverID, long playerID) {
        super(2097196, receiverID, playerID);
    }

    @Override
    public String toString() {
        // The base text ends in a comma, so the output closes as ...playerID=0,}.
        return "ShareChipResponse{" + super.toString() + "}";
    }
}
