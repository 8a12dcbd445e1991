/*
 * Holds nothing beyond the base fields, so its JSON is the three keys written by AbstractMessage.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class ShopDetailRequest extends AbstractMessage {

    /**
     * Ids are zero until fromJSON reads receiverID and playerID.
     */
    public ShopDetailRequest() {
        super(2097160, 0, 0);
    }

    public ShopDetailRequest(long receiverID, long playerID) {
        super(2097160, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "ShopDetailRequest{" + super.toString() + "}";
    }
}
