/*
 * Builds the lobby's row of game-mode buttons and lets the player swipe it sideways, tap a button
 * to start that mode, or step the stake shown on a stakes button. createButtons reads the lobby
 * item list and feature flags to choose the buttons, and setButtonsDimensionAndSheen adds them
 * with a looping sheen. createButtonPositionsArray precomputes x slots that the touch listener
 * uses to drag buttons and snap them back. After construction the caller must pass each stakes
 * button its template list through addArrowData. Only then do the side arrows, the buy-in label
 * and the glow work, since checkArrows and the arrow clicks look up templateDetails by button
 * name.
 */
package com.bralanor.ultimaterummy.screens.components;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MathUtils;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LobbyItemList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TemplateDetailResponse;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayNowButtons extends Group {

	private final short BUTTON_GAP = 41;

	/**
	 * Shared by every tween in the sheen timeline. Each tween carries its button's sheen actor as
	 * user data, so firing this callback starts that one sheen's frames.
	 */
	TweenCallback tweenCallback = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			AnimatedActor anim = ((AnimatedActor) source.getUserData());
			anim.animate();
		}
	};

	/**
	 * Button groups in creation order. Index i here is also the index into sheenAnimation, and
	 * positionButtons maps it to slot i plus an offset in buttonXPositions.
	 */
	private List<Group> tableJoinButtons = null;
	
	/**
	 * Points at either buttonXPositionsLeftHalf or buttonXPositionsRightHalf. It is swapped only
	 * when basePosition reaches one end of its range.
	 */
	private int[] buttonXPositions = null;

	private int[] buttonXPositionsLeftHalf = null;
	
	private int[] buttonXPositionsRightHalf = null;

	private AnimatedActor[] sheenAnimation = null;

	/**
	 * Slot offset of the row, from VISIBLE_BUTTONS - totalButtons up to 0. At 0 the first button
	 * sits in the leftmost visible slot. At the lower limit the last button is aligned to the
	 * right edge.
	 */
	private short basePosition = 0;

	private short totalButtons = 0;

	/**
	 * Spacing between the first two slots. It converts drag distance into whole slot jumps and
	 * stays 0 when there is only one slot, which disables snapping.
	 */
	private float buttonGap = 0;
	
	/**
	 * Template lists keyed by button group name, filled by addArrowData. The arrow handlers
	 * dereference the entry for their button directly.
	 */
	private Map<String, NLBootResponse> templateDetails = new HashMap<String, NLBootResponse>();
	
	/**
	 * Keyed by button name plus arrow name. Once set to true it stops startGlow from pulsing that
	 * arrow again, and nothing in this class sets it back to false.
	 */
	private Map<String, Boolean> reachedExtreme = new HashMap<String, Boolean> ();
	
	private AnimatedActor animatingArrow = null;
	
	private InputListener inputListener = new InputListener() {
		// x of the latest touch-down. Drag and release measure displacement from this point.
		float initialPoint = 0f;

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int arg3, int arg4) {
			initialPoint = x;
			return true;
		}

		public void touchDragged(InputEvent event, float x, float y, int arg3) {
			// The row only scrolls when there are more buttons than VISIBLE_BUTTONS. With three or
			// fewer the slots already fit the width.
			if (totalButtons > 3) {
				float totalDisplacement = (x - initialPoint);
				moveButtons(totalDisplacement);
			}
		};

		@Override
		public void touchUp(InputEvent event, float x, float y, int arg3, int arg4) {
			// Only the first pointer finishes a gesture. Extra fingers neither click nor snap the
			// row.
			if (event.getPointer() <= 0) {
				float totalDisplacement = (x - initialPoint);

				// Check for button click
				if (Math.abs(totalDisplacement) < 10) {
					buttonClicked(x, y);
				}

				// Runs after every release, clicks included. A small drag snaps back to the
				// current slot and a larger one moves by whole slots.
				resetButtonPositions(totalDisplacement);
			}
		}
	};
	
	private Skin skin = Assets.getMainGameSkin();
	
	private TextureAtlas atlas = Assets.getAtlas("ultimaterummy.atlas");
	
	private TweenManager tweenManager = Assets.getTweenManager();
	
	public PlayNowButtons() {
		tableJoinButtons = new ArrayList<Group>();
		initiateView();
	}

	// ================= Initiate View =================

	private void initiateView() {
		// Create buttons
		createButtons();

		// Set Size for buttons
		setButtonsDimensionAndSheen();

		// Create button position array
		createButtonPositionsArray();

		// Every button is assumed to share the first button's height. The 1152 width is the design
		// width that the slot arrays divide.
		float myHeight = tableJoinButtons.get(0).getHeight();
		float myWidth = 1152f;

		setSize(myWidth, myHeight);
		Assets.verticalCenterActor(this, -85f);

		// initial position all buttons
		resetButtonPositions(0);

		// The order matters. Buttons must exist before the sheen and slot arrays are sized from
		// totalButtons, and they must be children of this group before addArrows can find them by
		// name.
		addListener(inputListener);
		
		ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		
		// Arrows go on the merged play-now button only when it is not the plain popup variant.
		// Without merged stakes they go on the separate High Stakes button. onResume applies the
		// same choice to the glow.
		if(abFeatures.isNlVariableBoot() && abFeatures.isIsMergeStake()){
			if(!abFeatures.isIsHSPopupEnable()){
				addArrows("Button_play_now");
			}
		} else {
			addArrows("Button_High_Stakes");	
		}

		if(abFeatures.isIsExtreamStake()){
			addAnimatedUpArrow("Button_Extreme_Stakes");
		}
	}

	// ================= Create Buttons =================

	private void createButtons() {
		
		// Rebuilds the list in the server's item order. Each item id yields no button, one or two,
		// so totalButtons can differ from the number of ids. Ids of zero or less are skipped.
		tableJoinButtons.clear();

		LobbyItemList itemList = (LobbyItemList) GlobalData.getInstance().getSocketMessage(LobbyItemList.class);
		ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);

		for (int i = 0; i < itemList.getItemId().size(); i++) {
			int value = itemList.getItemId().get(i);
			if (value > 0) {
				switch (value) {
					case GamePlayUtils.LobbyButtonList.PLAYNOW :
						 // With variable boot and merged stakes, one play-now button carries the
						 // stakes itself, with the plain art when the popup flag is on. Otherwise
						 // play now and High Stakes are two buttons, each showing a buy-in.
						 if (abFeatures != null && abFeatures.isNlVariableBoot() && abFeatures.isIsMergeStake()) {
							if (abFeatures.isIsHSPopupEnable()) {
								addButton("Button_play_now_plain", true, "436406");
							} else {
								addButton("Button_play_now", true, "436406");
							}
						} else {
							addButton("Button_play_now", true, "436406");
							addButton("Button_High_Stakes", true, "9d4108");
						}
						break;
					case GamePlayUtils.LobbyButtonList.BET_RUMMY :
						 if( abFeatures != null && abFeatures.isIsExtreamStake()){
							addButton("Button_Extreme_Stakes", false, "");
						}
						break;

					case GamePlayUtils.LobbyButtonList.TUTORIAL :
						AccountDetailResponse response = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
						if (response.isTutorialEnabled()) {
							addButton("Button_Tutorial", false, "");
						}
						break;

					case GamePlayUtils.LobbyButtonList.DEALS_RUMMY :

						if(abFeatures != null && abFeatures.isDealsRummyEnable()){
							addButton("Button_deals_rummy", false, "");
						}
						break;

					case GamePlayUtils.LobbyButtonList.KNOCKOUT_RUMMY :

						if(abFeatures != null && abFeatures.isKnockoutEnable()){
							addButton("Button_knockout_rummy", false, "");
						}
						break;
				}
			}
		}
		
	}

	/**
	 * Wraps the skin button in a named group so that findActor can find it later. When isShowBuyIn
	 * is set, it also adds a hidden chip icon and label, named after the group, which
	 * updateMinBuyIn fills in and shows.
	 */
	private Group addButton(String buttonName, boolean isShowBuyIn, String colorCode) {
		Button currButton = new Button(skin.getDrawable(buttonName), skin.getDrawable(buttonName + "_sel"));
		Assets.setActorSize(currButton);

		// All play now variants share one group name.
		if (buttonName.contains("Button_play_now")) {
			// After this, "Button_play_now_plain" is reached under the same names as the standard
			// button. This covers the group itself, its _chip, _label and _point children, and its
			// arrow names.
			buttonName = "Button_play_now";
		}
		Group buttonParent = new Group();
		buttonParent.setSize(currButton.getWidth(), currButton.getHeight());
		buttonParent.setName(buttonName);
		buttonParent.addActor(currButton);
		tableJoinButtons.add(buttonParent);
		totalButtons++;

		attachPlayText(buttonParent, buttonName);

		if (isShowBuyIn) {
			Image chipIcon = new Image(Assets.getMainGameSkin().getDrawable("play_btns_chip"));
			Assets.setActorSize(chipIcon);

			currButton.addActor(chipIcon);
			chipIcon.setName(buttonName + "_chip");
			Assets.setPositionFromBottom(chipIcon, currButton, 23);

			Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont27(), Color.valueOf(colorCode));

			// The "name" placeholder stays hidden until updateMinBuyIn sets a value. Until then
			// getCurrentChipCount strips its letters and reads it as 0.
			Label chipLabel = new Label("name", labelStyle);
			chipLabel.setName(buttonName + "_label");
			Assets.setActorSize(chipLabel);
			Assets.horizontalCenterActor(chipLabel, currButton, 8);
			Assets.setPositionFromBottom(chipLabel, currButton, 26);

			currButton.addActor(chipLabel);

			chipIcon.setVisible(false);
			chipLabel.setVisible(false);
		}
		return currButton;
	}
	
	private void  addArrows(final String buttonName){
		// The stake button's group must already be a child of this group. Arrow and glow names are
		// built by appending suffixes to buttonName.
		Group stakesButton = (Group)findActor(buttonName);
		
		//Right arrow
		Button rightArrow = new Button(skin.getDrawable("stakeSideArrowGreen"), skin.getDrawable("stakeSideArrowGreen_sel"));
		Assets.setActorSize(rightArrow);
		rightArrow.setName(buttonName + "buttonRightArrow");
		// Both arrows are pushed outward by 77.5% of their width, so they stick out past the left
		// and right edges of the button.
		Assets.setPositionFromRight(rightArrow, stakesButton, -rightArrow.getWidth() * 0.775f);
		rightArrow.setY(stakesButton.getHeight() * 0.04f);
		rightArrow.setVisible(false);
		rightArrow.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				clickedRightArrow(buttonName);
			}
		});
		
		// The glow is twice the arrow's size and starts fully transparent. startGlow pulses it.
		Image yellowGlow = new Image(Assets.getMainGameSkin().getDrawable("player_button_glow"));
		yellowGlow.setSize(rightArrow.getWidth() * 2, rightArrow.getHeight() * 2);
		yellowGlow.setName(buttonName + "buttonRightArrow" + "buttonGlow");
		Assets.verticalCenterActor(yellowGlow, rightArrow, rightArrow.getY() - rightArrow.getHeight() * 0.05f);
		Assets.horizontalCenterActor(yellowGlow, rightArrow, rightArrow.getX() - rightArrow.getWidth() * 0.175f);
		ViewUtils.setAlpha(yellowGlow, 0);
		//Left arrow
		Button leftArrow = new Button(skin.getDrawable("stakeSideArrowGreen"), skin.getDrawable("stakeSideArrowGreen_sel"));
		Assets.setActorSize(leftArrow);
		leftArrow.setName(buttonName + "buttonLeftArrow");
		leftArrow.setVisible(false);
		leftArrow.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				clickedLeftArrow(buttonName);
			}
		});
		
		//Create a group to flip  the arrow and add left arrow into it
		Group leftArrowHolder = new Group();
		leftArrowHolder.setSize(leftArrow.getWidth(), leftArrow.getHeight());
		leftArrowHolder.setX(-leftArrow.getWidth() * 0.775f);
		leftArrowHolder.setY(rightArrow.getY());
		leftArrowHolder.setOrigin(1);
		leftArrowHolder.setScaleX(-1);
		leftArrowHolder.addActor(leftArrow);
		
		//Add all the three values into stake button group
		
		stakesButton.addActorAt(0, leftArrowHolder);
		stakesButton.addActorAt(0, rightArrow);
		stakesButton.addActorAt(0, yellowGlow);
	}
	
	/**
	 * Steps the stake down to the ante of the last template, in list order, that matches the
	 * stored player count and is below the shown value. It then refreshes the arrows. The tracking
	 * event below is sent only when no such template exists.
	 */
	private void clickedLeftArrow(String buttonName){
		Assets.playSound("button_click.mp3");
		List<TemplateDetailResponse> availableTemplates = templateDetails.get(buttonName).getGetAllTemplate();
  		int currentPlayerType = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
  		
  		long currentValue = getCurrentChipCount(buttonName);	
  			
  		int totalTemplates = availableTemplates.size();
  		
  		for(int i = totalTemplates - 1; i >= 0; i--){
  			TemplateDetailResponse currTemplate = availableTemplates.get(i);
  			if(currTemplate.getMaxPlayer() == currentPlayerType && currTemplate.getAnte() < currentValue){
  				updateMinBuyIn(currTemplate.getAnte(), buttonName);
  				checkArrows(buttonName);
  				return;
  			}
  		}

		TrackingData trackData = new TrackingData();
		trackData.setSt1("MultHS");
		trackData.setName("TableDecrease");
		trackData.setValue(currentValue + "");
		TrackingUtility.trackAction(trackData);
	}
	
	/**
	 * Mirror of clickedLeftArrow. It takes the first template in list order that matches the
	 * player count and has a higher ante. The tracking event is sent only when no step was
	 * possible.
	 */
	private void clickedRightArrow(String buttonName){
		Assets.playSound("button_click.mp3");
		List<TemplateDetailResponse> availableTemplates = templateDetails.get(buttonName).getGetAllTemplate();
  		int currentPlayerType = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
  		
  		long currentValue = getCurrentChipCount(buttonName);
  		
  		int totalTemplates = availableTemplates.size();
  		
  		for(int i = 0; i < totalTemplates; i++){
  			TemplateDetailResponse currTemplate = availableTemplates.get(i);
  			if(currTemplate.getMaxPlayer() == currentPlayerType && currTemplate.getAnte() > currentValue){
  				updateMinBuyIn(currTemplate.getAnte(), buttonName);
  				checkArrows(buttonName);
  				return;
  			}
  		}
		TrackingData trackData = new TrackingData();
		trackData.setSt1("MultHS");
		trackData.setName("TableIncrease");
		trackData.setValue(currentValue + "");
		TrackingUtility.trackAction(trackData);
	}
	
	/**
	 * Stores the templates for this button and then chooses the stake to show. The chosen stake is
	 * saved as the last played ante, reflected in the arrows, and the right arrow may start to
	 * glow.
	 */
	public void addArrowData(String buttonName, NLBootResponse nlBootResponse){
		
		templateDetails.put(buttonName, nlBootResponse);
		
		long currentChipValue = ((AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class)).getChipsStck();
		long gamePlayed = ((AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class)).getNoOfGamePlayed();
		// Starts from the stake saved for this button. The conditions below may replace it.
		int bootValue = LocalStorageUtility.getIntValue("miscellaneousGroup", buttonName + "lastPlayedAnte");
		List<RummyHSCondDet> conditionList = ((RummyHSCondList) GlobalData.getInstance().getSocketMessage(RummyHSCondList.class)).getGetAllTemplate();
		int totalConditions = conditionList.size();
			
		// Conditions are scanned from the last entry back, and the first match wins. A negative
		// max chips or max games means no upper bound. A non-override condition applies only when
		// no stake has been saved (a value of 0 or less).
		for(int i = totalConditions - 1; i >= 0; i--){
			RummyHSCondDet condition = conditionList.get(i);
			if(MathUtils.isIDFallsInPath(LoggedInUserData.getInstance().getPlayerID(), condition.getPath())
					&& condition.getMinChips() <= currentChipValue  
					&& (condition.getMaxChips() < 0 || condition.getMaxChips() >= currentChipValue)
					&& condition.getMinGamePlayed() <= gamePlayed 
					&& (condition.getMaxGamePlayed() < 0 || condition.getMaxGamePlayed() >= gamePlayed)
					&& (condition.isOverride() || bootValue <= 0)){
				bootValue = condition.getTableType();
				
				break;
			}
		}
		
		List<TemplateDetailResponse> availableTemplates = nlBootResponse.getGetAllTemplate();
		
		int totalTemplates = availableTemplates.size();
		int currentPlayerType = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
		boolean containsCurrentValue = false;
		int lowestAnte = 0;
		// Looks for the chosen boot among the templates for the stored player count. lowestAnte
		// keeps the smallest matching ante seen before the loop stops. Example: for antes 500, 100
		// and 1000 and a boot of 700, no match is found, so the boot falls back to 100.
		for(int i = 0; i < totalTemplates; i++){
			TemplateDetailResponse currTemplate = availableTemplates.get(i);
			if(currTemplate.getMaxPlayer() == currentPlayerType){
				if(lowestAnte == 0 || currTemplate.getAnte() < lowestAnte)
					lowestAnte = currTemplate.getAnte();
				if(currTemplate.getAnte() == bootValue){
					containsCurrentValue = true;
					break;
				}
			}
		}
		// A boot value not offered for this player count falls back to the lowest ante of the
		// matching templates. When no template matches it becomes 0 and the label is left
		// untouched.
		if(!containsCurrentValue){
			bootValue = lowestAnte;
		}
		String eligibleTables = "";
		// Collects the antes of the five-player templates as a colon-joined string, for example
		// "100:500:1000" after the trailing colon is cut, for the tracking event.
		for(int i = 0; i < totalTemplates; i++){
			TemplateDetailResponse currTemplate = availableTemplates.get(i);
			if(currTemplate.getMaxPlayer() == 5){
				eligibleTables = eligibleTables + currTemplate.getAnte() + ":";
			}
		}
		if(!eligibleTables.isEmpty()){
			eligibleTables = eligibleTables.substring(0, eligibleTables.length() - 1);
		}
		TrackingData  trackData = new TrackingData();
		trackData.setSt1("MultHS");
		trackData.setSt3(eligibleTables);
		trackData.setName("TableList");
		trackData.setValue(bootValue + "");
		TrackingUtility.trackAction(trackData);		
		// A boot of 0 means no template fits, so the label keeps its current text. The arrows are
		// still rechecked from whatever value it shows.
		if (bootValue > 0) {
			updateMinBuyIn(bootValue, buttonName);
		}
		checkArrows(buttonName);	
		startGlow(buttonName, "buttonRightArrow");
	}
	
	/**
	 * Pulses the glow only when the arrow is enabled and visible, the next higher stake is
	 * affordable, and the arrow has not been marked in reachedExtreme. Earlier glow tweens on the
	 * image are killed first so that they do not stack.
	 */
	private void startGlow(String buttonName, String arrowName){
		String glowName = buttonName + arrowName + "buttonGlow";
		if(isArrowEnabled(buttonName, arrowName) && canPlayNextStakeTable(buttonName) && (!reachedExtreme.containsKey(buttonName + arrowName) || !reachedExtreme.get(buttonName + arrowName))){
			Image glowImage = (Image)findActor(glowName);
			tweenManager.killTarget(glowImage);
			ViewUtils.setAlpha(glowImage, 0);
			// Yoyo over one second per leg, repeated 1000 times with no delay.
			Tween.to(glowImage, 5, 1f).target(1).repeatYoyo(1000, 0).start(tweenManager);
		}	
	}
	
	/**
	 * Stops any tween on the glow and hides it by zeroing its alpha.
	 */
	private void killGlow(String glowName){
		Image glowImage = (Image)findActor(glowName);
		tweenManager.killTarget(glowImage);
		ViewUtils.setAlpha(glowImage, 0);
	}
	
	/**
	 * Both arrows are first reset to the brown, disabled look. Each matching template then enables
	 * the right arrow if its ante is above the shown value, or the left arrow if it is below.
	 * Example: with antes 100, 500 and 1000 and 500 showing, both arrows turn green.
	 */
	public void checkArrows(String buttonName){
		List<TemplateDetailResponse> availableTemplates = templateDetails.get(buttonName).getGetAllTemplate();
  		int currentPlayerType = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
  		boolean showArrows = false;
  		
  		enableArrow(false, buttonName, "buttonLeftArrow");
	    enableArrow(false, buttonName, "buttonRightArrow");	    
	    int currentValue = getCurrentChipCount(buttonName);
	  		
	  	int totalTemplates = availableTemplates.size();
  		
  		for(int i = 0; i < totalTemplates; i++){
  			TemplateDetailResponse currTemplate = availableTemplates.get(i);
  			if(currTemplate.getMaxPlayer() == currentPlayerType){
  				if(currentValue < currTemplate.getAnte()){
  					enableArrow(true, buttonName, "buttonRightArrow");
  					showArrows = true;
  				} else {
  					if(currentValue > currTemplate.getAnte()){
  						enableArrow(true, buttonName, "buttonLeftArrow");
  						showArrows = true;
  					}
  				}
  			}
  		}
  		
  		// Both arrows share one visibility flag. When any step exists, a disabled arrow is still
  		// shown in brown.
  		findActor(buttonName + "buttonLeftArrow").setVisible(showArrows);
	    findActor(buttonName + "buttonRightArrow").setVisible(showArrows);
	    
	    // When no higher stake exists or the next one cannot be afforded, the right arrow is
	    // marked, which blocks future glows, and its current glow is stopped.
	    if(!isArrowEnabled(buttonName, "buttonRightArrow") || !canPlayNextStakeTable(buttonName)){
	    	reachedExtreme.put(buttonName + "buttonRightArrow", true);
	    	killGlow(buttonName + "buttonRightArrow" + "buttonGlow");
	    }
	}
	
	/**
	 * Changes the drawables on the arrow's existing style object, switching between the green and
	 * brown art, and sets the disabled flag. Missing arrows are ignored, so buttons without arrows
	 * are unaffected.
	 */
	private void enableArrow(boolean enable, String buttonName, String arrowName){
		Button arrow = (Button)findActor(buttonName + arrowName);
		if(arrow != null){
			String buttonColor;
			if(enable){
				buttonColor = "Green";
			} else {
				buttonColor = "Brown";
			}
			Button.ButtonStyle style = arrow.getStyle();
			style.up = skin.getDrawable("stakeSideArrow" + buttonColor);
			style.down = skin.getDrawable("stakeSideArrow" + buttonColor + "_sel");
			arrow.setStyle(style);
		
			arrow.setDisabled(!enable);
		}
	}
	
	private boolean isArrowEnabled(String buttonName, String arrowName){
		Button arrow = (Button)findActor(buttonName + arrowName);
		return (arrow != null && !arrow.isDisabled() && arrow.isVisible());
	}
	
	/**
	 * Finds the first template that matches the player count and has an ante above the shown
	 * value, and compares the player's chip stack with its minimum buy-in. If none qualifies, the
	 * loop ends on the last template in the list, and its buy-in is checked. An empty list or a
	 * missing account response makes this false.
	 */
	private boolean canPlayNextStakeTable(String buttonName){
		boolean canPlay = false;
		List<TemplateDetailResponse> availableTemplates = templateDetails.get(buttonName).getGetAllTemplate();
  		int currentPlayerType = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
	    int currentValue = getCurrentChipCount(buttonName);
	  		
	  	int totalTemplates = availableTemplates.size();
	  	
	  	TemplateDetailResponse currTemplate = null;
  		
  		for(int i = 0; i < totalTemplates; i++){
  			currTemplate = availableTemplates.get(i);
  			if(currTemplate.getMaxPlayer() == currentPlayerType && currentValue < currTemplate.getAnte()){
  				break;
  			}
  		}
  		
  		if(currTemplate != null){
  			AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
  			long myChips = 0l;
			if(adr != null){
	  			myChips = adr.getChipsStck();
			}
  			if(myChips >= currTemplate.getMinBuyin()){
  				canPlay = true;
  			} else {
  				canPlay = false;
  			}
  		}
  		
  		return canPlay;
	}
	
	/**
	 * Does something only for buttons built with a buy-in, meaning those that have both the _label
	 * and the _chip child. The text is centred on the button 26 units from its bottom, and the
	 * chip icon sits 5 units to the left of the text.
	 */
	public void updateMinBuyIn(int chipStack, String labelName) {
		Label txtLabel = (Label) findActor(labelName + "_label");
		Image chipIcon = (Image) findActor(labelName + "_chip");
		
		if (txtLabel != null && chipIcon != null) {
			txtLabel.setText(ConvertionUtility.getLocalizedNumber(chipStack));

			txtLabel.pack();
			Assets.horizontalCenterActor(txtLabel, findActor(labelName));
			Assets.setPositionFromBottom(txtLabel, findActor(labelName), 26);
			chipIcon.setX(txtLabel.getX() - (chipIcon.getWidth() + 5));
			txtLabel.setVisible(true);
			chipIcon.setVisible(true);
			addPtLabel(labelName);
			// The stake is stored only for buttons that addArrowData has registered. It is read
			// back as that button's saved stake the next time addArrowData runs.
			if(templateDetails.containsKey(labelName)){
				LocalStorageUtility.storeLocally("miscellaneousGroup", labelName + "lastPlayedAnte", chipStack);
			}
		}
	}
	
	/**
	 * Reads the shown stake back from the label by removing letters, commas, dots, underscores and
	 * spaces before parsing. For example "1,000" becomes 1000, and the placeholder "name" becomes
	 * an empty string, which gives 0.
	 */
	private int getCurrentChipCount(String buttonName){
		Label txtLabel = (Label) findActor(buttonName + "_label");
  		String chipValue = txtLabel.getText().toString().replaceAll("[a-zA-Z,._ ]", "");
  		
  		return (chipValue != null && !chipValue.isEmpty() ? Integer.parseInt(chipValue) : 0);
	}

	/**
	 * Replaces any existing points image, so repeated calls and language changes leave exactly
	 * one. It is placed right after the label and tinted with the chip-label colour of that
	 * button, green-toned for play now and brown-toned for the rest.
	 */
	private void addPtLabel(String labelName) {
		MultilingualImage ptImg = (MultilingualImage) findActor(labelName  + "_point");
		if (ptImg != null) {
			ptImg.remove();
		}

		MultilingualImage newPtImg = new MultilingualImage("lobbyBtnPoints");
		newPtImg.setSize(newPtImg.getWidth() * 0.9f, newPtImg.getHeight() * 0.9f);
		newPtImg.setName(labelName  + "_point");

		Actor labelActor = findActor(labelName  + "_label");
		if (labelActor != null) {
			newPtImg.setPosition(labelActor.getX() + labelActor.getWidth(), labelActor.getY());
			Group btn = (Group)findActor(labelName);
			if ("Button_play_now".equalsIgnoreCase(labelName)) {
				newPtImg.setColor(Color.valueOf("436406"));
			} else {
				newPtImg.setColor(Color.valueOf("9d4108"));
			}
			btn.addActor(newPtImg);
		}
	}

	/**
	 * The text image is keyed by the group's name, not by btnName. The two knockout and deals
	 * buttons place it 23 units from the bottom, and the play-now button in popup mode places it
	 * slightly below centre.
	 */
	private void attachPlayText(Group currButton, String btnName) {
		ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		MultilingualImage buttonText = new MultilingualImage(currButton.getName());
		buttonText.setTouchable(Touchable.disabled);
		if (btnName.equalsIgnoreCase("Button_knockout_rummy") || btnName.equalsIgnoreCase("Button_deals_rummy")) {
			Assets.setPositionFromBottom(buttonText, currButton, 23);
		} else if("Button_play_now".equals(btnName) && abFeatures.isIsHSPopupEnable()){
			Assets.verticalCenterActor(buttonText, currButton, -currButton.getHeight() * .05f);
		} else {
			Assets.verticalCenterActor(buttonText, currButton);
		}
		
		Assets.horizontalCenterActor(buttonText, currButton);
		currButton.addActor(buttonText);
	}
	// ================= Set Buttons Dimension and position arrays =================

	private void setButtonsDimensionAndSheen() {

		// Adds each button followed by its own sheen actor, which is laid over the button and
		// ignores touches. It also builds one sequence that starts each sheen in turn, button
		// after button.
		sheenAnimation = new AnimatedActor[totalButtons];
		Timeline timeline = Timeline.createSequence();
		for (int i = 0; i < totalButtons; i++) {
			Group currButton = tableJoinButtons.get(i);
			addActor(currButton);
			AnimatedActor sheen = new AnimatedActor(new AnimationDrawable(currButton.getName(), atlas.createSprites("ssheen")));
			sheen.getDrawable().setFrameDuration(0.05f);
			sheen.setTouchable(Touchable.disabled);
			sheen.setSize(currButton.getWidth(), currButton.getHeight());
			addActor(sheen);
			// Frame count times the 0.05 s frame time. The trimmed duration works out to one third
			// of it. For example, 12 frames last 0.6 s, so the next button's sheen starts after
			// 0.2 s.
			float duration = ((float) sheen.getDrawable().spritecount() * 0.05f);

			// Half to allow middle page and another half for gap between two pages
			duration = (duration / 2f) - (duration / 6f);

			timeline.push(Tween.to(new Image(), 1, duration).setCallbackTriggers(1)
					.setCallback(tweenCallback).setUserData(sheen));
			sheenAnimation[i] = sheen;
		}
		// Repeats forever with a 3-second delay between passes.
		timeline.repeat(-1, 3).start(tweenManager);
	}

	private void createButtonPositionsArray() {
		
		//If total button count <= 3 align all buttons horizontally around center
		if (totalButtons <= VISIBLE_BUTTONS) {
			buttonXPositionsLeftHalf = new int[totalButtons];
			buttonXPositionsRightHalf = new int[totalButtons];
			if (totalButtons != 2) {
				int partWidth = 1152 / totalButtons;
				for (int i = 0; i < totalButtons; i++) {
					buttonXPositionsLeftHalf[i] = (int) (((partWidth - tableJoinButtons.get(i).getWidth()) / 2f) + (partWidth * i));
				}
			//If only two buttons then align them from center of screen 
			} else {
				// Two buttons are placed around the screen centre with a gap of one button width
				// between them, based on the first button's width.
				buttonXPositionsLeftHalf[0] = (int) ((Assets.getScreenTotalWidth() / 2f) - (tableJoinButtons.get(0).getWidth() * 1.5f));
				buttonXPositionsLeftHalf[1] = (int) ((Assets.getScreenTotalWidth() / 2f) + (tableJoinButtons.get(0).getWidth() * .5f));
			}
			buttonXPositionsRightHalf = buttonXPositionsLeftHalf;
		} else {			
			// Example with five buttons of width 280: partWidth is 320, gap is 40, and decrement
			// is 1000 - 832 = 168. Both arrays have 7 slots, from j = -2 to 4. The left slots are
			// -600, -280, 40, 360, 680, 1000 and 1320. The right slots are -448, -128, 192, 512,
			// 832, 1152 and 1472.
			buttonXPositionsLeftHalf = new int[(totalButtons * 2) - VISIBLE_BUTTONS];
			buttonXPositionsRightHalf = new int[(totalButtons * 2) - VISIBLE_BUTTONS];
			// The width is divided into VISIBLE_BUTTONS + 0.6 parts so that the
			// neighbouring buttons at the edges are partly visible
			Group firstButton = tableJoinButtons.get(0);
			int partWidth = (int) (1152 / (VISIBLE_BUTTONS + 0.6f));
			float gap = partWidth - firstButton.getWidth();
			int endButtonPosition = (int) ((partWidth * VISIBLE_BUTTONS) + gap);
			int endButtonRightAlign = (int) (1152 - gap - firstButton.getWidth());
			float decrement = endButtonPosition - endButtonRightAlign;
			for (int i = 0, j = VISIBLE_BUTTONS - totalButtons; i < buttonXPositionsLeftHalf.length; i++, j++) {
				buttonXPositionsLeftHalf[i] = (int) ((partWidth * j) + gap);
				buttonXPositionsRightHalf[i] = (int) ((partWidth * (j + 1)) + gap - decrement);
			}
		}
		
		// The row starts in the left-aligned layout, matching basePosition 0.
		buttonXPositions = buttonXPositionsLeftHalf;
		
		if(buttonXPositions.length > 1){
			buttonGap = buttonXPositions[1] - buttonXPositions[0];
		}
	}

	// ================= Move Buttons =================

	private void moveButtons(float displacement) {

		// check if any button can be moved before the base point
		int j = (totalButtons - VISIBLE_BUTTONS + basePosition);

		if (j < 0) {
			j = 0;
		}

		if (canMoveFurther(j, displacement)) {
			for (int i = 0; i < totalButtons; i++, j++) {
				float movementMultiplier = 1;
				if (displacement < 0 && j > 0) {
					// Scales the drag by how wide the neighbouring slot gap is compared with
					// buttonGap. With evenly spaced slots the factor is 1.
					movementMultiplier = ((buttonXPositions[j] - buttonXPositions[(j - 1)]) / buttonGap);
				} else if (displacement > 0 && j < totalButtons) {
					movementMultiplier = ((buttonXPositions[(j + 1)] - buttonXPositions[j]) / buttonGap);
				}
				tableJoinButtons.get(i).setX(buttonXPositions[j] + displacement * movementMultiplier);
			}
		}

	}

	/** This will check whether the button indices can be moved any further or not. */
	private boolean canMoveFurther(int basePos, float displacement) {
		// Allows the row to be pulled past the outermost slots by up to 40% of buttonGap. With a
		// gap of 320 that is 128 units, and beyond that the drag is ignored.
		float finalFirstElementPosition = displacement + buttonXPositions[basePos];
		float finalLastElementPosition = displacement + buttonXPositions[ (totalButtons + basePos) - 1];
		float deltaMove = buttonGap * .4f;
		return !(finalFirstElementPosition < buttonXPositions[0] - deltaMove || finalLastElementPosition > buttonXPositions[(buttonXPositions.length - 1)] + deltaMove);
	}

	// ================= Reset Button Positions =================

	private void resetButtonPositions(float totalDisplacement) {
		// Initialize duration for animation and also set new position of base element
		if (buttonGap > 0) {
			// Whole slot jumps come from truncating the drag distance. A remainder beyond 30% of
			// buttonGap adds one more jump. Example with a gap of 320 and a drag of -500: the jump
			// is -1, the remainder is -180, so the total becomes -2 and the animation takes (320 -
			// 180) / 640 ≈ 0.22 s.
			short positionJump = (short) (totalDisplacement / buttonGap);
			short newPositionJump = (short) (basePosition + positionJump);
			float leftOver = totalDisplacement % buttonGap;
			float duration;
			if (Math.abs(leftOver) > (buttonGap * .3f)) {
				newPositionJump += (totalDisplacement < 0 ? -1 : 1);
				duration = (buttonGap - Math.abs(leftOver)) / (buttonGap * 2);
			} else {
				// if left over is too small, reposition will be animated
				duration = Math.abs(leftOver) / (buttonGap * 2);
			}
			// Position is using Index of array which is zero based.
			short lowerLimit = (short) (VISIBLE_BUTTONS - totalButtons);
			short upperLimit = 0;
			// If position to be jumped to is not in range then send it to the nearest position
			if (newPositionJump > upperLimit) {
				newPositionJump = upperLimit;
			} else if (newPositionJump < lowerLimit) {
				newPositionJump = lowerLimit;
			}
			// Positions between the two ends keep whichever array is current, so the outer layout
			// applies only once the row reaches an end.
			basePosition = newPositionJump;

			// Set the buttonXPositions array to exactly above the margin if base position is 0
			if (basePosition == 0) {
				buttonXPositions = buttonXPositionsLeftHalf;
			} else if (basePosition == VISIBLE_BUTTONS - totalButtons) {
				buttonXPositions = buttonXPositionsRightHalf;
			}

			positionButtons(duration);
		} else {
			// With no slot spacing (a single button) the buttons are simply placed with no
			// animation.
			positionButtons(0f);
		}
	}

	// ================= Position Buttons =================

	private void positionButtons(float duration) {

		// Reposition all the elements with one tween per button,
		// starting from the index given by the base position

		int j = (totalButtons - VISIBLE_BUTTONS + basePosition);

		// If only negative values are there
		if (j < 0) {
			j = 0;
		}

		Timeline timeLine = Timeline.createParallel();
		// Add tweens for button
		for (int i = 0; i < totalButtons; i++, j++) {
			Group currButton = tableJoinButtons.get(i);
			// Tween type 1 is given the slot x together with the unchanged y.
			timeLine.push(Tween.to(currButton, 1, duration).target(buttonXPositions[j], currButton.getY()));

			// The sheen is moved to the final position directly.
			sheenAnimation[i].setPosition(buttonXPositions[j], currButton.getY());
		}
		timeLine.start(tweenManager);
	}

	// ================= Button Touch =================

	/** Handle the click on any button. */
	private void buttonClicked(float xPos, float yPos) {
		for (int i = 0; i < totalButtons; i++) {
			Group currButton = tableJoinButtons.get(i);
			if (xPos >= currButton.getX() && xPos <= currButton.getX() + currButton.getWidth()) {
				String buttonName = currButton.getName();
				if(containsArrow(currButton.getName())){
					Button leftButton = (Button)findActor(buttonName + "buttonLeftArrow");
					if(yPos < leftButton.getY() + leftButton.getHeight()){
						if(xPos < currButton.getX() + (currButton.getWidth()*0.5f)){
							clickedLeftArrow(buttonName);
						} else {
							clickedRightArrow(buttonName);
						}
	
						return;
					} else {
						sendButtonClickMessage(buttonName);
					}
				} else {
					sendButtonClickMessage(buttonName);
				}
				break;
			}
		}
	}
	
	/**
	 * Hands the group name to the lobby controller, so the merged and plain play-now buttons both
	 * arrive as "Button_play_now".
	 */
	private void sendButtonClickMessage(String buttonName){
		Assets.playSound("lobby_game_button_click.mp3");
		((LobbyScreenController)GlobalData.getInstance().getCurrController()).playNowButtonClicked(buttonName);
	}
	
	/**
	 * Adds a looping arrow animation to the given button if that button exists. Its reference is
	 * kept so that onResume can restart it.
	 */
	private void addAnimatedUpArrow(String buttonName) {
		Group button = (Group)findActor(buttonName);
		if(button != null){
			animatingArrow = new AnimatedActor(new AnimationDrawable("animatingArrows", Assets.getAtlas("ultimaterummy.atlas").createSprites("hs_arrow")));
			Assets.setActorSize(animatingArrow);
			animatingArrow.getDrawable().setFrameDuration(0.25f);
			animatingArrow.getDrawable().setLoop();
			animatingArrow.setTouchable(Touchable.disabled);
			animatingArrow.animate();
			Assets.horizontalCenterActor(animatingArrow, button);
			animatingArrow.setY(button.getHeight() * 0.1f);
			button.addActor(animatingArrow);
		}
	}
	
	/**
	 * True only after checkArrows has made the arrows visible, so buttons whose arrows are hidden
	 * take full-button taps.
	 */
	private boolean containsArrow(String buttonName){
		Button leftArrow = (Button)findActor(buttonName + "buttonLeftArrow");
		
		return (leftArrow != null && leftArrow.isVisible());
	}
	
	private static final short VISIBLE_BUTTONS = 3;

	private static final short Y_DISPLACEMENT_FROM_CENTER = -85;

	// ================= Sheen Animation Control =================
	public void killSheenAnimation() {
		for (int i = 0; i < totalButtons; i++) {
			AnimatedActor actor = sheenAnimation[i];
			actor.reset();
			actor.setVisible(false);
		}
	}

	public void playSheenAnimation() {
		for (int i = 0; i < totalButtons; i++) {
			AnimatedActor actor = sheenAnimation[i];
			actor.reset();
			actor.setVisible(true);
		}
	}

	/**
	 * Recreates the points images and every button-text image in the new language. Points images
	 * are left in place by the inner loop, because addPtLabel has already replaced them.
	 */
	public void onLanguageChange() {
		addPtLabel("Button_play_now");
		addPtLabel("Button_High_Stakes");
		for (Group playButton : tableJoinButtons) {
			for (Actor child : playButton.getChildren()) {
				if (child instanceof MultilingualImage) {
					if (child.getName() == null || !(child.getName().contains("_point"))) {
						child.remove();
						attachPlayText(playButton, child.getName());
					}
				}
			}
		}
	}
	/**
	 * Restores the animations after a pause: the sheens, the animated arrow and the glow on the
	 * same stakes button that initiateView gave arrows. startGlow still respects reachedExtreme.
	 */
	public void onResume(){
		playSheenAnimation();
		if(animatingArrow!= null){
			animatingArrow.reset();
			animatingArrow.animate();
		}
		ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		if(abFeatures != null){
			if(abFeatures.isNlVariableBoot() && abFeatures.isIsMergeStake()){
				if(!abFeatures.isIsHSPopupEnable()){
					startGlow("Button_play_now", "buttonRightArrow");
				}
			} else {
				startGlow("Button_High_Stakes", "buttonRightArrow");
			}
		}
	}
	
	/**
	 * Returns x, y, width and height of the play-now button. Its position is offset by this
	 * group's own position, so it is expressed in the parent's coordinates.
	 */
	public List<Float> getPlayNowButtonCoordinates(){
		Group playNowButton = (Group) findActor("Button_play_now");
		List<Float> playNowCoordinates = new ArrayList<Float>();
		playNowCoordinates.add(getX() + playNowButton.getX());
		playNowCoordinates.add(getY() + playNowButton.getY());
		playNowCoordinates.add(playNowButton.getWidth());
		playNowCoordinates.add(playNowButton.getHeight());
		
		return playNowCoordinates;
	}
}
