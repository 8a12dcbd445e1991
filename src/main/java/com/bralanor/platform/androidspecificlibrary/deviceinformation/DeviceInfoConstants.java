/*
 * Defines the key names used in the device-details map, the numeric codes that record which kind
 * of identifier was used and the labels for network types, plus one mutable static that holds a
 * current identifier type code.
 */
package com.bralanor.platform.androidspecificlibrary.deviceinformation;

public class DeviceInfoConstants {
	public static final String MODEL ="Model";
	public static final String VERSION = "Version";
	public static final String MANUFACTURER = "Manufacturer";
	public static final String NETWORK_OPERATOR = "Network-Operator"; 
	public static final String PLATFORM = "Platform";
	public static final String ANDROID = "Android";
	public static final String ANDROID_ID_VALUE = "Android-ID";
	public static final String DEVICE_ID = "Device-ID";
	public static final String DEVICE_ID_TYPE = "Device-ID Type";
	public static final String DEVICE_ID1 = "Device-ID1";
	public static final String DEVICE_ID_TYPE1 = "Device-ID Type1";
	public static final String EMAIL_ID_M = "emailIdM";
	public static final String NO_CONNECTION = "No-Connection";
	public static final String WIFI = "WiFi";
	public static final String ADVERTISEMENT_ID = "AdvertisementID";
	/**
	 * getDeviceDetails stores these codes as decimal strings under DEVICE_ID_TYPE and
	 * DEVICE_ID_TYPE1, where 0 means no type was recorded.
	 */
	public static final int IMEI = 1;
	public static final int MEID = 2;
	public static final int WIFI_MAC_ADDRESS = 5;
	public static final int BLUETOOTH_MAC_ADDRESS = 6;
	public static final int ANDROID_ID = 7;
	public static final int SESSION_ID = 8;

	public static final String MOBILE_4G = "4G";
	public static final String MOBILE_3G = "3G";
	public static final String MOBILE_2G = "2G";

	/**
	 * Starts at 0, which matches none of the codes above, until setCurrentDeviceIDType stores a
	 * value; it is static, so every caller shares it.
	 */
	private static int currentDeviceIDType = 0;

	public static int getCurrentDeviceIDType() {
		return currentDeviceIDType;
	}

	public static void setCurrentDeviceIDType(int currentDeviceID) {
		DeviceInfoConstants.currentDeviceIDType = currentDeviceID;
	}
}
