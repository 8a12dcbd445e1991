/*
 * Checks that LocalNotification.LocalNoti schedules a wake-up alarm whose pending intent targets
 * LocalNotiReceiver and carries the title and id.
 */
package com.bralanor.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

	@Test
	public void localNotiSchedulesWakeUpAlarmForReceiver() {
		Context context = RuntimeEnvironment.getApplication();
		long before = System.currentTimeMillis();

		LocalNotification.LocalNoti(context, "Your turn", "Play now", 60000, 5, "r");

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The fourth argument is a delay in milliseconds. With 60000, the trigger must fall
		// between the clock read before the call plus 60000 and the clock read after it plus
		// 60000.
		assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);
		// The alarm's pending intent is opened up to read the extras the receiver will get.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(LocalNotiReceiver.class.getName(), intent.getComponent().getClassName());
		assertEquals("Your turn", intent.getStringExtra(LocalNotificationData.TITLE_KEY));
		assertEquals(5, intent.getIntExtra(LocalNotificationData.ID_KEY, 0));
	}
}
