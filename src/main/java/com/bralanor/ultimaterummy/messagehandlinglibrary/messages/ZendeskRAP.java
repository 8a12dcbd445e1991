/*
 * Base fields only; it inherits toJSON and fromJSON, so its JSON holds classID, receiverID and
 * playerID.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class ZendeskRAP extends AbstractMessage {

    /**
     * Ids stay zero until fromJSON reads them.
     */
    public ZendeskRAP() {
        super(2097184, 0, 0);
    }

    public ZendeskRAP(long receiverID, long playerID) {
        super(2097184, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "ZendeskRAP{" + super.toString() + "}";
    }
}
