/*
 * Base-field message with a fixed class ID; fromJSON reads the two ids and never the class ID.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class ShopDetailResponse extends AbstractMessage {

    /**
     * The no-arg form yields an empty instance for fromJSON to fill.
     */
    public ShopDetailResponse() {
        super(2097161, 0, 0);
    }

    public ShopDetailResponse(long receiverID, long playerID) {
        super(2097161, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "ShopDetailResponse{" + super.toString() + "}";
    }
}
