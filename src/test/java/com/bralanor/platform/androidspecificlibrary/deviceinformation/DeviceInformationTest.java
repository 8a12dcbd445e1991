/*
 * Writes an Android id on a Robolectric activity and checks the map that
 * DeviceInformation.getDeviceDetails builds: platform, Android id, device id and its type, the
 * second id slot and the model.
 */
package com.bralanor.platform.androidspecificlibrary.deviceinformation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceInformationTest {

	@Test
	public void deviceDetailsUseAndroidIdAndDropTheFakeMac() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Written through the activity's content resolver, so getDeviceDetails reads this value.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "ffffffffffffffff");

		Map<String, String> details = DeviceInformation.getDeviceDetails(activity);

		assertEquals(DeviceInfoConstants.ANDROID, details.get(DeviceInfoConstants.PLATFORM));
		assertEquals("ffffffffffffffff", details.get(DeviceInfoConstants.ANDROID_ID_VALUE));
		// The device id is expected as a decimal string, not as the hex text of the Android id.
		assertEquals("18446744073709551615", details.get(DeviceInfoConstants.DEVICE_ID));
		assertEquals("" + DeviceInfoConstants.ANDROID_ID, details.get(DeviceInfoConstants.DEVICE_ID_TYPE));
		// No phone id without the permission, and Android's fixed MAC 02:00:00:00:00:00 is no id.
		assertEquals("", details.get(DeviceInfoConstants.DEVICE_ID1));
		assertEquals("0", details.get(DeviceInfoConstants.DEVICE_ID_TYPE1));
		assertEquals(android.os.Build.MODEL, details.get(DeviceInfoConstants.MODEL));
	}
}
