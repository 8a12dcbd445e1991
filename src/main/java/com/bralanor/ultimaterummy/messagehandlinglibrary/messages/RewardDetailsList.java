/*
 * Carries no payload; its JSON is only the base keys classID, receiverID and playerID.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class RewardDetailsList extends AbstractMessage {

    /**
     * Used to make an empty instance that fromJSON then fills with both ids.
     */
    public RewardDetailsList() {
        super(6291490, 0, 0);
    }

    public RewardDetailsList(long receiverID, long playerID) {
        super(6291490, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "RewardDetailsList{" + super.toString() + "}";
    }
}
