/*
 * Sends a list of integer product ids inside an AbstractMessage. On the way out, WrapperJSONType
 * turns the list into a nested JSON object; on the way in, readList turns that object back into a
 * list.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class IOSProductId extends AbstractMessage {

    /**
     * Keeps the same reference the caller passes in, without copying it; it stays null until set
     * or read from JSON.
     */
    private List<Integer> productId;

    public IOSProductId() {
        super(2097303, 0, 0);
    }

    public IOSProductId(long receiverID, long playerID, List<Integer> productId) {
        super(2097303, receiverID, playerID);
        this.productId = productId;

    }

    public List<Integer> getProductId() {
        return productId;
    }

    public void setProductId(List<Integer> productId) {
        this.productId = productId;
    }

    /**
     * Shows only productId, printed through the list's own toString, or as null when unset.
     */
    public String toString() {
        return "IOSProductId{" + "productId=" + productId + '}';
    }

    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("productId", new WrapperJSONType().getJSONObject(productId));
        return jsonObject;
    }

    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        // Reads the nested object stored under productId, which is the key toJSON writes it to.
        this.productId = new WrapperJSONType().readList(jsonObject.getJSONObject("productId"));
    }

}
