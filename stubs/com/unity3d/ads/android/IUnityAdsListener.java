// Stand-in for Unity Ads v1's IUnityAdsListener (com.unity3d.ads.android).
package com.unity3d.ads.android;

/**
 * Events of the video ad
 */
public interface IUnityAdsListener {
    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String itemKey, boolean skipped);

    void onFetchCompleted();

    void onFetchFailed();
}
