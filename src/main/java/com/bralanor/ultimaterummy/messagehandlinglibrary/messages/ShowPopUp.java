/*
 * Carries no data of its own, so its JSON is only classID, receiverID and playerID.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class ShowPopUp extends AbstractMessage {

    /**
     * Both ids stay zero until fromJSON sets them.
     */
    public ShowPopUp() {
        super(2097210, 0, 0);
    }

    public ShowPopUp(long receiverID, long playerID) {
        super(2097210, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "ShowPopUp{" + super.toString() + "}";
    }
}
