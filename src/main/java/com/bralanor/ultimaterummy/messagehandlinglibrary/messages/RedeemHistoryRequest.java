/*
 * Message with no payload of its own, so its JSON is exactly the three base keys from
 * AbstractMessage.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class RedeemHistoryRequest extends AbstractMessage {

    /**
     * The class ID passed here is the only thing that sets this type apart from the other
     * base-only messages.
     */
    public RedeemHistoryRequest() {
        super(2097254, 0, 0);
    }

    public RedeemHistoryRequest(long receiverID, long playerID) {
        super(2097254, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "RedeemHistoryRequest{" + super.toString() + "}";
    }
}
