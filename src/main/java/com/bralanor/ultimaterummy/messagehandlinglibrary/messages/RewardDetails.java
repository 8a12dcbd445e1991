/*
 * Base fields only, so toJSON and fromJSON are those of AbstractMessage and the class ID stays
 * fixed.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class RewardDetails extends AbstractMessage {

    /**
     * Zero ids here are placeholders that fromJSON overwrites.
     */
    public RewardDetails() {
        super(6291489, 0, 0);
    }

    public RewardDetails(long receiverID, long playerID) {
        super(6291489, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "RewardDetails{" + super.toString() + "}";
    }
}
