/*
 * Message with no payload beyond the base, built from a fixed number plus optional receiver and
 * player ids.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class MessageDetails extends AbstractMessage {

    public MessageDetails() {
        super(2097223, 0, 0);
    }

    public MessageDetails(long receiverID, long playerID) {
        super(2097223, receiverID, playerID);
    }

    /**
     * Only the base text appears inside the braces.
     */
    @Override
    public String toString() {
        return "MessageDetails{" + super.toString() + "}";
    }
}
