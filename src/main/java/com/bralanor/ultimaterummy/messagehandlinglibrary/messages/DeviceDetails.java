/*
 * Holds a client device's description, network details and location as a message for JSON
 * transfer. The full constructor sets all 16 fields in one go, and the no-argument constructor
 * leaves them empty so fromJSON can fill them after the base class has parsed its part. toJSON and
 * fromJSON use one key per field, spelled exactly like the field, so adding or renaming a field
 * means changing both methods together. Most fields are strings; latitude and longitude are
 * doubles, idType and idType1 are ints, and blocked is a long.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Device Details Message
 */
public class DeviceDetails extends AbstractMessage {

    private String deviceMake;
    private String deviceModel;
    private String platForm;
    private String version;
    private String resolution;
    private String connectionType;
    private String operatorName;
    private String regKey;
    private String deviceId;
    /**
     * latitude and longitude are read with getDouble and get no range check here, so a value such
     * as 200.0 is stored and written unchanged.
     */
    private double latitude;
    private double longitude;
    /**
     * idType and idType1 are separate int fields, each with its own key; nothing in this class
     * links either of them to deviceId or deviceId1.
     */
    private int idType;
    private String googleAdsId;
    /**
     * blocked is held as a long, not a boolean, and travels as a number under the key blocked.
     */
    private long blocked;
    private String deviceId1;
    private int idType1;

    /**
     * Empty form for fromJSON: receiver and player ID are 0, the strings are null and the numbers
     * are 0 until the JSON is read.
     */
    public DeviceDetails() {
        // Must stay equal to the class number in the full constructor below.
        super(2097228, 0, 0);

    }

    /**
     * @param receiverID
     * @param playerID
     * @param deviceMake
     * @param deviceModel
     * @param platForm
     * @param version
     * @param resolution
     * @param connectionType
     * @param operatorName
     * @param regKey
     * @param deviceId
     * @param latitude
     * @param longitude
     * @param idType
     * @param googleAdsId
     * @param blocked
     * @param deviceId1
     * @param idType1
     */
    public DeviceDetails(long receiverID, long playerID, String deviceMake, String deviceModel, String platForm, String version, String resolution, String connectionType, String operatorName, String regKey, String deviceId, double latitude, double longitude, int idType, String googleAdsId, long blocked, String deviceId1, int idType1) {
        // Copies each argument into its field with no checks, so null strings and out-of-range
        // coordinates pass through as given.
        super(2097228, receiverID, playerID);
        this.deviceMake = deviceMake;
        this.deviceModel = deviceModel;
        this.platForm = platForm;
        this.version = version;
        this.resolution = resolution;
        this.connectionType = connectionType;
        this.operatorName = operatorName;
        this.regKey = regKey;
        this.deviceId = deviceId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.idType = idType;
        this.googleAdsId = googleAdsId;
        this.blocked = blocked;
        this.deviceId1 = deviceId1;
        this.idType1 = idType1;
    }

    /**
     * Gets 
     *
     * @return deviceMake
     */
    public String getDeviceMake() {
        return deviceMake;
    }

    /**
     * Sets 
     *
     * @param deviceMake
     */
    public void setDeviceMake(String deviceMake) {
        // This setter, like the others here, replaces the field with no check; the new value
        // reaches JSON only at the next toJSON call on the whole object.
        this.deviceMake = deviceMake;
    }

    /**
     * Gets 
     *
     * @return deviceModel
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Sets 
     *
     * @param deviceModel
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * Gets 
     *
     * @return platForm
     */
    public String getPlatForm() {
        return platForm;
    }

    /**
     * Sets 
     *
     * @param platForm
     */
    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    /**
     * Gets 
     *
     * @return version
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets 
     *
     * @param version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Gets 
     *
     * @return resolution
     */
    public String getResolution() {
        return resolution;
    }

    /**
     * Sets 
     *
     * @param resolution
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Gets 
     *
     * @return connectionType
     */
    public String getConnectionType() {
        return connectionType;
    }

    /**
     * Sets 
     *
     * @param connectionType
     */
    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * Gets 
     *
     * @return operatorName
     */
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * Sets 
     *
     * @param operatorName
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * Gets 
     *
     * @return regKey
     */
    public String getRegKey() {
        return regKey;
    }

    /**
     * Sets 
     *
     * @param regKey
     */
    public void setRegKey(String regKey) {
        this.regKey = regKey;
    }

