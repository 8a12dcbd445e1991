/*
 * Message of class ID 6291484 with just the base receiver and player ids, turned into and read
 * from JSON by AbstractMessage.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PlayerInfo extends AbstractMessage {

    /**
     * Both ids stay 0 until fromJSON sets them.
     */
    public PlayerInfo() {
        super(6291484, 0, 0);
    }

    public PlayerInfo(long receiverID, long playerID) {
        super(6291484, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "PlayerInfo{" + super.toString() + "}";
    }
}
