/*
 * Describes one inbox entry as an AbstractMessage: a sender fbUId and name, a count, a message
 * text and three int codes for status, priority and type. It travels either on its own through
 * toJSON and fromJSON or as an element of the list held by InboxDetailsResponse. toJSON writes
 * each field under a key equal to its field name and fromJSON reads the same keys back, so the two
 * must stay matched.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class InboxDetails extends AbstractMessage {

    /**
     * Spelled fbUId, with a capital I, and that exact spelling is the JSON key. It differs from
     * the fbUid key used by HandShake and GetUserIDRequest.
     */
    private long fbUId;
    private String name;
    private int count;
    private String msg;
    /**
     * messageStatus, priority and msgType are plain ints; this class defines no set of allowed
     * values and checks none.
     */
    private int messageStatus;
    private int priority;
    private int msgType;

    public InboxDetails() {
        super(5242886, 0, 0);
    }

    /**
     * Hands receiverID and playerID to AbstractMessage with the same fixed first argument as the
     * empty constructor, then copies the seven entry fields without checks.
     */
    public InboxDetails(long receiverID, long playerID, long fbUId, String name, int count, String msg, int messageStatus, int priority, int msgType) {
        super(5242886, receiverID, playerID);
        this.fbUId = fbUId;
        this.name = name;
        this.count = count;
        this.msg = msg;
        this.messageStatus = messageStatus;
        this.priority = priority;
        this.msgType = msgType;

    }

    public long getFbUId() {
        return fbUId;
    }

    public void setFbUId(long fbUId) {
        this.fbUId = fbUId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String toString() {
        // Starts with super.toString() with no separator before fbUId. Null name or msg values
        // print as the text null.
        return "InboxDetails{" + super.toString() + "fbUId=" + fbUId + ",name=" + name + ",count=" + count + ",msg=" + msg + ",messageStatus=" + messageStatus + ",priority=" + priority + ",msgType=" + msgType + '}';
    }

    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("fbUId", fbUId);
        jsonObject.put("name", name);
        jsonObject.put("count", count);
        jsonObject.put("msg", msg);
        jsonObject.put("messageStatus", messageStatus);
        jsonObject.put("priority", priority);
        jsonObject.put("msgType", msgType);
        return jsonObject;
    }

    /**
     * Reads fbUId as a long and count, messageStatus, priority and msgType as ints, matching the
     * types toJSON wrote.
     */
    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        this.fbUId = jsonObject.getLong("fbUId");
        this.name = jsonObject.getString("name");
        this.count = jsonObject.getInt("count");
        this.msg = jsonObject.getString("msg");
        this.messageStatus = jsonObject.getInt("messageStatus");
        this.priority = jsonObject.getInt("priority");
        this.msgType = jsonObject.getInt("msgType");
    }

}
