/*
 * Feeds data-only pushes to MyFirebaseMessagingService and reads back the notification it posts
 * under CreateNotification.NOTIFICATION_ID. The first push must give the pushed title plus the
 * collapsed and expanded custom layouts. The second push goes to the same service. It must replace
 * the first notification with one whose title and "ref" both come out empty.
 */
package com.bralanor.Notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.bralanor.nativefeatures.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

	@Test
	public void dataMessagePostsCustomNotification() {
		// The notification task runs on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setupService runs the service's onCreate, as the system would before any message
		// arrives.
		MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
		Bundle data = new Bundle();
		data.putString("alert", "Bonus chips are waiting");
		data.putString("title", "Bonus");
		data.putString("ref", "bonus");

		service.onMessageReceived(new RemoteMessage(data));

		NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by the fixed id, not by anything carried in the push.
		Notification notification = shadowOf(notificationManager).getNotification(CreateNotification.NOTIFICATION_ID);
		assertEquals("Bonus", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(R.layout.collapseremote, notification.contentView.getLayoutId());
		assertEquals(R.layout.custom_push, notification.bigContentView.getLayoutId());

		// A second push to the running service carries only its own fields.
		data = new Bundle();
		data.putString("alert", "Your table is waiting");
		service.onMessageReceived(new RemoteMessage(data));

		// Same fixed id, so this is the second push's notification, which replaced the first.
		notification = shadowOf(notificationManager).getNotification(CreateNotification.NOTIFICATION_ID);
		assertEquals("", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("ref"));
	}
}
