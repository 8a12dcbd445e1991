/*
 * Message with no keys of its own; AbstractMessage writes and reads classID, receiverID and
 * playerID for it.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

/**
 * Message with only the base fields.
 */
public class PlayerAction extends AbstractMessage {

    public PlayerAction() {
        super(5242884, 0, 0);
    }

    public PlayerAction(long receiverID, long playerID) {
        super(5242884, receiverID, playerID);
    }

    @Override
    public String toString() {
        // The base text keeps its trailing comma, e.g.
        // PlayerAction{classID=5242884,receiverID=0,playerID=0,} for the no-argument form.
        return "PlayerAction{" + super.toString() + "}";
    }
}
