// Stand-in for the Zapr ad SDK's rewarded video listener (a private vendor SDK).
package com.zalteza.zapr.videosdk;

import com.zalteza.zapr.videosdk.net.VideoAdResponse;

public interface ZaprRewardedVideoAdEventListener {
    void onVideoAdError(int errorCode, String errorMessage);

    void onResponseReceived(VideoAdResponse response);

    void onAdReady(VideoAdResponse response, String vastCacheFilePath);

    void onVideoAdStarted();

    void onVideoAdClicked();

    void onVideoAdFinished();

    void onVideoAdRewardGratified(String rewardName, double rewardAmount);

    void onVideoPlayerClosed();
}
