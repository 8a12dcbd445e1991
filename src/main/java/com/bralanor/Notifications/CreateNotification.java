/*
 * Builds and posts one push notification on a background thread from values the caller supplies.
 * The caller constructs it with a Context, calls setData, then execute(). doInBackground runs
 * createCustomNotification, which does four things in order. On Android O and later it registers
 * the "id_product" channel. It optionally downloads a picture named by url_link. It packs the
 * payload into extras on an Intent for MainGameActivity. Finally it posts under the fixed
 * NOTIFICATION_ID, so a newer push replaces the one on screen.
 */
package com.bralanor.Notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bralanor.ultimaterummy.MainGameActivity;
import com.bralanor.nativefeatures.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CreateNotification extends AsyncTask<Void, Void, Void> {
  /**
   * When this is null, doInBackground returns at once and nothing is posted.
   */
  Context context;
  NotificationManager mNotificationManager;
  /**
   * Default of "" for msg, url_link and ref; setData also maps null to "" for these three, so
   * createCustomNotification can call url_link.equals and always put a non-null "ref" extra.
   */
  String msg = "";
  String url_link = "";
  String ref = "";
  String Title = "";
  String header;
  String chipsVal = null;
  String chipsType = null;
  String code = null;

  /**
   * Every post uses this same ID, so at most one notification from this class is shown at a time.
   */
  public static final int NOTIFICATION_ID = 3;

  public CreateNotification(Context context) {
    this.context = context;
  }

  /**
   * Must be called before execute(), since doInBackground reads these fields. header, chipsVal,
   * chipsType, code and Title are kept as given; a null there means the matching extra
   * ("chipsAmt", "chipsType", "code", "title") is left off the launch Intent.
   */
  public void setData(String header, String msg, String url_link, String ref, String chipsVal, String chipsType, String code, String Title) {
    this.header = header;

    this.msg = msg;

    if (msg == null) this.msg = "";

    this.url_link = url_link;

    if (this.url_link == null) this.url_link = "";

    this.ref = ref;
    if (this.ref == null) this.ref = "";

    this.chipsVal = chipsVal;
    this.chipsType = chipsType;
    this.code = code;
    this.Title = Title;
  }

  @Override
  protected Void doInBackground(Void... arg0) {

    if (context == null)
      return null;

    createCustomNotification();
    return null;
  }

  private Notification setBigPictureStyleNotification() {
    mNotificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    String packageName = context.getPackageName();
    String launchActivityClass = context.getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName();

    Intent intenti = new Intent();

    intenti.setClassName(context, launchActivityClass);
    int iconID = context.getApplicationInfo().labelRes;
    String appName = context.getString(iconID);

    if (header != null && header.length() > 0) {
      appName = header;

    }
    NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
    bigPicStyle.setBigContentTitle(appName);
    bigPicStyle.setSummaryText(msg);

    Bitmap picture = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.noti_icon);
    if (url_link != null) {
      if (!url_link.equals("") && !url_link.equals("na")) {
        Bitmap b = null;
        try {
          URL url = new
                  URL("http://media.example/images/notification/" + url_link);
          b = BitmapFactory.decodeStream((InputStream) url.getContent());
        } catch (IOException e) {
          e.printStackTrace();
        }
        bigPicStyle.bigPicture(b);
      } else {
        bigPicStyle = null;
      }
    }

    int noti_small;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      noti_small = R.drawable.noti_icon1;
    else
      noti_small = R.drawable.noti_icon;

    // this flag bring old instance using it on top of activity stack
    intenti.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    if (chipsVal != null) {
      intenti.putExtra("chipsAmt", chipsVal);
    }
    if (chipsType != null) {
      intenti.putExtra("chipsType", chipsType);
    }

    if (code != null) {
      intenti.putExtra("code", code);
    }
    if (!url_link.equals("")) {
      intenti.putExtra("data", msg);
    } else {
      intenti.putExtra("data", "");
    }

    intenti.putExtra("ref", ref);
    intenti.putExtra("notiflaunch", true);

    PendingIntent pendingIntent = PendingIntent.getActivity(context, 00, intenti, PendingIntent.FLAG_ONE_SHOT);

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
            .setSmallIcon(noti_small).setLargeIcon(picture)
            .setContentTitle(appName)
            .setAutoCancel(true)
            .setContentText(msg)
            .setSubText("This Is Subtext")

            .setStyle(bigPicStyle);
    notificationBuilder.setContentIntent(pendingIntent);
    Notification notiObj = notificationBuilder.build();
    return notiObj;
  }

  /**
   * On Android O and later, sound and importance belong to the channel rather than the
   * notification, so the game_win sound is attached here. The platform keeps the settings from the
   * channel's first creation, and later calls with the same ID do not change its sound or
   * importance.
   */
  private void CreateNotificationChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_DEFAULT;

      NotificationChannel notificationChannel = new NotificationChannel("id_product", "Game Notifications", importance);
      notificationChannel.setDescription("Bonuses and Contests");

      Uri SoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/game_win");
      notificationChannel.setSound(SoundUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build());

      NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(notificationChannel);
    }

  }

  /**
   * Runs on the AsyncTask worker thread because it may do a blocking network fetch. The channel is
   * created first so that the "id_product" channel exists before notify is called on O and later.
   */
  public void createCustomNotification() {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      CreateNotificationChannel();
    }

    NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
    Bitmap b = null;

    if (url_link != null) {

      // A picture is fetched only when url_link is neither "" nor "na". The name is appended to a
      // fixed image path, so url_link "promo.png" fetches that file. For "" or "na" the style
      // becomes null and no big-picture style is applied.
      if (!url_link.equals("") && !url_link.equals("na")) {
        try {
          URL url = new
                  URL("http://media.example/images/notification/" + url_link);
          InputStream in = (InputStream) url.getContent();
          try {
            b = BitmapFactory.decodeStream(in);
          } finally {
            // Closed in finally so the stream is released even when decoding throws; an
            // IOException leaves b null.
            in.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
        bigPicStyle.bigPicture(b);
      } else {
        bigPicStyle = null;
      }
    }


    int noti_small;


    // Lollipop and later get the noti_icon1 small icon; older releases get noti_icon.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      noti_small = R.drawable.noti_icon1;
    else
      noti_small = R.drawable.noti_icon;


    String packageName = context.getPackageName();
    context.getPackageManager().getLaunchIntentForPackage(packageName);


    Intent intenti = new Intent(context, MainGameActivity.class);


    // setFlags replaces rather than adds, so the later setFlags call alone decides the flags the
    // PendingIntent carries.
    intenti.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

    if (chipsVal != null) {
      intenti.putExtra("chipsAmt", chipsVal);
    }
    if (chipsType != null) {
      intenti.putExtra("chipsType", chipsType);
    }

    if (code != null) {
      intenti.putExtra("code", code);
    }
    if (Title != null) {
      intenti.putExtra("title", Title);
    }

    // "data" carries msg only when some picture name was sent. For example, url_link "na" still
    // sends msg because "na" is not "", while an absent url sends "".
    if (!url_link.equals("")) {
      intenti.putExtra("data", msg);
    } else {
      intenti.putExtra("data", "");
    }


    intenti.putExtra("ref", ref);
    // Marks the activity launch as coming from a notification tap.
    intenti.putExtra("notiflaunch", true);


    // The custom_push layout holds the downloaded bitmap (possibly null) and msg. It becomes the
    // custom big content view below.
    RemoteViews collapsedView = new RemoteViews(context.getPackageName(),
            R.layout.custom_push);
    collapsedView.setImageViewBitmap(R.id.image, b);

    collapsedView.setTextViewText(R.id.title, msg);

    // The collapseremote layout shows only msg and becomes the custom collapsed content view.
    RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.collapseremote);
    expandedView.setTextViewText(R.id.title, msg);


    NotificationCompat.Builder builder;
    // Both branches pass "id_product"; releases before O ignore the channel ID.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder = new NotificationCompat.Builder(context, "id_product")
              .setChannelId("id_product")
              .setSmallIcon(noti_small)
              .setCustomContentView(expandedView)
              .setStyle(bigPicStyle)
              .setCustomBigContentView(collapsedView)
              .setContentTitle(Title)
              .setContentText(msg)
              .setAutoCancel(true);
    } else {
      builder = new NotificationCompat.Builder(context, "id_product")
              .setSmallIcon(noti_small)
              .setSmallIcon(noti_small)
              .setCustomContentView(expandedView)
              .setStyle(bigPicStyle)
              .setCustomBigContentView(collapsedView)
              .setContentTitle(Title)
              .setContentText(msg)
              .setAutoCancel(true);

    }


    NotificationManager ns = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
    // CLEAR_TOP brings an existing MainGameActivity forward and clears activities above it.
    intenti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Request code 0 is reused for every push. With FLAG_UPDATE_CURRENT the same PendingIntent is
    // kept and its extras are overwritten by the newest payload.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
            intenti, PendingIntent.FLAG_UPDATE_CURRENT);

    builder.setContentIntent(pendingIntent);

    Notification n1 = builder.build();

    // Before O there is no channel, so lights and the game_win sound are set on the Notification
    // itself.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      n1.defaults |= Notification.DEFAULT_LIGHTS;
      n1.sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/game_win");
    }

    // Reposting under the same ID while the notification is still shown updates it without
    // replaying sound or vibration.
    n1.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

    ns.notify(NOTIFICATION_ID, n1);


  }


}
