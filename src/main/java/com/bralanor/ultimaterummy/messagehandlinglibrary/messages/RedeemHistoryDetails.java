/*
 * Carries only the base fields, with a fixed class ID; fromJSON reads just receiverID and
 * playerID, never classID.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class RedeemHistoryDetails extends AbstractMessage {

    /**
     * Ids start at zero for a message that fromJSON will fill.
     */
    public RedeemHistoryDetails() {
        super(2097255, 0, 0);
    }

    public RedeemHistoryDetails(long receiverID, long playerID) {
        super(2097255, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "RedeemHistoryDetails{" + super.toString() + "}";
    }
}
