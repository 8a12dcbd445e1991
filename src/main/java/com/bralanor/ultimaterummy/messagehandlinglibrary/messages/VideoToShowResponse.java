/*
 * Carries a single showVideo flag as a message. The flag is written to JSON as "showVideo" on top
 * of the superclass's fields and read back with getBoolean after the superclass has decoded its
 * own.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class VideoToShowResponse extends AbstractMessage {

    private boolean showVideo;

    /**
     * showVideo starts false, with zero IDs, until fromJSON or the setter changes it.
     */
    public VideoToShowResponse() {
        super(0x20009F, 0, 0);
    }

    public VideoToShowResponse(long receiverID, long playerID, boolean showVideo) {
        super(0x20009F, receiverID, playerID);
        this.showVideo = showVideo;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    @Override
    public String toString() {
        return "VideoToShowResponse{showVideo=" + showVideo + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("showVideo", this.showVideo);
        return json;
    }

    @Override
    public void fromJSON(String jsonStr) throws IOException {
        // The superclass is decoded first, then the same text is parsed a second time for the one
        // flag.
        super.fromJSON(jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.showVideo = jsonObject.getBoolean("showVideo");
    }

}
