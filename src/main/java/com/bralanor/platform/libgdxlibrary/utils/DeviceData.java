/*
 * Holds the device details in one lazily created shared instance; the platform layer fills it
 * through the setters and the rest of the game reads it through the getters. Every text field
 * starts as "" and each id type as "0", so a getter returns a non-null value until a setter is
 * given null. deviceID1 and deviceIDType1 form a second id and type pair alongside deviceID and
 * deviceIDType.
 */
package com.bralanor.platform.libgdxlibrary.utils;

/**
 * Details of the device, filled by the platform layer. The *Type fields hold numbers as text
 */
public class DeviceData {

	/**
	 * Created by the first getInstance call and reused afterwards, so values set by the platform
	 * layer are seen by every later reader.
	 */
	private static DeviceData myInstance = null;

	private String deviceID = "";
	/**
	 * Starts as "0" so the type always has numeric text, even before the platform layer reports a
	 * real id type.
	 */
	private String deviceIDType = "0";
	private String deviceID1 = "";
	private String deviceIDType1 = "0";
	private String androidID = "";
	private String adID = "";
	private String pushToken = "";
	private String platform = "";
	private String manufacturer = "";
	private String model = "";
	private String osVersion = "";
	private String connectionType = "";
	private String networkOperator = "";
	private String cityName = "";
	/**
	 * Latitude and longitude read as 0 and 0 until they hold a real position.
	 */
	private double latitude = 0;
	private double longitude = 0;

	/**
	 * Protected so that callers go through getInstance; getInstance always builds this class
	 * itself, not a subclass.
	 */
	protected DeviceData() {
	}

	public static DeviceData getInstance() {
		// Lazy creation: the first call builds the object and every later call returns that same
		// one.
		if (myInstance == null)
			myInstance = new DeviceData();
		return myInstance;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getDeviceIDType() {
		return deviceIDType;
	}

	public void setDeviceIDType(String deviceIDType) {
		this.deviceIDType = deviceIDType;
	}

	public String getDeviceID1() {
		return deviceID1;
	}

	public void setDeviceID1(String deviceID1) {
		this.deviceID1 = deviceID1;
	}

	public String getDeviceIDType1() {
		return deviceIDType1;
	}

	public void setDeviceIDType1(String deviceIDType1) {
		this.deviceIDType1 = deviceIDType1;
	}

	public String getAndroidID() {
		return androidID;
	}

	public void setAndroidID(String androidID) {
		this.androidID = androidID;
	}

	public String getAdID() {
		return adID;
	}

	public void setAdID(String adID) {
		this.adID = adID;
	}

	public String getPushToken() {
		return pushToken;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getOSVersion() {
		return osVersion;
	}

	public void setOSVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	public String getNetworkOperator() {
		return networkOperator;
	}

	public void setNetworkOperator(String networkOperator) {
		this.networkOperator = networkOperator;
	}

	public String getCityName() {
		return cityName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, including the ids and the location, with empty
		// fields printed as nothing after the equals sign.
		return "DeviceData{deviceID=" + deviceID + ", deviceIDType=" + deviceIDType + ", deviceID1=" + deviceID1
				+ ", deviceIDType1=" + deviceIDType1 + ", androidID=" + androidID + ", adID=" + adID + ", pushToken="
				+ pushToken + ", platform=" + platform + ", manufacturer=" + manufacturer + ", model=" + model
				+ ", osVersion=" + osVersion + ", connectionType=" + connectionType + ", networkOperator="
				+ networkOperator + ", cityName=" + cityName + ", latitude=" + latitude + ", longitude=" + longitude
				+ "}";
	}
}
