/*
 * Payload-free message; everything it carries, and how it is written to JSON, is inherited from
 * the base class.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class LeaveTable extends AbstractMessage {

    /**
     * Passes the same fixed number as the two-argument form, with both ids set to zero.
     */
    public LeaveTable() {
        super(6291466, 0, 0);
    }

    public LeaveTable(long receiverID, long playerID) {
        super(6291466, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "LeaveTable{" + super.toString() + "}";
    }
}
