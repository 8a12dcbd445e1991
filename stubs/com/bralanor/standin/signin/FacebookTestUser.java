// Stand-in for Facebook sign-in on a desktop, which has no Facebook SDK: one test user, signed in at once.
package com.bralanor.standin.signin;

/**
 * The test user a desktop's Facebook sign-in gives; the same user as the Android stand-in's
 * LoginManager.
 */
public class FacebookTestUser {
	public static final long ID = 100000000000001L;
	public static final String FIRST_NAME = "Test";
	public static final String LAST_NAME = "Player";
}
