package com.bralanor.platform.libgdxlibrary.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Collections;
import java.util.Map;

/**
 * This class utility to store some data to local storage of various modules
 * 
 */
public class LocalStorageUtility {

	/**
	 * Groups for saving data
	 */
	public static final String LOGGED_IN_PLAYER_ID = "loggedInPlayerID";
	public static final String PREFERENCE_GROUP = "preferenceGroup";
	public static final String MISC_GROUP = "miscellaneousGroup";
	public static final String PAYMENTS_GROUP = "paymentsGroup";
	public static final String CONFIG_GROUP = "configGroup";
	public static final String PUSH_NOTIF_GROUP = "pushNotifGroup";
	public static final String PERMISSION_GROUP = "permissionGroup"; 

	/**
	 * Various keys
	 */
	public static final String SOUND_PREF_VALUE = "soundPrefValue";
	public static final String VIBRATION_PREF_VALUE = "vibrationPrefValue";

	public static final String CURRENT_LANGUAGE = "currentLanguage";

	public static final String NUJ_PREF_VALUE = "nujPrefValue";

	public static final String PLAYER_TURN_COUNT = "playerTurnCount";

	public static void storeLocally(String type, String key, String value) {
		Preferences prefs = getPreferenceFile(key, true);
		prefs.putString(key, value);
		prefs.flush();
	}

	public static void storeLocally(String type, String key, int value) {
		Preferences prefs = getPreferenceFile(key, true);
		prefs.putInteger(key, value);
		prefs.flush();
	}

	public static void storeLocally(String type, String key, long value) {
		Preferences prefs = getPreferenceFile(key, true);
		prefs.putLong(key, value);
		prefs.flush();
	}

	public static void storeLocally(String type, String key, float value) {
		Preferences prefs = getPreferenceFile(key, true);
		prefs.putFloat(key, value);
		prefs.flush();
	}

	public static void storeLocally(String type, String key, boolean value) {
		Preferences prefs = getPreferenceFile(key, true);
		prefs.putBoolean(key, value);
		prefs.flush();
	}

	public static void storeLocally(String type, Map<String, Object> keyValuePairs) {
		for (Map.Entry<String, Object> entry : keyValuePairs.entrySet()) {
			Preferences prefs = getPreferenceFile(entry.getKey(), true);
			prefs.put(Collections.singletonMap(entry.getKey(), entry.getValue()));
			prefs.flush();
		}
	}

	public static String getStringValue(String type, String key) {
		Preferences prefs = getPreferenceFile(key, true);
		return prefs.getString(key, "");
	}

	public static int getIntValue(String type, String key) {
		int value = 0;
		Preferences prefs = getPreferenceFile(key, true);
		try {
			value = prefs.getInteger(key, 0);
		} catch (Exception e) {
			value = (int) prefs.getLong(key, 0);
		}
		return value;
	}

	public static long getLongValue(String type, String key) {
		long value;
		try {
			Preferences prefs = getPreferenceFile(key, true);
			value = prefs.getLong(key, 0);
		} catch (Exception e) {
			value = getIntValue(type, key);
		}
		return value;
	}

	public static float getFloatValue(String type, String key) {
		Preferences prefs = getPreferenceFile(key, true);
		return prefs.getFloat(key, 0f);
	}

	public static boolean getBooleanValue(String type, String key) {
		Preferences prefs = getPreferenceFile(key, true);
		return prefs.getBoolean(key, false);
	}

	public static void clearData(String type, String key) {
		Preferences prefs = getPreferenceFile(key, true);
		prefs.remove(key);
		prefs.flush();
	}

	public static boolean hasEntry(String type, String key) {
		Preferences prefs = getPreferenceFile(key, true);
		return prefs.contains(key);
	}

	private static Preferences getPreferenceFile(String type, boolean usePlayerId) {
		String playerId = usePlayerId ? getCurrentlySavedPlayerID() + "" : "";
		return Gdx.app.getPreferences(LibraryData.TAG + playerId + type);
	}

