// Stand-in for the Zapr ad SDK's rewarded video ad (a private vendor SDK).
package com.zalteza.zapr.videosdk;

import android.content.Context;

import com.zalteza.zapr.basesdk.model.UserInfo;
import com.zalteza.zapr.videosdk.net.VideoAdResponse;

/**
 * A rewarded video that gets no ad (error 1001, no fill) unless adAvailable is set; a shown ad
 * plays to its end at once and grants no reward of its own.
 */
public class ZaprRewardedVideoAd {
    /**
     * Whether a load finds an ad
     */
    public static boolean adAvailable = false;
    private ZaprRewardedVideoAdEventListener listener;
    private boolean ready;

    public ZaprRewardedVideoAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setLocationDetectionEnabled(boolean enabled) {
    }

    public void setTestModeEnabled(boolean enabled) {
    }

    public void setAdServerUrl(String url) {
    }

    public void setZaprRewardedVideoAdEventListener(ZaprRewardedVideoAdEventListener listener) {
        this.listener = listener;
    }

    public void setUserInfo(UserInfo userInfo) {
    }

    public void setRequestForPermissionsEnabled(boolean enabled) {
    }

    public void setUseInAppBrowser(boolean enabled) {
    }

    public void setPreCachingEnabled(boolean enabled) {
    }

    public void loadAd() {
        ready = adAvailable;
        if (ready) {
            VideoAdResponse response = new VideoAdResponse();
            listener.onResponseReceived(response);
            listener.onAdReady(response, "");
        } else {
            listener.onVideoAdError(1001, "No ad available");
        }
    }

    public void showVideoAd() {
        if (!ready)
            return;
        ready = false;
        listener.onVideoAdStarted();
        listener.onVideoAdFinished();
        listener.onVideoPlayerClosed();
    }

    public void destroy() {
        ready = false;
    }
}
