/*
 * Sends a list of ProductDetails entries, with the constant 2097242 passed to AbstractMessage by
 * both constructors. In JSON the list travels as a nested object built by WrapperJSONType.
 * fromJSON turns that object back into a list after the base class has read its own fields.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class RewardStoreDetails extends AbstractMessage {
    private List<ProductDetails> productDetails;

    public RewardStoreDetails() {
        super(2097242, 0, 0);
    }

    public RewardStoreDetails(long receiverID, long playerID, List<ProductDetails> productDetails) {
        super(2097242, receiverID, playerID);
        // The list reference is stored as passed, not copied, so later edits by the caller change
        // what this message serializes.
        this.productDetails = productDetails;
    }

    public List<ProductDetails> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<ProductDetails> productDetails) {
        this.productDetails = productDetails;
    }

    @Override
    public String toString() {
        return "RewardStoreDetails{" + super.toString() + "productDetails=" + productDetails + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject json = super.toJSON();
        // The list is wrapped into a JSONObject rather than put directly, and fromJSON expects
        // that same wrapped form under the productDetails key.
        json.put("productDetails", new WrapperJSONType().getJSONObject(productDetails));
        return json;
    }

    @Override
    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        productDetails = new WrapperJSONType().readList(jsonObject.getJSONObject("productDetails"));
    }

}
