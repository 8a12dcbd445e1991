package com.bralanor.platform.libgdxlibrary.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;

import java.net.URLEncoder;

/**
 * Sends tracking events to the web collector with an HTTP GET:
 * baseURL?t=type&st1=..&st2=..&st3=..&n=..&v=..&s=session&u=player&d=device. Nothing is sent
 * before the base URL is set, and no call throws
 */
public class TrackingUtility {

	/**
	 * Type of a user action event
	 */
	public static final String ACTION = "action";

	private static volatile String baseURL = null;
	private static volatile String sessionID = "";

	public static void setBaseURL(String url) {
		baseURL = url;
	}

	public static void setSessionID(String id) {
		sessionID = id;
	}

	public static void trackAction(TrackingData data) {
		trackData(data, ACTION);
	}

	/**
	 * Sends the event; safe from any thread
	 */
	public static void trackData(TrackingData data, String type) {
		try {
			String url = baseURL;
			if (url == null || url.isEmpty() || Gdx.net == null)
				return;
			url += (url.contains("?") ? "&" : "?") + "t=" + type + "&" + data.getData() + "&s=" + sessionID + "&u="
					+ LoggedInUserData.getInstance().getPlayerID() + "&d="
					+ URLEncoder.encode(DeviceData.getInstance().getDeviceID(), "UTF-8");
			Net.HttpRequest request = new HttpRequestBuilder().newRequest().method(Net.HttpMethods.GET).url(url).build();
			Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
				}

				@Override
				public void failed(Throwable t) {
					LibraryUtils.showLog(LibraryData.TAG, "TrackingUtility : failed : " + t.getMessage());
				}

				@Override
				public void cancelled() {
				}
			});
		} catch (Exception e) {
			LibraryUtils.showLog(LibraryData.TAG, "TrackingUtility : trackData : Exception = " + e.getMessage());
		}
	}
}
