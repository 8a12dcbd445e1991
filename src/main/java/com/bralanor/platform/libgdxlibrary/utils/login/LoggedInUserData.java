/*
 * Holds the logged-in user's profile in one shared object that getInstance creates on first use
 * and clearInstance discards. Callers read and write it through plain getters and setters, and
 * each field starts at zero, false, an empty string or an empty list until set. TrackingUtility
 * reads the player ID from here for every event, so events carry 0 until setPlayerID runs.
 */
package com.bralanor.platform.libgdxlibrary.utils.login;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged in user, filled by the platform login (guest or Facebook) and by the server's player ID
 */
public class LoggedInUserData {

	/**
	 * Lives until clearInstance; while it is null, the next getInstance builds a fresh object with
	 * default values.
	 */
	private static LoggedInUserData myInstance = null;

	private long playerID = 0;
	private boolean loggedIn = false;
	private boolean fbLogin = false;
	private long appScopedFbUserID = 0;
	private String firstName = "";
	private String lastName = "";
	private String email = "";
	private String link = "";
	private String locale = "";
	private String gender = "";
	private double timezone = 0;

	/**
	 * 1 = guest, 2 = Facebook
	 */
	private int loginChannel = 0;

	/**
	 * Facebook ids of the users whose requests brought this user in
	 */
	private List<Long> requestedUsers = new ArrayList<Long>();

	/**
	 * Protected, so only this package or subclasses can create one; other code goes through
	 * getInstance.
	 */
	protected LoggedInUserData() {
	}

	public static LoggedInUserData getInstance() {
		if (myInstance == null)
			myInstance = new LoggedInUserData();
		return myInstance;
	}

	/**
	 * References taken before this call keep their old values; later getInstance calls get a new
	 * default object.
	 */
	public static void clearInstance() {
		myInstance = null;
	}

	public long getPlayerID() {
		return playerID;
	}

	public void setPlayerID(long playerID) {
		this.playerID = playerID;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isFBLogin() {
		return fbLogin;
	}

	public void setFBLogin(boolean fbLogin) {
		this.fbLogin = fbLogin;
	}

	public long getAppScopedFbUserID() {
		return appScopedFbUserID;
	}

	public void setAppScopedFbUserID(long appScopedFbUserID) {
		this.appScopedFbUserID = appScopedFbUserID;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getGender() {
		return gender;
	}

	public double getTimezone() {
		return timezone;
	}

	public void setTimezone(double timezone) {
		this.timezone = timezone;
	}

	public int getLoginChannel() {
		return loginChannel;
	}

	/**
	 * Stored as given, with no check against the two channel values; reads 0 until this is called.
	 */
	public void setLoginChannel(int loginChannel) {
		this.loginChannel = loginChannel;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this object's data directly.
	 */
	public List<Long> getRequestedUsers() {
		return requestedUsers;
	}

	/**
	 * Keeps the caller's list rather than a copy, so the caller's later changes show here; a null
	 * list makes toString print null.
	 */
	public void setRequestedUsers(List<Long> requestedUsers) {
		this.requestedUsers = requestedUsers;
	}

	@Override
	public String toString() {
		// Lists every field, names and email included, so logging this writes the user's personal
		// data.
		return "LoggedInUserData{playerID=" + playerID + ", loggedIn=" + loggedIn + ", fbLogin=" + fbLogin
				+ ", appScopedFbUserID=" + appScopedFbUserID + ", firstName=" + firstName + ", lastName=" + lastName
				+ ", email=" + email + ", link=" + link + ", locale=" + locale + ", gender=" + gender + ", timezone="
				+ timezone + ", loginChannel=" + loginChannel + ", requestedUsers=" + requestedUsers + "}";
	}
}
