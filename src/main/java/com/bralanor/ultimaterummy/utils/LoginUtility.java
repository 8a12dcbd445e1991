/*
 * Runs the client's socket login sequence and then sends the player to a game table or to the
 * lobby. startLoginFlow closes any open socket and reconnects to the host and port from config. On
 * connect, onSocketConnect resets popups, tables and cached messages, attaches this class as the
 * message receiver and sends a GetUserIDRequest. onSocketMessage dispatches replies by class ID: a
 * UserIDResponse stores the player and sends a HandShake, an AccountDetailResponse triggers
 * completion, and configuration messages go to SocketMessageParser or the GlobalData cache. The
 * flags runningLoginFlow, firstTimeLogin and showingInformationPopup carry state across these
 * callbacks, and instantiateMe must run before getInstance returns anything but null.
 */
package com.bralanor.ultimaterummy.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.DeviceData;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.utils.socket.disconnectionhandler.SignalStrengthLogic;
import com.bralanor.platform.libgdxlibrary.utils.socket.socketutils.SocketData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetail;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocMessageResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.CurrentMultiTableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.CurrentTableInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DeviceDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DownTimePage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Education;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.FacebookDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GameConfiguration;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.GetUserIDRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.HandShake;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.IOSProductId;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LanguageDetailsList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LobbyItemList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.MLSupport;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.MultiTableConfig;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TutorialDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.UserIDResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.UserPrefResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.VersionUpdateResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Work;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.popups.DisconnectedPopup;
import com.bralanor.ultimaterummy.screens.components.popups.DowntimePopup;
import com.bralanor.ultimaterummy.screens.components.popups.MandatoryUpdatePopup;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton whose boolean fields are the only state shared between the socket callbacks, the
 * posted render-thread runnables and the popup close callback.
 */
public class LoginUtility {

    /**
     * Prefix for every log line this class writes.
     */
    private final String CLASSNAME = getClass().getSimpleName();

    /**
     * Stays null until instantiateMe runs. clearInstance sets it back to null, so the next
     * instantiateMe builds a fresh object with all flags at their initial values.
     */
    private static LoginUtility myInstance = null;
    /**
     * Set true when a socket connects and cleared on disconnect, on a downtime or blocking update
     * reply, and in loginFlowComplete. While it is true, startLoginFlow and onSocketConnect do
     * nothing, so a repeated connect callback cannot start a second login.
     */
    private boolean runningLoginFlow = false;
    /**
     * Stays true until the first loginFlowComplete. After that, every HandShake is sent as a
     * reconnection and every AccountDetail is sent with isNewSession false.
     */
    private boolean firstTimeLogin = true;
    /**
     * True while a version update popup is open. It holds back processingLoginFlowCompletion and
     * keeps the progress spinner hidden until the popup is dismissed with close enabled.
     */
    private boolean showingInformationPopup = false;
    /**
     * Computed when the UserIDResponse arrives and passed to the lobby screen in takeUserToLobby.
     */
    private boolean showLanguageScreen = false;

    /**
     * Idempotent: a second call keeps the existing instance and its flags.
     */
    public static void instantiateMe() {
        if(myInstance==null) {
            myInstance = new LoginUtility();
        }
    }

    protected LoginUtility() {
    }

    /**
     * Returns null before instantiateMe or after clearInstance, so callers depend on that order.
     */
    public static LoginUtility getInstance() {
        return myInstance;
    }

    public static void clearInstance() {
        myInstance = null;
    }

    /**
     * Stops SocketMessageParser from handling messages before reconnecting, so replies during
     * login reach only onSocketMessage. loginFlowComplete restarts the parser.
     */
    public void startLoginFlow() {
        if(!runningLoginFlow) {
            UltimateRummy.getInstance().showSplashMessage(5);
            LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : startLoginFlow");
            clearOtherMessageHandlers();
            disconnectAndReconnect();

        }
    }

    /**
     * Always closes the current socket first, so a stale connection cannot deliver messages into
     * the new flow. Both connection callbacks route back into this class.
     */
    private void disconnectAndReconnect() {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : disconnectAndReconnect");
        MessageHandler.getInstance().closeSocket();
        String host = GlobalData.getInstance().getConfigValue("server");
        // The config value must parse as a Java short, from -32768 to 32767. For example "8080"
        // works, but "40000" or a missing value throws NumberFormatException before any connection
        // is attempted.
        short port = Short.parseShort(GlobalData.getInstance().getConfigValue("port"));
        MessageHandler.getInstance().initializeSocketData(host, port, new MessageHandler.SocketConnectionCallback() {
            @Override
            public void socketConnected() {
                onSocketConnect();
            }

            @Override
            public void connectionLost() {
                onSocketDisconnect();
            }
        });
    }

