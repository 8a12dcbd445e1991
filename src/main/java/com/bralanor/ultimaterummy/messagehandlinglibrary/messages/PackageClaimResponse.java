/*
 * Adds a single int packageCount to the base message, written and read under the key
 * "packageCount" so that toJSON output can be fed back to fromJSON.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PackageClaimResponse extends AbstractMessage {

    private int packageCount;

    /**
     * Builds an empty message for fromJSON, with packageCount at 0 until the payload or the setter
     * sets it.
     */
    public PackageClaimResponse() {
        super(2097205, 0, 0);
    }

    public PackageClaimResponse(long receiverID, long playerID, int packageCount) {
        super(2097205, receiverID, playerID);
        this.packageCount = packageCount;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    @Override
    public String toString() {
        return "PackageClaimResponse{" + super.toString() + "packageCount=" + packageCount + '}';
    }

    @Override
    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("packageCount", packageCount);
        return jsonObject;
    }

    @Override
    public void fromJSON(String messagePayload) throws IOException {
        // Base fields are read first, then the same payload is parsed again for packageCount.
        super.fromJSON(messagePayload);
        JSONObject jsonObject = new JSONObject(messagePayload);
        this.packageCount = jsonObject.getInt("packageCount");
    }

}
