/*
 * Static entry points, called from Unity through UnityPlayer.currentActivity, that schedule and
 * cancel one-shot alarms delivered to LocalNotiReceiver. The numeric ID string is the
 * PendingIntent request code, so scheduling or cancelling with the same ID targets the same alarm.
 * The Service overrides only log and refuse binding.
 */
package com.bralanor.Notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class LocalNotification extends Service {
  /**
   * PendingIntent matching ignores extras, so an Intent with no extras and the same request code
   * finds the alarm scheduled under this ID. A non-numeric id throws NumberFormatException.
   */
  public static void CancelLocalNotifis(String id) {

    Intent intentAlarm = new Intent(UnityPlayer.currentActivity.getApplicationContext(), LocalNotiReceiver.class);

    AlarmManager alarmManager = (AlarmManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(PendingIntent.getBroadcast(UnityPlayer.currentActivity.getApplicationContext(), Integer.parseInt(id), intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
    Log.d("Nsks", "LocalNotificationsController cancelNotification with id : " + id);
  }

  /**
   * delay and id arrive as strings and are parsed here; either one being non-numeric throws
   * NumberFormatException before anything is scheduled.
   */
  public static void ScheduleLocalNotification(String title, String content, String delay, String id, String ref) {
    Log.d("Nsks", "Received At Native  ScheduleLocalNotification-  " + title + "-" + content + "-" + delay + "-" + id + "-" + ref);
    LocalNoti(UnityPlayer.currentActivity.getApplicationContext(), title, content, Integer.parseInt(delay), Integer.parseInt(id), ref);
  }

  public static void LocalNoti(Context context, String title, String msg, int time, int id, String ref) {
    Intent alarmIntent = new Intent(context, LocalNotiReceiver.class);
    alarmIntent.putExtra(LocalNotificationData.TITLE_KEY, title);
    alarmIntent.putExtra(LocalNotificationData.CONETENT_KEY, msg);
    alarmIntent.putExtra(LocalNotificationData.MILLISECONDS_DELAY, time);
    alarmIntent.putExtra(LocalNotificationData.ID_KEY, id);
    alarmIntent.putExtra("ref", ref);
    // Fire time is now plus time milliseconds; time 60000 fires about one minute later.
    Calendar currentTimeCal = Calendar.getInstance();
    currentTimeCal.add(Calendar.MILLISECOND, time);

    // With the same id and FLAG_UPDATE_CURRENT the existing PendingIntent gets the new extras.
    // Setting an alarm with an equal PendingIntent replaces the earlier alarm.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // RTC_WAKEUP wakes the device at the wall-clock time; on KitKat and later set() lets the
    // system defer delivery.
    alarmManager.set(AlarmManager.RTC_WAKEUP, currentTimeCal.getTimeInMillis(), pendingIntent);
  }

  public LocalNotification() {
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d("nsks","LocalNotificationService Started");
    return super.onStartCommand(intent, flags, startId);
  }
}
