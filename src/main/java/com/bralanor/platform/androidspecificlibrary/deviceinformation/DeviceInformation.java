/*
 * Reads device, account and network facts through Android system services and returns them as
 * strings, lists or string maps. getDeviceDetails is the main path: it records build and carrier
 * facts, then picks a primary and a secondary device identifier according to the OS major version.
 * Each identifier is passed through ConsistentDeviceID and stored with a numeric type code beside
 * it. getIMEIorMAC supplies one of those identifiers, falling back from telephony to Wi-Fi. The
 * email, connection-type and advertising-ID methods work on their own, and several of the
 * identifier reads catch and print exceptions rather than throw them.
 */
package com.bralanor.platform.androidspecificlibrary.deviceinformation;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DeviceInformation{

	/**
	 * Returns the distinct account names that match the platform email pattern, in account order.
	 * The list is empty when there are no accounts or none of them match.
	 */
	public static List<String> getEmailAccounts(Activity activity){
		Account[] accounts = AccountManager.get(activity).getAccounts();  
		int counts = accounts.length;
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		List<String> possibleEmails = new ArrayList<String>();

		for (int i=0; i<counts; ++i){  
			String possibleEmail = accounts[i].name;  
			if (emailPattern.matcher(possibleEmail).matches()) {  // Matches Email-Pattern  
				if (!possibleEmails.contains(possibleEmail)) {        // Exclude duplicates  
					possibleEmails.add(possibleEmail); 
				}  
			}  		
		}
		return possibleEmails;
	}

	public static Map<String,String> getDeviceDetails(Activity activity){
		WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
		TelephonyManager TMgr = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		Map<String,String> deviceInformation = new HashMap<String,String>();
		deviceInformation.put(DeviceInfoConstants.MODEL,android.os.Build.MODEL);
		deviceInformation.put(DeviceInfoConstants.VERSION,android.os.Build.VERSION.RELEASE);
		deviceInformation.put(DeviceInfoConstants.MANUFACTURER,android.os.Build.MANUFACTURER);
		deviceInformation.put(DeviceInfoConstants.NETWORK_OPERATOR,TMgr.getNetworkOperatorName()); //PLMN Name	
		deviceInformation.put(DeviceInfoConstants.PLATFORM,DeviceInfoConstants.ANDROID);
		// Stores the raw Android ID here, while the DEVICE_ID slots below hold values passed
		// through ConsistentDeviceID.
		deviceInformation.put(DeviceInfoConstants.ANDROID_ID_VALUE, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

		String device_ID = null;
		String device_ID1 = null;
		// Both type codes stay 0 unless a branch below picks an identifier for that slot.
		int deviceIDType=0;
		int deviceIDType1=0;
		String versionName = deviceInformation.get(DeviceInfoConstants.VERSION);
		// Leading digits give the major version, so "10" is not read as 1
		int majorDigits = 0;
		while (majorDigits < versionName.length() && Character.isDigit(versionName.charAt(majorDigits)))
			majorDigits++;
		// For "10" the loop counts 2 digits and gives 10; for "6.0.1" it gives 6. A release string
		// that does not start with a digit yields an empty substring, and parseLong then throws
		// NumberFormatException, which nothing here catches.
		long version = Long.parseLong(versionName.substring(0, majorDigits));
		// From major version 6, the Android ID is the primary identifier and the getIMEIorMAC
		// value is the secondary one. Below 6, the telephony ID is primary, with the Android ID
		// and then the Wi-Fi MAC as fallbacks, and the Android ID is secondary.
		if(version>=6)
		{
			try {
				device_ID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
				device_ID = ConsistentDeviceID.ConsistentAndroidID(device_ID);	
				deviceIDType = DeviceInfoConstants.ANDROID_ID;
			} catch (Exception e) {
				e.printStackTrace();
			}
			device_ID1 = ConsistentDeviceID.getConsistentIMEIorMEID(getIMEIorMAC(activity));
			deviceIDType1= DeviceInfoConstants.IMEI;
			// When the value equals this exact string, the secondary slot is set to "" and its
			// type code back to 0.
			if("00000002199023255552".equals(device_ID1))	
			{
				device_ID1 = "" ;
				deviceIDType1 = 0;
			}
		}
		else
		{
			try {
				device_ID = TMgr.getDeviceId(); //IMEI
				device_ID = ConsistentDeviceID.getConsistentIMEIorMEID(device_ID);
				deviceIDType = DeviceInfoConstants.IMEI;
			} catch (Exception e) {
				e.printStackTrace();
			}
			device_ID1 = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			device_ID1 = ConsistentDeviceID.ConsistentAndroidID(device_ID1);
			deviceIDType1 = DeviceInfoConstants.ANDROID_ID;
			// Each fallback runs only when the step before it left the ID null or empty, so the
			// type code is replaced only in that case.
			if(device_ID==null || device_ID.isEmpty())
			{
				device_ID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
				device_ID = ConsistentDeviceID.ConsistentAndroidID(device_ID);
				deviceIDType=DeviceInfoConstants.ANDROID_ID;
			}
			if(device_ID==null || device_ID.isEmpty()){
				device_ID = wifiManager.getConnectionInfo().getMacAddress();
				device_ID = ConsistentDeviceID.ConsistentMAC(device_ID);
				deviceIDType = DeviceInfoConstants.WIFI_MAC_ADDRESS; 
			}
		}
		deviceInformation.put(DeviceInfoConstants.DEVICE_ID,device_ID);
		// Type codes are stored as decimal strings, so ANDROID_ID is stored as "7".
		deviceInformation.put(DeviceInfoConstants.DEVICE_ID_TYPE,deviceIDType+"");
		deviceInformation.put(DeviceInfoConstants.DEVICE_ID1,device_ID1);
		deviceInformation.put(DeviceInfoConstants.DEVICE_ID_TYPE1,deviceIDType1+"");

		return deviceInformation;
	}

	/**
	 * Tries the telephony device ID first and passes it through ConsistentDeviceID. If that
	 * throws, or leaves the value null or empty, it reads the MAC of the current Wi-Fi connection
	 * and passes that through ConsistentMAC instead.
	 */
	public static String getIMEIorMAC(Activity activity) {
		String deviceID = null;
		try {
			TelephonyManager tMgr =(TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			deviceID = tMgr.getDeviceId();
			deviceID = ConsistentDeviceID.getConsistentIMEIorMEID(deviceID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(deviceID == null || deviceID.isEmpty()){ 	
			WifiManager wifiManager =(WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
			deviceID = wifiManager.getConnectionInfo().getMacAddress();
			deviceID = ConsistentDeviceID.ConsistentMAC(deviceID);
		}
		return deviceID;
	}

	/**
	 * Returns "No-Connection" unless there is an active network that is connected. A Wi-Fi network
	 * gives "WiFi"; otherwise the subtype decides between "2G", "3G" and "4G", and any subtype not
	 * listed gives "?".
	 */
	public static String getConnectionType(Activity activity) {
		String connectionType =DeviceInfoConstants.NO_CONNECTION;
		ConnectivityManager cm =(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if(activeNetwork!=null && activeNetwork.isConnected())	{
			if(activeNetwork.getType()==ConnectivityManager.TYPE_WIFI)
				connectionType = DeviceInfoConstants.WIFI;
			else	{
				//OK CHECK THE SUBTYPE AND DECIDE '2G' '3G' OR '4G' HERE
				switch (activeNetwork.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:          //7
				case TelephonyManager.NETWORK_TYPE_CDMA:           //4
				case TelephonyManager.NETWORK_TYPE_EDGE:           //2
				case TelephonyManager.NETWORK_TYPE_GPRS:           //1
				case TelephonyManager.NETWORK_TYPE_IDEN:           //11
					connectionType = DeviceInfoConstants.MOBILE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:         //5
				case TelephonyManager.NETWORK_TYPE_EVDO_A:         //6
				case TelephonyManager.NETWORK_TYPE_EVDO_B:         //12
				case TelephonyManager.NETWORK_TYPE_EHRPD:          //14
				case TelephonyManager.NETWORK_TYPE_HSDPA:          //8
				case TelephonyManager.NETWORK_TYPE_HSPA:           //10
				case TelephonyManager.NETWORK_TYPE_HSPAP:          //15
				case TelephonyManager.NETWORK_TYPE_HSUPA:          //9
				case TelephonyManager.NETWORK_TYPE_UMTS:           //3
					connectionType = DeviceInfoConstants.MOBILE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:            //13
					connectionType = DeviceInfoConstants.MOBILE_4G;
					break;
				default:
					connectionType = "?";
				}
			}
		}
		return connectionType;
	}

	/**
	 * Returns "" when the lookup throws. The Play services advertising-ID call blocks, and it
	 * throws when made on the main thread, which also ends in "".
	 */
	public static String getAdvertisementID(Activity activity){
		String advertismentID = "";
		try {
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
			advertismentID = adInfo.getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return advertismentID;
	}

}
