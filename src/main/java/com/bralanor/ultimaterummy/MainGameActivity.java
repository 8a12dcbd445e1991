/*
 * Starts the game on Android and carries out, through Android and the Facebook, Play billing, ad
 * and tracking libraries, the platform messages the game sends. onCreate fills the shared
 * GlobalData and DeviceData, sets up billing, login and a connectivity receiver, registers itself
 * as the game's listener and then starts libGDX. The game's SET_CALL_BACK hands over the object
 * reply uses, and replies before it are dropped. callbackMessage dispatches each tag, passing
 * Android UI work to the UI thread. Results from login, permission requests, notification taps and
 * the network receiver return through reply, while a finished purchase goes to the server as a
 * PaymentCompleteRequest.
 */
package com.bralanor.ultimaterummy;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.bralanor.Notifications.LocalNotification;
import com.bralanor.nativefeatures.R;
import com.bralanor.nativefeatures.tracking.NanigansTracking;
import com.bralanor.platform.androidspecificlibrary.deviceinformation.DeviceInfoConstants;
import com.bralanor.platform.androidspecificlibrary.deviceinformation.DeviceInformation;
import com.bralanor.platform.libgdxlibrary.utils.DataCallback;
import com.bralanor.platform.libgdxlibrary.utils.DeviceData;
import com.bralanor.platform.libgdxlibrary.utils.IGdxCallbacks;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentCompleteRequest;
import com.bralanor.ultimaterummy.utilities.AppsFlyerTracking;
import com.bralanor.ultimaterummy.utilities.CustomYoutubePlayerFragment;
import com.bralanor.ultimaterummy.utilities.UnityAdsView;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The Android start: runs the game in libGDX's Android backend and does the platform's part of the
 * messages the game sends (MessageCallbackTags) with Android's APIs. Replies go back through the
 * callback the game hands over with SET_CALL_BACK.
 */
