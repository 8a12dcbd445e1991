/*
 * Only the base fields; toJSON, fromJSON and the getters are inherited, and the class ID never
 * changes after construction.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class RedeemHistoryResponse extends AbstractMessage {

    /**
     * Zero ids here are replaced when fromJSON runs.
     */
    public RedeemHistoryResponse() {
        super(2097256, 0, 0);
    }

    public RedeemHistoryResponse(long receiverID, long playerID) {
        super(2097256, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "RedeemHistoryResponse{" + super.toString() + "}";
    }
}
