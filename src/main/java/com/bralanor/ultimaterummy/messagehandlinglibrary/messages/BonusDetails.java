/*
 * Defines a message that adds no fields of its own; it inherits all JSON handling and only fixes
 * its number and its toString label.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class BonusDetails extends AbstractMessage {

    public BonusDetails() {
        super(2097191, 0, 0);
    }

    public BonusDetails(long receiverID, long playerID) {
        super(2097191, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "BonusDetails{" + super.toString() + "}";
    }
}
