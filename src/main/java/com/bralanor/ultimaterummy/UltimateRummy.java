/*
 * Serves as the libGDX entry point, showing a splash until the screens are ready and passing
 * messages between the game and the platform layer. create loads the splash textures, registers
 * gdxCallReceive with the platform through sendGdxMessage, fills LibraryData and opens the splash
 * screen. Until splashScreenReady is called, render draws a tinted background and a centred logo
 * itself; after that it hands each frame to the active screen. Platform messages are reposted to
 * the render thread and routed by tag in processCallbackMessage, which drives configuration
 * loading and login routing. dispose frees the textures and resets this singleton and many others,
 * so the next getInstance builds fresh state.
 */
package com.bralanor.ultimaterummy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.configuration.ConfigConstants;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.DeviceData;
import com.bralanor.platform.libgdxlibrary.utils.IGdxCallbacks;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LoadImageFromURL;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.SocketData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BackgroundProcessing;
import com.bralanor.sessions.SessionID;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.controllers.SigninScreenController;
import com.bralanor.ultimaterummy.controllers.SplashScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.screens.BaseScreen;
import com.bralanor.ultimaterummy.screens.SigninScreen;
import com.bralanor.ultimaterummy.screens.SplashScreen;
import com.bralanor.ultimaterummy.screens.components.SeatShuffleIndicator;
import com.bralanor.ultimaterummy.screens.components.gameTable.TableChips;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerTurnAnimation;
import com.bralanor.ultimaterummy.screens.components.popups.DisconnectedPopup;
import com.bralanor.ultimaterummy.screens.components.popups.store.StorePopup;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.LoginUtility;
import com.bralanor.ultimaterummy.utils.SocketMessageParser;
import com.bralanor.ultimaterummy.utils.constants.PathConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class UltimateRummy extends Game {
	/**
	 * Shared instance; dispose calls clearInstance to null it, so a later getInstance creates a
	 * new one.
	 */
	private static UltimateRummy						myInstance							= null;
	/**
	 * Chooses which branch render takes; only splashScreenReady sets it, and nothing here sets it
	 * back.
	 */
	private boolean										splashLoaded						= false;

	/**
	 * Splash logo, drawn at logoSize and logoPosition, which create computes once from the screen
	 * size.
	 */
	private Texture										logo								= null;
	private Vector2										logoSize							= null;
	private Vector2										logoPosition						= null;
	
	private Texture										bgImage								= null;
	private SpriteBatch									batch								= null;										

	/**
	 * Channel for messages to the platform; until setCallbackListener supplies it, sendGdxMessage
	 * drops every message, including the SET_CALL_BACK sent from create.
	 */
	private IGdxCallbacks								gdxCallForward						= null;
	
	public static final String TAG = UltimateRummy.class.getSimpleName();

	
	//use this callback interface for sending callback from android to gdx
	private IGdxCallbacks gdxCallReceive 					= new IGdxCallbacks(){
		@Override
		public void callbackMessage(final MessageCallbackTags tag, final Object data) {
			// callbackMessage can be invoked off the render thread, so the work is posted and
			// processCallbackMessage runs with the other frame code.
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					processCallbackMessage(tag, data);
				}
			});


		}
	};

	private LoadImageFromURL.MarshMallowStaticCallback	marshMallowStaticCallback			= null;

	/**
	 * Protected, so other code is expected to get the object through getInstance.
	 */
	protected UltimateRummy() {

	}

	// Lazily created singleton accessor
	public static UltimateRummy getInstance() {
		if (myInstance == null)
			myInstance = new UltimateRummy();
		
		return myInstance;
	}

	private static void clearInstance() {
		myInstance = null;
	}

	@Override
	public void create() {
		//Setting up the splash screen
		logo = new Texture(Gdx.files.internal("loadingtitle.png"));
		// Linear filtering smooths the logo, which is almost always drawn at a scaled size.
		logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		bgImage = new Texture(Gdx.files.internal("whiteimg.png"));
		batch = new SpriteBatch();

		// Scale against a 1280x720 layout: at 2400x1080, scaleX is 1.875 and scaleY is 1.5.
		float scaleX = Gdx.graphics.getWidth() / 1280.0f;
		float scaleY = Gdx.graphics.getHeight() / 720.0f;
 				
		// The larger factor wins, so the 2400x1080 case gives a 954.375x705 logo placed at (722.8,
		// 187.5), centred on both axes.
		float scale = (scaleX > scaleY) ? scaleX : scaleY;
		
		logoSize = new Vector2(509.0f * scale, 376.0f * scale);
		logoPosition = new Vector2((Gdx.graphics.getWidth() - logoSize.x) * 0.5f, (Gdx.graphics.getHeight() - logoSize.y) * 0.5f);

		// Must exist before a LOGGED_IN_USER_DATA message reaches loggedInResponse, which calls
		// LoginUtility.getInstance().
		LoginUtility.instantiateMe();
		//set the callback receive to receive message from android
		sendGdxMessage(MessageCallbackTags.SET_CALL_BACK, gdxCallReceive);
		// Library paths and density values are set before Assets.initManagers runs.
		setLibraryData();
		addLanguageChangeCallback();
		Assets.initManagers();
		
		new SplashScreenController().setMyScreen();
		
		//Catch the back-button action for android
		Gdx.input.setCatchBackKey(true);
		
		//Initializing the UnityAds controller
		getInstance().sendGdxMessage(MessageCallbackTags.INIT_UNITY_ADS, null);
		
		// On the callback, the current controller is asked to show the storage permission window;
		// with no controller it does nothing.
		LoadImageFromURL.setMarshmallowCallback(new LoadImageFromURL.MarshMallowStaticCallback() {

			
			@Override
			public void marshMallowCallBack() {
				
				if (GlobalData.getInstance().getCurrController() != null) {
					GlobalData.getInstance().getCurrController().showPermissionWindow("storagePermission");
				}
			}
		});
		
		
	}

	private void setLibraryData(){

		LibraryData.TAG	= UltimateRummy.TAG;
		LibraryData.CURRENT_DENSITY	= PathConstants.CURRENT_DENSITY;
		// The float literal keeps the division fractional, e.g. a CURRENT_DENSITY of 16 gives 2.0
		// rather than an integer result.
		LibraryData.DENSITY_DIFFERENCE = 32.f / LibraryData.CURRENT_DENSITY;
		LibraryData.TEXTURE_PATH = PathConstants.TEXTURE_FOLDER_PATH;
		LibraryData.SOUNDS_PATH =  "sounds/";
		LibraryData.FONTS_PATH = "fonts/";
		LibraryData.LANGUAGE_PATH = PathConstants.LANGUAGE_FOLDER;
		LibraryData.IMAGE_LOAD_URL = "cdn.example";
	}

	/**
	 * Gives GlobalData and TrackingUtility the same session id; loadConfig calls it only after the
	 * tracking base URL is set.
	 */
	private void setGlobalData(){
		String sessionId = SessionID.getSessionId();
		GlobalData.getInstance().setSessionID(sessionId);
		TrackingUtility.setSessionID(sessionId);
	}




	private void addLanguageChangeCallback(){


		Assets.setLanguageChangeCallback(new Assets.LanguageChangeCallback() {
			@Override
			public void languageChanged(boolean languageChanged) {

				// The screen refreshes its text only when the language really changed.
				if (languageChanged) {
					((BaseScreen)getScreen()).onLanguageChange();
				}
				// On every other screen the progress overlay is removed even when the language
				// stayed the same.
				if ((!(getScreen() instanceof SigninScreen))) {

					hideBackgroundProgress();
				}
			}
		});
	}


	/**
	 * The first listener is kept and later calls are ignored.
	 */
	public void setCallbackListener(IGdxCallbacks callbackListener) {
		if(gdxCallForward == null)
			gdxCallForward = callbackListener;
	}

	public void sendGdxMessage(MessageCallbackTags tag, Object data) {
		if(gdxCallForward != null)
			gdxCallForward.callbackMessage(tag, data);
	}

	private void processCallbackMessage(MessageCallbackTags tag, Object data) {
		LibraryUtils.showLog(TAG, TAG+" : processCallbackMessage : "+tag);
		// Tags not listed fall through to default and are ignored.
		switch (tag) {

			case LOGGED_IN_USER_DATA:
				loggedInResponse(data);
				break;


			case HAS_NETWORK:
				try {
					// Network changes are ignored on the splash screen; a failure, such as data
					// that isn't a Boolean, is caught and printed.
					if(!(getScreen() instanceof SplashScreen))
						DisconnectedPopup.getInstance().hasNetwork((Boolean)data);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case SEND_TO_LOBBY_REQUEST:
				if(GlobalData.getInstance().getCurrController() != null){
					GlobalData.getInstance().getCurrController().sendToLobbyRequest();
				}
				break;

			case LOAD_CONFIG :
				// Missing data is treated as false, which sends loadConfig to the queries and
				// local storage path.
				boolean config = false;
				if(data != null){
					config = (Boolean)data;
				}
				loadConfig(config);

				break;
			case SHOW_CUSTOM_PERMISSION_WINDOW_DEVICE:
				if(GlobalData.getInstance().getCurrController() != null){
					GlobalData.getInstance().getCurrController().showDeviceIdPermissionWindow();
				}
				break;
			case TRACKING_MARSHMALLOW:
				if(GlobalData.getInstance().getCurrController() != null){
					GlobalData.getInstance().getCurrController().marshMallowTracking((List<String>) data);
				}
				break;
			
			case YOURTURN_LOCALNOTIF:
				if (GlobalData.getInstance().getCurrController() != null && GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController){
					// The data must unbox to a long table id; other controllers get nothing.
					long tableId = (long) data;
					
					((GamePlayScreenController) GlobalData.getInstance().getCurrController()).switchTableInMultipleTables(tableId, "onLocalTurnNotifMtSwtich");
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Method to set all the required data (i.e. URLs, socket server, game info and assets path)
	 * @param isProductionServer
	 */
	private void loadConfig(boolean isProductionServer) {
		// Production values are both a possible full result and the fallback for any key the
		// queries don't supply.
		Map<String, String> productionConfig = ConfigConstants.getURData();
		Map<String, String> configValues = new HashMap<String, String>();
		
		// Checking the device config having response from Android
		if(isProductionServer){ 

			configValues = productionConfig;
		}else{ // Checking the config for the URLData having response from server
			
			Map<String, String> tempConfig = GlobalData.getInstance().getUrlQueries();
			
			// A non-empty "server" query builds the config from the queries: with only server
			// given, every other key takes its production value.
			if (tempConfig != null && tempConfig.containsKey("server")) {
				if (!tempConfig.get("server").isEmpty()) {
					
					for (String config : ConfigConstants.AVAILABLE_CONFIGURATIONS) {
						
						// remove() takes each key out of the map returned by getUrlQueries. A key
						// missing from the queries takes the production config's value.
						configValues.put(config, tempConfig.containsKey(config) ? tempConfig.remove(config) : productionConfig.get(config));
					}
				} else {
					configValues = productionConfig;
				}
			} else {
				
				// Checking the config for the local storage
				String loadedServer = LocalStorageUtility.getConfig("server");
				
				// An empty stored server means nothing was saved, so production values are used.
				if (loadedServer.isEmpty()) {
					configValues = productionConfig;
				} else {
					for (String config : ConfigConstants.AVAILABLE_CONFIGURATIONS) {
						configValues.put(config, LocalStorageUtility.getConfig(config));
					}
				}
			}
		}

		// Production is decided by comparing server values only, so queries that name the
		// production server still count as production.
		GlobalData.getInstance().setProductionServer(configValues.get("server").equals(productionConfig.get("server")));
		GlobalData.getInstance().setConfigValues(configValues);
		
		// Production clears the saved config; any other server saves every key, which the local
		// storage branch reads on a later launch with no queries.
		if(GlobalData.getInstance().isProductionServer()){
			for (String config : ConfigConstants.AVAILABLE_CONFIGURATIONS) {
				LocalStorageUtility.clearConfig(config);
			}
		}else{
			sendGdxMessage(MessageCallbackTags.SHOW_TOAST, "Connecting to : "+configValues.get("server"));
			for (String config : ConfigConstants.AVAILABLE_CONFIGURATIONS)
				LocalStorageUtility.saveConfig(config, configValues.get(config));
		}

		LibraryData.IS_PRODUCTION = GlobalData.getInstance().isProductionServer();
		// Logging is switched off entirely on production and set to debug on any other server.
		Gdx.app.setLogLevel(GlobalData.getInstance().isProductionServer() ? Application.LOG_NONE: Application.LOG_DEBUG);
		
		String collectorURL = configValues.get("webCollectorURL");

		// Only a value containing a percent sign is URL-decoded; if decoding throws, the encoded
		// string is kept.
		if(collectorURL.contains("%")){
			try {
				collectorURL = URLDecoder.decode(collectorURL, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		TrackingUtility.setBaseURL(collectorURL);

		setGlobalData();
		// The platform is told only after the session id and tracking URL are in place.
		sendGdxMessage(MessageCallbackTags.LOAD_CONFIG_COMPLETE, null);
	}

	/**
	 * Method for showing the signing screen or starting the login flow
	 *
	 * @param data
	 * 		Data passed to the sign-in screen, may be null
	 */
	private void loggedInResponse(Object data) {

		// The connection-start event is tracked only for an isFBLogin user still on the splash
		// screen.
		if(LoggedInUserData.getInstance().isFBLogin() && getScreen() instanceof SplashScreen){ // Tracks the start of the server connection
			TrackingData td = new TrackingData();
			td.setSt1("Loading");
			td.setSt3(DeviceData.getInstance().getDeviceID());
			td.setName("ServerConnectStart");
			TrackingUtility.trackAction(td);
		}

		// Without a logged-in user, the sign-in screen opens, given the data cast to an ObjectMap
		// when it is present.
		if(!LoggedInUserData.getInstance().isLoggedIn()){
			
			if (data != null) {
				new SigninScreenController((ObjectMap<String, Object>) data).setMyScreen();
			} else {
				new SigninScreenController().setMyScreen();
			}
		} else if(LoggedInUserData.getInstance().isFBLogin() ||
				getScreen() instanceof SigninScreen ||
				getScreen() instanceof SplashScreen){
			// A logged-in user starts the login flow if isFBLogin is true or the sign-in or splash
			// screen is showing; otherwise only the progress overlay is hidden.
			LibraryUtils.showLog(TAG, TAG+" : LoggedInUserData = "+LoggedInUserData.getInstance().toString());
			LoginUtility.getInstance().startLoginFlow();
		}else{
			getInstance().hideBackgroundProgress();
		}
	}

	public void assetsLoadingComplete() {
		// The progress view is created before the platform is asked to check the login.
		BackgroundProcessing.getInstance().createView();
		sendGdxMessage(MessageCallbackTags.CHECK_FB_LOGIN, null);
	}

	public void showSplashMessage(final int messageID) {
		// Posted to the render thread and dropped if the splash screen has already been replaced.
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				
				if((getScreen() instanceof SplashScreen)){
					((SplashScreen)getScreen()).loadSplashScreenMessage(messageID);
				}
			}
		});
	}

	public void showBackgroundProgress() {
		// Assumes the current screen is a BaseScreen when the runnable runs.
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				
				((BaseScreen)getScreen()).showBackgroundProgress();
			}
		});
	}
	
	public void hideBackgroundProgress() {
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				
				// Removal goes through the BackgroundProcessing singleton, independent of which
				// screen is showing.
				BackgroundProcessing.getInstance().remove();
			}
		});
	}

	public void splashScreenReady() {
		splashLoaded = true;
	}

	@Override
	public void render() {

		// Before the splash screen is ready, the white image is stretched over the whole window
		// and tinted by the batch colour.
		if(!splashLoaded){
			batch.begin();
			batch.setColor(Color.valueOf("3D050C"));
			batch.draw(bgImage, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			// The colour is reset so the logo is drawn with its own colours.
			batch.setColor(Color.WHITE);
			batch.draw(logo, logoPosition.x, logoPosition.y, logoSize.x, logoSize.y);
			batch.end();
		}else{
			super.render();
		}

	}

	@Override
	public void pause() {
		super.pause();

		// Marks the game paused, stops socket auto-reconnect and kills all running tweens before
		// tracking the leave.
		ViewUtils.setGamePaused(true);
		SocketData.setAutoReconnect(false);
		Assets.getTweenManager().killAll();

		// A tracking failure is caught here, so pausing still completes.
		try {
			TrackingData td = new TrackingData();
			td.setSt1("AppSwitch");
			td.setName("UserLeaves");

			TrackingUtility.trackAction(td);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resume() {
		super.resume();

		// Undoes the flags set in pause; resume has no catch around its tracking.
		ViewUtils.setGamePaused(false);
		SocketData.setAutoReconnect(true);

		TrackingData td = new TrackingData();
		td.setSt1("AppSwitch");
		td.setName("UserReturns");

		TrackingUtility.trackAction(td);

		// Sends an empty toast message to the platform on every resume.
		sendGdxMessage(MessageCallbackTags.SHOW_TOAST, "");
	}

	@Override
	public void dispose() {
		// Screen disposal runs first, then the splash textures and batch are freed.
		super.dispose();
		logo.dispose();
		bgImage.dispose();
		batch.dispose();


		// Every listed singleton is reset so that a new create starts without state from this run.
		clearInstance();
		StorePopup.clearInstance();
		GlobalData.clearInstance();
		LoginUtility.clearInstance();
		GamePlayUtils.clearInstance();
		LoadImageFromURL.clearImages();
		MessageHandler.clearInstance();
		LoggedInUserData.clearInstance();
		SocketMessageParser.clearInstance();
		PlayerTurnAnimation.clearInstance();
		BackgroundProcessing.clearInstance();
		SeatShuffleIndicator.clearInstance();
		DisconnectedPopup.clearInstance();
		Assets.clearInstance();
		ViewUtils.clearInstance();
		TableChips.clearInstance();
		
		

	}

}
