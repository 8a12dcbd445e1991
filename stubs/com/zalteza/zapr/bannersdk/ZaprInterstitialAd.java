// Stand-in for the Zapr ad SDK's interstitial ad (a private vendor SDK).
package com.zalteza.zapr.bannersdk;

import android.content.Context;

import com.zalteza.zapr.basesdk.model.UserInfo;

/**
 * An interstitial that gets no ad (error 1001, no fill) unless adAvailable is set; a shown ad
 * closes at once.
 */
public class ZaprInterstitialAd {
    /**
     * Whether a load finds an ad
     */
    public static boolean adAvailable = false;
    private ZaprInterstitialAdEventListener listener;
    private boolean loaded;

    public ZaprInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setLocationDetectionEnabled(boolean enabled) {
    }

    public void setTestModeEnabled(boolean enabled) {
    }

    public void setAdServerUrl(String url) {
    }

    public void setInterstitialAdEventListener(ZaprInterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void setUserInfo(UserInfo userInfo) {
    }

    public void setRequestForPermissionsEnabled(boolean enabled) {
    }

    public void setUseInAppBrowser(boolean enabled) {
    }

    public void loadInterstitialAd() {
        loaded = adAvailable;
        if (loaded)
            listener.onInterstitialAdLoaded();
        else
            listener.onFailedToLoadInterstitialAd(1001, "No ad available");
    }

    public void showInterstitialAd() {
        if (!loaded)
            return;
        loaded = false;
        listener.onInterstitialAdShown();
        listener.onInterstitialAdClosed();
    }

    public void destroy() {
        loaded = false;
    }
}
