/*
 * Extends the YouTube player fragment to play the tutorial video full screen, report how long the
 * player took to initialize, and save the playback position when its view is torn down. playVideo
 * starts initialization. The success callback keeps the player in YPlayer, and onDestroyView later
 * reads it to write the shared VIDEOTIME value. The stop, detach and destroy overrides only log
 * and then call the superclass.
 */
package com.bralanor.ultimaterummy.utilities;

import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import java.util.Date;

/**
 * This class adds functionality to the class YouTubePlayerFragment. 
 * It keeps track of the video and also handles fullscreen view of the video player.
 * 
 */
public class CustomYoutubePlayerFragment extends YouTubePlayerFragment {
	/**
	 * Stays null until initialization succeeds on a player that was not restored.
	 */
	private YouTubePlayer YPlayer;
	
	@Override
	public void onDestroyView(){
		// Saves the current position in milliseconds, or -1 when no player was ever kept, before
		// the superclass tears down the view.
		if(YPlayer!=null)
			ValuesConstants.VIDEOTIME=YPlayer.getCurrentTimeMillis();
		else 
			ValuesConstants.VIDEOTIME=-1;
		
		super.onDestroyView();
	}
	
	@Override
	public void onStop(){
		System.out.println("AAAA-->>onStop");
		super.onStop();
	}
	
	@Override
	public void onDetach(){
		System.out.println("AAAA-->>onDetach");
		super.onDetach();
	}
	
	@Override
	public void onDestroy(){
		System.out.println("AAAA-->>onDestroy");
		super.onDestroy();
	}
	
	public void playVideo() {

		// Start point for the buffer time reported in the success callback.
		final long initiateTime = new Date().getTime();
		initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // A restored player is left as it is, with no tracking and no new load. The
                // reported value is the milliseconds from playVideo to this callback, e.g. a start
                // at 1000 and a callback at 1350 give "350".
                if (!wasRestored) {
                	long loadTime = new Date().getTime();
           		 	TrackingData trackData = new TrackingData();
           		 	trackData.setSt1("Tutorial");
           		 	trackData.setSt2("Display");
           		 	trackData.setName("BufferTime");
           		 	trackData.setValue(""+(loadTime - initiateTime));
           		 	TrackingUtility.trackAction(trackData);
                	YPlayer=player;
                	YPlayer.setFullscreen(true);
                	YPlayer.setShowFullscreenButton(false);
                	YPlayer.loadVideo(GlobalData.getInstance().getTutorialID());
                	YPlayer.play();
                }
            }
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
            }
        });	
	}
	
}