    /**
     * Connect handler. The steps below run in a fixed order: mark the flow running, swap message
     * handlers, clear state, and only then send the login request.
     */
    private void onSocketConnect() {
        if(!runningLoginFlow) {
            LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : Socket Connected Successfully");
            // The net-connected flag is cleared in onSocketDisconnect and set only in
            // loginFlowComplete. A connect that arrives while it is still false is recorded as a
            // reconnection event.
            if(!ViewUtils.isNetConnected()){
                TrackingData data = new TrackingData();
                data.setSt1("Connectivity");
                data.setName("ReconnectionClient");
                TrackingUtility.trackAction(data);
            }
            UltimateRummy.getInstance().showSplashMessage(6);
            UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.GET_CONNECTION_TYPE, null);
            DisconnectedPopup.getInstance().dismiss();
            showBackgroundProgress();
            // Starts the heartbeat for the new socket. It is restarted with the same arguments
            // once the UserIDResponse arrives.
            MessageHandler.getInstance().startHeartBeat((short)2, (short)5);
            // Set before any request goes out, so a duplicate connect callback is ignored from
            // here on.
            runningLoginFlow = true;
            clearOtherMessageHandlers();
            attachMessageHandler();
            ViewUtils.removeAllPopups();
            // Multi-table state is reset on every connect. The table list is rebuilt from server
            // data during completion.
            if(MultipleTables.getInstance().isMultipleTablesEnabled()){
                MultipleTables.getInstance().reset();
            }
            // Clears every cached socket message except AdhocMessageResponse. Without this, a
            // cached AccountDetailResponse or table info from the previous session could drive
            // processingLoginFlowCompletion to a stale table.
            List<String> excludeList = new ArrayList<>();
            excludeList.add(AdhocMessageResponse.class.getSimpleName());
            GlobalData.getInstance().clearAllSocketMessages(excludeList);

            // Sent last, after the receiver callback is attached, so the reply cannot arrive
            // before a handler exists.
            sendGetUserIDRequest();
            // reset disconnection flags a few seconds after reconnecting
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    GlobalData.getInstance().setDisconnected(false);
                    SocketData.setOutOfMemoryDisconnect(false);
                }
            }, 5);
        }
    }

    /**
     * Resets the flow so the next connect callback can run onSocketConnect again. It then tells
     * the disconnected popup which state to show.
     */
    private void onSocketDisconnect() {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : Socket Disconnected");
        ViewUtils.setNetConnected(false);
        runningLoginFlow = false;
        MessageHandler.getInstance().closeSocket();
        UltimateRummy.getInstance().hideBackgroundProgress();
        boolean isPaused = ViewUtils.isGamePaused(), dontReconnect = !SocketData.isAutoReconnect();
        // TRY_AGAIN is shown when the game is paused or auto-reconnect is off; otherwise
        // RECONNECTING is shown. For example, paused with auto-reconnect on gives TRY_AGAIN.
        DisconnectedPopup.DisconnectionStates state = (isPaused || dontReconnect) ? DisconnectedPopup.DisconnectionStates.TRY_AGAIN : DisconnectedPopup.DisconnectionStates.RECONNECTING;
        DisconnectedPopup.getInstance().setState(state);
        // Read by gotoGameTable to choose SETUP_RECONNECTION. onSocketConnect clears it five
        // seconds after the next connect.
        GlobalData.getInstance().setDisconnected(true);

        // vibrate devices to indicate disconnection
        UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.VIBRATION, 3);
        MultipleTables.getInstance().clearAllVibrations();

    }

    /**
     * Only pauses SocketMessageParser; loginFlowComplete restarts it with startMessageHandling.
     */
    private void clearOtherMessageHandlers() {
        SocketMessageParser.getInstance().stopMessageHandling();
    }

    /**
     * Replaces the receiver callback on MessageHandler, so every incoming message goes to
     * onSocketMessage until another callback is set. Signal strength updates are ignored here.
     */
    private void attachMessageHandler() {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : attachMessageHandler");
        MessageHandler.getInstance().setMessageReceiverCallback(new MessageHandler.MessageReceiverCallback() {
            @Override
            public void signalStrength(SignalStrengthLogic.SignalStrengthStates currentStrength) {
            }

            @Override
            public void messageReceived(AbstractMessage message) {
                onSocketMessage(message);
            }
        });
    }

    /**
     * Dispatches on the message class ID and casts each case to the type it expects. IDs not
     * listed fall through to default and are dropped. Work that builds UI is posted with
     * Gdx.app.postRunnable instead of running inline.
     */
    private void onSocketMessage(AbstractMessage message) {
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " : onSocketMessage = " + message.toString());
        switch (message.getClassID()) {
            // No payload is read for this ID. It only triggers the account detail request.
            case 1048581:
                sendAccountDetailRequest();
                break;
            case 1048582:
                SocketMessageParser.getInstance().multipleLogin();
                break;
            case 1048585:
                // Declared final so the posted runnable can capture it.
                final DownTimePage downTimePage = (DownTimePage) message;
                // Popups are built on the render thread
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        downtimePopup(downTimePage.getStartTime(),downTimePage.getDuration());
                    }
                });
                // Ends the flow without completion. A later connect callback may start login
                // again.
                runningLoginFlow =false;
                break;
            case 2097181:
                final VersionUpdateResponse versionUpdateResponse = (VersionUpdateResponse) message;
                // A reply with updateStatus false is ignored and the login continues.
                if(versionUpdateResponse.isUpdateStatus()){
                    // Set before the popup is posted, so a completion attempt that runs first is
                    // held back and the spinner stays hidden.
                    showingInformationPopup = true;
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            upgradePopup(versionUpdateResponse);
                        }
                    });
                    // Set even when close is enabled. Dismissing the popup then resumes completion
                    // directly through processingLoginFlowCompletion.
                    runningLoginFlow = false;

                }
                break;
            case 2097179:
                // Stores the server-assigned player ID and name, and persists the ID locally. The
                // handshake and account detail requests that follow read these values from
                // LoggedInUserData.
                UserIDResponse userIDResponse = (UserIDResponse)message;
                LoggedInUserData userData  = LoggedInUserData.getInstance();
                userData.setPlayerID(userIDResponse.getPlayerID());
                userData.setFirstName(userIDResponse.getName());
                GlobalData.getInstance().setBonusList(userIDResponse.getBonusInfo());
                LocalStorageUtility.setCurrentPlayerID(userData.getPlayerID());

                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The language screen is requested only when no language has been saved
                        // yet. The current language is loaded on the render thread either way.
                        showLanguageScreen = !(LocalStorageUtility.hasSelectedLanguage());
                        String userLanguage = LocalStorageUtility.getCurrentLanguage();
                        Assets.loadNewLanguage(userLanguage);
                    }
                });

                // The heartbeat is stopped and started again with the same arguments.
                MessageHandler.getInstance().stopHeartBeat();
                MessageHandler.getInstance().startHeartBeat((short)2, (short)5);
                sendHandShakeRequest();
                // Only on the install day, the login count is sent to the platform layer as a
                // tracking message.
                if(userIDResponse.isIsInstallDay()){
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("trackingType", 3);
                    data.put("loginCount", userIDResponse.getLoginCnt());
                    UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.APPSFLYER_TRACKING, data);
                }
                break;

            case 2097156:
                AccountDetailResponse accountDetailResponse = (AccountDetailResponse) message;
                SocketMessageParser.getInstance().onAccountDetailResponse((AccountDetailResponse) message);
                // The player is eligible for the auto bonus when the time duration is zero or
                // less. For example, 0 gives true and 30 gives false.
                GlobalData.getInstance().setEligibleForAutoBonus(((AccountDetailResponse) message).getTimeduration() <= 0);
                // Runs before the tracking below. Completion itself is posted to the render
                // thread, so it happens later anyway.
                processingLoginFlowCompletion();

                // track day return count
                if (accountDetailResponse.getDayReturnCount() > 0) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("trackingType", 4);
                    data.put("dayReturnCount", accountDetailResponse.getDayReturnCount());
                    UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.APPSFLYER_TRACKING, data);
                }

                break;
            case 2097159:
            case 2097344:
                // Both IDs are cached in GlobalData, to be looked up later by class, and get no
                // other handling here.
                GlobalData.getInstance().saveSocketMessage(message);
                break;

            case 2097170:
                SocketMessageParser.getInstance().onUserPrefResponse((UserPrefResponse) message);
                break;
            case 2097251:
                SocketMessageParser.getInstance().onLanguagesDetailsList((LanguageDetailsList) message);
                break;
            case 2097267:
                SocketMessageParser.getInstance().onTutorialDetails((TutorialDetails) message);
                break;
            case 2097283:
                SocketMessageParser.getInstance().onABFeatures((ABFeatures) message);
                break;
            case 2097291:
                SocketMessageParser.getInstance().onBootDefaultContition((RummyHSCondList) message);
                break;
            case 2097303:
                IOSProductId iosProductID = (IOSProductId) message;
                // The list is untyped, so each entry is converted with toString into a
                // List<String> before it is passed to the platform for the in-app product request.
                List productids = iosProductID.getProductId();
                List<String> productIDs = new ArrayList<>();
                for (Object productid : productids) {
                    productIDs.add(productid.toString());
                }
                UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.IOS_REQUEST_IN_APP_PRODUCTS, productIDs);
                break;
            case 2097347:
                SocketMessageParser.getInstance().onMultiTableConfig((MultiTableConfig) message);
                break;
            case 2097266:
                SocketMessageParser.getInstance().onMLSupport((MLSupport) message);
                break;
            case 2097287:
                SocketMessageParser.getInstance().onAdhocMessageResponse((AdhocMessageResponse) message);
                // Each new adhoc message resets the minimized-view flag to false.
                GlobalData.getInstance().setIsAdhocMinimizedView(false);
                break;
            case 2097304:
                SocketMessageParser.getInstance().onLobbyList((LobbyItemList) message);
                break;
            case 2097337:
                GameConfiguration gameConfiguration = (GameConfiguration) message;
                // Copies both card sync timeouts from the server into GlobalData.
                GlobalData.getInstance().setCardsSyncTimeout(gameConfiguration.getSetCardsTimeout());
                GlobalData.getInstance().setCardsSyncForcedTimeout(gameConfiguration.getSetCardsForcedTimeout());
                break;
            default:
                break;
        }
    }

    /**
     * Hides the spinner so it does not cover the popup, then adds the popup to popup layer 3.
     */
    private void downtimePopup(long starttime, long durationtime) {
        UltimateRummy.getInstance().hideBackgroundProgress();
        final DowntimePopup downtimePopup = new DowntimePopup(starttime,durationtime);
        GameStage.getPopupsLayer3().addActor(downtimePopup);
        downtimePopup.show(false, false);
    }

    /**
     * Whether the popup can be closed comes from the server. A closable popup resumes completion
     * when dismissed; a non-closable one exits the app on dismiss.
     */
    private void upgradePopup(final VersionUpdateResponse versionUpdateResponse) {
        UltimateRummy.getInstance().hideBackgroundProgress();
        final MandatoryUpdatePopup mandatoryUpdatePopup = new MandatoryUpdatePopup(versionUpdateResponse.getHeader(),
                versionUpdateResponse.getContent1(), versionUpdateResponse.getContent2(), versionUpdateResponse.getUrl(),
                versionUpdateResponse.getLabel(), versionUpdateResponse.isCloseEnabled());
        GameStage.getPopupsLayer3().addActor(mandatoryUpdatePopup);
        if(versionUpdateResponse.isCloseEnabled()){
            // The show flags follow isCloseEnabled: both true when the popup can be closed, both
            // false otherwise.
            mandatoryUpdatePopup.show(true, true);
        } else{
            mandatoryUpdatePopup.show(false, false);
        }
        mandatoryUpdatePopup.setPopupCloseCallback(new BasePopup.PopupCloseCallback() {
            @Override
            public void dismiss() {
                if(versionUpdateResponse.isCloseEnabled()){
                    // Cleared before the call below, because processingLoginFlowCompletion does
                    // nothing while this flag is true.
                    showingInformationPopup = false;
                    processingLoginFlowCompletion();
                } else{
                    Gdx.app.exit();
                }

            }
        });

    }

    /**
     * Builds the login request from LoggedInUserData, DeviceData and GlobalData. The reply is
     * handled under the UserIDResponse case.
     */
    private void sendGetUserIDRequest() {
        showBackgroundProgress();

        LoggedInUserData userData = LoggedInUserData.getInstance();
        DeviceData deviceData = DeviceData.getInstance();
        LibraryUtils.showLog(LibraryData.TAG, CLASSNAME + " : sendGetUserIDRequest : userData = "+userData.toString());
        LibraryUtils.showLog(LibraryData.TAG, CLASSNAME + " : sendGetUserIDRequest : deviceData = "+deviceData.toString());

        long uid = userData.getPlayerID();
        String email = userData.getEmail();
        String fName = "";
        // Uses the stored first name when it is non-empty; otherwise a random guest name is
        // generated.
        if (!userData.getFirstName().isEmpty() && (userData.getFirstName().length() > 0 || !userData.getFirstName().equalsIgnoreCase(""))) {
            fName = userData.getFirstName();
        } else {
            fName = getTempName();
        }
        long fbUID = userData.getAppScopedFbUserID();
        String token = deviceData.getPushToken();
        int loginChannel = userData.getLoginChannel();
        String platform = deviceData.getPlatform();
        int skinId = ValuesConstants.SKIN_ID;
        String sessionId = GlobalData.getInstance().getSessionID();
        int gameID = 2;
        String cityName =deviceData.getCityName();

        String deviceId = "";
        int deviceIdType = -1;
        // If the type does not parse, deviceIdType stays -1 and the request is still sent. In that
        // case deviceId keeps the fetched value if the first call succeeded, or stays empty if it
        // did not.
        try {
            deviceId = deviceData.getDeviceID();
            deviceIdType = Integer.parseInt(deviceData.getDeviceIDType());

        } catch (Exception e ) {
            e.printStackTrace();
        }
        String deviceId1 = deviceData.getDeviceID1();
        int deviceIdType1 =Integer.parseInt(deviceData.getDeviceIDType1());
        // When the URL queries contain a "referrer" key, an empty list is sent instead of the
        // user's stored requested users.
        List requestedUsers = GlobalData.getInstance().getUrlQueries().containsKey("referrer") ? new ArrayList<Long>() : userData.getRequestedUsers(); //for referral
        String clientVersion = "na";
        // A real client version is sent only when SKIN_ID is 1. Any other skin sends "na".
        if(skinId == 1){
            clientVersion = ""+GlobalData.getInstance().getAppVersion();
        }
        GetUserIDRequest loginSender = new GetUserIDRequest(-1L, uid, email, fName, fbUID, token, "na", loginChannel, deviceId, gameID, skinId, sessionId,  clientVersion, cityName, requestedUsers, platform, deviceIdType, deviceId1, deviceIdType1);
        MessageHandler.getInstance().sendMessage(loginSender);
    }

    /**
     * Math.round over 0 to 100 gives 0 to 100 inclusive. For example, 0.426 times 100 is 42.6,
     * which rounds to "Guest_43". Names can repeat.
     */
    private String getTempName() {
        long randomNum = Math.round(Math.random() * 100);
        return "Guest_" + randomNum;
    }

    /**
     * Uses the player ID stored from the UserIDResponse, so it must run after that reply has been
     * processed.
     */
    private void sendHandShakeRequest() {
        showBackgroundProgress();

        LoggedInUserData user = LoggedInUserData.getInstance();
        long messageIDClient = 0;
        long playerId = user.getPlayerID();
        int nServiceID = 1;
        long fbUid = user.getAppScopedFbUserID();
        boolean isReconnection = false;
        // A reconnection is claimed for every login after the first completed one.
        if (!firstTimeLogin) {
            isReconnection = true;
        }
        String sessionId = GlobalData.getInstance().getSessionID();
        int gameid=2;
        String deviceId = DeviceData.getInstance().getDeviceID();
        HandShake handShake = new HandShake(messageIDClient, playerId, nServiceID, fbUid, isReconnection,  gameid, sessionId, deviceId);

        MessageHandler.getInstance().sendMessage(handShake);
    }

    /**
     * Sends the profile and device snapshot in one AccountDetail. Its AccountDetailResponse drives
     * completion.
     */
    private void sendAccountDetailRequest() {
        showBackgroundProgress();

        LoggedInUserData user = LoggedInUserData.getInstance();
        long clientMessageID = 0;
        long playerID = user.getPlayerID();
        long fbUid = user.getAppScopedFbUserID();
        String name = user.getFirstName();
        String email = user.getEmail();
        String pic = user.getLink();
        String locale = user.getLocale();
        String gender = user.getGender();
        double timezone = user.getTimezone();
        String firstName = user.getFirstName();
        String lastName = user.getLastName();
        // Education and work are always sent as empty lists.
        List<Education> eduList = new ArrayList<Education>();
        List<Work> workList = new ArrayList<Work>();

        FacebookDetails facebookDetails = new FacebookDetails(clientMessageID, playerID, fbUid, pic, gender,  firstName,
                lastName, eduList, workList);


        DeviceData deviceData = DeviceData.getInstance();

        int loginChannel = user.getLoginChannel();
        String manufacturer = deviceData.getManufacturer();
        String deviceModel = deviceData.getModel();
        String platform = deviceData.getPlatform();
        String osVersion = deviceData.getOSVersion();
        String registrationKey = deviceData.getPushToken();
        String deviceId = deviceData.getDeviceID();
        // Unlike sendGetUserIDRequest, this parse is not wrapped in a try block.
        int deviceIDType = Integer.parseInt(deviceData.getDeviceIDType());
        // Built from the current backbuffer size, for example 1280x720.
        String resolution = Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight();
        String connectionType = deviceData.getConnectionType();
        String networkOperator = deviceData.getNetworkOperator();
        double latitude = deviceData.getLatitude();
        double longitude = deviceData.getLongitude();
        String cityName = deviceData.getCityName();
        String advId = deviceData.getAdID();
        int gameID = 2;
        // True only until the first completed login, which matches the reconnection flag in the
        // handshake.
        boolean isNewSession = firstTimeLogin;
        String appVersion = GlobalData.getInstance().getAppVersion();
        String installPkg = GlobalData.getInstance().getInstallPackage(); // Installed package

        DeviceDetails deviceDetails = new DeviceDetails(clientMessageID, playerID, manufacturer, deviceModel, platform,
                osVersion, resolution, connectionType, networkOperator, registrationKey, deviceId, latitude, longitude,
                deviceIDType, advId, -1L, "", 0);

        String sessionId = GlobalData.getInstance().getSessionID();
        AccountDetail accountDetailReq = new AccountDetail(clientMessageID, playerID,  sessionId, gameID, ValuesConstants.SKIN_ID,  name, email, timezone, locale,
                loginChannel, appVersion, isNewSession, installPkg, cityName, deviceDetails, facebookDetails);

        MessageHandler.getInstance().sendMessage(accountDetailReq);
    }

    /**
     * Does nothing while an update popup is open. Otherwise it posts to the render thread and
     * reads the cached AccountDetailResponse. If that reply or the table info is not cached, no
     * navigation happens and runningLoginFlow stays true.
     */
    private void processingLoginFlowCompletion() {
        if (!showingInformationPopup) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    AccountDetailResponse accountDetailResp = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
                    LibraryUtils.showLog("LoginUtility", "processingLoginFlowCompletion");
                    if (accountDetailResp != null) {
                       CurrentMultiTableInfo currentMultiTableInfo = (CurrentMultiTableInfo) GlobalData.getInstance().getSocketMessage(CurrentMultiTableInfo.class);

                       // The multi-table path is taken only when the feature is enabled and the
                       // cached list is non-empty. In every other case the single CurrentTableInfo
                       // decides the destination.
                       if(MultipleTables.getInstance().isMultipleTablesEnabled() && currentMultiTableInfo != null && currentMultiTableInfo.getTableIdList().size() > 0){
                           LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME+" : processingLoginFlowCompletion : currentMultiTableInfo = "+currentMultiTableInfo);
                            if(currentMultiTableInfo.getTableIdList().size() > 0){
                                doLoginFlowCompletion(currentMultiTableInfo.getTableIdList());
                            } else{
                                CurrentTableInfo currentTableInfo = (CurrentTableInfo) GlobalData.getInstance().getSocketMessage(CurrentTableInfo.class);
                                if (currentTableInfo != null) {
                                    doLoginFlowCompletion(currentTableInfo.getTableId());
                                }
                            }
                        } else{
                           CurrentTableInfo currentTableInfo = (CurrentTableInfo) GlobalData.getInstance().getSocketMessage(CurrentTableInfo.class);
                           if (currentTableInfo != null) {
                               doLoginFlowCompletion(currentTableInfo.getTableId());
                           }
                       }
                    }
                }
            });
        }
    }

    /**
     * A table ID above 0 reopens that table. Zero or a negative ID sends the player to the lobby,
     * for example 0 gives the lobby.
     */
    private void doLoginFlowCompletion(long tableId) {
        loginFlowComplete();
        if (tableId > 0) {
            gotoGameTable(tableId);
        } else {
            takeUserToLobby();
        }
    }

    /**
     * Only the first entry decides the destination, so the list must be non-empty or get(0)
     * throws. For example, [12, 0] opens the tables, and [0, 55] goes to the lobby.
     */
    private void doLoginFlowCompletion(List<Long> getTableIdList) {
        loginFlowComplete();
        LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME+" : doLoginFlowCompletion : getTableIdList = "+getTableIdList);
        if(getTableIdList.get(0) > 0 || (getTableIdList.get(0) > 0  && getTableIdList.get(1) > 0)){
            gotoGameTable(getTableIdList);
        } else {
            takeUserToLobby();
        }
    }

    /**
     * Picks the setup type by precedence: out-of-memory first, then disconnected, otherwise
     * relaunch. Both flags are still set only within five seconds of a reconnect.
     */
    private void gotoGameTable(long tableID) {
        int setupRequestType = GamePlayUtils.SetupRequestTypes.SETUP_RELAUNCH;

        if (SocketData.isOutOfMemoryDisconnect()) {
            setupRequestType = GamePlayUtils.SetupRequestTypes.SETUP_OUT_OF_MEMORY;
        } else if (GlobalData.getInstance().isDisconnected()) {
            setupRequestType = GamePlayUtils.SetupRequestTypes.SETUP_RECONNECTION;
        }

        ObjectMap<String, Object> data =  new ObjectMap<String, Object>();
        data.put("setupRequestType", setupRequestType);
        data.put("sendGameSetup", tableID);
        new GamePlayScreenController(data).setMyScreen();
    }


    /**
     * Same choice of setup type as the single-table version, but the whole list is passed under
     * the multi-table key.
     */
    private void gotoGameTable(List<Long> getTableIdList) {
        int setupRequestType = GamePlayUtils.SetupRequestTypes.SETUP_RELAUNCH;

        if(SocketData.isOutOfMemoryDisconnect()){
            setupRequestType =  GamePlayUtils.SetupRequestTypes.SETUP_OUT_OF_MEMORY;
        } else if(GlobalData.getInstance().isDisconnected()){
            setupRequestType =  GamePlayUtils.SetupRequestTypes.SETUP_RECONNECTION;
        }

        ObjectMap<String, Object> data =  new ObjectMap<String, Object>();
        data.put("setupRequestType", setupRequestType);
        data.put("sendGameSetupMultiTable", getTableIdList);
        new GamePlayScreenController(data).setMyScreen();

    }


    /**
     * Passes the flag computed when the UserIDResponse arrived, so the lobby can show language
     * selection on a first run.
     */
    private void takeUserToLobby() {
        ObjectMap<String, Object> dataMap = new ObjectMap<String, Object>();
        dataMap.put("showLanguageScreen",showLanguageScreen); // to check whether to show the language screen or not
        new LobbyScreenController(dataMap).setMyScreen();
    }

    /**
     * The spinner is shown only when no popups are open or about to open. Otherwise it is hidden so
     * it does not cover a popup.
     */
    private void showBackgroundProgress() {
        if (ViewUtils.hasClosedAllPopups() && !showingInformationPopup) {
            UltimateRummy.getInstance().showBackgroundProgress();
        } else {
            UltimateRummy.getInstance().hideBackgroundProgress();
        }
    }

    /**
     * Called before any screen switch, so the flags are already reset and SocketMessageParser is
     * already receiving messages when the new screen starts. It also asks the platform to check
     * for incomplete purchases.
     */
    private void loginFlowComplete() {
        ViewUtils.setNetConnected(true);
        // From here on, handshakes are sent as reconnections and account details with isNewSession
        // false.
        firstTimeLogin = false;
        runningLoginFlow = false;
        SocketMessageParser.getInstance().startMessageHandling();
        UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.CHECK_INCOMPLETE_PURCHASE, null);
    }
}
