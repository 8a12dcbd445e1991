/*
 * Draws one seat on a mini table: a group holding an empty-seat image and a player-state image,
 * with only one of the two visible at a time. The constructor sizes the group from the state image
 * and places it on the table background, offset by the seat's position enum. It then nudges the
 * state image over the seat image by a per-position pixel amount. setPlayerState maps state
 * constants to drawables, or switches to the empty seat. setPlayerData and clearPlayerData hold
 * the Player reference and optionally play join or leave tweens. resetPlayer chooses the displayed
 * state from whether that reference is null.
 */
package com.bralanor.ultimaterummy.screens.components.popups.MultipleTables;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Player;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;

public class MiniTablePlayerView extends Group {
	
	protected final String CLASSNAME = this.getClass().getSimpleName();
	private Image playerState;
	private Image emptySeat;
	private Image tableBg;
	private int seatID = 0;
	private int playerStateId;
	/**
	 * Seat position on the table; it drives both the group's offset from the table centre and the
	 * nudge of the state image.
	 */
	private MiniTable.MiniPlayerPositionsEnum playerPosition = null;
	private int timerId = 0;
	/**
	 * Null means the seat is empty; isSeatEmpty, getPlayerID and resetPlayer all depend on this.
	 */
	private Player playerData = null;
	private boolean isPlayingPlayer = false;
	
	public MiniTablePlayerView(MiniTable.MiniPlayerPositionsEnum position, int seatID, Image tabBgImage, int timerId) {
		
		this.seatID = seatID;
		this.playerPosition = position;
		this.tableBg = tabBgImage;
		this.timerId = timerId;
		
		// The empty seat is added first, so the state image added afterwards draws on top of it,
		// and setPlayerPofilePosition needs both images to exist.
		createEmptySeat();
		createPlayerState();
	}
	
	private void createEmptySeat(){
		emptySeat = new Image(Assets.getMainGameSkin().getDrawable("empty_seat"));
		Assets.setActorSize(emptySeat);
		addActor(emptySeat);
	}
	
	private void createPlayerState() {
		playerState = new Image(Assets.getMainGameSkin().getDrawable("playerState1"));
		Assets.setActorSize(playerState);
		addActor(playerState);
		playerState.setOrigin(Align.center);
		// The group takes the state image's size, so the displacement factors are fractions of
		// that size; a 60 px wide image with a factor of 0.5 moves the seat 30 px from the table
		// centre.
		this.setSize(playerState.getWidth(), playerState.getHeight());
		float xDisplacement = this.getWidth()*playerPosition.getXDisplacement();
		float yDisplacement = this.getHeight()*playerPosition.getYDisplacement();
		Assets.horizontalCenterActor(this, tableBg, xDisplacement);
		Assets.verticalCenterActor(this, tableBg, yDisplacement);
		setPlayerPofilePosition();
	}
	private void setPlayerPofilePosition(){
		// The offsets are pixel nudges of the state image against the seat image: the bottom-left
		// seat moves 10 px one way and the bottom-right seat 12 px the other, while MY_POSITION
		// gets a larger vertical shift of 10 instead of 5.
		switch(playerPosition){
			case LEFT_BOTTOM:{
				Assets.horizontalCenterActor(playerState, emptySeat, 10);
				Assets.verticalCenterActor(playerState, emptySeat, 5);
				break;
			}
			case LEFT_TOP:{
				Assets.horizontalCenterActor(playerState, emptySeat);
				Assets.verticalCenterActor(playerState, emptySeat, 5);
				break;
			}
			case RIGHT_TOP:{
				Assets.horizontalCenterActor(playerState, emptySeat);
				Assets.verticalCenterActor(playerState, emptySeat, 5);
				break;
			}
			case RIGHT_BOTTOM:{
				Assets.horizontalCenterActor(playerState, emptySeat, -12);
				Assets.verticalCenterActor(playerState, emptySeat, 5);
				break;
			}
			case MY_POSITION:{
				Assets.horizontalCenterActor(playerState, emptySeat);
				Assets.verticalCenterActor(playerState, emptySeat, 10);
				break;
			}			
		}
	}
	
	public void setPlayerStateId(int playerState){
		this.playerStateId = playerState;
	}
	
	public int getPlayerStateId(){
		return playerStateId;
	}

