// Stand-in for the Facebook Android SDK login (com.facebook.android:facebook-login): FacebookCallback.
package com.facebook;

/**
 * Hears the end of a login
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
