/*
 * Defines a request that carries nothing but the base receiver and player ids. Its two
 * constructors differ only in whether those ids start at 0, and JSON handling is wholly inherited.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class ClaimInviteFriendBonusRequest extends AbstractMessage {

    public ClaimInviteFriendBonusRequest() {
        super(2097192, 0, 0);
    }

    public ClaimInviteFriendBonusRequest(long receiverID, long playerID) {
        super(2097192, receiverID, playerID);
    }

    @Override
    public String toString() {
        return "ClaimInviteFriendBonusRequest{" + super.toString() + "}";
    }
}
