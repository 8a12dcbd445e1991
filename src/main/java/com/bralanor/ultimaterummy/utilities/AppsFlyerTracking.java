/*
 * Sends analytics events to the AppsFlyer SDK for logins, purchases, games played and return
 * visits. getInstance hands out one shared object, and initialize must run before any tracking
 * call because it stores the application context and the server-type tag that each tracking method
 * passes to the SDK. Each track method builds one parameter map and sends it under a generic
 * AppsFlyer event name and again under a game-specific name made from a prefix and a count. The
 * login tracker remembers the last session ID so that each session is reported once.
 */
package com.bralanor.ultimaterummy.utilities;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracking {
	private String AFAppID;
	private String AFCurrency;
	private String ServerType;
	private static AppsFlyerTracking instance = null;
	private Context AppsFlyerContext;
	/**
	 * Last session ID seen by trackLogin; a later call with the same ID sends nothing.
	 */
	private String SavedSessionID;
    private final String UT_FIRST_LOGIN = "ut_first_login";
    private final String UT_SUBSEQUENT_LOGIN = "ut_subsequent_login";
    private final String UT_FIRST_PURCHASE_SLAB_PREFIX = "ut_first_purchase_slab_";
    private final String UT_PURCHASE_SLAB_PREFIX = "ut_purchase_slab_";
    private final String UT_GAME_NO_EVENT_PREFIX = "ut_game_no_";
    private final String UT_RETURN_EVENT_PREFIX = "ut_return_day_";

    // Pads counts below 1000 to three digits, e.g. prefix + "007"
    private String generateEventName(String prefix, int time) {
        String STATIC_NAME = "000";
        String currentTime = time + "";
        // Counts of 1000 or more are used as they are; below that, "000" cut by the digit count
        // supplies the zeros, e.g. 42 gives "000".substring(2), which is "0", so the name is
        // prefix + "042".
        if (time >=  1000) {
            return prefix + currentTime;
        }
        return prefix + STATIC_NAME.substring(currentTime.length()) + currentTime;
    }
    
	protected AppsFlyerTracking() {
		
	}

	/**
	 * Creates the shared instance on the first call; later calls return the same object with its
	 * stored context and server type.
	 */
	public static AppsFlyerTracking getInstance() {
		if(instance == null) {
			instance = new AppsFlyerTracking();
		}
		
		return instance;
	}
	
	public void initialize(Activity baseActivity, String appid, String currency, String deviceId, int skinId, String socketServer) {
		
		AFAppID		   = appid;
		AFCurrency	   = currency;
		AppsFlyerContext = baseActivity.getApplicationContext();
		setServerType(skinId, socketServer);
		
		AppsFlyerLib.setAppsFlyerKey(AFAppID);
		AppsFlyerLib.setCurrencyCode(AFCurrency);
		AppsFlyerLib.setUseHTTPFalback(true);
		AppsFlyerLib.setAppUserId(deviceId+"");
		
		AppsFlyerLib.sendTracking(AppsFlyerContext);		
	}
	
	/**
	 * Sends af_purchase and a slab event with the slab number unpadded, e.g. slab 3 gives
	 * "ut_purchase_slab_3"; a first purchase sends "ut_first_purchase_slab_3" before both, and
	 * because one map is shared, its af_param_4 marker appears in all three events.
	 */
	public void trackRevenue(int ProductId,String ProductPrice,boolean firstpurchase,int purchaseDaySlab,long playerId) {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_customer_user_id", playerId);
		eventValue.put("af_content_id", ProductId);
		eventValue.put("af_revenue", ProductPrice);

		eventValue.put("af_param_10", ServerType);
		if(firstpurchase==true){
			eventValue.put("af_param_4", "FirstPurchase");
			AppsFlyerLib.trackEvent(AppsFlyerContext,UT_FIRST_PURCHASE_SLAB_PREFIX+purchaseDaySlab,eventValue);
		}
		AppsFlyerLib.trackEvent(AppsFlyerContext, "af_purchase", eventValue);
		AppsFlyerLib.trackEvent(AppsFlyerContext,UT_PURCHASE_SLAB_PREFIX+purchaseDaySlab,eventValue);
		
	}
	
	public void trackLogin(int LoginCount,String sessionId,long playerId) {
		// Only a new session ID is reported; after af_login, a LoginCount of 1 adds ut_first_login
		// and any other count, including 0, adds ut_subsequent_login.
		if(!sessionId.equals(SavedSessionID)) {
			SavedSessionID = sessionId;
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_customer_user_id", playerId);
			eventValue.put("af_param_2", LoginCount);
			eventValue.put("af_param_10", ServerType);
			AppsFlyerLib.trackEvent(AppsFlyerContext, "af_login", eventValue);
			if(LoginCount == 1)
				AppsFlyerLib.trackEvent(AppsFlyerContext,UT_FIRST_LOGIN,eventValue);
			else
				AppsFlyerLib.trackEvent(AppsFlyerContext,UT_SUBSEQUENT_LOGIN,eventValue);
			
		}
	}
	
	/**
	 * The per-game event name is zero-padded, so a fifth game sends "ut_game_no_005" after
	 * af_level_achieved.
	 */
	public void trackGamePlay(int GameCount,long playerId) {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_customer_user_id", playerId);
		eventValue.put("af_level", GameCount);
		System.out.println("AppsFlyer: servertype gamecount"+ServerType);
		eventValue.put("af_param_10", ServerType);
		AppsFlyerLib.trackEvent(AppsFlyerContext, "af_level_achieved", eventValue);
		AppsFlyerLib.trackEvent(AppsFlyerContext, generateEventName(UT_GAME_NO_EVENT_PREFIX,GameCount), eventValue);

	}

	public void trackReturningPlayer(int returnDayCount,long playerId) {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_customer_user_id", playerId);
		eventValue.put("af_param_1", returnDayCount);
		eventValue.put("af_param_10", ServerType);
		AppsFlyerLib.trackEvent(AppsFlyerContext, "af_re_engage", eventValue);
		AppsFlyerLib.trackEvent(AppsFlyerContext, generateEventName(UT_RETURN_EVENT_PREFIX,returnDayCount), eventValue);
	}

	private void setServerType(int skinId, String socketServer) {
		// Skin ID 1 maps to "GP" and any other skin to "AD", then the socket server string is
		// appended, so skin 1 with "S1" yields "GPS1".
		ServerType = (skinId == 1) ? "GP" : "AD";
		ServerType = ServerType + socketServer; 
		System.out.println("AppsFlyer: servertype "+ServerType);
	}
}
