/*
 * Carries an employer ID and employer name as a message. It adds the keys "workemployerid" and
 * "workemployername" to the superclass's JSON and reads them back in fromJSON after the superclass
 * has decoded its share of the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class Work extends AbstractMessage {

    /**
     * A long, written with put and read with getLong, so the full value survives the round trip.
     */
    private long workemployerid;
    private String workemployername;

    /**
     * Zero IDs, employer ID 0 and a null name until fromJSON or the setters fill them.
     */
    public Work() {
        super(0x200003, 0, 0);
    }

    public Work(long receiverID, long playerID, long workemployerid, String workemployername) {
        super(0x200003, receiverID, playerID);
        this.workemployerid = workemployerid;
        this.workemployername = workemployername;
    }

    public long getWorkemployerid() {
        return workemployerid;
    }

    public void setWorkemployerid(long workemployerid) {
        this.workemployerid = workemployerid;
    }

    public String getWorkemployername() {
        return workemployername;
    }

    public void setWorkemployername(String workemployername) {
        this.workemployername = workemployername;
    }

    @Override
    public String toString() {
        // The superclass text leads, followed by the two employer fields.
        return "Work{" + super.toString() + "workemployerid=" + workemployerid + ",workemployername=" + workemployername + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("workemployerid", this.workemployerid);
        json.put("workemployername", this.workemployername);
        return json;
    }

    @Override
    public void fromJSON(String jsonStr) throws IOException {
        super.fromJSON(jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.workemployerid = jsonObject.getLong("workemployerid");
        this.workemployername = jsonObject.getString("workemployername");
    }

}
