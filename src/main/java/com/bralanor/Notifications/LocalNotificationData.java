/*
 * Extra keys that LocalNotification writes into the alarm Intent and LocalNotiReceiver reads back
 * from it.
 */
package com.bralanor.Notifications;

public class LocalNotificationData {
  public static final String TITLE_KEY = "TITILE_KEY";
  public static final String CONETENT_KEY = "MESSAGE_KEY";
  public static final String MILLISECONDS_DELAY = "MILLISECONDS_DELAY";
  public static final String ID_KEY = "ID_KEY";
}
