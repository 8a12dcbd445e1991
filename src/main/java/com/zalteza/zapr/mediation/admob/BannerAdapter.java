/*
 * Bridges an AdMob custom-event banner request to ZaprBannerAd. requestBannerAd reads settings
 * from the server parameter JSON, builds and configures a ZaprBannerAd, copies birth year and
 * gender from the mediation request, then starts a load. The inner event listener reports load,
 * click and failure back through the listener saved by the latest request, translating error codes
 * on the way. onDestroy releases the banner and clears the field.
 */
package com.zalteza.zapr.mediation.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.zalteza.zapr.bannersdk.ZaprBannerAd;
import com.zalteza.zapr.bannersdk.ZaprBannerAdEventListener;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.basesdk.model.UserInfo;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter class used as filter between app and ZaprBannerAd SDK
 * 
 */
public class BannerAdapter implements CustomEventBanner {

    private static final String TAG = "BannerAdapter";

    /**
     * Keys read from the server parameter JSON. A missing string key reads as an empty string,
     * except adServerUrl, which reads as null.
     */
    private static final String JSON_KEY_AD_UNIT_ID = "adUnitId";
    private static final String JSON_KEY_ENABLE_TEST_ADS = "testAds";
    private static final String JSON_KEY_ENABLE_LOCATION_DETECTION = "detectLocation";
    private static final String JSON_KEY_RUNTIME_PERMISSION_REQUEST = "permissionRequest";
    private static final String JSON_KEY_AD_SERVER_URL = "adServerUrl";
    private static final String JSON_KEY_USE_IN_APP_BROWSER = "useInAppBrowser";
    private static final String JSON_KEY_LOG_LEVEL = "logLevel";

    /**
     * Saved on each request and read by the event listener when a callback arrives, so events go
     * to the most recent request's listener.
     */
    private CustomEventBannerListener mBannerListener;
    /**
     * Set only when a request has a non-empty ad unit id, and reset to null by onDestroy.
     */
    private ZaprBannerAd mZaprBannerAd;

