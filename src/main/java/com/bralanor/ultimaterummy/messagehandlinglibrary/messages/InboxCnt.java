/*
 * Carries a single int count on top of AbstractMessage. toJSON writes it under the key cnt, and
 * fromJSON reads it back with getInt after the base class has parsed the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class InboxCnt extends AbstractMessage {

    /**
     * Any int is accepted, negative values included; nothing here clamps or checks it.
     */
    private int cnt;

    public InboxCnt() {
        super(5242882, 0, 0);
    }

    public InboxCnt(long receiverID, long playerID, int cnt) {
        super(5242882, receiverID, playerID);
        this.cnt = cnt;

    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String toString() {
        return "InboxCnt{" + super.toString() + "cnt=" + cnt + '}';
    }

    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("cnt", cnt);
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        this.cnt = jsonObject.getInt("cnt");
    }

}
