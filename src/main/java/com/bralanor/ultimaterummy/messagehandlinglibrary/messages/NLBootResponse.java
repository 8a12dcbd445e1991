/*
 * Carries two template-related lists, an image list and four booleans. Scalars map straight to
 * JSON keys. Each of the three lists is wrapped into a nested JSON object by WrapperJSONType on
 * the way out and rebuilt with readList on the way in. The full constructor and the setters store
 * the caller's list objects as given, so later changes to those lists show up in this message and
 * in its later toJSON output.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class NLBootResponse extends AbstractMessage {

    private List<TemplateDetailResponse> getAllTemplate;
    private List<Integer> eligibleTemplateId;
    private boolean variation;
    private boolean IsBetRummy;
    /**
     * Capitalised like IsBetRummy, and the JSON key "ImageList" must match this spelling in both
     * toJSON and fromJSON.
     */
    private List<Integer> ImageList;
    private boolean recon;
    private boolean multiTable;

    /**
     * Empty instance for fromJSON: the lists stay null and the booleans false until they are
     * filled.
     */
    public NLBootResponse() {
        super(3145744, 0, 0);
    }

    public NLBootResponse(long receiverID, long playerID, List<TemplateDetailResponse> getAllTemplate, List<Integer> eligibleTemplateId, boolean variation, boolean IsBetRummy, List<Integer> ImageList, boolean recon, boolean multiTable) {
        super(3145744, receiverID, playerID);
        this.getAllTemplate = getAllTemplate;
        this.eligibleTemplateId = eligibleTemplateId;
        this.variation = variation;
        this.IsBetRummy = IsBetRummy;
        this.ImageList = ImageList;
        this.recon = recon;
        this.multiTable = multiTable;
    }

    public List<TemplateDetailResponse> getGetAllTemplate() {
        return getAllTemplate;
    }

    public void setGetAllTemplate(List<TemplateDetailResponse> getAllTemplate) {
        this.getAllTemplate = getAllTemplate;
    }

    public List<Integer> getEligibleTemplateId() {
        return eligibleTemplateId;
    }

    public void setEligibleTemplateId(List<Integer> eligibleTemplateId) {
        this.eligibleTemplateId = eligibleTemplateId;
    }

    public boolean isVariation() {
        return variation;
    }

    public void setVariation(boolean variation) {
        this.variation = variation;
    }

    public boolean isIsBetRummy() {
        return IsBetRummy;
    }

    public void setIsBetRummy(boolean IsBetRummy) {
        this.IsBetRummy = IsBetRummy;
    }

    public List<Integer> getImageList() {
        return ImageList;
    }

    public void setImageList(List<Integer> ImageList) {
        this.ImageList = ImageList;
    }

    public boolean isRecon() {
        return recon;
    }

    public void setRecon(boolean recon) {
        this.recon = recon;
    }

    public boolean isMultiTable() {
        return multiTable;
    }

    public void setMultiTable(boolean multiTable) {
        this.multiTable = multiTable;
    }

    @Override
    public String toString() {
        return "NLBootResponse{" + "getAllTemplate=" + getAllTemplate + ",eligibleTemplateId=" + eligibleTemplateId + ",variation=" + variation + ",IsBetRummy=" + IsBetRummy + ",ImageList=" + ImageList + ",recon=" + recon + ",multiTable=" + multiTable + '}';
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        // A fresh WrapperJSONType per list turns the list into a JSON object rather than a plain
        // array. This is why fromJSON reads each list back with getJSONObject.
        jsonObject.put("getAllTemplate", (new WrapperJSONType()).getJSONObject(getAllTemplate));
        jsonObject.put("eligibleTemplateId", (new WrapperJSONType()).getJSONObject(eligibleTemplateId));
        jsonObject.put("variation", variation);
        jsonObject.put("IsBetRummy", IsBetRummy);
        jsonObject.put("ImageList", (new WrapperJSONType()).getJSONObject(ImageList));
        jsonObject.put("recon", recon);
        jsonObject.put("multiTable", multiTable);
        return jsonObject;
    }

    @Override
    public void fromJSON(String messagePayload) throws IOException {
        // Base fields come from the superclass, and the payload is then parsed again for this
        // class's seven keys.
        super.fromJSON(messagePayload);
        JSONObject jsonObject = new JSONObject(messagePayload);
        // readList rebuilds each list from the nested object that toJSON wrote under the same key.
        // The three list keys and their wrapper calls must stay paired between the two methods.
        this.getAllTemplate = (new WrapperJSONType()).readList(jsonObject.getJSONObject("getAllTemplate"));
        this.eligibleTemplateId = (new WrapperJSONType()).readList(jsonObject.getJSONObject("eligibleTemplateId"));
        this.variation = jsonObject.getBoolean("variation");
        this.IsBetRummy = jsonObject.getBoolean("IsBetRummy");
        this.ImageList = (new WrapperJSONType()).readList(jsonObject.getJSONObject("ImageList"));
        this.recon = jsonObject.getBoolean("recon");
        this.multiTable = jsonObject.getBoolean("multiTable");
    }

}
