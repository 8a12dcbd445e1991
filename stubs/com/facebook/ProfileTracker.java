// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core): ProfileTracker.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears each change of the current profile from its creation until stopTracking
 */
public abstract class ProfileTracker {
    static final List<ProfileTracker> TRACKING = new ArrayList<>();

    public ProfileTracker() {
        TRACKING.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        TRACKING.remove(this);
    }
}
