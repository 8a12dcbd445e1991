/*
 * Carries an update notice: whether an update applies, text for a header, two content lines and a
 * label, a url, and whether closing is allowed. Both constructors pass the superclass one message
 * code. toJSON appends seven keys to the superclass's JSON and fromJSON reads the same seven back.
 * Adding a field therefore means changing the constructor, toJSON, fromJSON and toString together.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class VersionUpdateResponse extends AbstractMessage {

    private boolean updateStatus;
    private String header;
    private String content1;
    private String content2;
    private String label;
    private String url;
    /**
     * Sent as "closeEnabled" and read back with getBoolean, like updateStatus.
     */
    private boolean closeEnabled;

    /**
     * Used for decoding: the IDs are zero, both flags false and every string null until fromJSON
     * runs.
     */
    public VersionUpdateResponse() {
        super(0x20001D, 0, 0);
    }

    public VersionUpdateResponse(long receiverID, long playerID, boolean updateStatus, String header, String content1, String content2, String label, String url, boolean closeEnabled) {
        super(0x20001D, receiverID, playerID);
        this.updateStatus = updateStatus;
        this.header = header;
        this.content1 = content1;
        this.content2 = content2;
        this.label = label;
        this.url = url;
        this.closeEnabled = closeEnabled;
    }

    public boolean isUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    public void setCloseEnabled(boolean closeEnabled) {
        this.closeEnabled = closeEnabled;
    }

    @Override
    public String toString() {
        // Shows only the seven fields declared here and leaves out the superclass's fields.
        return "VersionUpdateResponse{" + "updateStatus=" + updateStatus + ",header=" + header + ",content1=" + content1 + ",content2=" + content2 + ",label=" + label + ",url=" + url + ",closeEnabled=" + closeEnabled + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // Every key written here has a matching read in fromJSON, so renaming only one side breaks
        // the round trip.
        JSONObject json = super.toJSON();
        json.put("updateStatus", this.updateStatus);
        json.put("header", this.header);
        json.put("content1", this.content1);
        json.put("content2", this.content2);
        json.put("label", this.label);
        json.put("url", this.url);
        json.put("closeEnabled", this.closeEnabled);
        return json;
    }

    @Override
    public void fromJSON(String jsonStr) throws IOException {
        // The superclass parses its fields from jsonStr first. This method then builds its own
        // JSONObject from the same text and reads two booleans and five strings.
        super.fromJSON(jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.updateStatus = jsonObject.getBoolean("updateStatus");
        this.header = jsonObject.getString("header");
        this.content1 = jsonObject.getString("content1");
        this.content2 = jsonObject.getString("content2");
        this.label = jsonObject.getString("label");
        this.url = jsonObject.getString("url");
        this.closeEnabled = jsonObject.getBoolean("closeEnabled");
    }

}