    @SuppressWarnings("deprecation")
    @Override
    public void requestBannerAd(Context context, final CustomEventBannerListener customEventBannerListener, String serverParameter,
            AdSize adSize, final MediationAdRequest mediationAdRequest, Bundle bundle) {
        // These defaults apply when a key is missing or parsing stops early: no test mode,
        // location detection on, logging off.
        String adUnitId = null;
        boolean testMode = false;
        boolean autoFetchLocation = true;
        Log.LOG_LEVEL logLevel = Log.LOG_LEVEL.none;
        String permission = null;
        String inAppBrowser = null;
        String adServerUrl = null;

        mBannerListener = customEventBannerListener;

        // Parse serverParameter to create ZaprBannerAd object
        if (TextUtils.isEmpty(serverParameter)) {
            // A null or empty server parameter fails with an internal error before any banner is
            // created.
            if (mBannerListener != null) {
                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
            return;
        } else {
            try {
                JSONObject adomatikJSONObject = new JSONObject(serverParameter);
                adUnitId = adomatikJSONObject.optString(JSON_KEY_AD_UNIT_ID);
                permission = adomatikJSONObject.optString(JSON_KEY_RUNTIME_PERMISSION_REQUEST);
                inAppBrowser = adomatikJSONObject.optString(JSON_KEY_USE_IN_APP_BROWSER);
                // The null fallback keeps adServerUrl null when the key is missing, so
                // setAdServerUrl is skipped below.
                adServerUrl = adomatikJSONObject.optString(JSON_KEY_AD_SERVER_URL, null);
                String logLevelName = adomatikJSONObject.optString(JSON_KEY_LOG_LEVEL, "none");
                testMode = adomatikJSONObject.optBoolean(JSON_KEY_ENABLE_TEST_ADS, false);
                autoFetchLocation = adomatikJSONObject.optBoolean(JSON_KEY_ENABLE_LOCATION_DETECTION, true);
                // An explicitly empty logLevel skips valueOf and keeps logging off. A name that
                // matches no enum constant exactly throws IllegalArgumentException.
                if (!TextUtils.isEmpty(logLevelName)) {
                    logLevel = Log.LOG_LEVEL.valueOf(logLevelName);
                }
            } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                // Values read before the exception are kept. For example, a valid adUnitId
                // followed by an unknown logLevel still loads, with logging off and location
                // detection forced on. JSON that cannot be parsed leaves adUnitId null, so the
                // request fails below.
                autoFetchLocation = true;
                Log.e(TAG,
                        "Error while parsing serverParameter string received from adMob. ServerParameter string received: "
                                + serverParameter);
                Log.printStackTrace(e);
            }

        }

        // Check whether adUnitId is empty or not ?
        if (TextUtils.isEmpty(adUnitId)) {
            // A missing or empty adUnitId, including one left null by a parse failure, fails the
            // request with an internal error and creates no banner.
            if (mBannerListener != null) {
                mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
        } else {
            // Create and init banner ad view with parameters received from AdMob.
            mZaprBannerAd = new ZaprBannerAd(context);
            Log.setLogLevel(logLevel);
            mZaprBannerAd.setAdUnitId(adUnitId);
            mZaprBannerAd.setLocationDetectionEnabled(autoFetchLocation);
            mZaprBannerAd.setTestModeEnabled(testMode);
            if (adServerUrl != null) {
                mZaprBannerAd.setAdServerUrl(adServerUrl);
            }

            // Set event listener
            mZaprBannerAd.setBannerAdEventListener(mZaprBannerEventListener);

            // This call replaces the testAds value set above, so the mediation request's testing
            // flag decides test mode.
            mZaprBannerAd.setTestModeEnabled(mediationAdRequest.isTesting());

            // Set userInfo from admob
            UserInfo userInfo = new UserInfo();

            // Only the birth year is passed on. For example, a birthday in March 1990 becomes
            // 1990, computed in the default time zone.
            Date dateOfBirth = mediationAdRequest.getBirthday();
            if (dateOfBirth != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateOfBirth);
                int year = calendar.get(Calendar.YEAR);
                userInfo.setYob(year);
            }

            // Any gender other than male or female leaves the gender unset.
            switch (mediationAdRequest.getGender()) {
            case MediationAdRequest.GENDER_MALE:
                userInfo.setGender("M");
                break;
            case MediationAdRequest.GENDER_FEMALE:
                userInfo.setGender("F");
                break;

            default:
                break;
            }

            mZaprBannerAd.setUserInfo(userInfo);

            // Permission requests stay on unless the value, trimmed and lower-cased, is exactly
            // "false". " FALSE " turns them off, while a missing key, "no" or "0" leaves them on.
            if (!TextUtils.isEmpty(permission) && TextUtils.equals(permission.trim().toLowerCase(), "false")) {
                mZaprBannerAd.setRequestForPermissionsEnabled(false);
            } else {
                mZaprBannerAd.setRequestForPermissionsEnabled(true);
            }

            // The in-app browser follows the same rule: only a "false" value turns it off.
            if (!TextUtils.isEmpty(inAppBrowser) && TextUtils.equals(inAppBrowser.trim().toLowerCase(), "false")) {
                mZaprBannerAd.setUseInAppBrowser(false);
            } else {
                mZaprBannerAd.setUseInAppBrowser(true);
            }

            // Start loading banner ad
            mZaprBannerAd.loadAd();
        }

    }

    @Override
    public void onDestroy() {
        // The null check and the reset mean repeated calls, or a call after a failed request, do
        // nothing.
        if (mZaprBannerAd != null) {
            mZaprBannerAd.destroy();
            mZaprBannerAd = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    /**
     * Created with the adapter, so it exists before any request attaches it. It reads
     * mBannerListener and mZaprBannerAd only when an event arrives.
     */
    private ZaprBannerAdEventListener mZaprBannerEventListener = new ZaprBannerAdEventListener() {

        @Override
        public void onBannerAdLoaded() {
            if (mBannerListener != null) {
                // The banner is sized to the parent's full width and to its own content height
                // before the view goes to AdMob.
                mZaprBannerAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mBannerListener.onAdLoaded(mZaprBannerAd);
            }
        }

        @Override
        public void onBannerAdClicked() {
            if (mBannerListener != null) {
                mBannerListener.onAdClicked();
            }
        }

        @Override
        public void onFailedToLoadBannerAd(int errorCode, String errorMessage) {
            if (mBannerListener != null) {
                // Map Zapr SDK error codes to AdMob error codes
                switch (errorCode) {
                case 1001:
                    mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    break;

                case 1002:
                case 1003:
                    mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                    break;

                case 1004:
                case 1009:
                    mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    break;

                case 1005:
                case 1006:
                case 1007:
                case 1011:
                    mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                    break;

                default:
                    mBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                    break;
                }
            }

        }
    };
}
