/*
 * Only the base fields; all JSON handling is inherited unchanged from AbstractMessage.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class SmileReq extends AbstractMessage {

    /**
     * Zero ids here are overwritten by fromJSON; the class ID is not.
     */
    public SmileReq() {
        super(6291481, 0, 0);
    }

    public SmileReq(long receiverID, long playerID) {
        super(6291481, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "SmileReq{" + super.toString() + "}";
    }
}
