// Stand-in for the Zapr ad SDK's banner listener (a private vendor SDK).
package com.zalteza.zapr.bannersdk;

public interface ZaprBannerAdEventListener {
    void onBannerAdLoaded();

    void onBannerAdClicked();

    void onFailedToLoadBannerAd(int errorCode, String errorMessage);
}
