/*
 * Shows one player's end-of-tournament result in a popup. The constructor copies the player
 * details and flags, builds every actor from them, starts a ten-second auto-close timer and sends
 * a "show" tracking event. Most layout choices branch on the status copied from the player
 * details, and which buttons appear depends on whether the current controller is the game screen
 * or the lobby. Once the open animation ends, ten chip images fly from the popup's chip icon to a
 * given position, and the first landing pushes the won chips to the game screen's header bar. Each
 * close path clears the shared tournament player list and sends a close tracking event with its
 * own st3 code, and dismiss stops the timer, the fly sound and the chip tweens.
 */
package com.bralanor.ultimaterummy.screens.components.popups.Tournaments;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TrnPlayerDet;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TournamentResultPopup extends BasePopup{
	/**
	 * This popup will be displayed when the tournament is over. A winner sees his reward (and his rank if it is 3 or better),
	 * other players see the place they finished in.
	 */

	Image backGround;
	/**
	 * Index of the next flying chip to remove. It rises by one at each tween end, so zero means no
	 * chip has landed yet.
	 */
	private int count = 0;
	private Group chipsGroup;
	private Image drBalanceChip;
	/**
	 * Auto-close delay in milliseconds, passed straight to Timer.schedule.
	 */
	private int popupDuration = 10000;
	private Timer timer = null;
	/**
	 * Each tracking call reads getStatus() from this object again, while the layout uses the
	 * status copy taken in the constructor.
	 */
	private TrnPlayerDet trnPlayerDet = null;
	/**
	 * Target of the chip flight, in the same coordinates that centerGroup's position uses. When
	 * null, no chips fly.
	 */
	private Vector2 chipAnimPos = null;
	private List<ParticleEffect> particleEffectList = new ArrayList<ParticleEffect>();
	private Vector2 chipCenterPosition = null;
	/**
	 * Stays null unless chips were animated. Dismiss uses this to decide whether to stop tweens
	 * and update the header bar.
	 */
	private Timeline timeline = null;
	/**
	 * Set before addActors runs. A value of 1 picks the winner art, and any nonzero value adds the
	 * chip count, winning text and rank.
	 */
	private int status = 0;
	/**
	 * Read only when isKnockedOut is true; otherwise the shown rank comes from the player details.
	 */
	private int knockedOutRank = 0;
	private boolean isKnockedOut = false;
	/**
	 * Shared by the okay, lobby and continue buttons, which buttonClicked tells apart by actor
	 * name. A disabled button only plays the click sound.
	 */
	private ChangeListener buttonListener = new ChangeListener() {
		@Override
		public void changed(ChangeListener.ChangeEvent event, Actor actor) {
			Assets.playSound("button_click.mp3");
			if(!((Button) event.getListenerActor()).isDisabled()){
				GlobalData.getInstance().setTrnPlayerList(null);
				buttonClicked(event);
				dismiss();
			}
		}
	};
	private int tournamentType;
	
	/**
	 * Constructor - Create all the actors.
	 * Schedule a timer that dismisses the popup after 10 sec.
	 */
	
	public TournamentResultPopup(TrnPlayerDet trnPlayerDet, Vector2 chipAnimPos, int tournamentType, int rank, boolean isKnockedOut) {
		// Must be assigned before addActors, since the add methods called from it branch on
		// status.
		status =  trnPlayerDet.getStatus();
		this.trnPlayerDet = trnPlayerDet;
		this.chipAnimPos = chipAnimPos;
		this.tournamentType = tournamentType;
		this.isKnockedOut = isKnockedOut;
		knockedOutRank = rank;
		addActors();
		timer = new Timer();
		// java.util.Timer runs this task on its own thread 10 s (popupDuration) after
		// construction, and dismiss is posted to the render thread. dismiss() cancels the timer,
		// so the task cannot fire after a manual close.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Auto-close reports close code "6" in st3, with the chips won as the value for
				// status 1 and "0" otherwise.
				GlobalData.getInstance().setTrnPlayerList(null);
				TrackingData trackData = new TrackingData();
				if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController){
					trackData.setSt2("Game");
				}else{
					trackData.setSt2("Lobby");	
				}
				trackData.setSt3("6");
				if (tournamentType == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY){
					trackData.setName("DRResultClose");
				}else{
					trackData.setName("KRResultClose");
				}
				if(trnPlayerDet.getStatus()==1){
					trackData.setValue(trnPlayerDet.getChipsWon()+"");	
				}else{
					trackData.setValue("0");	
				}
				TrackingUtility.trackAction(trackData);
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				});
			}
		}, popupDuration);
		
		// Only a status other than 1 plays the losing sound; winners hear the chip fly sound later
		// instead.
		if (status != 1){
			Assets.playSound("loserspecial.mp3");
		}
		
		changeOpacityOfBG(0.3f);
		
		// The show event sets no st3 code, unlike every close event in this class.
		TrackingData trackData = new TrackingData();
		if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController){
			trackData.setSt2("Game");
		}else{
			trackData.setSt2("Lobby");
		}
		if (tournamentType == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY){
			trackData.setName("DRResultShow");
		}else{
			trackData.setName("KRResultShow");
		}
		if(trnPlayerDet.getStatus()==1){
			trackData.setValue(trnPlayerDet.getChipsWon()+"");	
		}else{
			trackData.setValue("0");	
		}
		TrackingUtility.trackAction(trackData);

	}
	
	/**
	 * This function will add all the actors .
	 */
	private void addActors() {
		// Background must come first, because it sizes and centers centerGroup and the later
		// actors are placed relative to it.
		addBackground();
		addHeader();
		addOkeyButton();
		addWinningText();
		addRank();
		// Receives null when status is 0, since no chip row is built then.
		chipCenterPosition = addChipsCount();
		addLoosingText();
		addLobbyButton();
		addContinueButton();
		GlobalData.getInstance().setTrnPlayerList(null);
	}

	/**
	 * This function will add background according to result
	 */
	private void addBackground() {
		if (status == 1){
			backGround = new Image(Assets.getMainGameSkin().getDrawable("dr_results_popup_winner_bg"));
		}else{
			backGround = new Image(Assets.getMainGameSkin().getDrawable("dr_results_popup_looser_bg"));
		}
		Assets.setActorSize(backGround);
		// The popup's child area takes the background image's size before centerGroup is centered,
		// so centering uses the final size.
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}
	
	/**
	 * This function will create the coin drop particle effect at the given position and add it to the list.
	 * @param chipCenterPosition 
	 */
	private void initializeParticle(Vector2 chipCenterPosition){
		// Only a nonzero status gets a coin-drop effect. The first emitter is placed at screen
		// center, then the whole effect is moved to the given chip center and scaled by 1.3.
		if (status != 0){
			ParticleEffect particleEffect = new ParticleEffect();
			particleEffect.load(Gdx.files.internal("particle//coindrop"),Gdx.files.internal("particle//coins"));
			particleEffect.getEmitters().first().setPosition((Gdx.graphics.getWidth() / 2), Gdx.graphics.getHeight() / 2);
			particleEffect.setPosition(chipCenterPosition.x, chipCenterPosition.y);
			particleEffect.scaleEffect(1.3f);
			particleEffectList.add(particleEffect);
		}
	}
	
	@Override
	public void animateOpenOver() {
		super.animateOpenOver();
		for(ParticleEffect particleEffect : particleEffectList){
		}
		// Chips start flying only after the opening animation completes, so they leave from the
		// chip icon once it is in place.
		animateChips();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Effects keep advancing by the frame's delta time, but they stop being drawn once
		// dismissCalled is set.
		for(ParticleEffect particleEffect : particleEffectList){
			if (particleEffect != null){
				particleEffect.update(Gdx.graphics.getDeltaTime());
				if (!dismissCalled){
					particleEffect.draw(batch);
				}
			}
		}
	}
	
	/**
	 * This function will add header according to status. 
	 */
	private void addHeader() {
		Image header;
		// The header's offset from the top is a fraction of getHeight(): 11% for winners, 14% for
		// everyone else.
		if (status == 1){
			header = new Image(Assets.getLanguageSkin().getDrawable("dr_result_popup_congrats_header"));
			Assets.setPositionFromTop(header, centerGroup, getHeight() * 0.11f);
		}else{
			header = new Image(Assets.getLanguageSkin().getDrawable("dr_result_popup_looser_header"));
			Assets.setPositionFromTop(header, centerGroup, getHeight() * 0.14f);
		}
		
		Assets.setActorSize(header);
		Assets.horizontalCenterActor(header, centerGroup);
		addActor(header);
	}
 
	/**
	 * This function will add winning text
	 */
	private void addWinningText() {
		// Any nonzero status shows this text, so it is not limited to status 1.
		if (status != 0){
			Image winningText = new Image(Assets.getLanguageSkin().getDrawable("dr_result_popup_winning_text"));
			Assets.setActorSize(winningText);
			Assets.horizontalCenterActor(winningText, centerGroup, 10);
			Assets.verticalCenterActor(winningText, centerGroup, 20);
			addActor(winningText);
		}
	}
	
	/**
	 * This function will add the rank image from the player details, for ranks up to 3.
	 */
	private void addRank() {
		// Rank images exist only for ranks up to 3. The drawable name appends the rank, so rank 2
		// loads "dr_result_popup_rank2".
		if (status != 0 && trnPlayerDet.getRank() <= 3){
			Image rankText = new Image(Assets.getLanguageSkin().getDrawable("dr_result_popup_rank"+trnPlayerDet.getRank()));
			Assets.setActorSize(rankText);
			Assets.horizontalCenterActor(rankText, centerGroup, 20);
			Assets.verticalCenterActor(rankText, centerGroup, 20);
			addActor(rankText);
		}
	}
	
	/**
	 * This function will add the won chips count from the player details.
	 * @return center position of the chip image, or null if the player has not won.
	 */
	private Vector2 addChipsCount() {
		Vector2 chipCenterPosition;
		// Status 0 builds no chip row and leaves chipsGroup and drBalanceChip unset.
		if (status == 0)
			chipCenterPosition = null;
		else{
			chipsGroup = new Group();
			drBalanceChip = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_balance_chip"));
			Assets.setActorSize(drBalanceChip);
			chipsGroup.addActor(drBalanceChip);
			long wonChips = trnPlayerDet.getChipsWon();
			String formattedChips;
			// Amounts below ValuesConstants.CRORE use the localized format; larger ones go through
			// getNormalizedNumber with 2 and 4.
			if (wonChips < ValuesConstants.CRORE) {
	            formattedChips = ConvertionUtility.getLocalizedNumber(wonChips);
	        } else {
	            formattedChips = ConvertionUtility.getNormalizedNumber(wonChips, 2, 4);
	        }
			Label chipCount = new Label(formattedChips,new Label.LabelStyle(Assets.getFont36(), Color.valueOf("ffe348")));
			chipsGroup.addActor(chipCount);
			// Aligns the label against the chip's middle using 42% of the label's height. For
			// example, a chip at y 0 with height 60 and a label of height 40 give 30 - 16.8 =
			// 13.2.
			chipCount.setY(drBalanceChip.getY() + drBalanceChip.getHeight()/2f - (chipCount.getHeight() * 0.42f));
			chipCount.setX(drBalanceChip.getX() + drBalanceChip.getWidth());
			// The group's width covers chip plus label, so the horizontal centering (shifted by
			// 40) applies to the whole row.
			chipsGroup.setWidth(drBalanceChip.getWidth() + chipCount.getWidth());
			Assets.horizontalCenterActor(chipsGroup, centerGroup, 40);
			Assets.setPositionFromBottom(chipsGroup, centerGroup, 112);
			addActor(chipsGroup);
			chipCenterPosition = new Vector2();
			// Adds the offsets of centerGroup, chipsGroup and the chip, plus half the chip's size.
			// For example, 100 + 50 + 0 + 60/2 = 180.
			chipCenterPosition.x = centerGroup.getX() + chipsGroup.getX() + drBalanceChip.getX() + (drBalanceChip.getWidth() * 0.5f);
			chipCenterPosition.y = centerGroup.getY() + chipsGroup.getY() + drBalanceChip.getY() + (drBalanceChip.getHeight() * 0.5f);
		}
		return chipCenterPosition;
	}
	
	/**
	 * This function will give the text according to player rank after the tournament is over.
	 */
	private void addLoosingText() {
		// Shown for any status other than 1.
		if (status != 1){
			String msgStr;
			if(isKnockedOut){
				// A player knocked out at rank 4 sees "You have been knocked out", then "You've
				// finished in 4th place." on a second line.
				msgStr = "You have been knocked out\nYou've finished in "+getRankStr(knockedOutRank)+" place.";
			}else{
				msgStr = "You've finished in "+getRankStr(trnPlayerDet.getRank())+" place.";
			}
			Label loosingMsg = new Label(msgStr, new Label.LabelStyle(Assets.getFont30(), Color.WHITE));
			addActor(loosingMsg);
			Assets.horizontalCenterActor(loosingMsg, centerGroup);
			Assets.verticalCenterActor(loosingMsg, centerGroup);
		}
	}

	/**
	 * Returns the rank with its ordinal suffix, or an empty string for ranks above 5.
	 * @param rank
	 * @return 
	 */
	private String getRankStr(int rank) {
		String rankStr = "";
		// Ranks 4 and 5 share the "th" suffix; for example, 3 gives "3rd".
		switch (rank) {
		case 1:
			rankStr = rank+"st";
			break;
		case 2:
			rankStr = rank+"nd";
			break;
		case 3:
			rankStr = rank+"rd";
			break;
		case 4:
			rankStr = rank+"th";
			break;
		case 5:
			rankStr = rank+"th";
			break;
		}
		return rankStr;
	}
	
	/**
	 * This function will add okay button.Click of that button will dismiss the popup.
	 */
	private void addOkeyButton(){
		// On the game screen only lobby and continue appear, and in the lobby only okay appears.
		// Any other controller gets all three buttons.
		if(!(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController)){
			MultilingualButton okayButton = new MultilingualButton("okayButton", "empty_green_btn_normal", 
					"empty_green_btn_hilight", -0.06f, 0);
			okayButton.setSize(okayButton.getWidth() * 0.9f, okayButton.getHeight() * 0.9f);
			okayButton.setName("Button_okay");
			Assets.horizontalCenterActor(okayButton, centerGroup);
			// The bottom offset of the okay button depends on status: -20 for winners and -30
			// otherwise.
			if(status == 1){
				Assets.setPositionFromBottom(okayButton, centerGroup, -20);
			}else{
				Assets.setPositionFromBottom(okayButton, centerGroup, -30);
			}
			okayButton.addListener(buttonListener);
			addActor(okayButton);
		}
	}
		
	/**
	 * This function will add lobby button.On click of that button a lobby request is sent from the game screen.
	 */
	private void addLobbyButton(){
		if(!(GlobalData.getInstance().getCurrController() instanceof LobbyScreenController)){
			MultilingualButton lobbyButton = new MultilingualButton("dr_lobby_text", "dr_lobby_btn_normal", "dr_lobby_btn_over", -0.06f, 0);
			lobbyButton.setSize(lobbyButton.getWidth() * 0.9f, lobbyButton.getHeight() * 0.9f);
			lobbyButton.setName("Button_trn_lobby");
			// Lobby and continue sit 120 to either side of center at the same bottom offset of
			// -10.
			Assets.horizontalCenterActor(lobbyButton, centerGroup, -120);
			Assets.setPositionFromBottom(lobbyButton, centerGroup, -10);
			lobbyButton.addListener(buttonListener);
			addActor(lobbyButton);
		}	
	}
		
	/**
	 * This function will add continue button on Tournament result popup, On click of that button the popup is dismissed.
	 */
	private void addContinueButton(){
		if(!(GlobalData.getInstance().getCurrController() instanceof LobbyScreenController)){
			MultilingualButton continueButton = new MultilingualButton("dr_continue_text", "dr_continue_btn_normal", "dr_continue_btn_over", -0.065f, 0);
			continueButton.setSize(continueButton.getWidth() * 0.9f, continueButton.getHeight() * 0.9f);
			continueButton.setName("Button_trn_continue");
			Assets.horizontalCenterActor(continueButton, centerGroup, 120);
			Assets.setPositionFromBottom(continueButton, centerGroup, -10);
			continueButton.addListener(buttonListener);
			addActor(continueButton);
		}
	}
	
	/**
	 * This function will animate the chips, which will move from the popup's chip image to the chip animation position.
	 */
	private void animateChips() {
		// chipsGroup and drBalanceChip exist exactly when status is nonzero, so this check also
		// guards their use below.
		if (chipAnimPos != null && status != 0){
			timeline = Timeline.createParallel();

			// There are ten chips, each tweening for 0.6 s and started 0.15 s apart. Chip i
			// therefore ends at 0.6 + 0.15·i s, so chips land in index order and the last one
			// lands at 1.95 s.
			for(int i = 0; i < 10; i++){
				Image animateChip = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_balance_chip"));
				animateChip.setName("animateChip"+i);
				Assets.setActorSize(animateChip);
				addActor(animateChip);
				// Each chip starts on the icon's position, in the same local coordinates as
				// chipsGroup.
				animateChip.setX(chipsGroup.getX() + drBalanceChip.getX());
				animateChip.setY(chipsGroup.getY() + drBalanceChip.getY());
				// tween type 1 moves the actor's x/y position
				timeline.push(Tween.to(animateChip, 1, 0.6f)
						.target(chipAnimPos.x -centerGroup.getX() , chipAnimPos.y - centerGroup.getY())
						.delay(i * 0.15f)
						.setCallbackTriggers(TweenCallback.ANY)
						.setCallback(new TweenCallback() {
							
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								// ANY triggers deliver both START and END. START plays the fly
								// sound for each chip, and END removes the chip that has just
								// landed.
								if (type == TweenCallback.END){
									removeChip();
								}else if (type == TweenCallback.START){
									Assets.playSound("tournament_chips_fly.mp3");
								}
							}
						}));
			}
			startAnimate();
		}
	}

	/**
	 * This function will remove the chip whose animation has just ended.
	 */
	private void removeChip(){
		// Because chips land in index order, count names the chip whose tween just ended; for
		// example, the third END call removes "animateChip2".
		Image chip = (Image) findActor("animateChip"+count);
		if (chip != null)chip.remove();
		// Runs before count is incremented, so only the first landing sees count 0 and updates the
		// header bar.
		updateChipsOnHeaderBar();
		count++;		
	}
	
	/**
	 * This function will update the players chips on the header bar in Game Playing scren.
	 */
	private void updateChipsOnHeaderBar(){
		// Acts only for the first landing, and it reads the current controller as a
		// GamePlayScreenController.
		if(count == 0)
			((GamePlayScreenController)GlobalData.getInstance().getCurrController()).updateChipsAfterTournamentPopup(trnPlayerDet.getChipsWon());
	}

	/**
	 * This function will start animate chips.
	 */
	private void startAnimate(){
		// The chips move only while the shared tween manager from Assets is being updated.
		timeline.start(Assets.getTweenManager());
	}
	
	/**
	 * This function will perform the buttons actions according to there button pressed (okay / lobby / continue button).
	 * @param  event.
	 */
	
	private void buttonClicked(ChangeListener.ChangeEvent event) {
		TrackingData trackData = new TrackingData();
		// The st3 close codes are lobby "1", continue "2" and okay "3". The value is the chips won
		// for status 1 and "0" otherwise.
		switch (event.getTarget().getName()) {
		case "Button_okay":
			if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController){
				trackData.setSt2("Game");
			}else{
				trackData.setSt2("Lobby");
			}
			trackData.setSt3("3");
			if (tournamentType == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY){
				trackData.setName("DRResultClose");
			}else{
				trackData.setName("KRResultClose");
			}
			if(trnPlayerDet.getStatus()==1){
				trackData.setValue(trnPlayerDet.getChipsWon()+"");
			}else{
				trackData.setValue("0");
			}
			TrackingUtility.trackAction(trackData);
			break;

		case "Button_trn_lobby":
			// A lobby request is sent only when the game screen is current; tracking follows in
			// either case.
			if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController){
				GamePlayScreenController gps = (GamePlayScreenController) GlobalData.getInstance()
						.getCurrController();
				if (gps != null)
					gps.sendToLobbyRequest();		
			}
			if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController){
				trackData.setSt2("Game");
			}else{
				trackData.setSt2("Lobby");
			}
			trackData.setSt3("1");
			if (tournamentType == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY){
				trackData.setName("DRResultClose");
			}else{
				trackData.setName("KRResultClose");
			}
			if(trnPlayerDet.getStatus()==1){
				trackData.setValue(trnPlayerDet.getChipsWon()+"");	
			}else{
				trackData.setValue("0");	
			}
			TrackingUtility.trackAction(trackData);
			break;

		case "Button_trn_continue":
			if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController){
				trackData.setSt2("Game");
			}else{
				trackData.setSt2("Lobby");
			}
			trackData.setSt3("2");
			if (tournamentType == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY){
				trackData.setName("DRResultClose");
			}else{
				trackData.setName("KRResultClose");
			}
			if(trnPlayerDet.getStatus()==1){
				trackData.setValue(trnPlayerDet.getChipsWon()+"");	
			}else{
				trackData.setValue("0");	
			}
			TrackingUtility.trackAction(trackData);
			break;

		default:
			break;
		}
	}
	
	/**
	 * This function will be called when close by clicking outside is called.
	 */
	@Override
	protected void closedByClickingOutside(float xPos, float yPos) {
		// A click outside the popup reports close code "4".
		super.closedByClickingOutside(xPos, yPos);
		GlobalData.getInstance().setTrnPlayerList(null);
		TrackingData trackData = new TrackingData();
		if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController){
			trackData.setSt2("Game");
		}else{
			trackData.setSt2("Lobby");
		}
		trackData.setSt3("4");
		if (tournamentType == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY){
			trackData.setName("DRResultClose");
		}else{
			trackData.setName("KRResultClose");
		}
		if(trnPlayerDet.getStatus()==1){
			trackData.setValue(trnPlayerDet.getChipsWon()+"");	
		}else{
			trackData.setValue("0");	
		}
		TrackingUtility.trackAction(trackData);
	}
	
	/**
	 * This function will be called when BackKey press is pressed.
	 */
	@Override
	public void removingFromBackKey() {
		// The back key reports close code "5" and resets the popup-opened flag here as well.
		super.removingFromBackKey();
		GlobalData.getInstance().setTrnPlayerList(null);
		TrackingData trackData = new TrackingData();
		if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController){
			trackData.setSt2("Game");
		}else{
			trackData.setSt2("Lobby");
		}
		trackData.setSt3("5");
		if (tournamentType == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY){
			trackData.setName("DRResultClose");
		}else{
			trackData.setName("KRResultClose");
		}
		if(trnPlayerDet.getStatus() == 1){
			trackData.setValue(trnPlayerDet.getChipsWon()+"");	
		}else{
			trackData.setValue("0");	
		}
		TrackingUtility.trackAction(trackData);
		GlobalData.getInstance().setIsTournamentResultPopupOpened(false);
	}
	
	public void pause(){
		// Removes up to ten flying chip images by name, skipping those already removed on landing.
		for(int i=0; i < 10; i++){
			Image chip = (Image) findActor("animateChip"+i);
			if (chip != null)	chip.remove();		
		}
	}
	
	@Override
	protected void dismiss(){
		super.dismiss();
		// Stops the pending auto-close. Cancelling a Timer that has already run or been cancelled
		// has no further effect.
		timer.cancel();
		Assets.stopSound("tournament_chips_fly.mp3");
		GlobalData.getInstance().setIsTournamentResultPopupOpened(false);
		
		// Killing the timeline stops chips still in flight. The header bar update covers a close
		// before the first chip has landed, when count is still 0; once a chip has landed, the
		// call does nothing.
		if (timeline != null) {
			timeline.kill();
			updateChipsOnHeaderBar();
		}
	}
}
