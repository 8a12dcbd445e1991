package com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion;

/**
 * Base of broadcast criteria messages: a message type. Subclasses write and read "messageType"
 * themselves.
 */
public class BroadcastCriteria extends AbstractMessage {

    protected int messageType;

    public BroadcastCriteria(int classID, long receiverID, long playerID) {
        super(classID, receiverID, playerID);
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
