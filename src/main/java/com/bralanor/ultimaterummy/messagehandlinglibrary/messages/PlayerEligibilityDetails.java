/*
 * Message whose JSON holds only classID, receiverID and playerID, with the class ID fixed at
 * 2097217 for every instance.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PlayerEligibilityDetails extends AbstractMessage {

    public PlayerEligibilityDetails() {
        super(2097217, 0, 0);
    }

    /**
     * The ids are stored as given; fromJSON later overwrites them but never the class ID.
     */
    public PlayerEligibilityDetails(long receiverID, long playerID) {
        super(2097217, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "PlayerEligibilityDetails{" + super.toString() + "}";
    }
}
