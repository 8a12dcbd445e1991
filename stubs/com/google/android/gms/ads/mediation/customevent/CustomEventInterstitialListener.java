// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, pre-20 API): CustomEventInterstitialListener.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);
}
