/*
 * Represents a handshake message whose fields are a service id, a numeric fbUid, a recon flag, a
 * game id, a session id and a device id, built on AbstractMessage. Instances are built with the
 * field constructor or the setters and turned into JSON by toJSON. The receiving side creates an
 * empty instance and calls fromJSON, which reads back each key that toJSON wrote, so the two
 * methods must keep identical key names.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class HandShake extends AbstractMessage {

    private int serviceID;
    private long fbUid;
    /**
     * Boolean flag sent and read under the key recon; it is false when the no-argument constructor
     * is used and fromJSON has not run.
     */
    private boolean recon;
    private int gameId;
    private String sessionId;
    private String deviceId;

    public HandShake() {
        super(1048580, 0, 0);
    }

    /**
     * Hands receiverID and playerID to AbstractMessage with the same fixed first argument as the
     * empty constructor, then stores the other six arguments without checks.
     */
    public HandShake(long receiverID, long playerID, int serviceID, long fbUid, boolean recon, int gameId, String sessionId, String deviceId) {
        super(1048580, receiverID, playerID);
        this.serviceID = serviceID;
        this.fbUid = fbUid;
        this.recon = recon;
        this.gameId = gameId;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
    }

    public int getServiceID() {
        return serviceID;
    }

    public void setServiceID(int serviceID) {
        this.serviceID = serviceID;
    }

    public long getFbUid() {
        return fbUid;
    }

    public void setFbUid(long fbUid) {
        this.fbUid = fbUid;
    }

    public boolean isRecon() {
        return recon;
    }

    public void setRecon(boolean recon) {
        this.recon = recon;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String toString() {
        // Places super.toString() first with no separator, so the base text runs straight into
        // serviceID in the output.
        return "HandShake{" + super.toString() + "serviceID=" + serviceID + ",fbUid=" + fbUid + ",recon=" + recon + ",gameId=" + gameId + ",sessionId=" + sessionId + ",deviceId=" + deviceId + '}';
    }

    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("serviceID", serviceID);
        jsonObject.put("fbUid", fbUid);
        jsonObject.put("recon", recon);
        jsonObject.put("gameId", gameId);
        jsonObject.put("sessionId", sessionId);
        jsonObject.put("deviceId", deviceId);
        return jsonObject;
    }

    /**
     * The string is parsed twice, once in AbstractMessage and once here. The six keys read here
     * are exactly those toJSON writes, with recon read as a boolean and fbUid as a long.
     */
    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        this.serviceID = jsonObject.getInt("serviceID");
        this.fbUid = jsonObject.getLong("fbUid");
        this.recon = jsonObject.getBoolean("recon");
        this.gameId = jsonObject.getInt("gameId");
        this.sessionId = jsonObject.getString("sessionId");
        this.deviceId = jsonObject.getString("deviceId");
    }

}
