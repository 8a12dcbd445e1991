/*
 * Connects the game to Unity Ads. The constructor initializes the SDK with this object as its
 * listener, showVideo plays an ad when one is ready, and the listener callbacks react to the
 * outcome. When no ad can be shown, the user gets a toast and a VideoNotLoaded tracking event is
 * recorded. A video watched to its end sends a completion request to the server and stores a local
 * flag, and the isWatched field carries the skipped state from onVideoCompleted to onHide.
 */
package com.bralanor.ultimaterummy.utilities;

import android.widget.Toast;

import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.ultimaterummy.MainGameActivity;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdvVideoCompleteRequest;
import com.bralanor.ultimaterummy.utils.data.GlobalData;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.Map;

public class UnityAdsView implements IUnityAdsListener {

	String[] trackString = {"Lobby", "LowBalance", "StoreClose"};
	boolean isWatched = false;
	MainGameActivity baseApplication;
	int watchAdsTrack;
	public UnityAdsView(MainGameActivity baseApp) {
		this.baseApplication = baseApp;
		UnityAds.init(baseApplication, "YOUR_UNITY_ADS_GAME_ID", this);
	}
	
	public void showVideo(int watchAds) {
		watchAdsTrack=watchAds;
  	 	if(UnityAds.canShow() ) {
  	 		UnityAds.show();
  	 	} else {
  	 		Toast.makeText(baseApplication.getApplicationContext(), "Ads are unavailable. Please try again later.", Toast.LENGTH_LONG).show();
  	 		// The tracked value is 1 only when the cool-off check is 4; values 1, 2 and 3, and any
  	 		// other value, leave it 0.
  	 		int Ispopup = 0;
  	 		if(GlobalData.getInstance().getIsAdsCoolOffcheck() == 1 ||GlobalData.getInstance().getIsAdsCoolOffcheck() == 3 ||GlobalData.getInstance().getIsAdsCoolOffcheck() == 2)
  	 			Ispopup = 0;
  	 		else if(GlobalData.getInstance().getIsAdsCoolOffcheck() == 4)
  	 			Ispopup = 1 ;
  	 		TrackingData trackData = new TrackingData();
  	 		trackData.setSt1("VideoAd");
  	 		trackData.setSt3(GlobalData.getInstance().getWatchAdsContext());
  	 		trackData.setName("VideoNotLoaded");
  	 		trackData.setValue(""+Ispopup);
			TrackingUtility.trackAction(trackData);	
  	 	}
	}

	@Override
	public void onFetchCompleted() {
	}

	@Override
	public void onFetchFailed() {
		
	}

	@Override
	public void onHide() {
		// isWatched holds the skipped flag from the last completion, so this toast appears only
		// after a skipped video, and never if no video has completed since this object was
		// created.
		if(isWatched)
			Toast.makeText(baseApplication.getApplicationContext(), "You can watch later", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onVideoCompleted(String placementId, boolean skipped) {
		isWatched = skipped;
		// The completion request and the stored isAdWatchCompleted flag go out only for a video
		// watched to its end.
		if(skipped)
			return;
		AdvVideoCompleteRequest reqAdvComplete = new AdvVideoCompleteRequest(0L, LoggedInUserData.getInstance().getPlayerID(), 2);
		MessageHandler.getInstance().sendMessage(reqAdvComplete);
		LocalStorageUtility.storeLocally("miscellaneousGroup", "isAdWatchCompleted", true);
	}

	@Override
	public void onVideoStarted() {
	}
	
	private void fireWebCollector(Map<String,String> paramsMap) {
	}


}
