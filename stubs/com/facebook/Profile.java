// Stand-in for the Facebook Android SDK login (com.facebook.android:facebook-login): Profile.
package com.facebook;

import android.net.Uri;

import java.util.ArrayList;

/**
 * The signed-in user's public profile
 */
public final class Profile {
    private static Profile current;
    private final String id;
    private final String firstName;
    private final String lastName;
    private final Uri linkUri;

    public Profile(String id, String firstName, String lastName, Uri linkUri) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.linkUri = linkUri;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    /**
     * Unlike the SDK, which notifies trackers only on a change, this stub notifies every tracker
     * synchronously on each set.
     */
    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.TRACKING))
            tracker.onCurrentProfileChanged(old, profile);
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Uri getLinkUri() {
        return linkUri;
    }
}
