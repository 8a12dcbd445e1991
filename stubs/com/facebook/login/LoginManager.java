// Stand-in for the Facebook Android SDK login (com.facebook.android:facebook-login): LoginManager.
package com.facebook.login;

import android.app.Activity;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

/**
 * Signs in one test Facebook user at once, without any dialog or network. As on a device, the
 * callback hears of the login before the user's profile has come.
 */
public class LoginManager {
    /**
     * The test user's app-scoped id
     */
    public static final String TEST_USER_ID = "100000000000001";
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        callback.onSuccess(new LoginResult());
        Profile.setCurrentProfile(new Profile(TEST_USER_ID, "Test", "Player",
                Uri.parse("https://www.facebook.com/" + TEST_USER_ID)));
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
