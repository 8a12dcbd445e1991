package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Reply carrying TemplateDetailResponse entries. Its wire shape is identical to
 * GetAllPrivateTemplateResponse, and only the type value tells the two apart.
 */
public class GetAllTemplateResponse extends AbstractMessage {

    private List<TemplateDetailResponse> getAllTemplate;

    public GetAllTemplateResponse() {
        super(3145732, 0, 0);
    }

    /**
     * @param receiverID     : Receiver ID is from which the client got or send the message to the server
     * @param playerID       : Player ID is for which all tables are printed to that player
     * @param getAllTemplate : GetAllTemplate is for that getAllTemplate
     */
    public GetAllTemplateResponse(long receiverID, long playerID, List<TemplateDetailResponse> getAllTemplate) {
        super(3145732, receiverID, playerID);
        // The list is kept by reference, not copied here.
        this.getAllTemplate = getAllTemplate;
    }

    public List<TemplateDetailResponse> getGetAllTemplate() {
        return getAllTemplate;
    }

    public void setGetAllTemplate(List<TemplateDetailResponse> getAllTemplate) {
        this.getAllTemplate = getAllTemplate;
    }

    public String toString() {
        return "GetAllTemplateResponse{"
                + super.toString()
                + "getAllTemplate=" + getAllTemplate + "}";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        // The list is written through WrapperJSONType as a JSON object, the shape fromJSON
        // expects.
        jsonObject.put("getAllTemplate", new WrapperJSONType().getJSONObject(getAllTemplate));
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        // Reads the list back with readList. A different wrapping on the sending side would fail
        // here.
        this.getAllTemplate = new WrapperJSONType().readList(jsonObject.getJSONObject("getAllTemplate"));
    }

}
