// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, pre-20 API): MediationRewardedVideoAdAdapter.
package com.google.android.gms.ads.reward.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;

/**
 * A rewarded video ad network's adapter
 */
public interface MediationRewardedVideoAdAdapter {
    void initialize(Context context, MediationAdRequest mediationAdRequest, String userId,
            MediationRewardedVideoAdListener listener, Bundle serverParameters, Bundle networkExtras);

    void loadAd(MediationAdRequest mediationAdRequest, Bundle serverParameters, Bundle networkExtras);

    void showVideo();

    boolean isInitialized();

    void onDestroy();

    void onPause();

    void onResume();
}
