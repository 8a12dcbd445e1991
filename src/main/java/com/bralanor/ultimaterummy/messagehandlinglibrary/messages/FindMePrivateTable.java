/*
 * Carries a template number and a short URL string as a message built on AbstractMessage, which
 * handles the shared part. toJSON starts from the parent's JSON object and adds both fields.
 * fromJSON lets the parent read its part first, then parses the same string again to pick up the
 * two fields, so the keys written and read must stay identical.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class FindMePrivateTable extends AbstractMessage {

    private int templateId;
    private String shortUrl;

    public FindMePrivateTable() {
        // Leaves the receiver and player IDs at zero. templateId stays 0 and shortUrl stays null
        // until a setter or fromJSON fills them.
        super(3145742, 0, 0);
    }

    public FindMePrivateTable(long receiverID, long playerID, int templateId, String shortUrl){
        super(3145742, receiverID, playerID);
        this.templateId = templateId;
        this.shortUrl = shortUrl;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    @Override
    public String toString() {
        return "FindMePrivateTable{" +
                super.toString() +
                "templateId=" + templateId +
                ",shortUrl=" + shortUrl +
                "}";
    }

    @Override
	public JSONObject toJSON() throws IOException {
		JSONObject json = super.toJSON();
		json.put("templateId", templateId);
		json.put("shortUrl", shortUrl);
		return json;
	}
	
	@Override
	public void fromJSON(String jsonString) throws IOException {
		super.fromJSON(jsonString);
		JSONObject json = new JSONObject(jsonString);
		templateId = json.getInt("templateId");
		shortUrl = json.getString("shortUrl");
	}
}
