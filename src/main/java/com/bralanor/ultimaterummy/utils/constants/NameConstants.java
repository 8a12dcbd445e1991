/*
 * Holds only string constants: no methods, no mutable state and no logic, so each field is a
 * public static final String fixed at its literal value. The fields are grouped under headings
 * that tie them to events, event details, tap events and settings, but the groups are labels only
 * and field order has no effect. Because every initializer is a string literal, each field is a
 * compile-time constant, and Java copies its value into every class that reads it when that class
 * is compiled, so a changed value only reaches classes that are rebuilt. Any code that compares
 * these values sees the string, not the field name.
 */
package com.bralanor.ultimaterummy.utils.constants;

/**
 * Every member is static, so callers reach each value through the class name. No constructor is
 * declared, so Java supplies a public no-argument one.
 */
public class NameConstants {

    //Event Names
    public static final String LANGUAGE_CHANGED = "LanguageChange";

    /**
     * Values are matched as exact strings, and String.equals is case-sensitive. "SelectedLanguage"
     * and a lower-camel spelling such as "selectedLanguage" would count as two different values.
     */
    public static final String SELECTED_LANGUAGE = "SelectedLanguage";

    /**
     * This value is PascalCase while the next one starts in lower case; keep each spelling exactly
     * as written when comparing or searching.
     */
    public static final String SAW_LANGUAGE_POPUP = "SawLanguagePopup";
    public static final String SHOW_LANGUAGE_SCREEN = "showLanguageScreen";

    /**
     * The field name is upper snake case but the value is lower camel case, so a text search for
     * the value needs "miniTableScore".
     */
    public static final String MINI_TABLE_SCORE = "miniTableScore";

    //Constants to use while sending data in tutorial event
    public static final String TUTORIAL = "Tutorial";
    /**
     * Values in this group are shortened forms of the field names ("TutText" for TUTORIAL_TEXT),
     * so tracing a use by its value needs the short spelling.
     */
    public static final String TUTORIAL_TEXT = "TutText";
    public static final String TUTORIAL_VIDEO = "TutVideo";
    public static final String TEXT_CHAPTER = "TextChapter";
    public static final String TEXT_CLOSE_BUTTON = "TextCloseBtn";

    //Constants to use for Loading Event
    public static final String LOADING = "Loading";
    /**
     * "BtnFinish" is a different string from BUTTON_FINISH's "Button_finish" further down; the two
     * are not interchangeable.
     */
    public static final String EVENT_BTN_FINISH = "BtnFinish"; //To use in Loading Event
    /**
     * Both drop values start with "Finish", so a startsWith("Finish") test would match DROP_TICK
     * and DROP_UNTICK but not EVENT_BTN_FINISH.
     */
    public static final String DROP_TICK = "FinishDropTick";
    public static final String DROP_UNTICK = "FinishDropUntick";

    //Constants to use for connectivity Event
    public static final String CONNECTIVITY = "Connectivity";

    //Constants to use for multilingual event
    public static final String MULTILINGUAL = "MultiLingual";

    /**
     * Constants to use for Dealer event
     */
    public static final String DRAG = "Drag";
    /**
     * These short verb values are separate strings from the longer CLICKED_* values below: "Click"
     * equals none of them, but it is a prefix of each, so only an exact equals check tells them
     * apart.
     */
    public static final String DISPLAY = "Display";
    public static final String SWIPE = "Swipe";
    public static final String SEND = "Send";
    public static final String CLICK = "Click";

    public static final String APP_SWITCH = "AppSwitch";
    public static final String TRANSACTION_SUCCESS = "TransactionSuccess";
    public static final String GAME_PLAY = "GamePlay";
    public static final String USER_LEAVES = "UserLeaves";
    public static final String USER_RETURNS = "UserReturns";
    public static final String GAME_SCREEN = "GameScreen";
    public static final String GAME = "Game";
    public static final String LOBBY = "Lobby";
    public static final String SUPPORT = "Support";
    /**
     * The value is the same three capitals as the field name.
     */
    public static final String NUJ = "NUJ";

    public static final String STORE = "Store";
    public static final String BUFFER_TIME = "BufferTime";

    public static final String SIGNIN_SCREEN = "SignInScreen";
    /**
     * "public final static" and "public static final" declare the same thing; Java gives modifier
     * order no meaning.
     */
    public final static String REACHED_SIGNIN = "ReachedSignIn";
    public final static String SIGNIN_ATTEMPTED = "SignInAttempted";
    public final static String SETTINGS = "Settings";