    /**
     * Gets 
     *
     * @return deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Sets 
     *
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Gets 
     *
     * @return latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Sets 
     *
     * @param latitude
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Gets 
     *
     * @return longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Sets 
     *
     * @param longitude
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Gets 
     *
     * @return idType
     */
    public int getIdType() {
        return idType;
    }

    /**
     * Sets 
     *
     * @param idType
     */
    public void setIdType(int idType) {
        this.idType = idType;
    }

    /**
     * Gets 
     *
     * @return googleAdsId
     */
    public String getGoogleAdsId() {
        return googleAdsId;
    }

    /**
     * Sets 
     *
     * @param googleAdsId
     */
    public void setGoogleAdsId(String googleAdsId) {
        this.googleAdsId = googleAdsId;
    }

    /**
     * Gets 
     *
     * @return blocked
     */
    public long getBlocked() {
        return blocked;
    }

    /**
     * Sets 
     *
     * @param blocked
     */
    public void setBlocked(long blocked) {
        this.blocked = blocked;
    }

    /**
     * Gets 
     *
     * @return deviceId1
     */
    public String getDeviceId1() {
        return deviceId1;
    }

    /**
     * Sets 
     *
     * @param deviceId1
     */
    public void setDeviceId1(String deviceId1) {
        this.deviceId1 = deviceId1;
    }

    /**
     * Gets 
     *
     * @return idType1
     */
    public int getIdType1() {
        return idType1;
    }

    /**
     * Sets 
     *
     * @param idType1
     */
    public void setIdType1(int idType1) {
        this.idType1 = idType1;
    }

    @Override
    public String toString() {
        // Prints all 16 fields in declaration order, including regKey and both device IDs, and
        // does not call super.toString().
        return "DeviceDetails{" + "deviceMake=" + deviceMake + ",deviceModel=" + deviceModel + ",platForm=" + platForm + ",version=" + version + ",resolution=" + resolution + ",connectionType=" + connectionType + ",operatorName=" + operatorName + ",regKey=" + regKey + ",deviceId=" + deviceId + ",latitude=" + latitude + ",longitude=" + longitude + ",idType=" + idType + ",googleAdsId=" + googleAdsId + ",blocked=" + blocked + ",deviceId1=" + deviceId1 + ",idType1=" + idType1 + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // Adds the 16 keys to the base class's object; the order of the put calls does not matter,
        // because fromJSON looks each key up by name.
        JSONObject jSONObject = super.toJSON();
        jSONObject.put("deviceMake", deviceMake);
        jSONObject.put("deviceModel", deviceModel);
        jSONObject.put("platForm", platForm);
        jSONObject.put("version", version);
        jSONObject.put("resolution", resolution);
        jSONObject.put("connectionType", connectionType);
        jSONObject.put("operatorName", operatorName);
        jSONObject.put("regKey", regKey);
        jSONObject.put("deviceId", deviceId);
        jSONObject.put("latitude", latitude);
        jSONObject.put("longitude", longitude);
        jSONObject.put("idType", idType);
        jSONObject.put("googleAdsId", googleAdsId);
        jSONObject.put("blocked", blocked);
        jSONObject.put("deviceId1", deviceId1);
        jSONObject.put("idType1", idType1);
        return jSONObject;
    }

    @Override
    public void fromJSON(String jSONString) throws IOException {
        super.fromJSON(jSONString);
        // A second parse of the same string that the base class has already read, used here for
        // this class's 16 keys.
        JSONObject jSONObject = new JSONObject(jSONString);
        deviceMake = jSONObject.getString("deviceMake");
        deviceModel = jSONObject.getString("deviceModel");
        platForm = jSONObject.getString("platForm");
        version = jSONObject.getString("version");
        resolution = jSONObject.getString("resolution");
        connectionType = jSONObject.getString("connectionType");
        operatorName = jSONObject.getString("operatorName");
        regKey = jSONObject.getString("regKey");
        deviceId = jSONObject.getString("deviceId");
        // Uses getDouble for the two coordinates, while the other numbers use getInt or getLong to
        // match their field types, so changing a field's Java type also means changing its getter
        // call here.
        latitude = jSONObject.getDouble("latitude");
        longitude = jSONObject.getDouble("longitude");
        idType = jSONObject.getInt("idType");
        googleAdsId = jSONObject.getString("googleAdsId");
        blocked = jSONObject.getLong("blocked");
        deviceId1 = jSONObject.getString("deviceId1");
        idType1 = jSONObject.getInt("idType1");
    }

}
