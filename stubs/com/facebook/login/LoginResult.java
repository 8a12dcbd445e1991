// Stand-in for the Facebook Android SDK login (com.facebook.android:facebook-login): LoginResult.
package com.facebook.login;

/**
 * A finished login; the signed-in user is Profile.getCurrentProfile() (the token is not modelled)
 */
public class LoginResult {
}