    /**
     * "Fconnect" is a substring of CLICKED_FCONNECT's "ClickedFconnect", so substring matching on
     * this value would also hit that one.
     */
    public final static String FCONNECT = "Fconnect";

    public static final String BOOT_OUT = "BootOut";

    /**
     * Constants to use for Secondary Environment event
     */
    public static final String DEVICE_BACK = "DeviceBack";

    public static final String BACK_MENU = "BackMenu";
    public static final String SETTINGS_BUTTON = "GameBtnSettings";
    /**
     * The value "menuHelp" shares no word with the field name, so a search for where this value
     * appears must use "menuHelp".
     */
    public static final String MENU_BUTTON_GAME_INFO = "menuHelp";
    public static final String MENU_BUTTON_SWITCH_TABLE = "menuSwitchTable";
    public static final String MENU_BUTTON_JOIN_NEW_TABLE = "menuJoinNewTable";
    /**
     * MENU_BUTTON_STORE ("menuStore") and MENU_BTN_STORE ("MenuBtnStore") are distinct strings, as
     * are MENU_BUTTON_SWITCH_TABLE and MENU_BTN_SWITCH.
     */
    public static final String MENU_BUTTON_STORE = "menuStore";
    public static final String MENU_BUTTON_TO_LOBBY = "menuExitToLobby";
    public static final String MENU_BUTTON_LEAVE_GAME = "menuLeaveGame";
    public static final String MENU_BTN_STORE = "MenuBtnStore";
    public static final String MENU_BTN_SWITCH = "MenuBtnSwitch";

    //Constants to use while sending data in settings event{
    public static final String SETTINGS_SOUND_ON = "SettingsSoundOn";
    public static final String SETTINGS_SOUND_OFF = "SettingsSoundOff";
    /**
     * The value orders its words differently from the field name ("SettingsLogoutFB" for
     * SETTINGS_FB_LOGOUT).
     */
    public static final String SETTINGS_FB_LOGOUT = "SettingsLogoutFB";
    /**
     * The values use "Vibrate" where the field names say VIBRATION.
     */
    public static final String SETTINGS_VIBRATION_ON = "SettingsVibrateOn";
    public static final String SETTINGS_VIBRATION_OFF = "SettingsVibrateOff";
    public static final String SHOW_TIPS_ON = "ShowTipsOn";
    public static final String SHOW_TIPS_OFF = "ShowTipsOff";
    public static final String TOGGLE_SHOW = "ToggleShow";

    public static final String GAME_INFO_BTN = "GameBtnInfo";
    public static final String GAME_BTN_BACK = "GameBtnBack";

    /**
     * The value adds "Select" between the words of the field name, giving "KickOutSelectOkay".
     */
    public static final String KICKOUT_OKAY = "KickOutSelectOkay";

    public static final String MULTIPLE_LOGIN = "MultipleLogin";

    //Constants to use for Chat
    public static final String CHAT = "Chat";
    /**
     * These values share the "GameBtn" prefix with GAME_INFO_BTN, GAME_BTN_BACK and the GameBtn
     * values in the bonus group, so a "GameBtn" prefix test matches all of them.
     */
    public static final String CHAT_OPENED = "GameBtnChatEnter"; //To use in Chat Start Event
    public static final String CHAT_CLOSED = "GameBtnChatCancel";
    public static final String PREDEFINED_CHAT = "PredefinedMessage";

    //Constants to send while sending data in bonus cancel event
    public static final String POPUP_CLOSE = "PopupClose";
    /**
     * POPUP_OPEN and POPUP_CLOSE differ only in their last word; CLOSE_NO_ACTION does not start
     * with "Popup".
     */
    public static final String POPUP_OPEN = "PopupOpen";
    public static final String CLOSE_NO_ACTION = "CloseNoAction";

    //Constants for hand events
    public static final String GAME_DROP_SWITCH = "GameDropSwitch";

    //Constants for hand events
    public static final String HAND_GROUP = "HandGroup";
    public static final String HAND_ADD = "HandAdd";

    public static final String AUTO = "Auto";