	/**
	 * Method to save the logged in player id locally so that it can be retrieved later
	 * 
	 * @param playerID
	 */
	public static void setCurrentPlayerID(long playerID) {
		Preferences prefs = getPreferenceFile(LOGGED_IN_PLAYER_ID, false);
		prefs.putLong(LOGGED_IN_PLAYER_ID, playerID);
		prefs.flush();
	}

	/**
	 * Get the player id that exists in the local storage
	 * 
	 * @return
	 */
	public static long getCurrentlySavedPlayerID() {
		return getPreferenceFile(LOGGED_IN_PLAYER_ID, false).getLong(LOGGED_IN_PLAYER_ID, 0);
	}
 

	/**
	 * Save current language selected by the player in local storage
	 * 
	 * @param language
	 */
	public static void saveCurrentLanguage(String language) {
		storeLocally(PREFERENCE_GROUP, CURRENT_LANGUAGE, language);
	}

	/**
	 * Get the current selected language of the player from local storage
	 * 
	 * @return
	 */
	public static String getCurrentLanguage() {
		Preferences prefs = getPreferenceFile(CURRENT_LANGUAGE, true);
		return prefs.getString(CURRENT_LANGUAGE, LibraryData.DEFAULT_LANGUAGE);
	}

	/**
	 * Returns true if player has selected a language before
	 * 
	 * @return
	 */
	public static boolean hasSelectedLanguage() {
		return hasEntry(PREFERENCE_GROUP, CURRENT_LANGUAGE);
	}
	
	/**************** Configuration specific methods ********************************/
	
	

	/**
	 * Save the particular configuration in local storage
	 * 
	 * @param key
	 * @param config
	 */
	public static void saveConfig(String key, String config) {
		Preferences prefs = getPreferenceFile(CONFIG_GROUP, false);
		prefs.putString(key, config);
		prefs.flush();
	}

	/**
	 * Get the specific configuration from local storage
	 * 
	 * @param key
	 * @return
	 */
	public static String getConfig(String key) {
		return getPreferenceFile(CONFIG_GROUP, false).getString(key, "");
	}

	/**
	 * Clear key from local storage
	 * 
	 * @param key
	 */
	public static void clearConfig(String key) {
		Preferences prefs = getPreferenceFile(CONFIG_GROUP, false);
		prefs.remove(key);
		prefs.flush();
	}
	
	/**
	 * Save push notification data in local storage
	 * 
	 * @param key
	 * @param config
	 */
	public static void savePushNotifData(String key, String config) {
		Preferences prefs = getPreferenceFile(PUSH_NOTIF_GROUP, false);
		prefs.putString(key, config);
		prefs.flush();
	}

	/**
	 * Get the push notification data from local storage
	 * 
	 * @param key
	 * @return
	 */
	public static String getPushNotifData(String key) {
		return getPreferenceFile(PUSH_NOTIF_GROUP, false).getString(key, "");
	}

	/**
	 * Clear key from local storage
	 * 
	 * @param key
	 */
	public static void clearPushNotifData(String key) {
		Preferences prefs = getPreferenceFile(PUSH_NOTIF_GROUP, false);
		prefs.remove(key);
		prefs.flush();
	}
	
	// methods for saving permission in local storage 
	
	/**
	 * Save permission config in local storage
	 * 
	 * @param key
	 * @param config
	 */
	public static void savePermissionConfig(String key, String config) {
		Preferences prefs = getPreferenceFile(PERMISSION_GROUP, false);
		prefs.putString(key, config);
		prefs.flush();
	}

	/**
	 * Get permission config from local storage
	 * 
	 * @param key 
	 * @return
	 */
	public static String getPermissionConfig(String key) {
		return getPreferenceFile(PERMISSION_GROUP, false).getString(key, "");
	}

	/**
	 * Clear key from local storage
	 * 
	 * @param key
	 */
	public static void clearPermissionConfig(String key) {
		Preferences prefs = getPreferenceFile(PERMISSION_GROUP, false);
		prefs.remove(key);
		prefs.flush();
	}
	
}
