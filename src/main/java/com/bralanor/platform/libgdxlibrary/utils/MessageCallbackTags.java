package com.bralanor.platform.libgdxlibrary.utils;

/**
 * Tags for the actions required by the library to be taken by the game
 * 
 * 
 */
public enum MessageCallbackTags {

	/**
	 * Sets callback
	 */
	SET_CALL_BACK,
	/**
	 * Call back from when the progress bar has loaded
	 */
	PROGRESS_BAR_LOADED,

	/**
	 * Load config
	 */
	LOAD_CONFIG,
	/**
	 * Callback received when the config setting has been completed. The
	 * progress bar can be removed in this case
	 */
	LOAD_CONFIG_COMPLETE,
	/**
	 * Calls method to check if already logged into FB
	 */
	CHECK_FB_LOGIN,
	/**
	 * Calls function for login in via FB
	 */
	LOGIN_WITH_FB,
	
	LOGIN_AS_GUEST,
	
	LOGGED_IN_USER_DATA,
	/**
	 * Calls the FB logout function
	 */
	FB_LOGOUT,

	/**
	 * Calls the function to send invites to fb friends
	 */
	INVITE_FB_FRIENDS,
	/**
	 * Calls the function to the fb extension class and makes a request
	 */
	FB_DIRECT_REQUEST,
	/**
	 * Tag to track gameplay in Nanigans
	 */
	TRACK_NANIGANS_GAMEPLAY,
	/**
	 * Launch the settings page on device
	 */
	OPEN_SETTINGS,
	/**
	 * Tag to check if network is available or not
	 */
	HAS_NETWORK,
	/**
	 * Tag for opening the invite channel
	 */
	OPEN_INVITE_CHANNELS,
	/**
	 * Tag for context of connections
	 */
	GET_CONNECTION_TYPE,
	/**
	 * Tag for requesting in app purchases on iOS
	 */
	IOS_REQUEST_IN_APP_PRODUCTS,
	/**
	 * Tag for checking if there is an Android InApp purchase that has not been
	 * completed
	 */
	CHECK_INCOMPLETE_PURCHASE,
	/**
	 * Tag to start in app purchase
	 */
	START_PAYMENT,
	/**
	 * Tag for payment completion response
	 */
	PAYMENT_COMPLETE,
	/**
	 * Tag for sending text to be taken as screenshot
	 */
	SCREENSHOT_TEXT,
	/**
	 * Tag for opening email client to send game support mail
	 */
	SEND_SUPPORT_MAIL,
	/**
	 * Tag for going to tutorial game play
	 */
	PLAY_TUTORIAL,
	/**
	 * Handle tap notification if the app is in background
	 */
	IN_GAME_NOTIFICATION,
	/**
	 * Clear in game notification bank
	 */
	CLEAR_IN_GAME_NOTIFICATION,
	/**
	 * send vibration
	 */
	VIBRATION,
	/**
	 * Method to track AppsFlyer data
	 */
	APPSFLYER_TRACKING,
	/**
	 * Method to go Rate Us
	 */
	RATE_US,
	/**
	 * Request to send the player to the lobby
	 */
	SEND_TO_LOBBY_REQUEST,
	/**
	 * Tag to initialize unity ads
	 */
	INIT_UNITY_ADS,
	/**
	 * Tag to show ad on android
	 */
	SHOW_UNITY_ADS,
	/**
	 * Tag to show AdMob Gmob Ads
	 */
	SHOW_AD_MOB_ADS,
	/**
	 * Tag to show toast message
	 */
	SHOW_TOAST,
	/**
	 * Tag to check version availability
	 */
	ADHOC_UPDATE,
	
	/**
	 * Tag to show permission window
	 */
	SHOW_PERMISSION_WINDOW,
	/**
	 * Tag to check permission can be shown or not
	 */
	CAN_SHOW_CUSTOM_PERMISSION,
	/**
	 * tracking marshmallow quick popup
	 */
	TRACKING_MARSHMALLOW,
	
	/**
	 * Tag to show custom permission window
	 */
	SHOW_CUSTOM_PERMISSION_WINDOW,
	
	/**
	 * Tag to check if custom device permission can be shown
	 */
	CAN_SHOW_CUSTOM_DEVICE_PERMISSION,
	/**
	 * Tag to show device custom permission window
	 */
	SHOW_CUSTOM_PERMISSION_WINDOW_DEVICE,

	/**
	 * tag to show YourTurn local notification
	 */
	
	YOURTURN_LOCALNOTIF,
	/**
	 * tag to initialize video ads
	 */
	INITIALIZE_VIDEO_ADS
}