    /**
     * The value is "MultHS", not a spelled-out form of the field name.
     */
    public static final String MULTI_HIGH_STAKES = "MultHS";
    /**
     * Unlike most of its neighbours, this value is lower camel case.
     */
    public static final String EXTREME_STAKES_LAUNCH_COUNT = "extremeStakesLaunchCount";
    /**
     * "EnterCode" is a prefix of "EnterCodeStart", so a startsWith check on ENTER_CODE accepts
     * both values while equals accepts only one.
     */
    public static final String ENTER_CODE = "EnterCode";
    public static final String ENTER_CODE_START = "EnterCodeStart";

    public static final String CLICKED_STORE = "ClickedStore";
    public static final String CLICKED_BUY = "ClickedBuy";
    public static final String CLICKED_FREE_CHIPS = "ClickedFreeChips";
    public static final String CLICKED_FCONNECT = "ClickedFconnect";
    public static final String RATE_US = "RateUs"; //To use in Rate us event
    public static final String RATE_LATER = "RateLater";
    public static final String CLOSED_RATE_US = "ClosedRate";
    public static final String FINISH_YES = "FinYes";
    public static final String FINISH_NO = "FinNo";
    /**
     * These two values are all lower case, so comparing them with a capitalized spelling fails.
     */
    public static final String DEVICE_INFO_PER_DISPLAY_NUMBER = "deviceinfodisplaynumber"; //To use in Device event
    public static final String EMAILIDDISPLAYNUMBER = "emailiddisplaynumber";
    public static final String PLAY_NOW_FAILURE = "PlayNowFailure";
    /**
     * "Scratchcard" has a lower-case c, unlike the three values after it that begin "Scratch"
     * followed by a capital.
     */
    public static final String SCRATCH_CARD = "Scratchcard";
    public static final String SCRATCH_ENTER = "ScratchEnter";
    public static final String SCRATCH_CLOSE = "ScratchClose";
    public static final String SCRATCH_WRONG = "ScratchWrong";

    public static final String INFORMATION = "Information";

    //Event Properties
    public static final String VIEWTIME = "ViewTime";

    /************************
     * Event Details
     ************************/
    //Constants to use in many places
    public static final String BUTTON_FB = "Button_fb";
    public static final String BUTTON_INVITE_FRIENDS = "Button_invite_friends";
    public static final String BUTTON_PLAY_NOW = "Button_play_now";
    public static final String BUTTON_INBOX = "Button_inbox";
    /**
     * The value "buyText" does not follow the "Button_" prefix that most neighbouring button
     * values carry.
     */
    public static final String BUTTON_BUY_CHIPS = "buyText";
    public static final String BUTTON_SETTINGS = "Button_settings";
    public static final String BUTTON_OKAY = "Button_okay";
    public static final String BUTTON_ADS = "Button_ads";
    public static final String BUTTON_EXTREME_STAKES = "Button_Extreme_Stakes";
    public static final String BUTTON_GET_CHIPS = "Button_get_Chips";
    public static final String BUTTON_DEAL = "Button_deal";
    public static final String BUTTON_HIGH_STAKES = "Button_High_Stakes";
    public static final String BUTTON_GROUP = "Button_group";
    public static final String BUTTON_DISCARD = "Button_discard";
    public static final String BUTTON_DECLARE = "Button_declare";
    public static final String BUTTON_DROP = "Button_drop";

    public static final String BUTTON_SUPPORT = "Button_support";
    public static final String BUTTON_RATE_US = "Button_rateUs";
    public static final String BUTTON_ABOUT = "Button_about";
    public static final String ABOUT_US_BUTTON_PRIVACY = "Button_privacy";
    public static final String ABOUT_US_BUTTON_TERMS = "Button_terms";
    public static final String BUTTON_HOW_TO_PLAY = "Button_how_to_play";
    public static final String BUTTON_INFO = "Button_info";
    public static final String BUTTON_BONUS = "Button_bonus";
    public static final String BUTTON_BACK = "Button_back";
    public static final String BUTTON_SCORE_WINDOW = "Button_scoreWindow";
    public static final String BUTTON_HS_UP_ARROW = "Button_hs_up_arrow";
    public static final String BUTTON_HS_DOWN_ARROW = "Button_hs_down_arrow";
    public static final String BUTTON_HS_HUD_CHIPS = "Button_hs_hud_chips";
    /**
     * These two values are camel case with no underscore, unlike the "Button_" values around them.
     */
    public static final String BUTTON_LEFT_ARROW = "buttonLeftArrow";
    public static final String BUTTON_RIGHT_ARROW = "buttonRightArrow";
    public static final String BUTTON_NEXT_INFO = "Button_next";

