/*
 * Adapts Google Mobile Ads rewarded-video mediation to a ZaprRewardedVideoAd. initialize parses a
 * JSON "parameter" string from the server parameters, configures the ad object and reports success
 * or failure, and loadAd then attaches the event listener, request targeting and starts loading.
 * showVideo plays only after the listener's onAdReady has set mIsAdReady, and the listener
 * forwards each SDK event to the mediation listener. The reward takes one of two paths, chosen at
 * finish time: if calling onVideoCompleted throws NoSuchMethodError the reward is granted at once,
 * otherwise it waits for the SDK's gratification event. initialize must run first, since loadAd,
 * showVideo and onDestroy do nothing while the ad object is null.
 */
package com.zalteza.zapr.mediation.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.basesdk.model.UserInfo;
import com.zalteza.zapr.videosdk.ZaprRewardedVideoAd;
import com.zalteza.zapr.videosdk.ZaprRewardedVideoAdEventListener;
import com.zalteza.zapr.videosdk.net.VideoAdResponse;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdapter implements MediationRewardedVideoAdAdapter {
    private static final String TAG = "VideoAdapter";
    /**
     * Set in onVideoAdFinished: true when onVideoCompleted was called, so the reward is deferred
     * to onVideoAdRewardGratified; while false (the initial value) that callback returns without
     * rewarding.
     */
    private boolean isAdmobOnVideoCompletedMethodPresent = false;
    private static final String JSON_KEY_AD_UNIT_ID = "adUnitId";
    private static final String JSON_KEY_ENABLE_TEST_ADS = "testAds";
    private static final String JSON_KEY_ENABLE_LOCATION_DETECTION = "detectLocation";
    private static final String JSON_KEY_LOG_LEVEL = "logLevel";
    private static final String JSON_KEY_AD_SERVER_URL = "adServerUrl";
    private static final String JSON_KEY_RUNTIME_PERMISSION_REQUEST = "permissionRequest";
    private static final String JSON_KEY_USE_IN_APP_BROWSER = "useInAppBrowser";
    private static final String JSON_KEY_REWARD_NAME = "rewardName";
    private static final String JSON_KEY_REWARD_AMOUNT = "rewardAmount";
    private ZaprRewardedVideoAd mZaprRewardedVideoAd;
    /**
     * Set true only by onAdReady and cleared by loadAd, errors and player close; showVideo plays
     * only while it is true.
     */
    private boolean mIsAdReady;
    /**
     * Stops a repeated finish event for the same showing from reporting completion or reward
     * twice; showVideo resets it.
     */
    private boolean mIsVideoFinished;
    private boolean mIsInitialized;
    private MediationRewardedVideoAdListener mMediationRewardedVideoAdListener;
    /**
     * Reward values start from the server JSON and are replaced by the SDK's values when
     * gratification arrives.
     */
    private String mRewardName = "";
    private int mRewardAmount = 0;

    /**
     * Reads the outer fields on each call rather than copying them, so a reward reports whatever
     * name and amount are current when it is queried.
     */
    private class ZaprReward implements RewardItem {

        @Override
        public String getType() {
            return TextUtils.isEmpty(mRewardName) ? "" : mRewardName;
        }

        @Override
        public int getAmount() {
            return mRewardAmount;
        }

    }


    @Override
    public void initialize(Context context, MediationAdRequest mediationAdRequest,
                           String rewardedVideoAdUnitId, MediationRewardedVideoAdListener listener,
                           Bundle serverParameters, Bundle mediationExtras) {
        mMediationRewardedVideoAdListener = listener;
        Log.LOG_LEVEL logLevel = Log.LOG_LEVEL.none;
        mMediationRewardedVideoAdListener = listener;
        // getString gives null when the key is absent, which takes the failure branch below.
        String parameter = serverParameters.getString("parameter");
        String adUnitId = null;
        String adServerUrl = null;
        String runtimePermissionReqd = null;
        String runtimeInAppBrowser = null;
        boolean testModeEnabled = false;
        boolean locationDetectionEnabled = true;

        if (!TextUtils.isEmpty(parameter)) {
            try {
                JSONObject params = new JSONObject(parameter);
                adUnitId = params.optString(JSON_KEY_AD_UNIT_ID);
                // The null fallback leaves adServerUrl null when the key is absent, so the SDK's
                // own server is left untouched; the other optString calls fall back to an empty
                // string.
                adServerUrl = params.optString(JSON_KEY_AD_SERVER_URL, null);
                runtimePermissionReqd = params.optString(JSON_KEY_RUNTIME_PERMISSION_REQUEST);
                runtimeInAppBrowser = params.optString(JSON_KEY_USE_IN_APP_BROWSER);
                testModeEnabled = params.optBoolean(JSON_KEY_ENABLE_TEST_ADS, false);
                locationDetectionEnabled = params.optBoolean(JSON_KEY_ENABLE_LOCATION_DETECTION, true);
                String logLevelStr = params.optString(JSON_KEY_LOG_LEVEL, "none");
                if (!TextUtils.isEmpty(logLevelStr)) {
                    // valueOf needs the exact enum constant name; any other name throws
                    // IllegalArgumentException, caught below, so the reward keys after it are
                    // skipped while the ad unit id already read still lets initialization go
                    // ahead.
                    logLevel = Log.LOG_LEVEL.valueOf(logLevelStr);
                }

                mRewardName = params.optString(JSON_KEY_REWARD_NAME, "" );
                // optInt gives 0 when the key is absent or not numeric.
                mRewardAmount = params.optInt(JSON_KEY_REWARD_AMOUNT);
            } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                Log.e(TAG, "Error while parsing serverParameter string received from adMob. ServerParameter string received: " + parameter);
                Log.printStackTrace(e);
            }
        } else {
            if (mMediationRewardedVideoAdListener != null) {
                mMediationRewardedVideoAdListener.onInitializationFailed(this, AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
            return;
        }

        if (TextUtils.isEmpty(adUnitId)) {
            if (mMediationRewardedVideoAdListener != null) {
                mMediationRewardedVideoAdListener.onInitializationFailed(this, AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
        } else {
            mZaprRewardedVideoAd = new ZaprRewardedVideoAd(context);
            // Sets the SDK-wide log level through the static Log class, not just for this ad.
            Log.setLogLevel(logLevel);
            mZaprRewardedVideoAd.setAdUnitId(adUnitId);
            mZaprRewardedVideoAd.setTestModeEnabled(testModeEnabled);
            mZaprRewardedVideoAd.setLocationDetectionEnabled(locationDetectionEnabled);
            if (adServerUrl != null) {
                mZaprRewardedVideoAd.setAdServerUrl(adServerUrl);
            }

            // Only the word "false", ignoring case and surrounding spaces, turns permission
            // requests off; for example " FALSE " disables them, while an absent key or "no" keeps
            // them on.
            if (!TextUtils.isEmpty(runtimePermissionReqd) && TextUtils.equals(runtimePermissionReqd.trim().toLowerCase(), "false")) {
                mZaprRewardedVideoAd.setRequestForPermissionsEnabled(false);
            } else {
                mZaprRewardedVideoAd.setRequestForPermissionsEnabled(true);
            }

            // Same rule as above: in-app browsing stays on unless the value reads "false".
            if (!TextUtils.isEmpty(runtimeInAppBrowser) && TextUtils.equals(runtimeInAppBrowser.trim().toLowerCase(), "false")) {
                mZaprRewardedVideoAd.setUseInAppBrowser(false);
            } else {
                mZaprRewardedVideoAd.setUseInAppBrowser(true);
            }
            mIsInitialized = true;
            mMediationRewardedVideoAdListener.onInitializationSucceeded(this);
        }
    }


    /**
     * Does nothing when initialization created no ad object; otherwise the request's testing flag
     * overrides the testAds value from the server JSON.
     */
    @Override
    public void loadAd(MediationAdRequest mediationAdRequest, Bundle bundle,
                       Bundle bundle1) {
        if (mZaprRewardedVideoAd != null) {
            // The event listener is attached here, so SDK events reach the mediation listener only
            // after the first load.
            mZaprRewardedVideoAd.setZaprRewardedVideoAdEventListener(mZaprVideoAdEventListener);
            mZaprRewardedVideoAd.setTestModeEnabled(mediationAdRequest.isTesting());
            // user info
            UserInfo userInfo = new UserInfo();
            // Only the birth year is passed on; a birthday of 12 May 1990 gives a year of birth of
            // 1990.
            if(mediationAdRequest.getBirthday() != null){
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mediationAdRequest.getBirthday());
                userInfo.setYob(calendar.get(Calendar.YEAR));
            }
            
            // Any gender other than male or female leaves the user's gender unset.
            switch(mediationAdRequest.getGender()){
                case AdRequest.GENDER_MALE:
                    userInfo.setGender("M");
                    break;
                case AdRequest.GENDER_FEMALE:
                    userInfo.setGender("F");
                    break;
            }

            mZaprRewardedVideoAd.setUserInfo(userInfo);
            mZaprRewardedVideoAd.setPreCachingEnabled(true);
            // Cleared before loading so the previous ad cannot be shown until onAdReady reports
            // the new one.
            mIsAdReady = false;
            mZaprRewardedVideoAd.loadAd();
        }
    }

    @Override
    public void showVideo() {
        // Reset before playing so the next finish event counts as this showing's completion.
        mIsVideoFinished = false;
        // When not ready, the call only logs; no callback reaches the mediation listener.
        if (mZaprRewardedVideoAd != null && mIsAdReady) {
            mZaprRewardedVideoAd.showVideoAd();
        } else {
            android.util.Log.e(TAG, "#ZAPR# Video ad not ready to play. Try calling showVideo after some time.");
        }
    }

    @Override
    public boolean isInitialized() {
        return mIsInitialized;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * The initialized flag is cleared only when an ad object exists to destroy.
     */
    @Override
    public void onDestroy() {
        if (mZaprRewardedVideoAd != null) {
            mIsInitialized = false;
            mZaprRewardedVideoAd.destroy();
        }
    }

    /**
     * Receives the SDK's events for the ad object and updates the ready and finished flags before
     * forwarding each event to the mediation listener, skipping the forward when the listener is
     * null.
     */
    private ZaprRewardedVideoAdEventListener mZaprVideoAdEventListener = new ZaprRewardedVideoAdEventListener() {
        @Override
        public void onVideoAdError(int zaprErrorCode, String errorMessage) {
            // Every SDK error, including one during playback, clears readiness and is reported as
            // a load failure.
            mIsAdReady = false;
            mIsVideoFinished = false;
            if (mMediationRewardedVideoAdListener != null) {
                // Translates the SDK's error codes into AdMob load-failure codes; codes not listed
                // fall to the default, which reports an internal error like the last listed group.
                switch (zaprErrorCode) {
                    case 1001:
                        mMediationRewardedVideoAdListener.onAdFailedToLoad(VideoAdapter.this, AdRequest.ERROR_CODE_NO_FILL);
                        break;
                    case 1002:
                    case 1003:
                        mMediationRewardedVideoAdListener.onAdFailedToLoad(VideoAdapter.this, AdRequest.ERROR_CODE_NETWORK_ERROR);
                        break;
                    case 1004:
                    case 1009:
                        mMediationRewardedVideoAdListener.onAdFailedToLoad(VideoAdapter.this, AdRequest.ERROR_CODE_INVALID_REQUEST);
                        break;
                    case 1005:
                    case 1006:
                    case 1007:
                    case 1011:
                        mMediationRewardedVideoAdListener.onAdFailedToLoad(VideoAdapter.this, AdRequest.ERROR_CODE_INTERNAL_ERROR);
                        break;
                    default:
                        mMediationRewardedVideoAdListener.onAdFailedToLoad(VideoAdapter.this, AdRequest.ERROR_CODE_INTERNAL_ERROR);
                }
            }
        }

        @Override
        public void onResponseReceived(VideoAdResponse response) {
            // Only logs; readiness is signalled separately by onAdReady once the ad is cached.
            Log.i(TAG, "Video ad response received.");
        }


        @Override
        public void onAdReady(VideoAdResponse response, String vastCacheFilePath) {
            // Marks the ad showable before telling the listener, so a showVideo call made from
            // onAdLoaded succeeds.
            mIsAdReady = true;
            if (mMediationRewardedVideoAdListener != null) {
                mMediationRewardedVideoAdListener.onAdLoaded(VideoAdapter.this);
            }
        }

        @Override
        public void onVideoAdStarted() {
            if (mMediationRewardedVideoAdListener != null) {
                mMediationRewardedVideoAdListener.onVideoStarted(VideoAdapter.this);
            }
        }

        @Override
        public void onVideoAdClicked() {
            if (mMediationRewardedVideoAdListener != null) {
                mMediationRewardedVideoAdListener.onAdClicked(VideoAdapter.this);
            }
        }

        @Override
        public void onVideoAdFinished() {
            // Each showing reports completion at most once, because mIsVideoFinished turns later
            // finish events into no-ops until showVideo resets it.
            try {
                if (!mIsVideoFinished) {
                    if (mMediationRewardedVideoAdListener != null) {
                        mMediationRewardedVideoAdListener.onVideoCompleted(VideoAdapter.this);
                        isAdmobOnVideoCompletedMethodPresent = true;
                    }
                }
                mIsVideoFinished = true;
            } catch (NoSuchMethodError noSuchMethodError) {
                // The listener has no onVideoCompleted, so reward right away
                if (!mIsVideoFinished) {
                    if (mMediationRewardedVideoAdListener != null) {
                        mMediationRewardedVideoAdListener.onRewarded(VideoAdapter.this, new ZaprReward());
                        // Keeping the flag false makes onVideoAdRewardGratified return early, so
                        // this showing is not rewarded twice.
                        isAdmobOnVideoCompletedMethodPresent = false;
                    }
                }
                mIsVideoFinished = true;
            } catch (Exception | Error ex) {
                Log.printStackTrace(ex);
            }

        }

        @Override
        public void onVideoAdRewardGratified(String rewardName, double rewardAmount) {
            try {
                // Rewards only when completion was last reported through onVideoCompleted;
                // gratification that arrives before any finish event is ignored.
                if (!isAdmobOnVideoCompletedMethodPresent) {
                    return;
                }
                if (mMediationRewardedVideoAdListener != null) {
                    mRewardName = rewardName;
                    try {
                        // The cast truncates toward zero, so an amount of 2.9 becomes 2.
                        mRewardAmount = (int) rewardAmount;
                    }
                    catch (Exception | Error ex) {

                    }
                    mMediationRewardedVideoAdListener.onRewarded(VideoAdapter.this, new ZaprReward());
                }
            } catch (Exception | Error ex) {
                Log.printStackTrace(ex);
            }
        }

        @Override
        public void onVideoPlayerClosed() {
            // Closing the player clears readiness, so loadAd must run again before the next
            // showVideo.
            mIsAdReady = false;
            if (mMediationRewardedVideoAdListener != null) {
                mMediationRewardedVideoAdListener.onAdClosed(VideoAdapter.this);
            }
        }


    };

}
