// Stand-in for the Zapr ad SDK's banner view (a private vendor SDK).
package com.zalteza.zapr.bannersdk;

import android.content.Context;
import android.view.View;

import com.zalteza.zapr.basesdk.model.UserInfo;

/**
 * A banner view that gets no ad (error 1001, no fill) unless adAvailable is set.
 */
public class ZaprBannerAd extends View {
    /**
     * Whether a load finds an ad
     */
    public static boolean adAvailable = false;
    private ZaprBannerAdEventListener listener;

    public ZaprBannerAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setLocationDetectionEnabled(boolean enabled) {
    }

    public void setTestModeEnabled(boolean enabled) {
    }

    public void setAdServerUrl(String url) {
    }

    public void setBannerAdEventListener(ZaprBannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setUserInfo(UserInfo userInfo) {
    }

    public void setRequestForPermissionsEnabled(boolean enabled) {
    }

    public void setUseInAppBrowser(boolean enabled) {
    }

    public void loadAd() {
        if (adAvailable)
            listener.onBannerAdLoaded();
        else
            listener.onFailedToLoadBannerAd(1001, "No ad available");
    }

    public void destroy() {
        listener = null;
    }
}