    /**
     * The value "fLoginSmall" shares no word with BUTTON_FB_SIGN_IN, so search by value.
     */
    public static final String BUTTON_FB_SIGN_IN = "fLoginSmall";
    public static final String BUTTON_FINISH = "Button_finish";
    public static final String BUTTON_CLOSE = "Button_close";

    //To use in Footer Copy Text Event
    public static final String BUTTON_TEXT_TUTORIAL = "Button_text";
    /**
     * "Button_Tutorial" has a capital T, while BUTTON_TEXT_TUTORIAL and this one use lower case
     * after the underscore.
     */
    public static final String BUTTON_VIDEO_TUTORIAL = "Button_video";
    public static final String BUTTON_TUTORIAL = "Button_Tutorial";

    public static final String SERVER_CONNECT_START = "ServerConnectStart";

    //Constants to use for FB Auth Display in Installation Event
    public static final String FB_AUTH_DISPLAY = "FBAuthDisplay";
    public static final String FB_AUTH_FAIL = "FBAuthFail";


    //Constants to use for FB Signin
    public static final String FB_SIGN_IN = "FBSignIn";


    //Constants to use for Multilingual
    public static final String ML_POPUP = "MLPopup";

    //Constants to use for Reconnection
    public static final String RECONNECTION = "ReconnectionClient";

    /**
     * This value is a prefix of CURRENTTIMEFO_PERMISSION_LOCATION's value, which adds "Location",
     * so only an exact equals keeps the two apart.
     */
    public static final String CURRENTTIMEFOPERMISSION = "curretntimeforpermission";


    public static final String STORAGE_PERMISSION = "storagePermission";

    /**
     * Each permission in this block comes as a pair of strings, the permission name and an
     * "is…Given" value (storage here, location at the next pair), and the two halves of a pair are
     * distinct.
     */
    public static final String IS_STORAGE_PERMISSION_GIVEN = "isstoragepermissionGiven";


    public static final String CURRENTTIMEFO_PERMISSION_LOCATION = "curretntimeforpermissionLocation";

    public static final String LOCATION_PERMISSION = "locationPermission";

    public static final String IS_LOCATION_PERMISSION_GIVEN = "isLocationPermissionGiven";

    /**
     * Like DEVICE_INFO_PER_DISPLAY_NUMBER and EMAILIDDISPLAYNUMBER, this value is all lower case.
     */
    public static final String LOCATION_DIS_NUM = "locationdisplaynumber";
    public static final String PERMISSION_BTN_NO = "permissionBtnNo";
    /**
     * The yes and no values differ only in their last word, so they share the prefix
     * "permissionBtn".
     */
    public static final String PERMISSION_BTN_YES = "permissionBtnYes";

    //Constants to use for ClickedMainInvite in Shift Game Menu Event
    public static final String CLICKED_MAIN_INVITE = "ClickedMainInvite";
    public static final String CLOSED_INVITE = "ClosedInvite";
    /**
     * The value is lower snake case, unlike the PascalCase values beside it.
     */
    public static final String SHOW_NEXT_POPUP = "show_next_popup";

    // Notification Events
    public static final String NOTIFICATION_CLICKED = "NotificationClicked";
    public static final String PUSH_NOTIFICATIONS = "PushNotifications";

    /**
     * Every value in this block starts with "contextDeal"; a prefix test on that string selects
     * the whole group.
     */
    public static final String CONTEXT_DEAL_MESSAGE_DATA = "contextDealData";
    public static final String CONTEXT_DEAL_DATA_RECEIVED_TIME = "contextDealDataReceivedTime";
    public static final String CONTEXT_DEAL_LIST = "contextDealList";
    public static final String CONTEXT_DEAL_PRODUCT_ID = "contextDealProductId";
    public static final String CONTEXT_DEAL_NUMBER = "contextDealNumber";
    public static final String CONTEXT_DEAL_POPUP_CLOSE_TIME = "contextDealPopupCloseTime";
    public static final String CONTEXT_DEAL_WAITING_TO_SHOW = "contextDealWaitingToShow";


