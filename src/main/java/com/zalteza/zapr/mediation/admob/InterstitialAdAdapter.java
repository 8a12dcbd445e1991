/*
 * Bridges an AdMob custom-event interstitial request to ZaprInterstitialAd. requestInterstitialAd
 * parses the server parameter JSON, creates and configures a ZaprInterstitialAd with those
 * settings plus birth year and gender from the mediation request, then starts a load.
 * showInterstitial displays it once AdMob asks for it. The inner event listener forwards load,
 * show, click, close and failure events to the listener saved by the latest request, translating
 * error codes.
 */
package com.zalteza.zapr.mediation.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.zalteza.zapr.bannersdk.ZaprInterstitialAd;
import com.zalteza.zapr.bannersdk.ZaprInterstitialAdEventListener;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.basesdk.model.UserInfo;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Adapter class used as filter between app and ZaprInterstitialAd SDK
 * 
 */
public class InterstitialAdAdapter implements CustomEventInterstitial {

    private static final String TAG = "InterstitialAdAdapter";

    /**
     * Keys read from the server parameter JSON. A missing string key reads as an empty string,
     * while adServerUrl falls back to null.
     */
    private static final String JSON_KEY_AD_UNIT_ID = "adUnitId";
    private static final String JSON_KEY_ENABLE_TEST_ADS = "testAds";
    private static final String JSON_KEY_ENABLE_LOCATION_DETECTION = "detectLocation";
    private static final String JSON_KEY_RUNTIME_PERMISSION_REQUEST = "permissionRequest";
    private static final String JSON_KEY_AD_SERVER_URL = "adServerUrl";
    private static final String JSON_KEY_USE_IN_APP_BROWSER = "useInAppBrowser";
    private static final String JSON_KEY_LOG_LEVEL = "logLevel";

    /**
     * Created only when a request carries a non-empty ad unit id; showInterstitial and onDestroy
     * check it for null.
     */
    private ZaprInterstitialAd mZaprInterstitialAd;

    /**
     * Replaced on every request and read by the event listener when each event fires.
     */
    private CustomEventInterstitialListener mInterstitialListener;

    @SuppressWarnings("deprecation")
    @Override
    public void requestInterstitialAd(Context context, final CustomEventInterstitialListener customEventInterstitialListener,
            String serverParameter, final MediationAdRequest mediationAdRequest, Bundle bundle) {
        // These defaults apply when keys are missing or parsing aborts: no server URL override, no
        // test mode, location detection on, logging off.
        String adUnitId = null;
        String adServerUrl = null;
        boolean testMode = false;
        boolean autoFetchLocation = true;
        Log.LOG_LEVEL logLevel = Log.LOG_LEVEL.none;
        String permission = null;
        String inAppBrowser = null;
        mInterstitialListener = customEventInterstitialListener;

        // Parse serverParameter to create ZaprInterstitialAd object
        if (TextUtils.isEmpty(serverParameter)) {
            // A null or empty server parameter reports an internal error at once, and no ad object
            // is created.
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
            return;
        } else {
            try {
                JSONObject adomatikJSONObject = new JSONObject(serverParameter);
                adUnitId = adomatikJSONObject.optString(JSON_KEY_AD_UNIT_ID);
                permission = adomatikJSONObject.optString(JSON_KEY_RUNTIME_PERMISSION_REQUEST);
                inAppBrowser = adomatikJSONObject.optString(JSON_KEY_USE_IN_APP_BROWSER);
                // The explicit null fallback keeps a missing adServerUrl null, so the override
                // below is skipped.
                adServerUrl = adomatikJSONObject.optString(JSON_KEY_AD_SERVER_URL, null);
                String logLevelName = adomatikJSONObject.optString(JSON_KEY_LOG_LEVEL, "none");
                testMode = adomatikJSONObject.optBoolean(JSON_KEY_ENABLE_TEST_ADS, false);
                autoFetchLocation = adomatikJSONObject.optBoolean(JSON_KEY_ENABLE_LOCATION_DETECTION, true);
                // Only a non-empty name reaches valueOf. A name that matches no enum constant
                // exactly throws IllegalArgumentException, which the catch below handles.
                if (!TextUtils.isEmpty(logLevelName)) {
                    logLevel = Log.LOG_LEVEL.valueOf(logLevelName);
                }
            } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                // Fields assigned before the exception keep their values. An unknown logLevel
                // after a good adUnitId still loads, with logging off and location detection on.
                // Unparseable JSON leaves adUnitId null.
                autoFetchLocation = true;
                Log.e(TAG,
                        "Error while parsing serverParameter string received from adMob. ServerParameter string received: "
                                + serverParameter);
                Log.printStackTrace(e);
            }

        }

