package com.bralanor.ultimaterummy.utils.constants;

/**
 * Fixed values of the game. Times are in milliseconds.
 */
public class ValuesConstants {

	// 1 is the build with the plain store (StorePopup); 2 has the store with the scratch card
	// (StorePopupAD) and the "W" invite path.
	public static final int SKIN_ID = 2;

	// Where the tutorial video stopped, or -1 when it was not played.
	public static int VIDEOTIME = -1;

	public static final long ONE_HR = 3600000L;

	public static final int TOURNAMENT_TYPE_DEALS_RUMMY = 1;
	public static final int TOURNAMENT_TYPE_KNOCK_OUT_RUMMY = 2;

	public static final long CRORE = 10000000L;

	// Language keys of the chat messages; "<key>Msg" is the image shown in the chat bubble.
	public static final String[] PREDEFINED_CHAT_LIST = {
			"chatHello", "chatGoodLuck", "chatWellPlayed", "chatThanks", "chatHurryUp", "chatBye"
	};

	// More than [0] left shows the days image, more than [1] "ends in a day", more than [2] the
	// hours, and less a running timer.
	public static final Long[] PROMOTIONAL_STORE_MESSAGE_TIMER = {2 * 24 * ONE_HR, 24 * ONE_HR, ONE_HR};

	// Each X array goes with the DELAY array of its colour and has the same length.
	public static final float[] CHIP_ORANGE_X = {0f, 0f, 0f};
	public static final float[] CHIP_ORANGE_DELAY = {0.1f, 0.2f, 0.3f};
	public static final float[] CHIP_BLUE_X = {0f, 0f};
	public static final float[] CHIP_BLUE_DELAY = {0.1f, 0.2f};
	public static final float[] CHIP_GREEN_X = {0f, 0f, 0f, 0f};
	public static final float[] CHIP_GREEN_DELAY = {0.1f, 0.2f, 0.3f, 0.4f};
}
