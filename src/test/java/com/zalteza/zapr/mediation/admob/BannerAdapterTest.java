/*
 * Runs the Zapr-to-AdMob mediation adapters under Robolectric with mocked AdMob listeners, and
 * checks how failures reach those listeners. A banner no-fill must reach AdMob as its no-fill
 * code. An empty server parameter must fail each of the banner, interstitial and video adapters
 * exactly once.
 */
package com.zalteza.zapr.mediation.admob;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android Application context that the adapters receive, so they run on
 * the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {

	@Test
	public void noFillFromZaprReachesAdMobAsNoFill() {
		CustomEventBannerListener listener = mock(CustomEventBannerListener.class);

		// The Zapr banner has no ad to give, which it reports as its error 1001.
		new BannerAdapter().requestBannerAd(RuntimeEnvironment.getApplication(), listener,
				"{\"adUnitId\":\"unit-1\"}", new AdSize(), mock(MediationAdRequest.class), null);

		// The check runs right after requestBannerAd returns, so the failure must have been
		// reported by then. verify defaults to exactly one call.
		verify(listener).onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	@Test
	public void anEmptyParameterFailsEachAdapterRequestOnce() {
		CustomEventBannerListener banner = mock(CustomEventBannerListener.class);
		CustomEventInterstitialListener interstitial = mock(CustomEventInterstitialListener.class);
		MediationRewardedVideoAdListener video = mock(MediationRewardedVideoAdListener.class);

		// The parameter is empty, where the no-fill test passes a JSON object with an adUnitId.
		new BannerAdapter().requestBannerAd(RuntimeEnvironment.getApplication(), banner, "", new AdSize(),
				mock(MediationAdRequest.class), null);
		new InterstitialAdAdapter().requestInterstitialAd(RuntimeEnvironment.getApplication(), interstitial, "",
				mock(MediationAdRequest.class), null);
		VideoAdapter videoAdapter = new VideoAdapter();
		videoAdapter.initialize(RuntimeEnvironment.getApplication(), mock(MediationAdRequest.class), "", video, new Bundle(), null);

		// Any error code is accepted, but a second failure report from the same request would fail
		// the test.
		verify(banner, times(1)).onAdFailedToLoad(anyInt());
		verify(interstitial, times(1)).onAdFailedToLoad(anyInt());
		// The video adapter reports through onInitializationFailed, naming itself as the first
		// argument.
		verify(video, times(1)).onInitializationFailed(eq(videoAdapter), anyInt());
	}
}
