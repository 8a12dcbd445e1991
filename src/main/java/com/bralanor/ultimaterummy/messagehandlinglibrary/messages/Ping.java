/*
 * Bodiless message whose identity rests on its fixed number; its ids and JSON handling come from
 * the base class.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class Ping extends AbstractMessage {

    /**
     * Zero ids for both receiver and player.
     */
    public Ping() {
        super(1048577, 0, 0);
    }

    public Ping(long receiverID, long playerID) {
        super(1048577, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "Ping{" + super.toString() + "}";
    }
}
