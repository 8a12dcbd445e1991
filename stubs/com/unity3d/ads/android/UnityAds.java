// Stand-in for Unity Ads v1's UnityAds (com.unity3d.ads.android).
package com.unity3d.ads.android;

import android.app.Activity;

/**
 * Has no ad to show unless adAvailable is set; a shown ad plays through at once.
 */
public class UnityAds {
    /**
     * Whether an ad is ready (false: none is ever fetched)
     */
    public static boolean adAvailable = false;
    private static IUnityAdsListener listener;

    public static boolean init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        if (adAvailable)
            listener.onFetchCompleted();
        else
            listener.onFetchFailed();
        return true;
    }

    public static boolean canShow() {
        return adAvailable && listener != null;
    }

    /**
     * Plays the ad to its end, not skipped
     */
    public static boolean show() {
        if (!canShow())
            return false;
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("", false);
        listener.onHide();
        return true;
    }
}
