/*
 * Shows a shared popup announcing that a player raised by an amount, and closes it after a set
 * number of seconds. showMessage clears any earlier content, stores its arguments for
 * onLanguageChange and resolves the player's name. A name that is empty or fully English becomes a
 * Label at once. Any other name is sent to the platform layer, which returns a Texture through a
 * callback. Either way createMessageAfterFetchingName lays out the name, the localized raise image
 * and the amount with a points icon, then centers the popup and starts the close timer. The timer
 * runs on a java.util.Timer thread and posts the removal to the render thread.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.DataCallback;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerView;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameAnnouncementPopup extends Group{
	/**
	 * Created lazily by getInstance; clearInstance only drops this reference and does not detach
	 * the group from its parent.
	 */
	private static GameAnnouncementPopup myInstance = null;
	private Timer closeTimer = new Timer();	
	private int closeTimeInSeconds = 0;
	private long raisedAmt = 0;
	private long playerId = 0;
	
	/**
	 * With touch disabled, taps pass through the popup to whatever lies beneath.
	 */
	protected GameAnnouncementPopup(){
		setTouchable(Touchable.disabled);
	}
	
	/**
	 * Making the instance of GameAnnouncementPopup class
	 * @return myInstance
	 */
	public static GameAnnouncementPopup getInstance(){
		if(myInstance==null)
			myInstance = new GameAnnouncementPopup();
		return myInstance;
	}
	
	/**
	 * Clearing the instance of GameAnnouncementPopup class
	 */
	public static void clearInstance(){
		myInstance = null;
	}
	
	public void showMessage(long playerID, int closeTimeInSeconds, long raisedAmt){
		// This runs before the fields are set, because removeAll zeroes closeTimeInSeconds; it
		// also cancels a pending close so a new message replaces the old one.
		clearMessage();
		this.closeTimeInSeconds = closeTimeInSeconds;
		this.raisedAmt = raisedAmt;
		this.playerId = playerID;
		String playerName = "";
		// An ID of 0 or less, or a player that cannot be found, leaves the name empty, which takes
		// the Label branch below.
		if(playerID > 0 ){
			PlayerView pv = GamePlayUtils.getInstance().getPlayerFromUserID(playerID);
			if(pv!=null){
				playerName = getShorterPlayerName(pv.getName());
			}
		}
		if(!playerName.isEmpty() && !(Utilities.isCompleteEnglish(playerName))){
			// Non-English names are rendered to a texture by the platform layer
			List<Object> screenshotData = new ArrayList<Object>();
			// The payload for SCREENSHOT_TEXT is a positional list whose last entry is the
			// callback; it receives the rendered name as a Texture.
			screenshotData.add(Assets.getCurrentLanguage());
			screenshotData.add(playerName);
			screenshotData.add(30);
			screenshotData.add(true);
			screenshotData.add(300);
			screenshotData.add(new DataCallback() {
				
				@Override
				public void dataCallback(Object obj) {
					Texture fontTexture = (Texture)obj;
					Image playerLabel = new Image(fontTexture);
					createMessageAfterFetchingName(playerLabel);					
				}
			});
			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SCREENSHOT_TEXT, screenshotData);
		}else{
			Label playerLabel = new Label(playerName, new Label.LabelStyle(Assets.getFont20(),Color.WHITE));
			createMessageAfterFetchingName(playerLabel);
		}
	}
	
	private String getShorterPlayerName(String playerName) {
		String subStr = playerName;
		// Names longer than 13 characters are cut to their first 11; for example, a 14-character
		// name keeps 11, while 12 or 13 characters are kept whole.
		if(playerName.length() > 13){
			subStr = playerName.substring(0, 11);
			subStr += "";
		}
		return subStr;
	}

	private void createMessageAfterFetchingName(Actor playerLabel) {
		Image backgroundImage = new Image(Assets.getMainGameSkin().getDrawable("bet_rummy_bg"));
		Assets.setActorSize(backgroundImage);
		// The popup takes the background's size, which the centering calls at the end of this
		// method rely on.
		setSize(backgroundImage.getWidth(), backgroundImage.getHeight());
		addActor(backgroundImage);
		
		playerLabel.setColor(Color.BLACK);
		// The name is centered across the background and placed 3 from its top.
		playerLabel.setX(backgroundImage.getX() + backgroundImage.getWidth()/2 - playerLabel.getWidth()/2);
		Assets.setPositionFromTop(playerLabel, backgroundImage, 3);
		addActor(playerLabel);
		
		MultilingualImage line2Img = new MultilingualImage(Assets.getLanguageSkin().getDrawable("hsRaise"));
		line2Img.setX(backgroundImage.getX() + backgroundImage.getWidth()/2 - line2Img.getWidth()/2);
		// The raise image sits just below mid-height, offset by 20% of its own height.
		line2Img.setY(backgroundImage.getY() + backgroundImage.getHeight()/2 - line2Img.getHeight()*0.2f);
		addActor(line2Img);
		
		Group incrAmtGrp = new Group();
		// The raised amount is always the full localized number, never the shortened form.
		Label increAmtLabel = new Label(ConvertionUtility.getLocalizedNumber(raisedAmt), new Label.LabelStyle(Assets.getFont20(), Color.BLACK));
		increAmtLabel.pack();
		incrAmtGrp.addActor(increAmtLabel);
		Image ptImg = new Image(Assets.getLanguageSkin().getAtlas().createSprite("lobbyBtnPoints"));
		ptImg.setSize(ptImg.getWidth()*0.7f, ptImg.getHeight()*0.7f);
		ptImg.setX(increAmtLabel.getX()+increAmtLabel.getWidth()+5);
		ptImg.setColor(Color.BLACK);
		incrAmtGrp.addActor(ptImg);
		// The width covers the amount, the 5 px gap and the icon, so centering places the pair as
		// one unit.
		incrAmtGrp.setWidth(increAmtLabel.getWidth()+ptImg.getWidth()+5);
		addActor(incrAmtGrp);
		incrAmtGrp.setX(backgroundImage.getX() + backgroundImage.getWidth()/2 - incrAmtGrp.getWidth()/2);
		Assets.setPositionFromBottom(incrAmtGrp, backgroundImage, 17);
		Assets.horizontalCenterActor(this);
		// The whole popup is centered on screen, with a vertical offset of 110.
		Assets.verticalCenterActor(this, 110);
		// Uses the closeTimeInSeconds field set by showMessage, which also holds when the name
		// arrives later through the callback.
		startTimer(closeTimeInSeconds);
	}

	public void clearMessage(){
		this.removeAll();
	}
	
	public void onLanguageChange() {
		// Rebuilds the popup from the stored player, time and amount, so the raise image is
		// fetched in the new language.
		showMessage(playerId,closeTimeInSeconds,raisedAmt); 
	}
	
	private void startTimer(int closeTimeInSeconds){
		long inMiliseconds = closeTimeInSeconds*1000;
		if((closeTimeInSeconds * 1000)<0)
			inMiliseconds = closeTimeInSeconds;
		// A new Timer is needed each time because a cancelled java.util.Timer can no longer
		// schedule tasks.
		closeTimer = new Timer();
		// The java.util.Timer thread hands the close to the render thread.
		closeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						removeAll();
					}
				});
			}
		},inMiliseconds);
	}
	
	private void removeAll(){
		closeTimeInSeconds = 0;
		// Cancelling ends the timer thread; clear() then removes every child of the popup.
		closeTimer.cancel();
		clear();		
	}
}
