/*
 * Carries a video-ad popup's status and count as a popup message. It extends AbstractPopup and
 * sets and reads that class's inherited type and priority fields directly. toJSON writes those
 * two, along with popUpStatus and videoAdsCount, on top of the superclass's JSON. fromJSON reads
 * all four back after the superclass has read its part.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractPopup;

import java.io.IOException;

public class VideoAdsAutoPopup extends AbstractPopup {

    private int popUpStatus;
    private int videoAdsCount;

    /**
     * The IDs are zero and the fields declared here stay at their defaults until fromJSON or the
     * setters run.
     */
    public VideoAdsAutoPopup() {
        super(0x2000A0, 0, 0);
    }

    public VideoAdsAutoPopup(long receiverID, long playerID, int type, float priority, int popUpStatus, int videoAdsCount) {
        // The superclass gets only the code and the IDs, so type and priority are assigned
        // afterwards to the inherited fields.
        super(0x2000A0, receiverID, playerID);
        this.type = type;
        this.priority = priority;
        this.popUpStatus = popUpStatus;
        this.videoAdsCount = videoAdsCount;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public float getPriority() {
        return priority;
    }

    @Override
    public void setPriority(float priority) {
        this.priority = priority;
    }

    public int getPopUpStatus() {
        return popUpStatus;
    }

    public void setPopUpStatus(int popUpStatus) {
        this.popUpStatus = popUpStatus;
    }

    public int getVideoAdsCount() {
        return videoAdsCount;
    }

    public void setVideoAdsCount(int videoAdsCount) {
        this.videoAdsCount = videoAdsCount;
    }

    @Override
    public String toString() {
        return "VideoAdsAutoPopup{type=" + type + ",priority=" + priority + ",popUpStatus=" + popUpStatus + ",videoAdsCount=" + videoAdsCount + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("type", this.type);
        // priority is a float, written as a float and read back with getFloat.
        json.put("priority", this.priority);
        json.put("popUpStatus", this.popUpStatus);
        json.put("videoAdsCount", this.videoAdsCount);
        return json;
    }

    @Override
    public void fromJSON(String jsonStr) throws IOException {
        super.fromJSON(jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.type = jsonObject.getInt("type");
        this.priority = jsonObject.getFloat("priority");
        this.popUpStatus = jsonObject.getInt("popUpStatus");
        this.videoAdsCount = jsonObject.getInt("videoAdsCount");
    }

}
