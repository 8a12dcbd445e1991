/*
 * Base-field message; AbstractMessage does all its JSON work, and fromJSON leaves the class ID as
 * built here.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class RequestPlayerInboxCnt extends AbstractMessage {

    /**
     * Ids stay zero until fromJSON reads receiverID and playerID.
     */
    public RequestPlayerInboxCnt() {
        super(5242883, 0, 0);
    }

    public RequestPlayerInboxCnt(long receiverID, long playerID) {
        super(5242883, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "RequestPlayerInboxCnt{" + super.toString() + "}";
    }
}