public class MainGameActivity extends AndroidApplication
		implements IGdxCallbacks, PurchasesUpdatedListener, FacebookCallback<LoginResult> {

	/**
	 * Off only in tests: libGDX's graphics need a device's OpenGL.
	 */
	static boolean startGdx = true;
	/**
	 * The ref of a turn notice: this prefix and the table id.
	 */
	static final String TURN_REF = "yourturn:";
	/**
	 * One turn notice at a time: a newer one replaces the one shown.
	 */
	static final int TURN_NOTIFICATION_ID = 100;

	private static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
	private static final String CURRENCY = "USD";
	private static final int NANIGANS_APP_ID = 0;
	private static final String SUPPORT_MAIL = "support@example.com";
	private static final String PAYMENT_TYPE = "GooglePlay";
	/**
	 * PAYMENTS_GROUP holds the productID and orderID that START_PAYMENT and onPurchasesUpdated
	 * read, plus the payment type and transaction id written here.
	 */
	private static final String PAYMENTS_GROUP = "paymentsGroup";
	private static final String MISC_GROUP = "miscellaneousGroup";

	/**
	 * What SHOW_PERMISSION_WINDOW asks for; the index is the request code.
	 */
	private static final String[] PERMISSION_KINDS = { "idPermission", "locationPermission", "storagePermission" };
	/**
	 * Parallel to PERMISSION_KINDS and PERMISSION_TRACK_NAMES: one index gives the permission
	 * asked, the request code and the tracked name, e.g. "storagePermission" is index 2,
	 * WRITE_EXTERNAL_STORAGE and "Storage".
	 */
	private static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private static final String[] PERMISSION_TRACK_NAMES = { "Device id", "Location", "Storage" };

	/**
	 * Set by SET_CALL_BACK; while it is null, reply drops every answer.
	 */
	private IGdxCallbacks game;
	private UnityAdsView unityAdsView;
	private BillingClient billingClient;
	/**
	 * Made with the activity so onCreate can register the login callback on it; onActivityResult
	 * feeds it the login dialog's result.
	 */
	private final CallbackManager callbackManager = CallbackManager.Factory.create();

	private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			reply(MessageCallbackTags.HAS_NETWORK, hasNetwork());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Device data is filled before tracking starts, because the tracker is given the device id
		// read here.
		fillGlobalData();
		fillDeviceData();
		UnityPlayer.currentActivity = this;
		NanigansTracking.getInstance().initialize(this, NANIGANS_APP_ID, false, DeviceData.getInstance().getDeviceID());
		NanigansTracking.getInstance().trackAppLaunch(this);
		// Purchases end in onPurchasesUpdated; START_PAYMENT launches the flow on this client.
		billingClient = BillingClient.newBuilder(this).setListener(this).build();
		LoginManager.getInstance().registerCallback(callbackManager, this);
		// Paired with unregisterReceiver in onDestroy; each connectivity broadcast sends the
		// current state to the game as HAS_NETWORK unasked.
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// The listener must be set first: create() sends SET_CALL_BACK through it.
		UltimateRummy.getInstance().setCallbackListener(this);
		// With startGdx false, initialize is skipped, the game never sends SET_CALL_BACK and reply
		// drops everything.
		if (startGdx)
			initialize(UltimateRummy.getInstance(), new AndroidApplicationConfiguration());
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(connectivityReceiver);
		NanigansTracking.getInstance().destroy();
		super.onDestroy();
	}

	/**
	 * A notification tap while the game runs: a turn notice switches to its table.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent on the newest intent rather than the one that launched the activity.
		setIntent(intent);
		// Only a notification tap whose ref starts with TURN_REF is acted on; e.g. ref
		// "yourturn:42" sends YOURTURN_LOCALNOTIF with the table id 42.
		String ref = intent.getStringExtra("ref");
		if (intent.getBooleanExtra("notiflaunch", false) && ref != null && ref.startsWith(TURN_REF))
			reply(MessageCallbackTags.YOURTURN_LOCALNOTIF, Long.valueOf(ref.substring(TURN_REF.length())));
	}

	private void fillGlobalData() {
		GlobalData global = GlobalData.getInstance();
		global.setAppPackage(getPackageName());
		try {
			// If the package is not found, the version stays unset and the error is only printed.
			global.setAppVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A launch URL's queries (server, port, referrer ...) override the config.
		Uri launchUri = getIntent().getData();
		// Only a launch that carries data with a query string sets them; a plain launch keeps the
		// config's values.
		if (launchUri != null && launchUri.getEncodedQuery() != null)
			global.setUrlQueries(launchUri.getEncodedQuery());
	}

	private void fillDeviceData() {
		Map<String, String> details = DeviceInformation.getDeviceDetails(this);
		final DeviceData device = DeviceData.getInstance();
		// Each field is copied from the map DeviceInformation returns; a key the map lacks gives
		// null.
		device.setDeviceID(details.get(DeviceInfoConstants.DEVICE_ID));
		device.setDeviceIDType(details.get(DeviceInfoConstants.DEVICE_ID_TYPE));
		device.setDeviceID1(details.get(DeviceInfoConstants.DEVICE_ID1));
		device.setDeviceIDType1(details.get(DeviceInfoConstants.DEVICE_ID_TYPE1));
		device.setAndroidID(details.get(DeviceInfoConstants.ANDROID_ID_VALUE));
		device.setManufacturer(details.get(DeviceInfoConstants.MANUFACTURER));
		device.setModel(details.get(DeviceInfoConstants.MODEL));
		device.setPlatform(details.get(DeviceInfoConstants.PLATFORM));
		device.setOSVersion(details.get(DeviceInfoConstants.VERSION));
		device.setNetworkOperator(details.get(DeviceInfoConstants.NETWORK_OPERATOR));
		device.setConnectionType(DeviceInformation.getConnectionType(this));
		// The advertising id must not be read on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				device.setAdID(DeviceInformation.getAdvertisementID(MainGameActivity.this));
			}
		}).start();
	}

	/**
	 * A message from the game. It comes on the render thread or a timer's thread, so Android UI
	 * work is passed to the UI thread.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void callbackMessage(MessageCallbackTags tag, final Object data) {
		switch (tag) {
			// Until this arrives, game is null and reply drops every answer.
			case SET_CALL_BACK:
				game = (IGdxCallbacks) data;
				break;
			case PROGRESS_BAR_LOADED:
				// Once the progress bar has loaded, the game is told to load its config, with
				// false as the data.
				reply(MessageCallbackTags.LOAD_CONFIG, false);
				break;
			case LOAD_CONFIG_COMPLETE:
				// Tracking starts only now because it needs the loaded config's "server" value.
				AppsFlyerTracking.getInstance().initialize(this, APPSFLYER_DEV_KEY, CURRENCY,
						DeviceData.getInstance().getDeviceID(), ValuesConstants.SKIN_ID,
						GlobalData.getInstance().getConfigValue("server"));
				break;
			case CHECK_FB_LOGIN:
				// A current Facebook profile wins; otherwise the "guest" flag that LOGIN_AS_GUEST
				// saved signs in a guest; otherwise the game gets LOGGED_IN_USER_DATA with the
				// user signed out.
				if (Profile.getCurrentProfile() != null)
					signedIn(true);
				else if (getSharedPreferences("platform", MODE_PRIVATE).getBoolean("guest", false))
					signedIn(false);
				else
					signedOut(null);
				break;
			case LOGIN_AS_GUEST:
				// The flag makes later launches sign in as a guest at CHECK_FB_LOGIN until
				// FB_LOGOUT removes it.
				getSharedPreferences("platform", MODE_PRIVATE).edit().putBoolean("guest", true).apply();
				signedIn(false);
				break;
			case LOGIN_WITH_FB:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog's result comes back through onActivityResult to onSuccess,
						// onCancel or onError.
						LoginManager.getInstance().logInWithReadPermissions(MainGameActivity.this,
								Arrays.asList("public_profile"));
					}
				});
				break;
			case FB_LOGOUT:
				LoginManager.getInstance().logOut();
				// Clearing the guest flag as well stops the next CHECK_FB_LOGIN from signing in as
				// a guest; data goes on unchanged to the sign-in screen.
				getSharedPreferences("platform", MODE_PRIVATE).edit().remove("guest").apply();
				signedOut(data);
				break;
			case INVITE_FB_FRIENDS:
				share("Invite Friends", GlobalData.getInstance().getInviteFriendsMessage(), "");
				break;
			case OPEN_INVITE_CHANNELS:
				// data is [chooser title, text, subject], in share's parameter order.
				List<String> invite = (List<String>) data;
				share(invite.get(0), invite.get(1), invite.get(2));
				break;
			case TRACK_NANIGANS_GAMEPLAY:
				NanigansTracking.getInstance().trackEvent("gameplay", "" + LoggedInUserData.getInstance().getPlayerID());
				break;
			case APPSFLYER_TRACKING:
				trackAppsFlyer((Map<String, Object>) data);
				break;
			case VIBRATION:
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				// Pattern 3 stops vibration, 1 vibrates for 500 ms, and any other value for 200
				// ms.
				int pattern = (Integer) data;
				if (pattern == 3)
					vibrator.cancel();
				else
					vibrator.vibrate(pattern == 1 ? 500 : 200);
				break;
			case SHOW_TOAST:
				// An empty text comes on every resume and shows nothing.
				if (!"".equals(data)) {
					// A toast must be made on the UI thread, not the render or timer thread this
					// runs on.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MainGameActivity.this, (String) data, Toast.LENGTH_SHORT).show();
						}
					});
				}
				break;
			case HAS_NETWORK:
				// Asked directly, the answer comes from the same check the connectivity receiver
				// uses.
				reply(MessageCallbackTags.HAS_NETWORK, hasNetwork());
				break;
			case OPEN_SETTINGS:
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				break;
			case GET_CONNECTION_TYPE:
				// Only refreshes DeviceData; nothing is sent back to the game.
				DeviceData.getInstance().setConnectionType(DeviceInformation.getConnectionType(this));
				break;
			case START_PAYMENT:
				// The product id is stored as an int and becomes the SKU string, e.g. 12 gives
				// "12"; the billing flow is launched on the UI thread.
				LocalStorageUtility.storeLocally(PAYMENTS_GROUP, "paymentType", PAYMENT_TYPE);
				final String productID = "" + LocalStorageUtility.getIntValue(PAYMENTS_GROUP, "productID");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						billingClient.launchBillingFlow(MainGameActivity.this,
								BillingFlowParams.newBuilder().setSku(productID).build());
					}
				});
				break;
			case SCREENSHOT_TEXT:
				drawText((List<Object>) data);
				break;
			case SEND_SUPPORT_MAIL:
				// ACTION_SENDTO with a mailto: URI offers only mail apps; the body starts with the
				// player id, version and device so support sees them.
				Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_MAIL));
				mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " support");
				mail.putExtra(Intent.EXTRA_TEXT, "Player ID: " + LoggedInUserData.getInstance().getPlayerID()
						+ "\nVersion: " + GlobalData.getInstance().getAppVersion() + "\nDevice: " + Build.MANUFACTURER
						+ " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n\n");
				startActivity(Intent.createChooser(mail, "Send mail"));
				break;
			case PLAY_TUTORIAL:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CustomYoutubePlayerFragment tutorial = new CustomYoutubePlayerFragment();
						// Added over the whole content view and put on the back stack, so Back
						// removes the player.
						getFragmentManager().beginTransaction().add(android.R.id.content, tutorial)
								.addToBackStack(null).commit();
						tutorial.playVideo();
					}
				});
				break;
			case IN_GAME_NOTIFICATION:
				// data is [message text, table id]; the ref TURN_REF plus the table id is what
				// onNewIntent parses when the notice is tapped.
				Object[] notice = (Object[]) data;
				LocalNotification.LocalNoti(this, getString(R.string.app_name), (String) notice[0], 0,
						TURN_NOTIFICATION_ID, TURN_REF + notice[1]);
				break;
			case CLEAR_IN_GAME_NOTIFICATION:
				// Removes both the scheduled notice and the one already shown in the tray.
				LocalNotification.CancelLocalNotifis("" + TURN_NOTIFICATION_ID);
				((android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(TURN_NOTIFICATION_ID);
				break;
			case RATE_US:
				// The store app's market: link is tried first; if no app handles it, the store's
				// web page opens in a browser.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
				}
				break;
			// Both tags share one view, made on the first call and kept after that.
			case INIT_UNITY_ADS:
			case INITIALIZE_VIDEO_ADS:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (unityAdsView == null)
							unityAdsView = new UnityAdsView(MainGameActivity.this);
					}
				});
				break;
			case SHOW_AD_MOB_ADS:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						unityAdsView.showVideo(0);
					}
				});
				break;
			case SHOW_PERMISSION_WINDOW:
				// data is one of PERMISSION_KINDS; e.g. "locationPermission" gives 1, asking
				// ACCESS_COARSE_LOCATION with request code 1. Below Android 6, permissions are
				// granted at install, so nothing is asked.
				final int request = Arrays.asList(PERMISSION_KINDS).indexOf(data);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							requestPermissions(new String[] { PERMISSIONS[request] }, request);
						}
					});
				}
				break;
			case CAN_SHOW_CUSTOM_DEVICE_PERMISSION:
				// The game is told to show its own device-permission window only on Android 6 or
				// later while phone-state access is missing; otherwise there is no reply.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
						&& checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
					reply(MessageCallbackTags.SHOW_CUSTOM_PERMISSION_WINDOW_DEVICE, null);
				break;
			default:
				// CHECK_INCOMPLETE_PURCHASE and PAYMENT_COMPLETE: the billing never pays, so nothing
				// is left to finish or consume. IOS_REQUEST_IN_APP_PRODUCTS is for iOS only.
				break;
		}
	}

	/**
	 * Every answer to the game passes through here.
	 */
	private void reply(MessageCallbackTags tag, Object data) {
		if (game != null)
			game.callbackMessage(tag, data);
	}

	private boolean hasNetwork() {
		// True for any connection type other than NO_CONNECTION.
		return !DeviceInfoConstants.NO_CONNECTION.equals(DeviceInformation.getConnectionType(this));
	}

	/**
	 * Fills the logged-in user (the Facebook profile, or a guest) and tells the game.
	 */
	private void signedIn(boolean facebook) {
		LoggedInUserData user = LoggedInUserData.getInstance();
		user.setLoggedIn(true);
		user.setFBLogin(facebook);
		// Login channel 2 means Facebook and 1 means guest.
		user.setLoginChannel(facebook ? 2 : 1);
		user.setLocale(Locale.getDefault().toString());
		// Offset from UTC in hours at this moment, daylight saving included; e.g. 19800000 ms
		// gives 5.5.
		user.setTimezone(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0);
		if (facebook) {
			// Reads the current profile, which CHECK_FB_LOGIN and onSuccess look for before
			// passing true.
			Profile profile = Profile.getCurrentProfile();
			user.setAppScopedFbUserID(Long.parseLong(profile.getId()));
			user.setFirstName(profile.getFirstName());
			user.setLastName(profile.getLastName());
			user.setLink(profile.getLinkUri().toString());
		} else {
			user.setFirstName("Guest");
		}
		reply(MessageCallbackTags.LOGGED_IN_USER_DATA, null);
	}

	/**
	 * data goes on to the sign-in screen (e.g. the multiple-login notice) or is null.
	 */
	private void signedOut(Object data) {
		// Only the login flags are reset; the user's other fields keep their last values.
		LoggedInUserData.getInstance().setLoggedIn(false);
		LoggedInUserData.getInstance().setFBLogin(false);
		reply(MessageCallbackTags.LOGGED_IN_USER_DATA, data);
	}

	@Override
	public void onSuccess(LoginResult result) {
		if (Profile.getCurrentProfile() != null) {
			signedIn(true);
			return;
		}
		// The profile is fetched after the login: the sign-in waits for it.
		new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
				stopTracking();
				signedIn(true);
			}
		};
	}

	@Override
	public void onCancel() {
		signedOut(null);
	}

	@Override
	public void onError(FacebookException error) {
		signedOut(null);
	}

	/**
	 * The Facebook login dialog's result goes to the login's callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	private void share(String title, String text, String subject) {
		// Plain text goes to whichever app the user picks from a chooser titled with title.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		startActivity(Intent.createChooser(send, title));
	}

	private void trackAppsFlyer(Map<String, Object> data) {
		AppsFlyerTracking tracking = AppsFlyerTracking.getInstance();
		long playerID = LoggedInUserData.getInstance().getPlayerID();
		// trackingType picks the event: 1 revenue, 2 games played, 3 login, 4 returning player;
		// any other value tracks nothing.
		switch ((Integer) data.get("trackingType")) {
			case 1:
				// productPrice is turned into a string whatever its type.
				tracking.trackRevenue((Integer) data.get("productId"), "" + data.get("productPrice"),
						(Boolean) data.get("purchaseType"), (Integer) data.get("purhchaseSlab"), playerID);
				break;
			case 2:
				tracking.trackGamePlay((Integer) data.get("noOfGamesPlayed"), playerID);
				break;
			case 3:
				tracking.trackLogin((Integer) data.get("loginCount"), GlobalData.getInstance().getSessionID(), playerID);
				break;
			case 4:
				tracking.trackReturningPlayer((Integer) data.get("dayReturnCount"), playerID);
				break;
		}
	}

	/**
	 * Draws text the game's fonts lack (other scripts) with Android's fonts: [language, text, font
	 * size, flag (unused), width, DataCallback]. The callback gets the Texture on the render thread.
	 */
	private void drawText(List<Object> data) {
		String text = (String) data.get(1);
		TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize((Integer) data.get(2));
		// The bitmap is the text's width plus one pixel, capped at the given width; e.g. text
		// measuring 180.3 px gives 182 at a cap of 300, but 150 at a cap of 150, so the layout
		// wraps the text onto more lines.
		int width = Math.min((Integer) data.get(4), (int) Math.ceil(paint.measureText(text)) + 1);
		StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
		// Height is at least 1 because createBitmap refuses a zero size, as with empty text.
		Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
		layout.draw(new Canvas(bitmap));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG lets libGDX's Pixmap decode the bytes on the render thread; Android ignores the
		// quality value for PNG.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] bytes = png.toByteArray();
		final DataCallback callback = (DataCallback) data.get(5);
		// A Texture needs the GL context, so it is made on the render thread; the pixmap is
		// disposed once the texture holds its data.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
				callback.dataCallback(new Texture(pixmap));
				pixmap.dispose();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result, which is what an interrupted request returns, counts as not granted.
		boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
		// Refused with "don't ask again": the game stops asking.
		boolean refusedForGood = !granted && !shouldShowRequestPermissionRationale(PERMISSIONS[requestCode]);
		// Only the device id (0) and storage (2) results are stored; location (1) is only tracked.
		// The device id result is also written to the permission config as "1" or "0".
		if (requestCode == 0) {
			LocalStorageUtility.savePermissionConfig("isIdPermissionGiven", granted ? "1" : "0");
			LocalStorageUtility.storeLocally(MISC_GROUP, "isIdPermissionGiven", granted);
			LocalStorageUtility.storeLocally(MISC_GROUP, "idPermission", refusedForGood);
		} else if (requestCode == 2) {
			LocalStorageUtility.storeLocally(MISC_GROUP, "isstoragepermissionGiven", granted);
			LocalStorageUtility.storeLocally(MISC_GROUP, "storagePermission", refusedForGood);
		}
		// Every result is tracked as [source, permission name, outcome], e.g. ["Native",
		// "Storage", "PermissionDenied"].
		reply(MessageCallbackTags.TRACKING_MARSHMALLOW, Arrays.asList("Native", PERMISSION_TRACK_NAMES[requestCode],
				granted ? "PermissionGranted" : "PermissionDenied"));
	}

	/**
	 * The end of the Play billing flow: the server hears of it with the order from the game's
	 * payment init (status 1 paid, 2 not paid) and answers with the payment result.
	 */
	@Override
	public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
		// Counts as paid only for an OK response with at least one purchase, and only the first
		// purchase is used.
		boolean paid = responseCode == BillingClient.BillingResponse.OK && purchases != null && !purchases.isEmpty();
		Purchase purchase = paid ? purchases.get(0) : null;
		if (paid)
			LocalStorageUtility.storeLocally(PAYMENTS_GROUP, "transactionID", purchase.getOrderId());
		// The receiver id depends on the current screen: -200 during game play and -100 elsewhere.
		long receiverID = GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController ? -200 : -100;
		// Unpaid requests carry empty purchase fields and the response code in the reason, e.g.
		// "Billing response 1"; the order and product ids come from local storage either way.
		MessageHandler.getInstance().sendMessage(new PaymentCompleteRequest(receiverID,
				LoggedInUserData.getInstance().getPlayerID(), paid ? 1 : 2, responseCode,
				LocalStorageUtility.getStringValue(PAYMENTS_GROUP, "orderID"), paid ? purchase.getOriginalJson() : "",
				paid ? purchase.getSignature() : "", LocalStorageUtility.getIntValue(PAYMENTS_GROUP, "productID"),
				PAYMENT_TYPE, ValuesConstants.SKIN_ID, paid ? purchase.getOrderId() : "",
				paid ? "" : "Billing response " + responseCode));
	}
}
