package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Reply listing TemplateDetailResponse entries. The list field is named getAllTemplate, which is
 * why its accessors read getGetAllTemplate and setGetAllTemplate.
 */
public class GetAllPrivateTemplateResponse extends AbstractMessage {

    private List<TemplateDetailResponse> getAllTemplate;

    public GetAllPrivateTemplateResponse() {
        super(3145741, 0, 0);
    }

    /**
     * @param receiverID     : Receiver ID is from which the client got or send the message to the server
     * @param playerID       : Player ID is for which Private tables response is to be printed
     * @param getAllTemplate : GetAllTemplate is for that Tables
     */
    public GetAllPrivateTemplateResponse(long receiverID, long playerID,
                                         List<TemplateDetailResponse> getAllTemplate) {
        super(3145741, receiverID, playerID);
        // The list is stored by reference, so later changes by the caller appear in the serialized
        // output.
        this.getAllTemplate = getAllTemplate;
    }

    public List<TemplateDetailResponse> getGetAllTemplate() {
        return getAllTemplate;
    }

    public void setGetAllTemplate(List<TemplateDetailResponse> getAllTemplate) {
        this.getAllTemplate = getAllTemplate;
    }

    public String toString() {
        return "GetAllPrivateTemplateResponse{"
                + super.toString()
                + "getAllTemplate=" + getAllTemplate + "}";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        // The list is wrapped by WrapperJSONType into a JSON object. fromJSON depends on that
        // shape when it calls getJSONObject and readList.
        jsonObject.put("getAllTemplate", new WrapperJSONType().getJSONObject(getAllTemplate));
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        // Only base fields and this one list are read. The element type of the list comes from
        // WrapperJSONType.readList.
        this.getAllTemplate = new WrapperJSONType().readList(jsonObject.getJSONObject("getAllTemplate"));
    }

}