        // Check whether adUnitId is empty or not ?
        if (TextUtils.isEmpty(adUnitId)) {
            // An empty or missing adUnitId fails with an internal error, whether it came from the
            // JSON or from a parse failure.
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
        } else {
            // Create and init interstitial ad view with parameters received from
            // AdMob.
            mZaprInterstitialAd = new ZaprInterstitialAd(context);
            // The log level goes through a static call on Log, not through the ad object.
            Log.setLogLevel(logLevel);
            mZaprInterstitialAd.setAdUnitId(adUnitId);
            mZaprInterstitialAd.setTestModeEnabled(testMode);
            mZaprInterstitialAd.setLocationDetectionEnabled(autoFetchLocation);
            if (adServerUrl != null) {
                mZaprInterstitialAd.setAdServerUrl(adServerUrl);
            }
            // Set event listener
            mZaprInterstitialAd.setInterstitialAdEventListener(mZaprInterstitialAdEventListener);

            // This replaces the testAds value set a few lines above, so the mediation request's
            // testing flag is what takes effect.
            mZaprInterstitialAd.setTestModeEnabled(mediationAdRequest.isTesting());

            // Set userInfo from admob
            UserInfo userInfo = new UserInfo();

            // Only the year of the birthday is kept, read in the default time zone; a birthday in
            // July 1985 gives 1985.
            Date dateOfBirth = mediationAdRequest.getBirthday();
            if (dateOfBirth != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateOfBirth);
                int year = calendar.get(Calendar.YEAR);
                userInfo.setYob(year);
            }

            // Genders other than male or female leave the gender unset on userInfo.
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

            mZaprInterstitialAd.setUserInfo(userInfo);

            // Only a value that trims and lower-cases to exactly "false" disables permission
            // requests. Empty, missing or any other text, such as "off", keeps them enabled.
            if (!TextUtils.isEmpty(permission) && TextUtils.equals(permission.trim().toLowerCase(), "false")) {
                mZaprInterstitialAd.setRequestForPermissionsEnabled(false);
            } else {
                mZaprInterstitialAd.setRequestForPermissionsEnabled(true);
            }

            // The in-app browser uses the same rule, so " False" turns it off and anything else
            // leaves it on.
            if (!TextUtils.isEmpty(inAppBrowser) && TextUtils.equals(inAppBrowser.trim().toLowerCase(), "false")) {
                mZaprInterstitialAd.setUseInAppBrowser(false);
            } else {
                mZaprInterstitialAd.setUseInAppBrowser(true);
            }

            // Start loading interstitial ad
            mZaprInterstitialAd.loadInterstitialAd();
        }
    }

    @Override
    public void showInterstitial() {
        // Does nothing when no ad was created, for example after an empty server parameter or an
        // empty adUnitId.
        if (mZaprInterstitialAd != null) {
            mZaprInterstitialAd.showInterstitialAd();
        }
    }

    @Override
    public void onDestroy() {
        // A call before any ad was created does nothing.
        if (mZaprInterstitialAd != null) {
            mZaprInterstitialAd.destroy();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    /**
     * Each SDK event maps to one AdMob callback: loaded to onAdLoaded, shown to onAdOpened,
     * clicked to onAdClicked, closed to onAdClosed. Every callback is skipped while no listener is
     * set.
     */
    private ZaprInterstitialAdEventListener mZaprInterstitialAdEventListener = new ZaprInterstitialAdEventListener() {

        @Override
        public void onInterstitialAdLoaded() {
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdLoaded();
            }
        }

        @Override
        public void onInterstitialAdShown() {
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdOpened();
            }
        }

        @Override
        public void onInterstitialAdClicked() {
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdClicked();
            }
        }

        @Override
        public void onInterstitialAdClosed() {
            if (mInterstitialListener != null) {
                mInterstitialListener.onAdClosed();
            }
        }

        @Override
        public void onFailedToLoadInterstitialAd(int errorCode, String errorMessage) {
            if (mInterstitialListener != null) {
                // Map Zapr SDK error codes to AdMob error codes
                switch (errorCode) {
                case 1001:
                    mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    break;

                case 1002:
                case 1003:
                    mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                    break;

                case 1004:
                case 1009:
                    mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    break;

                case 1005:
                case 1006:
                case 1007:
                case 1011:
                    mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                    break;

                default:
                    mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                    break;
                }

            }

        }
    };

}
