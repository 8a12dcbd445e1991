/*
 * Holds push notification details in static fields, so one process-wide set of values is shared by
 * every caller through paired getters and setters. Setters store values as given, with no checks,
 * and each value stays until it is overwritten. Before their first set, strings read as null and
 * ints as 0. A redirect activity and a main activity are kept here too.
 */
package com.bralanor.nativefeatures.utils;

import android.app.Activity;

public class PushNotificationData {

	/**
	 * Every field is static, so a setter call replaces the value for every reader; values are not
	 * kept per notification.
	 */
	private static String _notificationContentText;
	private static String _notificationTitle;
	private static String _notificationContent;
	private static String _senderId;
	/**
	 * These static references keep the activity objects reachable until they are replaced with
	 * another value or null.
	 */
	private static Activity _redirectActivity;
	private static int _iconId;
	private static Activity _mainActivity;
	private static int notification_id;
	private static String message;
	private static String urlLink;

	public static String getNotificationContentText() {
		return _notificationContentText;
	}

	public static void setNotificationContentText(String content) {
		PushNotificationData._notificationContentText = content;
	}

	public static String getNotificationTitle() {
		return _notificationTitle;
	}

	public static void setNotificationTitle(String contentTitle) {
		PushNotificationData._notificationTitle = contentTitle;
	}

	public static String getNotificationContent() {
		return _notificationContent;
	}

	public static void setNotificationContent(String notificationContent) {
		PushNotificationData._notificationContent = notificationContent;
	}

	public static void setRedirectActivity(Activity redirectActivity) {
		PushNotificationData._redirectActivity = redirectActivity;
	}

	public static Activity getRedirectActivity(){
		return _redirectActivity;
	}

	public static void setSenderId(String senderId) {
		_senderId = senderId;
	}

	public static String getSenderId(){
		return _senderId;
	}

	public static void setMainActivity(Activity mainActivity) {
		_mainActivity = mainActivity;
	}

	public static Activity getMainActivity(){
		return _mainActivity;
	}

	public static void setNotificationIcon(int iconId) {
		_iconId = iconId;
	}

	public static int getNotificationIcon() {
		return _iconId;
	}

	public static int getNotification_id() {
		return notification_id;
	}

	public static void setNotification_id(int notification_id) {
		PushNotificationData.notification_id = notification_id;
	}

	public static String getMessage() {
		return message;
	}

	public static void setMessage(String message) {
		PushNotificationData.message = message;
	}

	public static String getUrlLink() {
		return urlLink;
	}

	public static void setUrlLink(String urlLink) {
		PushNotificationData.urlLink = urlLink;
	}

}
