package com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion;

/**
 * Base of popup messages: a popup type and a priority. Subclasses write and read "type" and
 * "priority" themselves.
 */
public abstract class AbstractPopup extends AbstractMessage {

    protected int type;
    protected float priority;

    protected AbstractPopup(int classID, long receiverID, long playerID) {
        super(classID, receiverID, playerID);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPriority() {
        return priority;
    }

    public void setPriority(float priority) {
        this.priority = priority;
    }
}
