/*
 * A field-less message that carries only the receiver and player ids from the base, plus its own
 * fixed number and a toString label for logs.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class BuyTimePopup extends AbstractMessage {

    public BuyTimePopup() {
        super(2097238, 0, 0);
    }

    public BuyTimePopup(long receiverID, long playerID) {
        super(2097238, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "BuyTimePopup{" + super.toString() + "}";
    }
}
