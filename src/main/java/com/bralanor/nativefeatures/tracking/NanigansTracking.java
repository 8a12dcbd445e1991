/*
 * Wraps the tracking SDK's shared event manager in one lazily created instance, so app code can
 * start and stop it and report launches and user events. initialize must run first: it sets debug
 * mode, passes the context and app id, then the user id. trackAppLaunch and trackEvent then
 * forward data to that same manager, and destroy ends it.
 */
package com.bralanor.nativefeatures.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nanigans.android.sdk.NanigansEventManager;
import com.nanigans.android.sdk.NanigansEventParameter;

public class NanigansTracking {

	private static NanigansTracking instance = null;	
	
	// Constructor
	private NanigansTracking() {
		
	}	
	
	public static NanigansTracking getInstance () {
		System.out.println("NanigansTracking called");
		
        if (instance == null) {
        	instance = new NanigansTracking();
        }
        
        return instance;        
    }
	
	/**
	 * A failure while setting the user id is printed and swallowed, so the caller never sees it.
	 */
	public void initialize(Context context, int appId, boolean isDebug, String userId) {
		NanigansEventManager.getInstance().setDebug(isDebug);
		NanigansEventManager.getInstance().onActivityCreate(context, null , appId);
		try {
			NanigansEventManager.getInstance().setUserId(userId);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void destroy() {
		NanigansEventManager.getInstance().onDestroy();		
	}
	
	public void trackAppLaunch (Activity activity) {
		Intent launchIntent = activity.getIntent();
		String referral = null;
		
		// Only a VIEW intent carries a referral. Any other launch is still tracked, with a null
		// referral, while a VIEW intent without data returns before tracking anything.
		if ((Intent.ACTION_VIEW.equals(launchIntent.getAction()))) {
			Uri uriReferral = launchIntent.getData();
			if (uriReferral == null) return;
			referral = uriReferral.toString();
			// Clearing the data makes a second call on the same activity find no URI and return
			// without tracking, so one referral is reported only once.
			launchIntent.setData(null);
			System.out.println("**********NanigansTracking: trackAppLaunch" + referral);
		}
		
		NanigansEventManager.getInstance().trackAppLaunch(referral);
	}
	
	public void  trackEvent (String eventName, String userId) {
		System.out.println("**********NanigansTracking: trackevent");
		NanigansEventManager.getInstance().trackNanigansEvent(NanigansEventManager.TYPE.USER, eventName, new NanigansEventParameter("user_id", userId));
		return;
	}
}