    /*Standard Parameter Constants*/
    //Constants to use while sending data in Loading event
    public static final String REFERRER = "referrer";
    /**
     * "referrer" is not a prefix of "installReferrer" because of the capital R, so the two values
     * never match each other by startsWith or equals.
     */
    public static final String INSTALL_REFERRER = "installReferrer";

    //Constants to use in many places
    public static final String BUTTON_CHAT = "Button_chat";
    public static final String BUTTON_SOUND = "Button_sound";
    public static final String BUTTON_VIBRATION = "Button_vibration";

    //Constants to use for checked and unchecked box in Settings Page
    public static final String CHECKED_BOX = "check_box_checked";
    /**
     * The checked and unchecked values differ in their last word ("checked" against "uncheck"),
     * not by an added "un" prefix on the same word.
     */
    public static final String UNCHECKED_BOX = "check_box_uncheck";

    //For lobby tap event
    public static final String BUTTON_LOBBY_RATE_US = "Button_lobby_rateUs";
    public static final String BUTTON_NOTIFICATION = "Button_notification";
    public static final String BUTTON_NUJ_POPUPS = "Button_nuj_popups";

    /**
     * "FBInvite" is a prefix of "FBInviteReturn", and the three LOW_BALANCE values below share
     * "LowBalance".
     */
    public static final String FB_INVITE = "FBInvite";
    public static final String FB_INVITE_RETURN = "FBInviteReturn";
    public static final String LOW_BALANCE_HS = "LowBalanceHS";
    public static final String LOW_BALANCE_REGULAR = "LowBalanceRegular";
    public static final String LOW_BALANCE_BET = "LowBalanceBet";

    /**
     * "FB" is a prefix of several values here, such as "FBInvite", "FBAuthDisplay" and "FBSignIn",
     * so only equals isolates it.
     */
    public static final String FB = "FB";

    //Common for language event
    public static final String ENTER_LOBBY = "EnterLobby";

    /**
     * DECK_CLOSED and DECK_OPEN share the prefix "Deck" and differ after it.
     */
    public static final String DECK_CLOSED = "DeckClosed";

    public static final String DECK_OPEN = "DeckOpen";

    //Constants to use in many places
    public static final String BUTTON_LANGUAGE = "Button_language";
    public static final String BUTTON_RATE_US_SUBMIT = "Button_rateUs_submit";
    public static final String BUTTON_HELP_EXPANSION = "Button_help_expansion";

    //For Tap Events
    public static final String BUTTON_FREE_CHIPS = "Button_free_chips";
    public static final String BUTTON_REQUEST_GIFT = "Button_request_gift";
    public static final String BUTTON_ENTER_CODE = "Button_entercode";

    //Sign in Event constants
    public static final String ENTER_TUTORIAL = "EnterTutorial";

    //Bonus Event constants
    public static final String INVITE_BONUS = "InviteBonus";
    public static final String CLICKED_ON_ME = "GameBtnSelfie";
    public static final String CLICKED_ON_OTHERS = "GameBtnOtherFace";
    public static final String GAME_BTN_STORE = "GameBtnStore";
    public static final String GAME_BTN_HAND_SCORE = "GameBtnHandScore";
    public static final String GAME_BTN_DISCARDED_CARDS = "GameBtnSeeDiscarded";
    /**
     * "GameBtnScoreBoard" is a prefix of the close value "GameBtnScoreBoardClose", so a startsWith
     * check on the open value also accepts the close one.
     */
    public static final String SCORE_BOARD_OPEN = "GameBtnScoreBoard";
    public static final String SCORE_BOARD_CLOSE = "GameBtnScoreBoardClose";

    public static final String SUCCESS_POPUP_DISPLAYED = "SuccessPopupDisplayed";
    public static final String SUCCESS_POPUP_CLOSED = "SuccessPopupClosed";
    public static final String STORE_CLOSE = "StoreClose";
    public static final String STORE_ENTERED = "StoreEntered";
    /**
     * This value mixes PascalCase with an underscore, "Source_Chips", unlike its neighbours.
     */
    public static final String SOURCE_CHIPS = "Source_Chips";


    public static final String REFERRAL_BONUS_COLLECTED = "ReferralBonusCollected";

