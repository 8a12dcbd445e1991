/*
 * Sends a list of DealContextConfig objects plus one boolean flag in a single message. The list
 * goes into JSON through WrapperJSONType and comes back through its readList, while the flag is a
 * plain boolean key. Both use the key names shown in toJSON and fromJSON.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Message carrying a list of deal configurations
 */
public class DealList extends AbstractMessage {
    
    /**
     * Stored by reference from the constructor or setter, so a caller that keeps editing its own
     * list changes what toJSON later writes.
     */
    private List<DealContextConfig> DealContextList;
    private boolean isPreviousDealFlush;

    public DealList() {

        super(4194348, 0, 0);

    }

    /**
     * Uses the same class number as the no-argument constructor above.
     */
    public DealList(long receiverID, long playerID, List<DealContextConfig> DealContextList, boolean isPreviousDealFlush) {
        super(4194348, receiverID, playerID);
        this.DealContextList = DealContextList;
        this.isPreviousDealFlush = isPreviousDealFlush;
    }

    /**
     * Gets 
     * @return DealContextList
     */
    public List<DealContextConfig> getDealContextList() {
        return DealContextList;
    }

    /**
     * Sets 
     * @param dealContextList
     */
    public void setDealContextList(List<DealContextConfig> dealContextList) {
        this.DealContextList = dealContextList;
    }

    /**
     * Gets 
     * @return isPreviousDealFlush
     */
    public boolean isIsPreviousDealFlush() {
        return isPreviousDealFlush;
    }

    /**
     * Sets 
     * @param isPreviousDealFlush
     */
    public void setIsPreviousDealFlush(boolean isPreviousDealFlush) {
        this.isPreviousDealFlush = isPreviousDealFlush;
    }
    
    @Override
    public String toString() {
        return "DealList{" + "DealContextList=" + DealContextList + ",isPreviousDealFlush=" + isPreviousDealFlush + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject jSONObject = super.toJSON();
        // The whole list is handed to WrapperJSONType, and the object it returns is stored under
        // the key DealContextList, which fromJSON reads back.
        jSONObject.put("DealContextList", new WrapperJSONType().getJSONObject(DealContextList));
        jSONObject.put("isPreviousDealFlush", isPreviousDealFlush);
        return jSONObject;
    }

    @Override
    public void fromJSON(String jSONString) throws IOException {
        super.fromJSON(jSONString);
        JSONObject jSONObject =  new JSONObject(jSONString);
        // The list returned by readList replaces the old one outright rather than being merged
        // into it.
        DealContextList = new WrapperJSONType().readList(jSONObject.getJSONObject("DealContextList"));
        isPreviousDealFlush = jSONObject.getBoolean("isPreviousDealFlush");
    }
    
}
