package com.bralanor.platform.androidspecificlibrary.deviceinformation;

import java.math.BigInteger;

/**
 * Turns every kind of device id into one form: a decimal string of 20 digits, zero-padded. Hex ids
 * (ANDROID_ID, MEID, MAC) are converted to decimal first. null and "" are returned unchanged.
 */
public class ConsistentDeviceID {

	private static final int LENGTH = 20;

	/**
	 * ANDROID_ID is 16 hex digits; 2^64-1 needs exactly 20 decimal digits.
	 */
	public static String ConsistentAndroidID(String androidID) {
		return fromHex(androidID);
	}

	/**
	 * An IMEI (15 decimal digits) is only padded; an MEID (14 hex digits) or any other id with a
	 * hex letter is converted from hex. An id already in this form stays as it is.
	 */
	public static String getConsistentIMEIorMEID(String id) {
		if (id == null || id.isEmpty())
			return id;
		if (id.length() == 14 || !id.matches("[0-9]+"))
			return fromHex(id);
		return pad(id);
	}

	/**
	 * The MAC's 12 hex digits without separators, e.g. 02:00:00:00:00:00 gives
	 * "00000002199023255552".
	 */
	public static String ConsistentMAC(String mac) {
		return mac == null ? null : fromHex(mac.replace(":", ""));
	}

	private static String fromHex(String hex) {
		if (hex == null || hex.isEmpty())
			return hex;
		return pad(new BigInteger(hex, 16).toString());
	}

	private static String pad(String digits) {
		StringBuilder padded = new StringBuilder();
		for (int i = digits.length(); i < LENGTH; i++)
			padded.append('0');
		return padded.append(digits).toString();
	}
}
