/*
 * Holds no payload, so toJSON writes just the three base keys and fromJSON reads the two ids.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class SourceResponse extends AbstractMessage {

    /**
     * Ids are zero until fromJSON or the other constructor supplies them.
     */
    public SourceResponse() {
        super(2097183, 0, 0);
    }

    public SourceResponse(long receiverID, long playerID) {
        super(2097183, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "SourceResponse{" + super.toString() + "}";
    }
}