    /**
     * All six values begin "Storewide" with a lower-case w, while the field names split it as
     * STORE_WIDE.
     */
    public static final String STORE_WIDE_ICON = "StorewideIcon";
    public static final String STORE_WIDE_INFO_OPEN = "StorewideInfoOpen";
    public static final String STORE_WIDE_INFO_CLOSE = "StorewideInfoClose";
    public static final String STORE_WIDE_CLICK = "StorewideClick";
    public static final String STORE_WIDE_SEEN = "StorewideSeen";
    public static final String STORE_WIDE_ENDS = "StorewideEnds";

    public static final String REFERRAL_INSTANT_BONUS = "ReferralInstantBonus";

    public static final String SHOW_EMOTI_TOAST = "showemotiToast";

    public static final String HS_COND_RECEIVE_TIME = "hsConditionReceiveTime";
    public static final String HS_NUJ_SHOW_COUNT = "HsNujShowCount";
    /**
     * "HsNextNujShown" is a prefix of "HsNextNujShownCount", so these two need equals to be told
     * apart.
     */
    public static final String HS_NEXT_NUJ_SHOWN = "HsNextNujShown";
    public static final String HS_NEXT_NUJ_SHOWN_COUNT = "HsNextNujShownCount";

    public static final String PUSH_NOTIFICATION_ACCEPTED = "pushNotificationAccepted";
    public static final String HS_HUD_NUJ_SHOWN = "HsHudNujShown";
    /**
     * This value spells "HUD" in capitals while HS_HUD_NUJ_SHOWN spells "Hud", so neither value is
     * a prefix of the other.
     */
    public static final String HS_HUD_NUJ_SHOWN_COUNT = "HsHUDNujShownCount";

    public static final String REOPENED_DEAL = "ReopenDeal";

    public static final String INFORMATION_POPUP_BUTTON = "Button_information_popup";

    public static final String DEAL_GAME = "DealGame";

    public static final String DEAL_LOBBY = "DealLobby";

    public static final String DEAL_EXPIRED = "DealExpired";

    /**
     * This value is declared with the "final static" order, with the same meaning as its
     * neighbours.
     */
    public final static String DEAL_MINIMIZED = "DealMinimized";

    public static final String BUTTON_DEALS_RUMMY = "Button_deals_rummy";
    /**
     * The value ends in "deal" while the field name ends in TABLE.
     */
    public static final String BUTTON_MULTY_TABLE = "Button_multy_deal";
    public static final String BUTTON_KNOCK_OUT_RUMMY = "Button_knockout_rummy";
    public static final String BUTTON_DR_INFO = "Button_dr_info";
    /**
     * The five "Button_mt_" values share that prefix, so a startsWith test on it selects all of
     * them.
     */
    public static final String BUTTON_MT_CANCEL = "Button_mt_cancle";
    public static final String BUTTON_MT_YES = "Button_mt_yes";
    public static final String BUTTON_MT_NO = "Button_mt_no";
    public static final String BUTTON_MT_THIS_TABLE = "Button_mt_this_table";
    public static final String BUTTON_MT_ALL_TABLE = "Button_mt_all_table";

    public static final String TABLE_INCREASE = "TableIncrease";
    public static final String TABLE_DECREASE = "TableDecrease";
    public static final String TABLE_LIST = "TableList";
    /**
     * These values come in pairs: a time-left value with a save or receive time value, each a
     * separate string.
     */
    public static final String BONUS_TIME_LEFT = "bonusTimeLeft";
    public static final String BONUS_SAVE_TIME_STAMP = "bonusSaveTimeStamp";
    public static final String PROMO_STORE_TIME_LEFT = "promoStoreTimeLeft";
    public static final String PROMO_STORE_REC_TIME = "promoStoreReceivedTime";

    public static final String HAS_PLAYED_MY_TURN = "hasPlayedMyTurn";

    public static final String TIMER_MESSAGE_TIME = "timerMessageTime";

    // Next notification popup time
    public static final String NEXT_PUSH_NOTIF_POPUP_TIME = "nextPushNotifPopupTime";


    public static final String BUTTON_TRN_CONTINUE = "Button_trn_continue";
    public static final String BUTTON_TRN_LOBBY = "Button_trn_lobby";

    /**
     * Turn, declare and waiting-for-player each have three values ending in total time, time left
     * and time stamp; the nine strings are all different.
     */
    public static final String TURN_TOTAL_TIME = "turnTotalTime";
    public static final String TURN_TIME_LEFT = "turnTimeLeft";
    public static final String TURN_TIME_STAMP = "turnTimeStamp";

