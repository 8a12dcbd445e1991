/*
 * Carries only inherited state; the two constructors differ just in whether receiver and player
 * ids are supplied.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PingNested extends AbstractMessage {

    public PingNested() {
        super(1048579, 0, 0);
    }

    public PingNested(long receiverID, long playerID) {
        super(1048579, receiverID, playerID);
    }

    /**
     * Wraps the base text in the class name.
     */
    @Override
    public String toString() {
        return "PingNested{" + super.toString() + "}";
    }
}
