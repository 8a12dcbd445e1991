package com.bralanor.ultimaterummy.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.XmlReader;
import com.bralanor.platform.libgdxlibrary.utils.DeviceData;
import com.bralanor.platform.libgdxlibrary.utils.IGdxCallbacks;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.standin.signin.FacebookTestUser;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentCompleteRequest;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The platform's part of the game on a desktop: it answers the tags the game sends with what a
 * desktop has, and ignores those that need a phone.
 */
public class DesktopPlatform implements IGdxCallbacks {

	private final String urlQueries;
	private IGdxCallbacks game;

	public DesktopPlatform(String urlQueries) {
		this.urlQueries = urlQueries;
	}

	@Override
	public void callbackMessage(MessageCallbackTags tag, Object data) {
		switch (tag) {
			case SET_CALL_BACK:
				game = (IGdxCallbacks) data;
				break;
			case PROGRESS_BAR_LOADED:
				// The app version is the manifest's versionName, as on Android
				XmlReader.Element manifest = new XmlReader().parse(Gdx.files.classpath("AndroidManifest.xml"));
				GlobalData.getInstance().setAppVersion(manifest.get("android:versionName"));
				GlobalData.getInstance().setUrlQueries(urlQueries);
				setImageHost();
				game.callbackMessage(MessageCallbackTags.LOAD_CONFIG, false);
				break;
			case CHECK_FB_LOGIN:
				// No session is kept between runs: the sign-in screen comes first.
				game.callbackMessage(MessageCallbackTags.LOGGED_IN_USER_DATA, null);
				break;
			case LOGIN_AS_GUEST:
				logIn(false);
				break;
			case LOGIN_WITH_FB:
				logIn(true);
				break;
			case FB_LOGOUT:
				LoggedInUserData.clearInstance();
				game.callbackMessage(MessageCallbackTags.LOGGED_IN_USER_DATA, data);
				break;
			case HAS_NETWORK:
				game.callbackMessage(MessageCallbackTags.HAS_NETWORK, true);
				break;
			case START_PAYMENT:
				// A desktop has no store: the payment ends unpaid, and the server answers with the failure.
				long receiverID = GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController ? -200 : -100;
				MessageHandler.getInstance().sendMessage(new PaymentCompleteRequest(receiverID,
						LoggedInUserData.getInstance().getPlayerID(), 2, 3,
						LocalStorageUtility.getStringValue("paymentsGroup", "orderID"), "", "",
						LocalStorageUtility.getIntValue("paymentsGroup", "productID"), "Desktop",
						ValuesConstants.SKIN_ID, "", "Billing unavailable"));
				break;
			case SHOW_AD_MOB_ADS:
				// No ad is ever available here; Android's answer then is this toast
				callbackMessage(MessageCallbackTags.SHOW_TOAST, "Ads are unavailable. Please try again later.");
				break;
			case SHOW_TOAST:
				if (!"".equals(data))
					System.out.println("Toast: " + data);
				break;
			default:
				LibraryUtils.showLog("DesktopPlatform", "Not on a desktop: " + tag);
				break;
		}
	}

	private void logIn(boolean facebook) {
		fillDeviceData();
		LoggedInUserData user = LoggedInUserData.getInstance();
		user.setLoggedIn(true);
		user.setFBLogin(facebook);
		user.setLoginChannel(facebook ? 2 : 1);
		user.setRequestedUsers(new ArrayList<Long>());
		if (facebook) {
			user.setAppScopedFbUserID(FacebookTestUser.ID);
			user.setFirstName(FacebookTestUser.FIRST_NAME);
			user.setLastName(FacebookTestUser.LAST_NAME);
		}
		game.callbackMessage(MessageCallbackTags.LOGGED_IN_USER_DATA, null);
	}

	/**
	 * The host of the downloaded images comes from the launch settings ("imageURL", host:port,
	 * URL-encoded or not); without it the game's own stays.
	 */
	private void setImageHost() {
		String host = GlobalData.getInstance().getUrlQueries().get("imageURL");
		if (host != null && !host.isEmpty())
			LibraryData.IMAGE_LOAD_URL = URLDecoder.decode(host, StandardCharsets.UTF_8);
	}

	/**
	 * The device id is made once and kept in the preferences, so a guest comes back as the same
	 * player on the next run.
	 */
	private void fillDeviceData() {
		Preferences preferences = Gdx.app.getPreferences("UltimateRummyDesktop");
		if (!preferences.contains("deviceId")) {
			preferences.putString("deviceId", UUID.randomUUID().toString());
			preferences.flush();
		}
		DeviceData device = DeviceData.getInstance();
		device.setDeviceID(preferences.getString("deviceId"));
		device.setPlatform("Desktop");
		device.setOSVersion(System.getProperty("os.version"));
		device.setManufacturer(System.getProperty("os.name"));
		device.setModel(System.getProperty("os.arch"));
	}
}
