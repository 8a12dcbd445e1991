/*
 * Turns each alarm broadcast scheduled by LocalNotification into a notification on the
 * "id_product_2" channel, unless the app is in the foreground. It reads title, content, ID and
 * "ref" from the broadcast's extras. The ID serves as both the notification ID and the
 * PendingIntent request code. This keeps separately scheduled notifications apart, and each one
 * opens MainGameActivity with its own ref.
 */
package com.bralanor.Notifications;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bralanor.ultimaterummy.MainGameActivity;
import com.bralanor.nativefeatures.R;

public class LocalNotiReceiver extends BroadcastReceiver {

  public static NotificationManager mBuilder1;

  @SuppressLint("NewApi")
  @Override
  public void onReceive(Context context, Intent intent) {

    Log.d("Nsks", "Notification received");


    // Skips the alarm while the user is in the app; the alarm is not rescheduled, so that
    // notification is simply lost.
    if (isForegroundRunning(context)) {
      Log.d("Nsks", "Notification did not schedule as app is in open foreground state: ");

      return;
    }

    // The channel must exist before posting on O and later; recreating an existing one has no
    // effect on its settings.
    CreateNotificationChannel(context);
    Bundle bundle = intent.getExtras();
    // Without extras there is no title, content or ID, so nothing is posted.
    if (bundle == null) return;
    NotificationManager mBuilder1 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Intent intentnotification = new Intent(context, MainGameActivity.class);
    intentnotification.putExtra("notiflaunch", true);
    Log.d("Nsks", "ref Value: " + bundle.getString("ref"));
    intentnotification.putExtra("ref", bundle.getString("ref"));
    intentnotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Bundle.getInt returns 0 when ID_KEY is missing, so such broadcasts share request code 0 and
    // notification ID 0.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, bundle.getInt(LocalNotificationData.ID_KEY), intentnotification, PendingIntent.FLAG_UPDATE_CURRENT);

    Resources res = context.getResources();
    String PACKAGE_NAME = context.getPackageName();
    res.getIdentifier("192x192", "drawable", PACKAGE_NAME);

    int noti_small;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      noti_small = R.drawable.noti_icon1;
    else
      noti_small = R.drawable.noti_icon;

    Bitmap picture = BitmapFactory.decodeResource(context.getResources(), R.drawable.noti_icon);

    NotificationCompat.Builder mBuilder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      mBuilder = new NotificationCompat.Builder(context, LocalNotiReceiver.CHANNEL_ID)
              .setChannelId(LocalNotiReceiver.CHANNEL_ID)
              .setSmallIcon(noti_small)
              .setLargeIcon(picture)
              .setContentTitle(bundle.getString(LocalNotificationData.TITLE_KEY));

    } else {
      mBuilder = new NotificationCompat.Builder(context, LocalNotiReceiver.CHANNEL_ID)
              .setSmallIcon(noti_small)
              .setLargeIcon(picture)
              .setContentTitle(bundle.getString(LocalNotificationData.TITLE_KEY));
    }


    // Sound
    int audioId = res.getIdentifier("game_win", "raw", context.getPackageName());

    if (audioId != 0) {
      mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + audioId));
    }

    // BigTextStyle lets long content expand beyond the single line that setContentText shows.
    mBuilder.setStyle(
            new NotificationCompat.BigTextStyle().bigText(bundle.getString(LocalNotificationData.CONETENT_KEY)));

    mBuilder.setContentIntent(pendingIntent);

    mBuilder.setAutoCancel(true);

    mBuilder.setContentText(bundle.getString(LocalNotificationData.CONETENT_KEY)).build();
    Log.d("Nsks", "Pushing Notification with Id: " + bundle.getInt(LocalNotificationData.ID_KEY));
    // Posting with the alarm's ID means a second alarm with the same ID replaces the earlier
    // notification.
    mBuilder1.notify(bundle.getInt(LocalNotificationData.ID_KEY), mBuilder.build());
  }

  /**
   * Kept apart from the "id_product" push channel so users can set local and push notifications
   * separately.
   */
  private static final String CHANNEL_ID = "id_product_2";

  private void CreateNotificationChannel(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String name = "Local Notification";
      String description = "Local Notification";
      int importance = NotificationManager.IMPORTANCE_DEFAULT;

      NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
      channel.setDescription(description);
      NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(channel);
    }
  }

  /**
   * Returns true only when some process at IMPORTANCE_FOREGROUND lists this app's package; a
   * background or cached process counts as not running.
   */
  public static boolean isForegroundRunning(Context context) {
    for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
      if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        for (String packageName : processInfo.pkgList) {
          if (packageName.equals(context.getPackageName()))
            return true;
        }
      }
    }
    return false;
  }
}
