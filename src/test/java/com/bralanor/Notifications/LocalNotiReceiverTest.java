/*
 * Runs LocalNotiReceiver under Robolectric and checks what reaches the notification manager. The
 * game's process is listed as cached, and the receiver is sent an alarm broadcast. An alarm
 * carrying title, content and id extras must post a notification under that id with that title. An
 * alarm with no extras must post none.
 */
package com.bralanor.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LocalNotiReceiverTest {
	private Context context;
	private NotificationManager notificationManager;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The game is in the background.
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
		game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		game.pkgList = new String[] {context.getPackageName()};
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Robolectric's activity manager now reports only this list, so the receiver sees just the
		// game's entry.
		shadowOf(activityManager).setProcesses(Collections.singletonList(game));
	}

	@Test
	public void alarmWithExtrasPostsNotificationWithItsTitle() {
		Intent alarm = new Intent(context, LocalNotiReceiver.class);
		alarm.putExtra(LocalNotificationData.TITLE_KEY, "Your turn");
		alarm.putExtra(LocalNotificationData.CONETENT_KEY, "Play now");
		alarm.putExtra(LocalNotificationData.ID_KEY, 7);
		alarm.putExtra("ref", "r");

		context.sendBroadcast(alarm);
		// Broadcasts reach the receiver through the main looper, which Robolectric holds paused;
		// idling it runs onReceive before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		// The id extra, 7, is expected to become the notification id, so the lookup uses that
		// number.
		Notification notification = shadowOf(notificationManager).getNotification(7);
		assertEquals("Your turn", notification.extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void alarmWithoutExtrasPostsNothing() {
		context.sendBroadcast(new Intent(context, LocalNotiReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
	}
}
