/*
 * Holds the setting key names and the per-game settings, stored as a map from game name to a map
 * from setting key to string value. getConfig and getAvailableGames share one static map, which
 * either of them builds on its first call by running setUpConfigs. The sorted game list is built
 * once from that map's keys and then cached. Each game's settings come from its own factory
 * method, and each factory fills a fresh map with the seven keys listed in
 * AVAILABLE_CONFIGURATIONS.
 */
package com.bralanor.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigConstants {
	public static final String CONFIG_APP_ANDROID = "com.bralanor.configApp.android";
	public static final String CONFIG_APP_URL_SCHEME = "ugconfig://";
	public static final String TEENPATTI="TeenPatti";
	public static final String RUMMY="Rummy";
	public static final String POKER="Poker";
	public static final String BETS="Bets";
	public static final String INVITE_URL="inviteURL";
	public static final String WEB_COLLECTOR = "webCollectorURL";
	public static final String SOCKET_SERVER = "server";
	public static final String SOCKET_PORT = "port";
	public static final String AUTOMATION = "automation";
	public static final String AUTOMATIONFILENAME = "JSONFileName";
	public static final String AUTOMATIONREPEATCOUNT = "atmtnrepeatCnt";
	public static final String CONFIG_FILE = "_Config.json";
	public static final String CONFIG_FOLDER = "/jsons/";

	public static final String[] AVAILABLE_CONFIGURATIONS = new String[]{SOCKET_SERVER,SOCKET_PORT,INVITE_URL,WEB_COLLECTOR,AUTOMATION,AUTOMATIONFILENAME,AUTOMATIONREPEATCOUNT};

	/**
	 * Null until setUpConfigs runs; both getters test for null to decide whether to build it.
	 */
	private static Map<String, Map<String, String>> configMaps = null;

	/**
	 * Built once from configMaps' keys and then reused, so games added to configMaps after the
	 * first call do not appear in it.
	 */
	private static List<String> availableGames = null;

	public static Map<String,String> getConfig(String game){
		if(configMaps == null){
			setUpConfigs(); // if setUpConfigs is not called
		}
		// Returns null for any name that is not one of the four keys, including a different
		// capitalisation such as "Teenpatti".
		return configMaps.get(game);
	}
	public static List<String> getAvailableGames(){
		if(configMaps == null){
			setUpConfigs(); // if setUpConfigs is not called
		}
		if(availableGames ==null){ // Build the list only once
			availableGames = new ArrayList<String>();
			for(String s : configMaps.keySet())
				availableGames.add(s);
			// Sorting and then reversing gives descending string order: Bets, Poker, Rummy,
			// TeenPatti becomes TeenPatti, Rummy, Poker, Bets.
			Collections.sort(availableGames);
			Collections.reverse(availableGames); // Descending order
		}
		// The cached list itself is returned, so a caller that changes it also changes what later
		// calls return.
		return availableGames;
	}
	/*
	* Add Configuration here
	* */
	private static  void setUpConfigs(){
		// To add a game, write a factory like the ones below and add a put here; getAvailableGames
		// picks up the new key on its first call.
		configMaps = new HashMap<String,Map<String,String>>();
		configMaps.put(ConfigConstants.TEENPATTI, getUTPData());
		configMaps.put(ConfigConstants.RUMMY, getURData());
		configMaps.put(ConfigConstants.POKER, getUPData());
		configMaps.put(ConfigConstants.BETS, getUBData());
	}
	
	/**
	 * Every call builds a new map. The port and the automation values are strings such as "443"
	 * and "0", so a caller that needs numbers has to parse them.
	 */
	public static Map<String, String> getUTPData() {
		Map<String, String> UTPData = new HashMap<String, String>();
		UTPData.put(SOCKET_SERVER, "cs.game1.example");
		UTPData.put(SOCKET_PORT, "443");
		UTPData.put(INVITE_URL, "http://invite1.example");
		UTPData.put(WEB_COLLECTOR, "http://w.invite1.example");
		UTPData.put(AUTOMATION, "0");
		UTPData.put(AUTOMATIONFILENAME, "");
		UTPData.put(AUTOMATIONREPEATCOUNT, "0");
		return UTPData;
	}

	/**
	 * Holds the same seven keys as the TeenPatti factory; only the server host and the two invite
	 * URLs differ.
	 */
	public static Map<String, String> getURData() {
		Map<String, String> URData = new HashMap<String, String>();
		URData.put(SOCKET_SERVER, "cs.game2.example");
		URData.put(SOCKET_PORT, "443");
		URData.put(INVITE_URL, "http://invite2.example");
		URData.put(WEB_COLLECTOR, "http://w.invite2.example");
		URData.put(AUTOMATION, "0");
		URData.put(AUTOMATIONFILENAME, "");
		URData.put(AUTOMATIONREPEATCOUNT, "0");
		return URData;
	}

	public static Map<String, String> getUPData() {
		Map<String, String> UPData = new HashMap<String, String>();
		UPData.put(SOCKET_SERVER, "cs.game3.example");
		UPData.put(SOCKET_PORT, "443");
		UPData.put(INVITE_URL, "http://invite3.example");
		UPData.put(WEB_COLLECTOR, "http://w.invite3.example");
		UPData.put(AUTOMATION, "0");
		UPData.put(AUTOMATIONFILENAME, "");
		UPData.put(AUTOMATIONREPEATCOUNT, "0");
		return UPData;
	}

	/**
	 * As with the other factories, the values differ only in the server host and the two URLs.
	 */
	public static Map<String, String> getUBData() {
		Map<String, String> UBData = new HashMap<String, String>();
		UBData.put(SOCKET_SERVER, "cs.game4.example");
		UBData.put(SOCKET_PORT, "443");
		UBData.put(INVITE_URL, "http://invite4.example");
		UBData.put(WEB_COLLECTOR, "http://w.invite4.example");
		UBData.put(AUTOMATION, "0");
		UBData.put(AUTOMATIONFILENAME, "");
		UBData.put(AUTOMATIONREPEATCOUNT, "0");
		return UBData;
	}
}