    public static final String DECLARE_TIME_LEFT = "declareTimeLeft";
    public static final String DECLARE_TIME_STAMP = "declareTimeStamp";
    public static final String DECLARE_TOTAL_TIME = "declareTotalTime";

    public static final String WAITING_FOR_PLAYER_TOTAL_TIME = "waitingForPlayerTotalTime";
    public static final String WAITING_FOR_PLAYER_TIME_LEFT = "waitingForPlayerTimeLeft";
    public static final String WAITING_FOR_PLAYER_TIME_STAMP = "waitingForPlayerTimeStamp";

    /**
     * The missing space after "=" has no effect on the value.
     */
    public static final String BUTTON_ADHOC ="Button_adhoc";
    public static final String ADHOC_BACKGROUD_IMAGE = "Adhoc_background_image";
    public static final String BUTTON_ADHOC_CLOSE = "adhoc_Close";
    public static final String BUTTON_ADHOC_BUY = "adhoc_Buy";
    public static final String BUTTON_ADHOC_LINK = "adhoc_Link";
    public static final String BUTTON_ADHOC_GIVE_DETAILS = "adhoc_GiveDetails";
    public static final String IS_ID_PERMISSION_GIVEN = "isIdPermissionGiven";
    public static final String ID_PERMISSION = "idPermission";
    public static final String INVITE_FRIENDS_BACKGROUD_IMAGE = "Invite_friends_background_image";

    /**
     * "Button_play_now" is a prefix of this value, so only equals separates BUTTON_PLAY_NOW from
     * BUTTON_PLAY_NOW_PLAIN.
     */
    public static final String BUTTON_PLAY_NOW_PLAIN = "Button_play_now_plain";

    public static final String IS_AD_WATCH_COMPLETED = "isAdWatchCompleted";

    public static final String HS_CLOSE = "HSClose";

    /**
     * These five values are lower camel case, and PRODUCT_ID, ORDER_ID and TRANSACTION_ID end in a
     * capital "ID".
     */
    public static final String PAYMENT_TYPE = "paymentType";
    public static final String PRODUCT_ID = "productID";
    public static final String PRODUCT_PRICE = "productPrice";
    public static final String ORDER_ID = "orderID";
    public static final String TRANSACTION_ID = "transactionID";

    public static final String HS_PICK = "HSPick";
    public static final String HS_PROMOTE = "HSPromote";

    /**
     * HS_BONUS_WELCOME_POPUP_COUNT is lower camel case, unlike the "HS" PascalCase values around
     * it.
     */
    public static final String HS_BONUS = "HSBonus";
    public static final String HS_BONUS_WELCOME_POPUP_COUNT = "hsBonusWelcomePopupCount";
    public static final String HS_UPGRADE = "HSUpgrade";
    public static final String HS_ACTIVE = "HSActive";
    public static final String HS_COLLECT = "HSCollect";

    public static final String BUTTON_GLOW = "buttonGlow";

    public static final String HS_STATUS = "HSStatus";

    public static final String HAND_DISCARD = "HandDiscard";

    public static final String LAST_PLAYED_ANTE = "lastPlayedAnte";

    /**
     * NUMBER_OF_PLAYERS and PLAYER_COUNT hold different strings, so neither can be used for the
     * other.
     */
    public static final String NUMBER_OF_PLAYERS = "numberOfPlayers";

    public static final String PLAYER_COUNT = "PlayerCount";

    public static final String HAND_CARDS_LIST = "handCardsList";

    /**
     * The value "launchTableType" differs from the field name TABLE_TYPE, and "launchType" at the
     * next field is not its prefix.
     */
    public final static String TABLE_TYPE = "launchTableType";

    public final static String LAUNCH_TYPE = "launchType";

    public final static String SETUP_REQUESTTYPE = "setupRequestType";

    /**
     * "sendGameSetup" is a prefix of SEND_GAME_SETUP_MT's "sendGameSetupMultiTable", so a
     * startsWith check on the first would also accept the second.
     */
    public final static String SEND_GAME_SETUP = "sendGameSetup";

    public final static String SEND_GAME_SETUP_MT = "sendGameSetupMultiTable";

    public final static String SWITCH_TABLE = "switchTable";

    /**
     * This final field, like the others, is a compile-time constant, so a change reaches reading
     * classes only when they are recompiled.
     */
    public final static String WINNER_CHIP = "winnerChip";

}
