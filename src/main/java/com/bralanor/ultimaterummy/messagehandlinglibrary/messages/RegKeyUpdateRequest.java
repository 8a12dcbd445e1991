/*
 * A message of base fields only, told apart from its siblings solely by the class ID it passes to
 * AbstractMessage.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class RegKeyUpdateRequest extends AbstractMessage {

    /**
     * Both ids are zero until fromJSON or the other constructor supplies them.
     */
    public RegKeyUpdateRequest() {
        super(2097324, 0, 0);
    }

    public RegKeyUpdateRequest(long receiverID, long playerID) {
        super(2097324, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "RegKeyUpdateRequest{" + super.toString() + "}";
    }
}
