package com.zalteza.zapr.mediation.admob;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {

	@Test
	public void noFillFromZaprReachesAdMobAsNoFill() {
		CustomEventBannerListener listener = mock(CustomEventBannerListener.class);

		// The Zapr banner has no ad to give, which it reports as its error 1001.
		new BannerAdapter().requestBannerAd(RuntimeEnvironment.getApplication(), listener,
				"{\"adUnitId\":\"unit-1\"}", new AdSize(), mock(MediationAdRequest.class), null);

		verify(listener).onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}
}
