/*
 * Builds a popup message on AbstractPopup, with the constant 2097257 in both constructors. It
 * carries an otherWon count, a float rewardStore value and a list of ProductDetailsPopup entries,
 * next to the popup's type and priority. type and priority are fields from the superclass,
 * assigned directly by the full constructor and the overridden accessors here. toJSON writes type
 * and priority itself beside this class's own keys, and fromJSON reads them back. The list moves
 * through WrapperJSONType as a nested object.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractPopup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class RewardWinnerBroadCastPopup extends AbstractPopup {
    private int otherWon;
    private float rewardStore;
    private List<ProductDetailsPopup> productIdList;

    public RewardWinnerBroadCastPopup() {
        super(2097257, 0, 0);
    }

    /**
     * type and priority are set only after the super call, because super takes just the constant
     * and the two IDs.
     */
    public RewardWinnerBroadCastPopup(long receiverID, long playerID, int type, float priority, int otherWon, float rewardStore, List<ProductDetailsPopup> productIdList) {
        super(2097257, receiverID, playerID);
        this.type = type;
        this.priority = priority;
        this.otherWon = otherWon;
        this.rewardStore = rewardStore;
        // The list is stored by reference, not copied.
        this.productIdList = productIdList;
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

    public int getOtherWon() {
        return otherWon;
    }

    public void setOtherWon(int otherWon) {
        this.otherWon = otherWon;
    }

    public float getRewardStore() {
        return rewardStore;
    }

    public void setRewardStore(float rewardStore) {
        this.rewardStore = rewardStore;
    }

    public List<ProductDetailsPopup> getProductIdList() {
        return productIdList;
    }

    public void setProductIdList(List<ProductDetailsPopup> productIdList) {
        this.productIdList = productIdList;
    }

    @Override
    public String toString() {
        return "RewardWinnerBroadCastPopup{" + super.toString() + "type=" + type + ",priority=" + priority + ",otherWon=" + otherWon + ",rewardStore=" + rewardStore + ",productIdList=" + productIdList + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        json.put("type", type);
        // priority and rewardStore are floats, so fromJSON reads them with getFloat, and an int
        // reader would drop fractions such as 1.5.
        json.put("priority", priority);
        json.put("otherWon", otherWon);
        json.put("rewardStore", rewardStore);
        // The list is wrapped in a JSONObject, and readList in fromJSON expects that wrapped form
        // under productIdList.
        json.put("productIdList", new WrapperJSONType().getJSONObject(productIdList));
        return json;
    }

    @Override
    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        type = jsonObject.getInt("type");
        priority = jsonObject.getFloat("priority");
        otherWon = jsonObject.getInt("otherWon");
        rewardStore = jsonObject.getFloat("rewardStore");
        productIdList = new WrapperJSONType().readList(jsonObject.getJSONObject("productIdList"));
    }

}
