/*
 * Carries an account record as a message that converts to and from JSON, with two nested detail
 * messages. The full constructor fills every field. The no-argument constructor leaves them at
 * Java defaults (null, 0, false) until fromJSON fills them from text. toJSON extends the base JSON
 * with one key per field and nests each detail message as its own JSON object. fromJSON reads the
 * same keys back and rebuilds the nested messages through MessageFactory, so key names in the two
 * methods must stay identical for a round trip to work.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

/**
 * Account details the client sends after the handshake, with nested device and Facebook details.
 */
public class AccountDetail extends AbstractMessage {

    private String sessionId;
    private int gameId;
    private int skinId;
    private String name;
    private String email;
    private double timezone;
    private String locale;
    private int loginChannel;
    private String appVersion;
    private boolean isNewSession;
    private String installPkg;
    private String cityName;
    private DeviceDetails deviceDetails;
    private FacebookDetails facebookDetails;

    public AccountDetail() {
        // Both constructors pass the same fixed number to the base, so an empty and a filled
        // AccountDetail are tagged alike; here the receiver and player ids start at 0.
        super(2097153, 0, 0);
    }

    /**
     * The two detail references are stored as given, and toJSON later calls toJSON on each, so a
     * null passed here only fails when the message is serialized.
     */
    public AccountDetail(long receiverID, long playerID, String sessionId, int gameId, int skinId, String name, String email, double timezone, String locale, int loginChannel, String appVersion, boolean isNewSession, String installPkg, String cityName, DeviceDetails deviceDetails, FacebookDetails facebookDetails) {
        super(2097153, receiverID, playerID);
        this.sessionId = sessionId;
        this.gameId = gameId;
        this.skinId = skinId;
        this.name = name;
        this.email = email;
        this.timezone = timezone;
        this.locale = locale;
        this.loginChannel = loginChannel;
        this.appVersion = appVersion;
        this.isNewSession = isNewSession;
        this.installPkg = installPkg;
        this.cityName = cityName;
        this.deviceDetails = deviceDetails;
        this.facebookDetails = facebookDetails;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getGameId() {
        return gameId;
    }

    public int getSkinId() {
        return skinId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public double getTimezone() {
        return timezone;
    }

    public String getLocale() {
        return locale;
    }

    public int getLoginChannel() {
        return loginChannel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * The getter takes the field name isNewSession and adds the usual boolean "is" prefix, so
     * callers use isIsNewSession.
     */
    public boolean isIsNewSession() {
        return isNewSession;
    }

    public String getInstallPkg() {
        return installPkg;
    }

    public String getCityName() {
        return cityName;
    }

    public DeviceDetails getDeviceDetails() {
        return deviceDetails;
    }

    public FacebookDetails getFacebookDetails() {
        return facebookDetails;
    }

    @Override
    public String toString() {
        // Nested details print through their own toString, and string concatenation prints null
        // fields as "null" instead of failing.
        return "AccountDetail{" + super.toString() + "sessionId=" + sessionId + ",gameId=" + gameId + ",skinId=" + skinId + ",name=" + name + ",email=" + email + ",timezone=" + timezone + ",locale=" + locale + ",loginChannel=" + loginChannel + ",appVersion=" + appVersion + ",isNewSession=" + isNewSession + ",installPkg=" + installPkg + ",cityName=" + cityName + ",deviceDetails=" + deviceDetails + ",facebookDetails=" + facebookDetails + "}";
    }

    @Override
    public JSONObject toJSON() throws IOException {
        // Starts from the JSON the base class builds, so the base fields and these fields share
        // one object.
        JSONObject json = super.toJSON();
        json.put("sessionId", sessionId);
        json.put("gameId", gameId);
        json.put("skinId", skinId);
        json.put("name", name);
        json.put("email", email);
        json.put("timezone", timezone);
        json.put("locale", locale);
        json.put("loginChannel", loginChannel);
        json.put("appVersion", appVersion);
        json.put("isNewSession", isNewSession);
        json.put("installPkg", installPkg);
        json.put("cityName", cityName);
        // Both nested details must be set before this runs. On an instance from the no-argument
        // constructor that has not yet been through fromJSON, this line throws
        // NullPointerException.
        json.put("deviceDetails", deviceDetails.toJSON());
        json.put("facebookDetails", facebookDetails.toJSON());
        return json;
    }

    @Override
    public void fromJSON(String jsonString) throws IOException {
        // The base class reads its fields from the same text first, and the string is then parsed
        // a second time here for this class's own keys.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        sessionId = json.getString("sessionId");
        gameId = json.getInt("gameId");
        skinId = json.getInt("skinId");
        name = json.getString("name");
        email = json.getString("email");
        timezone = json.getDouble("timezone");
        locale = json.getString("locale");
        loginChannel = json.getInt("loginChannel");
        appVersion = json.getString("appVersion");
        isNewSession = json.getBoolean("isNewSession");
        installPkg = json.getString("installPkg");
        cityName = json.getString("cityName");
        // Each nested object must carry a "classID" key. MessageFactory builds the message for
        // that id from the object's text, and the cast throws ClassCastException if the id names a
        // different type. Each nested object is looked up twice: once for the id and once for its
        // text.
        deviceDetails = (DeviceDetails) MessageFactory.createMessage(json.getJSONObject("deviceDetails").getInt("classID"),
                json.getJSONObject("deviceDetails").toString());
        facebookDetails = (FacebookDetails) MessageFactory.createMessage(json.getJSONObject("facebookDetails").getInt("classID"),
                json.getJSONObject("facebookDetails").toString());
    }
}
