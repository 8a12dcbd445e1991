/*
 * Message with no fields beyond the base ones; it inherits toJSON and fromJSON unchanged, so its
 * JSON holds only classID, receiverID and playerID.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PrivateTableCreate extends AbstractMessage {

    /**
     * Both ids stay zero here until fromJSON reads them.
     */
    public PrivateTableCreate() {
        super(3145736, 0, 0);
    }

    public PrivateTableCreate(long receiverID, long playerID) {
        super(3145736, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "PrivateTableCreate{" + super.toString() + "}";
    }
}
