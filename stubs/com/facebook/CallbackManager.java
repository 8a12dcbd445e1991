// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core): CallbackManager.
package com.facebook;

import android.content.Intent;

/**
 * Takes the login dialog's activity result to the registered callback. The stand-in's login has no
 * dialog, so no result is its own.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
