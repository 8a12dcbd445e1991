/*
 * Message with only the base fields and the fixed class ID 6291492, sent through MessageHandler
 * like any other AbstractMessage.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PlayerRewardDetails extends AbstractMessage {

    public PlayerRewardDetails() {
        super(6291492, 0, 0);
    }

    /**
     * The ids are kept as given; fromJSON replaces them when the message is read back.
     */
    public PlayerRewardDetails(long receiverID, long playerID) {
        super(6291492, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "PlayerRewardDetails{" + super.toString() + "}";
    }
}