	/**
	 * Visibility is first set to "player shown", and only the EMPTY_SEAT case reverses it; JOINED
	 * and DROPPED share the same drawable.
	 */
	public void setPlayerState(int playerState) {
		LibraryUtils.showLog(UltimateRummy.TAG, CLASSNAME + " setPlayerState : playerState = " + playerState);
		String imageName = "";
		this.playerState.setVisible(true);
		emptySeat.setVisible(false);
		// Records the numeric state for later reads through getPlayerStateId.
		setPlayerStateId(playerState);
		switch (playerState) {
			case GamePlayUtils.MiniTablePlayerStates.JOINED : 
				imageName = "playerState1";
				break;
			case GamePlayUtils.MiniTablePlayerStates.DROPPED : 
				imageName = "playerState1";
				break;
			case GamePlayUtils.MiniTablePlayerStates.ACTIVE : 
				imageName = "playerState2";
				break;
				
			case GamePlayUtils.MiniTablePlayerStates.CURRENT_TURN : 
				imageName = "playerState3";
				break;
				
			case GamePlayUtils.MiniTablePlayerStates.FINISHING : 
				imageName = "playerState4";
				break;
				
			case GamePlayUtils.MiniTablePlayerStates.DECLARED : 
				imageName = "playerState5";
				break;
				
			case GamePlayUtils.MiniTablePlayerStates.EMPTY_SEAT : 
				// empty seat: hide the player image and show the seat
				this.playerState.setVisible(false);
				emptySeat.setVisible(true);
				break;
		}

		// Skipped for empty seats because imageName stays empty in that case and no drawable is
		// looked up.
		if(playerState != GamePlayUtils.MiniTablePlayerStates.EMPTY_SEAT)
			this.playerState.setDrawable(Assets.getMainGameSkin().getDrawable(imageName));
	}
	
	
		
	public long getPlayerID() {
		// Returns -1 when no player data is held.
		return ((playerData != null) ? playerData.getUserID() : -1);
	}
	
	public void setSeatID(int id) {
		seatID = id;
	}
	
	public int getSeatID() {
		return seatID;
	}
	
	public int getTimerID() {
		return timerId;
	}
	
	public void setIsPlayingPlayer(boolean isPlayingPlayer) {
		this.isPlayingPlayer = isPlayingPlayer;
	}
	
	public boolean getIsPlayingPlayer() {
		return isPlayingPlayer;
	}
	
	public MiniTable.MiniPlayerPositionsEnum getMyPosition() {
		return playerPosition;
	}

	/**
	 * Checks the held data, not the visible image, so it can disagree with the display while a
	 * leave tween is still running.
	 */
	public boolean isSeatEmpty() {
		return (playerData == null);
	}
	
	/**
	 * When animated, the seat starts invisible at 20% scale, then runs 0.4 s in parallel towards
	 * target 1 and scale 1.1, then three 0.12 s steps to 0.95, 1.03 and 1.00: 0.76 s in total.
	 * Without animation it calls resetPlayer, which shows JOINED for non-null data.
	 */
	public void setPlayerData(Player data, boolean animate) {
		playerData = data;
		if (animate) {
			ViewUtils.setAlpha(this, 0f);
			this.setScale(0.2f);
			Timeline playerJoin = Timeline.createSequence();
			playerJoin.beginParallel();
			playerJoin.push(Tween.to(this, 5, 0.4f).target(1f));
			playerJoin.push(Tween.to(this, 3, 0.4f).target(1.1f, 1.1f));
			playerJoin.end();
			playerJoin.push(Tween.to(this, 3, 0.12f).target(0.95f, 0.95f));
			playerJoin.push(Tween.to(this, 3, 0.12f).target(1.03f, 1.03f));
			playerJoin.push(Tween.to(this, 3, 0.12f).target(1.00f, 1.00f));
			playerJoin.start(Assets.getTweenManager());
		} else {
			resetPlayer(true);
		}
	}

	/**
	 * Delegates to removePlayerCompletely with the animate flag.
	 */
	public void clearPlayerData(boolean animate, boolean animateChips) {
		
			removePlayerCompletely(animate);
		}


	private void removePlayerCompletely(boolean animate) {
		// Cleared first so that the closing resetPlayer, run now or in the tween callback, shows
		// EMPTY_SEAT.
		playerData = null;
		if(animate){
			// Both tweens run together for 0.5 s, targeting 0 and scale 0.2.
			Timeline playerLeave = Timeline.createParallel();
			playerLeave.push(Tween.to(this, 5, 0.5f).target(0f));
			playerLeave.push(Tween.to(this, 3, 0.5f).target(0.2f, 0.2f));
			playerLeave.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				public void onEvent(int arg0, BaseTween<?> arg1) {
					// reset player data
					ViewUtils.setAlpha(MiniTablePlayerView.this, 1f);
					MiniTablePlayerView.this.setScale(1f);
					resetPlayer(true);
				}
			}).start(Assets.getTweenManager());
		} else {
			resetPlayer(true);
		}
	}
	
	
	/**
	 * Shows EMPTY_SEAT when no player data is held and JOINED otherwise.
	 */
	public void resetPlayer(boolean clearDealer) {
		if(isSeatEmpty()){
			setPlayerState(GamePlayUtils.MiniTablePlayerStates.EMPTY_SEAT);
		}else{
			setPlayerState(GamePlayUtils.MiniTablePlayerStates.JOINED);
		}
	}
}
