// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core): FacebookException.
package com.facebook;

/**
 * A login that failed; the stand-in's login does not fail
 */
public class FacebookException extends RuntimeException {
}
