/*
 * Carries a request made of user and device details, such as email, name, a numeric fbUid, a
 * session id, a version string and a list of long ids, as a message built on AbstractMessage. Data
 * enters through the all-fields constructor, through the setters or through fromJSON, and leaves
 * through toJSON, which writes each field under a key equal to its field name. To rebuild an
 * instance from JSON, create it with the no-argument constructor and then call fromJSON. A toJSON
 * then fromJSON pass keeps every field only while both methods use the same key names.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

/**
 * Getters and setters do no validation, so any value, null strings or a null list included, is
 * stored as given and passed on to toJSON unchanged.
 */
public class GetUserIDRequest extends AbstractMessage {

    private String email, name;
    private long fbUid;
    private String regKey;
    private String source;
    private int loginChannel;
    private String deviceId;
    private int acqGame;
    private int skinId;
    private String sessionId;
    private String versionNo;
    private String cityName;
    /**
     * Written to JSON as a nested object built by WrapperJSONType, not as a plain value, and read
     * back through readList. The setter and constructor keep the caller's list reference, so later
     * changes the caller makes to that list show up here.
     */
    private List<Long> fbidList;
    private String platForm;
    private int idType;
    /**
     * deviceId1 and idType1 are separate fields from deviceId and idType, each with its own JSON
     * key of the same spelling.
     */
    private String deviceId1;
    private int idType1;

    /**
     * Leaves every field at its Java default (null or 0) and passes 0 in the two positions the
     * other constructor uses for receiverID and playerID. The first super argument is the same
     * constant the other constructor passes. This form is for filling the object afterwards
     * through fromJSON or the setters.
     */
    public GetUserIDRequest() {
        super(2097178, 0, 0);
    }

    /**
     * Passes receiverID and playerID to AbstractMessage, then copies each remaining argument
     * straight into the field of the same name with no checks. The arguments follow the field
     * declaration order, so swapping two arguments of the same type, such as deviceId and
     * deviceId1, still compiles without complaint.
     */
    public GetUserIDRequest(long receiverID, long playerID, String email, String name, long fbUid, String regKey, String source, int loginChannel, String deviceId, int acqGame, int skinId, String sessionId, String versionNo, String cityName, List<Long> fbidList, String platForm, int idType, String deviceId1, int idType1) {
        super(2097178, receiverID, playerID);
        this.email = email;
        this.name = name;
        this.fbUid = fbUid;
        this.regKey = regKey;
        this.source = source;
        this.loginChannel = loginChannel;
        this.deviceId = deviceId;
        this.acqGame = acqGame;
        this.skinId = skinId;
        this.sessionId = sessionId;
        this.versionNo = versionNo;
        this.cityName = cityName;
        this.fbidList = fbidList;
        this.platForm = platForm;
        this.idType = idType;
        this.deviceId1 = deviceId1;
        this.idType1 = idType1;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFbUid() {
        return fbUid;
    }

    public void setFbUid(long fbUid) {
        this.fbUid = fbUid;
    }

    public String getRegKey() {
        return regKey;
    }

    public void setRegKey(String regKey) {
        this.regKey = regKey;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(int loginChannel) {
        this.loginChannel = loginChannel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getAcqGame() {
        return acqGame;
    }

    public void setAcqGame(int acqGame) {
        this.acqGame = acqGame;
    }

    public int getSkinId() {
        return skinId;
    }

    public void setSkinId(int skinId) {
        this.skinId = skinId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<Long> getFbidList() {
        return fbidList;
    }

    public void setFbidList(List<Long> fbidList) {
        this.fbidList = fbidList;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getDeviceId1() {
        return deviceId1;
    }

    public void setDeviceId1(String deviceId1) {
        this.deviceId1 = deviceId1;
    }

    public int getIdType1() {
        return idType1;
    }

    public void setIdType1(int idType1) {
        this.idType1 = idType1;
    }

    /**
     * Builds a one-line text form with each field as name=value. String concatenation turns null
     * fields into the text null, and fbidList is shown through the list's own toString.
     */
    public String toString() {
        return "GetUserIDRequest{" + "email=" + email + ",name=" + name + ",fbUid=" + fbUid + ",regKey=" + regKey + ",source=" + source + ",loginChannel=" + loginChannel + ",deviceId=" + deviceId + ",acqGame=" + acqGame + ",skinId=" + skinId + ",sessionId=" + sessionId + ",versionNo=" + versionNo + ",cityName=" + cityName + ",fbidList=" + fbidList + ",platForm=" + platForm + ",idType=" + idType + ",deviceId1=" + deviceId1 + ",idType1=" + idType1 + '}';
    }

    /**
     * Starts from the object AbstractMessage produces and adds this class's seventeen fields to
     * it, so the base data and these fields end up in one JSON object.
     */
    public JSONObject toJSON() throws IOException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("email", email);
        jsonObject.put("name", name);
        jsonObject.put("fbUid", fbUid);
        jsonObject.put("regKey", regKey);
        jsonObject.put("source", source);
        jsonObject.put("loginChannel", loginChannel);
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("acqGame", acqGame);
        jsonObject.put("skinId", skinId);
        jsonObject.put("sessionId", sessionId);
        jsonObject.put("versionNo", versionNo);
        jsonObject.put("cityName", cityName);
        // A fresh WrapperJSONType turns the list into a nested JSON object; fromJSON undoes this
        // with readList on the same key.
        jsonObject.put("fbidList", new WrapperJSONType().getJSONObject(fbidList));
        jsonObject.put("platForm", platForm);
        jsonObject.put("idType", idType);
        jsonObject.put("deviceId1", deviceId1);
        jsonObject.put("idType1", idType1);
        return jsonObject;
    }

    /**
     * Expects the text toJSON produced. The whole string goes to AbstractMessage first, then is
     * parsed again here so this class can read its own keys.
     */
    public void fromJSON(String json) throws IOException {
        super.fromJSON(json);
        JSONObject jsonObject = new JSONObject(json);
        this.email = jsonObject.getString("email");
        this.name = jsonObject.getString("name");
        this.fbUid = jsonObject.getLong("fbUid");
        this.regKey = jsonObject.getString("regKey");
        this.source = jsonObject.getString("source");
        this.loginChannel = jsonObject.getInt("loginChannel");
        this.deviceId = jsonObject.getString("deviceId");
        this.acqGame = jsonObject.getInt("acqGame");
        this.skinId = jsonObject.getInt("skinId");
        this.sessionId = jsonObject.getString("sessionId");
        this.versionNo = jsonObject.getString("versionNo");
        this.cityName = jsonObject.getString("cityName");
        // The fbidList key must hold the nested object that WrapperJSONType.getJSONObject wrote,
        // because readList reads from that form.
        this.fbidList = new WrapperJSONType().readList(jsonObject.getJSONObject("fbidList"));
        this.platForm = jsonObject.getString("platForm");
        this.idType = jsonObject.getInt("idType");
        this.deviceId1 = jsonObject.getString("deviceId1");
        this.idType1 = jsonObject.getInt("idType1");
    }

}
