/*
 * Runs MainGameActivity under Robolectric with startGdx turned off and sends it the game's
 * messages through UltimateRummy.sendGdxMessage. Each test then checks the platform side's answer.
 * That answer is a callback on the mock that stands for the game, a toast, the LoggedInUserData
 * state, a scheduled alarm or notification, or a server message caught by mocking MessageHandler's
 * static getInstance. setUp clears the UltimateRummy and LoggedInUserData singletons, builds the
 * activity and then hands the mock over with SET_CALL_BACK. tearDown clears Gdx.app and the game
 * again, so no state carries from one test to the next.
 */
package com.bralanor.ultimaterummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.bralanor.Notifications.LocalNotificationData;
import com.bralanor.platform.libgdxlibrary.utils.IGdxCallbacks;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdvVideoCompleteRequest;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentCompleteRequest;
import com.bralanor.ultimaterummy.utils.data.GlobalData;
import com.bralanor.ultimaterummy.utilities.UnityAdsView;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;

/**
 * The activity without libGDX's graphics: the game's side is the UltimateRummy singleton, and a
 * mock stands for the callback the game hands over with SET_CALL_BACK.
 */
@RunWith(RobolectricTestRunner.class)
public class MainGameActivityTest {
	/**
	 * Kept so that later intents, such as a tapped notification, can be delivered to this same
	 * activity through newIntent.
	 */
	private ActivityController<MainGameActivity> controller;
	private MainGameActivity activity;
	private IGdxCallbacks game;

	@Before
	public void setUp() throws Exception {
		clearGame();
		LoggedInUserData.clearInstance();
		// Set before the activity is built so that its create runs without libGDX's graphics.
		MainGameActivity.startGdx = false;
		controller = Robolectric.buildActivity(MainGameActivity.class).create();
		activity = controller.get();
		game = mock(IGdxCallbacks.class);
		// Every verify(game) below relies on this mock being the game-side callback that the
		// activity answers.
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SET_CALL_BACK, game);
	}

	@After
	public void tearDown() throws Exception {
		// Some tests point Gdx.app at the activity; it is reset so the next test starts without
		// it.
		Gdx.app = null;
		clearGame();
	}

	/**
	 * clearInstance is not accessible from here, so reflection opens it; the null receiver works
	 * because the method is static.
	 */
	private static void clearGame() throws Exception {
		Method clearInstance = UltimateRummy.class.getDeclaredMethod("clearInstance");
		clearInstance.setAccessible(true);
		clearInstance.invoke(null);
	}

	@Test
	public void listensToTheGameAndLoadsConfigWhenSplashShows() {
		// The splash screen's PROGRESS_BAR_LOADED must be answered with LOAD_CONFIG and a false
		// production flag.
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.PROGRESS_BAR_LOADED, null);

		verify(game).callbackMessage(MessageCallbackTags.LOAD_CONFIG, false);
	}

	@Test
	public void osVersionReadsTheWholeMajorNumber() {
		// Android 15 (SDK 35): the device-id, storage and location prompts need 6 or later.
		assertEquals(15, GlobalData.getInstance().getOSVersionSubstring());
	}

	@Test
	public void showToastShowsTheText() {
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_TOAST, "Connecting");

		assertEquals("Connecting", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guestLoginAnswersWithLoggedInGuest() {
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.LOGIN_AS_GUEST, null);

		// A guest login answers at once: the user is logged in, not through Facebook, on login
		// channel 1.
		verify(game).callbackMessage(MessageCallbackTags.LOGGED_IN_USER_DATA, null);
		LoggedInUserData user = LoggedInUserData.getInstance();
		assertTrue(user.isLoggedIn());
		assertFalse(user.isFBLogin());
		assertEquals(1, user.getLoginChannel());
	}

	@Test
	public void facebookLoginAnswersOnceTheProfileHasCome() {
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.LOGIN_WITH_FB, null);
		// The Facebook answer is posted to the main looper, so the looper is run before the
		// verify.
		shadowOf(Looper.getMainLooper()).idle();

		verify(game).callbackMessage(MessageCallbackTags.LOGGED_IN_USER_DATA, null);
		LoggedInUserData user = LoggedInUserData.getInstance();
		assertTrue(user.isFBLogin());
		assertEquals(Long.parseLong(LoginManager.TEST_USER_ID), user.getAppScopedFbUserID());
		// Logs the test user out so the Facebook session does not reach later tests.
		LoginManager.getInstance().logOut();
	}

	@Test
	public void inGameNotificationSchedulesTurnNotice() {
		// The payload is an Object array of the notice text and the table id.
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.IN_GAME_NOTIFICATION,
				new Object[] { "Your turn at table 42", 42L });

		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// The alarm's saved intent carries the text under CONETENT_KEY and the reference TURN_REF
		// followed by the table id, e.g. TURN_REF + 42.
		Intent alarm = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("Your turn at table 42", alarm.getStringExtra(LocalNotificationData.CONETENT_KEY));
		assertEquals(MainGameActivity.TURN_REF + 42, alarm.getStringExtra("ref"));
	}

	@Test
	public void startPaymentReportsUnpaidOrder() {
		Gdx.app = activity;
		MessageHandler server = mock(MessageHandler.class);
		// The static mock is live only inside this block; the mock server still holds the calls
		// made here for the verify below.
		try (MockedStatic<MessageHandler> handlers = mockStatic(MessageHandler.class)) {
			handlers.when(MessageHandler::getInstance).thenReturn(server);

			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.START_PAYMENT, null);
		}

		ArgumentCaptor<PaymentCompleteRequest> sent = ArgumentCaptor.forClass(PaymentCompleteRequest.class);
		verify(server).sendMessage(sent.capture());
		// A payment started and never completed is reported with status 2 and an empty transaction
		// id.
		assertEquals(2, sent.getValue().getStatus());
		assertEquals("", sent.getValue().getTransactionId());
	}

	@Test
	public void onlyAVideoAdWatchedToItsEndIsPaid() {
		Gdx.app = activity;
		MessageHandler server = mock(MessageHandler.class);
		try (MockedStatic<MessageHandler> handlers = mockStatic(MessageHandler.class)) {
			handlers.when(MessageHandler::getInstance).thenReturn(server);
			UnityAdsView ads = new UnityAdsView(activity);

			// With true the server gets nothing; with false exactly one AdvVideoCompleteRequest is
			// sent.
			ads.onVideoCompleted("", true);
			verify(server, never()).sendMessage(any());
			ads.onVideoCompleted("", false);
		}
		verify(server).sendMessage(any(AdvVideoCompleteRequest.class));
	}

	@Test
	public void tapOnTurnNoticeSwitchesToItsTable() {
		// The notice is posted while the game is in the background, then tapped.
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
		// The app's own process is listed as cached, so the alarm fires while the game counts as
		// being in the background.
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		background.pkgList = new String[] { activity.getPackageName() };
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(background));
		UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.IN_GAME_NOTIFICATION,
				new Object[] { "Your turn at table 42", 42L });
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// The test fires the alarm itself by broadcasting its saved intent. Idling the looper lets
		// the receiver post the notice under TURN_NOTIFICATION_ID.
		activity.sendBroadcast(shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent());
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(notificationManager).getNotification(MainGameActivity.TURN_NOTIFICATION_ID);

		// Delivering the notice's content intent stands for the tap. The activity must then send
		// YOURTURN_LOCALNOTIF with the table id 42L to the game.
		controller.newIntent(shadowOf(notice.contentIntent).getSavedIntent());

		verify(game).callbackMessage(MessageCallbackTags.YOURTURN_LOCALNOTIF, 42L);
	}
}
