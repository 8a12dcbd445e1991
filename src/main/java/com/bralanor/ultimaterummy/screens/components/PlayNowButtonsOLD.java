/*
 * Builds the lobby's row of game-mode buttons as one scene2d Group that shows three at a time, can
 * be dragged sideways, and snaps to fixed slots. Which buttons appear comes from the LobbyItemList
 * ids and ABFeatures flags held in GlobalData. Each button gets a sheen overlay, and a repeating
 * tween timeline fires these in turn. The play-now and high-stakes buttons carry a hidden chip
 * label, and one of them also gets stake arrows; addArrowData must run for that button before its
 * arrows, glow or arrow taps work, because they read the NLBootResponse it stores. A single touch
 * listener on the group resolves drags and taps by position, either stepping the stake or passing
 * the tapped button's name to the LobbyScreenController.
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
import com.badlogic.gdx.utils.Align;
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
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayNowButtonsOLD extends Group {
	
	/**
	 * Number of slots shown at once; rows with more buttons get extra off-screen slots and become
	 * draggable.
	 */
	private final short VISIBLE_BUTTONS = 3;
	/**
	 * Vertical offset from the screen centre, applied once in initiateView.
	 */
	private final short Y_DISPLACEMENT_FROM_CENTER = -85;
	private final short BUTTON_GAP = 41;
	
	private Skin skin;
	private TextureAtlas atlas;
	private TweenManager tweenManager;
	
	/**
	 * Shared by every sheen tween in setButtonsDimensionAndSheen: each tween's user data is the
	 * sheen actor to start, so one callback serves all buttons.
	 */
	TweenCallback tweenCallback = new TweenCallback() {
		@Override
		public void onEvent(int arg0, BaseTween<?> arg1) {
			AnimatedActor anim = (AnimatedActor) arg1.getUserData();
			anim.animate();
		}
	};
	
	/**
	 * Button parent groups in creation order; index i here pairs with sheenAnimation[i]. Each
	 * group carries the button's name, which is how findActor reaches it.
	 */
	private List<Group> tableJoinButtons = null;
	/**
	 * Slot x coordinates ordered left to right; which slot each button takes is chosen from
	 * basePosition in positionButtons.
	 */
	private int buttonXPositions[]  = null;	// Contains the absolute values of all button positions
	private AnimatedActor[] sheenAnimation = null;
	
	/**
	 * Scroll offset in slots, kept between VISIBLE_BUTTONS - totalButtons and 0 by
	 * resetButtonPositions; 0 shows the first buttons, and more negative values shift the row
	 * left.
	 */
	private short basePosition = 0;
	/**
	 * Counted up by addButton as each button is made, not taken from the list's size.
	 */
	private short totalButtons = 0;
	/**
	 * Distance between the first two slots, set in createButtonPositionsArray; it stays 0 with a
	 * single slot, which turns off snapping.
	 */
	private float buttonGap = 0f;
	/**
	 * NLBootResponse per button name, filled by addArrowData; the arrow, glow and affordability
	 * methods look this up directly, so it must be present before they run.
	 */
	private Map<String, NLBootResponse> templateDetails = new HashMap<>();
	/**
	 * Keyed by button name plus arrow name; checkArrows sets it true once the right arrow has no
	 * higher stake or the next stake is unaffordable, and startGlow then refuses to pulse. Nothing
	 * in this class sets it back to false.
	 */
	private Map<String, Boolean> reachedExtreme = new HashMap<>();
	
	/**
	 * Looping arrow on the extreme-stakes button, kept so onResume can restart it; it stays null
	 * when that button or its feature flag is absent.
	 */
	private AnimatedActor animatingArrow = null;
	
	/**
	 * Skin, atlas and tween manager are assigned before initiateView, which uses all three.
	 */
	public PlayNowButtonsOLD() {
		skin = Assets.getMainGameSkin();
		atlas = Assets.getAtlas("ultimaterummy.atlas");
		tweenManager = Assets.getTweenManager();
		tableJoinButtons = new ArrayList<Group>();		
				
		initiateView();
	}
	
	private void initiateView() {
		// Create the buttons to be displayed
		createButtons();
		// Adds each group to this actor and lays a sheen over it; it relies on totalButtons as
		// counted by createButtons.
		setButtonsDimensionAndSheen();
				
		// Create the dummy positions for the buttons 
		createButtonPositionsArray();
		
		// Assign the button dimensions to the main group
		float myHeight = tableJoinButtons.get(0).getHeight();
		// The fixed width matches the 1152 that createButtonPositionsArray divides into slots; the
		// height comes from the first button, so at least one button is expected.
		float myWidth = 1152f;		
		setSize(myWidth, myHeight);
		// The size is set first because the vertical centring uses this group's height.
		Assets.verticalCenterActor(this, Y_DISPLACEMENT_FROM_CENTER);
		
		// Move the buttons to the correct place
		resetButtonPositions(0);
		
		// Add touch listeners
		addListener(inputListener);

		// The play-now button gets the arrows only when variable boot and merged stakes are both
		// on, because createButtons then makes no high-stakes button; otherwise the high-stakes
		// button carries them.
		ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		if(abFeatures != null && abFeatures.isNlVariableBoot() && abFeatures.isIsMergeStake())
			addArrows("Button_play_now");
		else
			addArrows("Button_High_Stakes");

		// addAnimatedUpArrow checks that the button exists, because the flag alone does not mean
		// item id 2 was in the lobby list.
		if(abFeatures != null && abFeatures.isIsExtreamStake()){
			addAnimatedUpArrow("Button_Extreme_Stakes");
		}
	}

	private void createButtons() {
		// Buttons follow the order of the ids in LobbyItemList. Ids of 0 or below are skipped, and
		// ids with no case here add nothing.
		tableJoinButtons.clear();
		LobbyItemList itemList = (LobbyItemList) GlobalData.getInstance().getSocketMessage(LobbyItemList.class);
		ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);

		for(int i=0;i<itemList.getItemId().size();i++){
			int value = itemList.getItemId().get(i);
			if(value > 0)
				switch (value){
					case 1:
						// With merged stakes, one play-now button stands for both. Otherwise id 1
						// yields two buttons, play-now and then high-stakes, each with a buy-in
						// label in its own colour.
						if(abFeatures != null && abFeatures.isNlVariableBoot() && abFeatures.isIsMergeStake())
							addButton("Button_play_now", true,"436406");
						else{
							addButton("Button_play_now", true,"436406");
							addButton("Button_High_Stakes", true,"9d4108");
						}
						break;
					case 2:
						if(abFeatures != null && abFeatures.isIsExtreamStake())
							addButton("Button_Extreme_Stakes", false,"");
						break;
					case 3:
						AccountDetailResponse accRes = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
						// The tutorial button depends on the account response rather than on
						// ABFeatures.
						if(accRes.isTutorialEnabled()){
							addButton("Button_Tutorial", false, "");
						}
						break;
					case 4:
						if(abFeatures != null && abFeatures.isDealsRummyEnable())
							addButton("Button_deals_rummy", false,"");
						break;
					case 5:
						if(abFeatures != null && abFeatures.isKnockoutEnable())
							addButton("Button_knockout_rummy",false,"");
						break;
				}
		}
	}

	/**
	 * Wraps the Button in a same-size Group named after the drawable, so findActor(buttonName)
	 * returns the group, while the chip icon and label sit inside the Button at matching
	 * coordinates. The pressed look uses the drawable name with _sel appended.
	 */
	private Group addButton(String buttonName, boolean isShowBuyIn, String colorCode) {
		Button currButton = new Button(skin.getDrawable(buttonName), skin.getDrawable(buttonName + "_sel"));
		Assets.setActorSize(currButton);
		Group buttonParent = new Group();
		buttonParent.setSize(currButton.getWidth(), currButton.getHeight());
		buttonParent.setName(buttonName);
		buttonParent.addActor(currButton);
		tableJoinButtons.add(buttonParent);
		totalButtons++;
		
		attachPlayText(buttonParent, buttonName);

		if(isShowBuyIn){
			Image chipIcon = new Image(Assets.getMainGameSkin().getDrawable("play_btns_chip"));
			Assets.setActorSize(chipIcon);
			currButton.addActor(chipIcon);
			chipIcon.setName(buttonName + "_chip");
			Assets.setPositionFromBottom(chipIcon, currButton, 23);

			Label.LabelStyle lblStyle = new Label.LabelStyle(Assets.getFont27(),Color.valueOf(colorCode));
			Label chipLabel = new Label("name", lblStyle);
			chipLabel.setName(buttonName + "_label");
			Assets.setActorSize(chipLabel);
			Assets.horizontalCenterActor(chipLabel, currButton,8);
			Assets.setPositionFromBottom(chipLabel, currButton, 26);

			currButton.addActor(chipLabel);
			// Both stay hidden until updateMinBuyIn writes a real stake into the label; colorCode
			// is a hex string read by Color.valueOf.
			chipIcon.setVisible(false);
			chipLabel.setVisible(false);
		}
				
		return currButton;
	}
	
	/**
	 * Adds hidden left and right stake arrows plus a glow to the named button; checkArrows later
	 * decides their visibility and colours, and the names built here are the same strings the
	 * lookup helpers rebuild.
	 */
	private void addArrows(String buttonName){
		Group stakesButton = (Group)findActor(buttonName);
		// Right Arrow
		Button rightArrow = new Button(skin.getDrawable("stakeSideArrowGreen"), skin.getDrawable("stakeSideArrowGreen" + "_sel"));

		Assets.setActorSize(rightArrow);
		rightArrow.setName(buttonName + "buttonRightArrow");

		Assets.setPositionFromRight(rightArrow, stakesButton,- rightArrow.getWidth() * 0.775f);
		rightArrow.setY(stakesButton.getHeight() * 0.04f);
		rightArrow.setVisible(false);
		
		rightArrow.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				clickedRightArrow(buttonName);
			}
		});
		
		// Yellow glow
		Image yellowGlow = new Image(Assets.getMainGameSkin().getDrawable("player_button_glow"));
		// The glow is twice the arrow's size and centred on it with a slight shift; it starts
		// fully transparent until startGlow pulses it.
		yellowGlow.setSize(rightArrow.getWidth() * 2, rightArrow.getHeight() * 2);
		yellowGlow.setName(buttonName + "buttonRightArrow" + "buttonGlow");
		Assets.verticalCenterActor(yellowGlow, rightArrow, rightArrow.getY() - rightArrow.getHeight() * 0.05f);
		Assets.horizontalCenterActor(yellowGlow, rightArrow, rightArrow.getX() - rightArrow.getWidth() * 0.175f);
		ViewUtils.setAlpha(yellowGlow, 0f);
		
		// Left Arrow
		Button leftArrow = new Button(skin.getDrawable("stakeSideArrowGreen"), skin.getDrawable("stakeSideArrowGreen" + "_sel"));
		Assets.setActorSize(leftArrow);
		leftArrow.setName(buttonName + "buttonLeftArrow");
		leftArrow.setVisible(false);
		
		leftArrow.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				clickedLeftArrow(buttonName);
			}
		});
		
		// The left arrow is the right arrow image mirrored horizontally
		Group leftArrowParent = new Group();
		leftArrowParent.setSize(leftArrow.getWidth(), leftArrow.getHeight());
		// Because the origin is set to the centre, the -1 scale flips the arrow in place rather
		// than moving it away from this x.
		leftArrowParent.setX(- leftArrow.getWidth() * 0.775f);
		leftArrowParent.setY(rightArrow.getY());
		leftArrowParent.setOrigin(Align.center);
		leftArrowParent.setScaleX(-1);
		leftArrowParent.addActor(leftArrow);
		
		// Inserting at child index 0 draws the arrows and glow beneath the button's own image and
		// text.
		stakesButton.addActorAt(0, leftArrowParent);
		stakesButton.addActorAt(0, rightArrow);
		stakesButton.addActorAt(0, yellowGlow);
	}
	
	/**
	 * Steps the stake down. Scanning from the end, it takes the first template for the stored
	 * player count whose ante is below the label's value. With antes 100, 500, 1000 in that order
	 * and 1000 shown, it picks 500. Only when nothing lower exists does it fall through and record
	 * a TableDecrease action with the current value.
	 */
	private void clickedLeftArrow(String buttonName){
		Assets.playSound("button_click.mp3");
		List<TemplateDetailResponse> availableTemplates = templateDetails.get(buttonName).getGetAllTemplate();
		int currentPlayerType = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
		long currentValue = getCurrentChipCount(buttonName);

		int totalTemplates = availableTemplates.size();
		TemplateDetailResponse currTemplate;
		
		for(int i=totalTemplates-1;i>=0;i--){
			currTemplate = availableTemplates.get(i);
			if(currTemplate.getMaxPlayer() == currentPlayerType){
				if(currTemplate.getAnte() < currentValue){
					updateMinBuyIn(currTemplate.getAnte(),buttonName);
					checkArrows(buttonName);
					return;
				}
			}
		}
		TrackingData trackData = new TrackingData();
		trackData.setSt1("MultHS");
		trackData.setName("TableDecrease");
		trackData.setValue(currentValue+"");
		TrackingUtility.trackAction(trackData);
	}
	
	/**
	 * Steps the stake up. It takes the first template for the player count whose ante exceeds the
	 * label's value, so with 500 shown it moves to 1000. If no ante is higher, a TableIncrease
	 * action is tracked instead.
	 */
	private void clickedRightArrow(String buttonName){
		Assets.playSound("button_click.mp3");
		List<TemplateDetailResponse> availableTemplates = templateDetails.get(buttonName).getGetAllTemplate();
		int currentPlayerType = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
		long currentValue = getCurrentChipCount(buttonName);
		
		int totalTemplates = availableTemplates.size();
		TemplateDetailResponse currTemplate;
		
		for(int i=0;i<totalTemplates;i++){
			currTemplate = availableTemplates.get(i);
			if(currTemplate.getMaxPlayer() == currentPlayerType){
				if(currTemplate.getAnte() > currentValue){
					updateMinBuyIn(currTemplate.getAnte(),buttonName);
					checkArrows(buttonName);
					return;
				}
			}
		}
		TrackingData trackData = new TrackingData();
		trackData.setSt1("MultHS");
		trackData.setName("TableIncrease");
		trackData.setValue(currentValue+"");
		TrackingUtility.trackAction(trackData);
	}
	
	/**
	 * Stores the button's stake templates and chooses the ante to show. It starts from the ante
	 * last saved for this button, lets a matching HS condition replace it, then checks it against
	 * the templates; the label, arrows and glow are updated from the result.
	 */
	public void addArrowData(String buttonName, NLBootResponse nlBootResponse){
        templateDetails.put(buttonName, nlBootResponse);
		
		long currentChipValue = ((AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class)).getChipsStck();
		long gamePlayed = ((AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class)).getNoOfGamePlayed();
		// check whether the last played ante is in range or not
		int bootValue = LocalStorageUtility.getIntValue("miscellaneousGroup", buttonName+"lastPlayedAnte");
		List<RummyHSCondDet> conditionList = ((RummyHSCondList) GlobalData.getInstance().getSocketMessage(RummyHSCondList.class)).getGetAllTemplate();
		int totalConditions = conditionList.size();
		// Conditions are scanned from the end and the first match wins. A negative max means no
		// upper bound, so max chips of -1 matches any stack. A condition replaces a saved ante
		// only when it is marked override.
		for(int i=totalConditions-1;i>=0;i--){
			RummyHSCondDet condition = conditionList.get(i);
			if(MathUtils.isIDFallsInPath(LoggedInUserData.getInstance().getPlayerID(), condition.getPath()) && 
					condition.getMinChips() <= currentChipValue && (condition.getMaxChips() < 0 || condition.getMaxChips() >= currentChipValue)  &&
					condition.getMinGamePlayed() <= gamePlayed  && (condition.getMaxGamePlayed() < 0 || condition.getMaxGamePlayed() >= gamePlayed) &&
					(condition.isOverride() || bootValue <= 0)){
				bootValue = condition.getTableType();
				break;
			}
		}
		List<TemplateDetailResponse> availableTemplates = nlBootResponse.getGetAllTemplate();
		
		int totalTemplates = availableTemplates.size();
		boolean containsCurrentValue = false;
		int lastAnte = 0;
		
		TemplateDetailResponse currTemplate;
		int currentPlayerType = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
		// Looks for bootValue among the templates for the current player count. If it is absent,
		// lastAnte ends as the ante of the last such template, which is the highest when antes
		// ascend. If no template matches the player count, lastAnte stays 0 and the label is left
		// unchanged.
		for(int i=0;i<totalTemplates;i++){
			currTemplate = availableTemplates.get(i);
			if(currTemplate.getMaxPlayer() == currentPlayerType){
				lastAnte = currTemplate.getAnte();
				if(currTemplate.getAnte() == bootValue) {
					containsCurrentValue = true;
					break;
				}
			}
		}
		if(!containsCurrentValue){
			bootValue = lastAnte;
		}
		
		// Builds a colon-separated list of five-player antes for tracking, such as 100:500:1000;
		// the trailing colon is trimmed when the list is not empty.
		String eligibleTables = "";
		for(int i=0;i<totalTemplates;i++){
			currTemplate = availableTemplates.get(i);
			if(currTemplate.getMaxPlayer() == 5)
				eligibleTables += currTemplate.getAnte() + ":";
		}
		if(!eligibleTables.isEmpty())
			eligibleTables = eligibleTables.substring(0,eligibleTables.length()-1);
		
		TrackingData trackData = new TrackingData();
		trackData.setSt1("MultHS");
		trackData.setSt3(eligibleTables);
		trackData.setName("TableList");
		trackData.setValue(bootValue+"");
		TrackingUtility.trackAction(trackData);
		
		if(bootValue > 0)
			updateMinBuyIn(bootValue, buttonName);
		// checkArrows runs even when no ante was set, so the arrows reflect whatever the label
		// currently holds; startGlow then applies its own conditions.
		checkArrows(buttonName);
		
		startGlow(buttonName,"buttonRightArrow");
		
	}
	
	/**
	 * Pulses the right-arrow glow only while that arrow is usable, the next stake is affordable
	 * and the button hasn't been marked as at its extreme. Killing existing tweens first keeps
	 * repeated calls, such as from onResume, from stacking pulses.
	 */
	private void startGlow(String buttonName, String arrowName){
		
		String glowName = buttonName + arrowName + "buttonGlow";
		if(!isArrowEnabled(buttonName, arrowName) || !canPlayNextStakeTable(buttonName) || 
					(reachedExtreme.containsKey(buttonName + arrowName) && reachedExtreme.get(buttonName + arrowName)) ){
			return;
		}
		
		Image glowImage = (Image)findActor(glowName);
		tweenManager.killTarget(glowImage);
		ViewUtils.setAlpha(glowImage, 0f);
		
		// Pulse the glow alpha
		Tween.to(glowImage, 5, 1)
		.target(1f).repeatYoyo(1000,0)
		.start(tweenManager);
	}
	
	/**
	 * Stops any pulse and hides the glow; checkArrows calls it when the right arrow hits its
	 * limit.
	 */
	private void killGlow(String glowName){
		Image glowImage = (Image)findActor(glowName);
		tweenManager.killTarget(glowImage);
		ViewUtils.setAlpha(glowImage, 0f);
	}
	
	/**
	 * Recomputes the arrow states from the label value. Any template for the player count with a
	 * higher ante enables the right arrow, and any with a lower ante enables the left. Both arrows
	 * are shown if either is enabled, so a disabled one appears brown rather than vanishing. With
	 * antes 100, 500, 1000 and 1000 shown, only the left arrow is green.
	 */
	public void checkArrows(String buttonName){
		List<TemplateDetailResponse> availableTemplates = templateDetails.get(buttonName).getGetAllTemplate();
		int currentPlayerType = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
		int totalTemplates = availableTemplates.size();
		TemplateDetailResponse currTemplate;
		boolean showArrows = false;
		
		// Both start disabled so that an arrow enabled for an earlier value doesn't stay enabled.
		enableArrow(false, buttonName, "buttonLeftArrow");
		enableArrow(false, buttonName, "buttonRightArrow");

		int currentValue = getCurrentChipCount(buttonName);
		
		for(int i=0;i<totalTemplates;i++){
			currTemplate = availableTemplates.get(i);
			if(currTemplate.getMaxPlayer() == currentPlayerType){
				if(currentValue < currTemplate.getAnte()){
					enableArrow(true, buttonName, "buttonRightArrow");
					showArrows = true;
				}
				else if(currentValue > currTemplate.getAnte()){
					enableArrow(true, buttonName, "buttonLeftArrow");
					showArrows = true;
				}
			}
		}
		// Visibility is set before the check below because isArrowEnabled also requires the arrow
		// to be visible.
		findActor(buttonName + "buttonLeftArrow").setVisible(showArrows);
		findActor(buttonName + "buttonRightArrow").setVisible(showArrows);
		if(!isArrowEnabled(buttonName,"buttonRightArrow") || !canPlayNextStakeTable(buttonName)){
			reachedExtreme.put(buttonName + "buttonRightArrow", true);
			killGlow(buttonName + "buttonRightArrow" + "buttonGlow");
		}
	}
	
	/**
	 * Switches the arrow between the Green and Brown drawables, with the _sel variant for the
	 * pressed state, and sets its disabled flag to match.
	 */
	private void enableArrow(boolean enable, String buttonName, String arrowName){
		Button arrow = (Button) findActor(buttonName + arrowName);
		if(arrow != null){
			String buttonColor;
			if(enable)
				buttonColor = "Green";
			else
				buttonColor = "Brown";
			Button.ButtonStyle style = arrow.getStyle();
			style.up = skin.getDrawable("stakeSideArrow" + buttonColor);
			style.down = skin.getDrawable("stakeSideArrow" + buttonColor + "_sel");
			arrow.setStyle(style);
			arrow.setDisabled(!enable);
		}
	}
	
	/**
	 * A missing, disabled or hidden arrow counts as not enabled.
	 */
	private boolean isArrowEnabled(String buttonName, String arrowName){
		Button arrow = (Button)findActor(buttonName + arrowName); 
		return arrow != null && !arrow.isDisabled() && arrow.isVisible();
	}
	
	/**
	 * Finds the next stake up, meaning the first template for the player count with an ante above
	 * the label's value, and compares the player's chips with its minimum buy-in. If no ante is
	 * higher, the loop ends on the list's last template, whatever its player count. Missing
	 * account data counts as zero chips. Example: with 500 shown and the next template at ante
	 * 1000 needing 20000, a player with 15000 chips gets false.
	 */
	private boolean canPlayNextStakeTable(String buttonName) {
		boolean canPlay = false;
		List<TemplateDetailResponse> availableTemplates = templateDetails.get(buttonName).getGetAllTemplate();
		int currentPlayerType = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
		int currentValue = getCurrentChipCount(buttonName);
		int totalTemplates = availableTemplates.size();
		TemplateDetailResponse currTemplate = null;
		for (int i = 0; i < totalTemplates; i++) {
			currTemplate = availableTemplates.get(i);
			if (currTemplate.getMaxPlayer() == currentPlayerType) {
				if (currentValue < currTemplate.getAnte()) {
					break;
				}
			}
		}
		if(currTemplate != null){
			AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
			long myChips = 0;
			if(adr != null){
				myChips = adr.getChipsStck();
			}
			if(myChips >= currTemplate.getMinBuyin())
				canPlay = true;
			else
				canPlay = false;
		}
		return canPlay;
	}
	
	/**
	 * labelName is the button name. The label shows chipStack and is re-centred on the button, the
	 * chip icon goes 5 units to its left, and the points image is rebuilt to its right. Buttons
	 * built without a buy-in label are left untouched.
	 */
	public void updateMinBuyIn(int chipStack,String labelName){
		Label txtLabel = (Label)findActor(labelName + "_label");
		Image chipIcon = (Image)findActor(labelName + "_chip");
		if(txtLabel != null && chipIcon != null){


			txtLabel.setText(ConvertionUtility.getLocalizedNumber(chipStack));
			txtLabel.pack();
			// findActor(labelName) returns the parent group. The Button sits at the group's origin
			// with the same size, so centring against the group lines up with the Button that
			// holds the label.
			Assets.horizontalCenterActor(txtLabel, findActor(labelName));
			Assets.setPositionFromBottom(txtLabel, findActor(labelName), 26);


			chipIcon.setX(txtLabel.getX() - (chipIcon.getWidth() + 5));
			
			txtLabel.setVisible(true);
			chipIcon.setVisible(true);
			addPtLabel(labelName);
			// The ante is saved only once addArrowData has stored templates for this button; it
			// comes back as lastPlayedAnte next time.
			if(templateDetails.containsKey(labelName))
				LocalStorageUtility.storeLocally("miscellaneousGroup", labelName + "lastPlayedAnte", chipStack);
		}
	}
	
	/**
	 * Reads the shown stake back from the label text. Letters, commas, dots, underscores and
	 * spaces are stripped before parsing, so 1,500 becomes 1500, and an empty result gives 0.
	 */
	private int getCurrentChipCount(String buttonName) {
		Label txtLabel = (Label)findActor(buttonName + "_label"); 
		
		String chipValue = txtLabel.getText().toString();
		chipValue = chipValue.replaceAll("[a-zA-Z,._ ]", "");
		return chipValue != null && !chipValue.isEmpty()? Integer.parseInt(chipValue) : 0;
	}
	
	/**
	 * Removes any existing points image so repeated calls leave only one. The new image sits just
	 * right of the label and is tinted with the same colour codes used for the two buy-in labels;
	 * it is added only when the button has a label.
	 */
	private void addPtLabel(String labelName){
		MultilingualImage ptImg = (MultilingualImage)findActor(labelName + "_point");
		if(ptImg != null)
			ptImg.remove();
		
		MultilingualImage ptImg1 = new MultilingualImage("lobbyBtnPoints");
		Assets.setActorSize(ptImg1);
		ptImg1.setName(labelName + "_point");
		Actor label = findActor(labelName+"_label");
		if(label != null){
			ptImg1.setPosition(label.getX()+label.getWidth(), label.getY());
			Group btn = ((Group)findActor(labelName));
			if("Button_play_now".equals(labelName))
				ptImg1.setColor(Color.valueOf("436406"));
			else
				ptImg1.setColor(Color.valueOf("9d4108"));
			btn.addActor(ptImg1);
		}
	}
	
	/**
	 * The text image is keyed by the group name and ignores touches, so hits fall through to the
	 * Button beneath. Knockout and deals buttons place their text near the bottom; the others
	 * centre it.
	 */
	private void attachPlayText(Group currButton, String btnName){
		MultilingualImage buttonText = new MultilingualImage(currButton.getName());
		buttonText.setTouchable(Touchable.disabled);

		if (!btnName.equalsIgnoreCase("Button_knockout_rummy") && !btnName.equalsIgnoreCase("Button_deals_rummy"))
			Assets.verticalCenterActor(buttonText, currButton);
		else
			Assets.setPositionFromBottom(buttonText, currButton, 23);

		Assets.horizontalCenterActor(buttonText, currButton);

		currButton.addActor(buttonText);
	}
	
	/**
	 * Adds each button group to this actor and then its sheen, so the sheen draws on top and lets
	 * touches through.
	 */
	private void setButtonsDimensionAndSheen() {
		sheenAnimation = new AnimatedActor[totalButtons];
		
		Timeline timeLine = Timeline.createSequence();
		for(int i=0; i<totalButtons; i++) {
			Group currButton = tableJoinButtons.get(i);
			addActor(currButton);
			
			// Set sheen animation
			AnimatedActor sheen = new AnimatedActor(new AnimationDrawable(currButton.getName(), atlas.createSprites("ssheen")));
			sheen.getDrawable().setFrameDuration(0.05f);
			sheen.setTouchable(Touchable.disabled);
			sheen.setSize(currButton.getWidth(), currButton.getHeight());
			addActor(sheen);
			// The delay between sheens is a third of one sheen's run: t/2 - t/6 = t/3. With 12
			// frames at 0.05s, t is 0.6s, so each sheen starts 0.2s after the previous one.
			float tempTime = sheen.getDrawable().spritecount() * 0.05f;
			tempTime = (tempTime/2f) - (tempTime/6f);
			
			// The tweened Image exists only for timing; the tween's callback starts the sheen held
			// as its user data.
			timeLine.push(Tween.to(new Image(), 1, tempTime)
						.setCallbackTriggers(1)
						.setCallback(tweenCallback)
						.setUserData(sheen)
					);
			
			sheenAnimation[i] = sheen;
		}
		// Repeats the whole sequence forever, with 3 seconds between runs.
		timeLine.repeat(-1, 3f).start(tweenManager);
	}
	
	/** Method to create a dummy array of absolute positions for all the buttons
	 * i.e. an array consisting of all the positions of where the buttons should be if they were to be 
	 * arranged in one line */
	private void createButtonPositionsArray() {
		
		if(totalButtons < VISIBLE_BUTTONS) {
		// Create the buttons in such a way that they are spread equally spread in the center of the screen
			buttonXPositions = new int[totalButtons];
			// A single button is centred in the 1152 width. Two buttons straddle the screen centre
			// with a gap of one button width between them, using the first button's width for
			// both.
			if(totalButtons != 2) {
				int partWidth = 1152/totalButtons;
				for(int i=0 ; i<totalButtons ; i++) {
					buttonXPositions[i] = (int)(((partWidth - tableJoinButtons.get(i).getWidth())/2) + (partWidth * i));
				}
			}
			else{
				buttonXPositions[0] = (int) (Assets.getScreenTotalWidth()/2.0f - tableJoinButtons.get(0).getWidth()*(3/2.0f));
				buttonXPositions[1] = (int) (Assets.getScreenTotalWidth()/2.0f + tableJoinButtons.get(0).getWidth()*0.5f);
 			}
		}
		else {
		// Create the buttons in such a way that they stretch out horizontally from the center of the screen
			buttonXPositions = new int[totalButtons * 2 - VISIBLE_BUTTONS];					// Ensures that there are enough positions for the buttons to go off the screen at the same time (on the both extremes)
			int centerButtonIndex = buttonXPositions.length/2;
			Group firstButton = tableJoinButtons.get(0);
			int partWidth = 1152/VISIBLE_BUTTONS;
			float visibilityArea = firstButton.getWidth() * 0.6f;	// The amount of button that is visible when buttons move beyond the visible range
			
			// j starts at VISIBLE_BUTTONS - totalButtons, so negative j are slots off the left, 0
			// to 2 are the visible ones, and 3 upward are off the right. With four buttons 300
			// wide: partWidth is 384 and the base offset 42, giving slots -162, 42, 426, 810 and
			// 1014 once the two edge slots are pulled in by 180.
			for(int i=0, j=VISIBLE_BUTTONS - totalButtons; i<buttonXPositions.length; i++, j+=1f) {
				buttonXPositions[i] = (int)(((partWidth - firstButton.getWidth())/2f) + (j * partWidth));

				// The following 2 conditions ensure that when the buttons move to the extremes, the amount which is visible is equal to the visibility area (on either side)
				if(j < 0)
					buttonXPositions[i] += visibilityArea;
				else if(j >= VISIBLE_BUTTONS)
					buttonXPositions[i] -= visibilityArea;
			}
		}
		// buttonGap is the distance of the first pair. With more than three buttons that pair
		// includes an edge slot, so it is the shortened gap, 204 in the example above.
		if(buttonXPositions.length > 1)
			buttonGap = buttonXPositions[1] -  buttonXPositions[0];
	}
	
	/**
	 * Used while dragging: each button is placed at its current slot plus the drag distance,
	 * scaled so that edge buttons move in step with their shorter gaps. If canMoveFurther rejects
	 * the move, nothing is moved and the buttons keep their last positions.
	 */
	private void moveButtons(float displacement) {
		// This is the first button's slot index. basePosition ranges from VISIBLE_BUTTONS -
		// totalButtons to 0, so j runs from 0 to totalButtons - VISIBLE_BUTTONS.
		int j = totalButtons - VISIBLE_BUTTONS + basePosition;
		if(j<0) 
			j = 0;
		if(canMoveFurther(j, displacement)) {
			for(int i=0; i<totalButtons; i++, j++) {
				float movementMultiplier = 1f;
				/*
				 * The if conditions are for the purpose of edge buttons.
				 * The edge positions are closer together than the regular button gap, so the movement is scaled
				 * to keep the buttons moving proportionally to the distance between neighbouring positions.
				 */
				if(displacement < 0 && j > 0) { // If moving from right to left
					movementMultiplier = (buttonXPositions[j] - buttonXPositions[j-1]) / buttonGap; 
				}
				else if(displacement > 0 && j < totalButtons) { // If moving from left to right
					movementMultiplier = (buttonXPositions[j+1] - buttonXPositions[j]) / buttonGap;
				}
				tableJoinButtons.get(i).setX(buttonXPositions[j] + displacement * movementMultiplier);
			}
		}
	}
	
	/**
	 * The method returns false if moving by the given displacement would cause the buttons to move beyond the limits
	 * @param basePos index of the position of the first button
	 * @param displacement horizontal movement
	 * @return
	 */
	private boolean canMoveFurther(int basePos, float displacement) {
		/* Checks if the first button can go beyond pre-defined area and then the last button for beyond pre-defined area
		 * accordingly return the value
		 * If either of them is true than return false, otherwise return true. */
		float finalFirstElementPosition = (displacement + buttonXPositions[basePos]);
		float finalLastElementPosition = (displacement + buttonXPositions[totalButtons + basePos - 1]);	
		float deltaMove = buttonGap*0.4f;
		if(finalFirstElementPosition < buttonXPositions[0] - deltaMove || 
				finalLastElementPosition > buttonXPositions[buttonXPositions.length-1] + deltaMove)
			return false;
		else
			return true;
	}
	
	private void resetButtonPositions(float totalDisplacement) {
		// Calculate the multiple of the button gap the displacement is to check that it has been moved by the amount of at least 1 button to the left or right before resetting the base position
		float duration = 0;
		if(buttonGap > 0) {
			// The cast truncates toward zero and % keeps the displacement's sign, so leftOver
			// points the same way as the drag. With a gap of 200, a drag of -340 gives a jump of
			// -1 and leftOver -140, which is beyond 60, so the base moves by -2 and the snap takes
			// (200-140)/400 = 0.15s. A drag of -250 gives leftOver -50, stays at -1 and takes
			// 50/400 = 0.125s.
			short positionJump = (short)(totalDisplacement/buttonGap);
			
			// Snap to the next position when more than 30% of a gap has been covered
			short newBasePosition = (short) (positionJump+basePosition);
			float leftOver = totalDisplacement%buttonGap;
			if(Math.abs(leftOver) > buttonGap*0.3f){
				newBasePosition = (short) (newBasePosition + (totalDisplacement<0?-1:1));
				duration = (buttonGap-Math.abs(leftOver)) / (buttonGap*2);
			}
			else
				duration = Math.abs(leftOver) / (buttonGap*2); 
			
			// Clamps the offset so the row can't scroll before the first button or past the last;
			// with exactly three buttons both limits are 0.
			short lowerLimit = (short)(VISIBLE_BUTTONS - totalButtons);
			short upperLimit = 0;
			if(newBasePosition > upperLimit)
				newBasePosition = upperLimit;
			else if(newBasePosition < lowerLimit)
				newBasePosition = lowerLimit;	
			basePosition = newBasePosition;
		}
		
		// Runs even when buttonGap is 0, tweening the buttons to their slots with zero duration.
		positionButtons(duration);	
	}
		
	/**
	 * Tweens all buttons together to their slots for the current basePosition over duration
	 * seconds; the sheen overlays jump straight to the final slot instead.
	 */
	private void positionButtons(float duration) {
		int j = totalButtons - VISIBLE_BUTTONS + basePosition;
		if(j<0) 
			j = 0;
		Timeline timeLine = Timeline.createParallel();
		for(int i=0; i<totalButtons; i++, j++) {
			Group currButton = tableJoinButtons.get(i);
			timeLine.push(Tween.to(currButton, 1, duration) 
					.target(buttonXPositions[j], currButton.getY()));
			sheenAnimation[i].setPosition(buttonXPositions[j], currButton.getY());						
		}
		timeLine.start(tweenManager);
	}
	
	/**
	 * x and y are in this group's coordinates, and the first button whose horizontal span contains
	 * x gets the tap. When that button shows arrows, a tap below the arrow bound goes to the left
	 * or right arrow according to which half of the button it lands in; any other tap presses the
	 * button.
	 */
	private void buttonClicked(float xPos, float yPos) {
		for(int i=0; i<totalButtons; i++) {
			Group currButton = tableJoinButtons.get(i);
			if(xPos >= currButton.getX() && xPos <= currButton.getX() + currButton.getWidth()){
				String buttonName = currButton.getName();
				if(containsArrow(currButton.getName())){
					// The left arrow sits at y 0 inside its mirrored parent, so this bound is the
					// arrow's own height measured from the button's bottom.
					Button leftButton = (Button) findActor(buttonName + "buttonLeftArrow");
					if(yPos < leftButton.getY() + leftButton.getHeight()){
						if(xPos < currButton.getX() + currButton.getWidth()*0.5f)
							clickedLeftArrow(buttonName);
						else
							clickedRightArrow(buttonName);
					}
					else
						sendButtonClickMessage(buttonName);
				}
				else
					sendButtonClickMessage(buttonName);

				break;
			}
		}
	}
	
	/**
	 * The current controller is cast to LobbyScreenController and receives the tapped button's
	 * name.
	 */
	private void sendButtonClickMessage(String buttonName) {
		Assets.playSound("lobby_game_button_click.mp3");
		
		LobbyScreenController lbController = (LobbyScreenController) GlobalData.getInstance().getCurrController();
		lbController.playNowButtonClicked(buttonName);
	}
	
	// Listeners for various actions in the class
	private InputListener inputListener = new InputListener() {
		
		// The x where the current touch began; drag and release distances are measured from it.
		float initialPoint = 0;
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			initialPoint = x;
			// Returning true makes this listener receive the drag and release of the same touch.
			return true;
		}

		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// Only rows with more than three buttons scroll; shorter rows stay where they are
			// while dragged.
			if(totalButtons > VISIBLE_BUTTONS) {
				moveButtons(x - initialPoint);
			}
		}
		
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(event.getPointer() <= 0) {				// Accept events on the first pointer only
				float totalDisplacement = x - initialPoint;
				if(Math.abs(totalDisplacement) < 10) {	// This is a click event
					// Handle the click event here
					buttonClicked(x, y);
				}
				// Runs after taps too, so a small drag springs back and a larger one settles on a
				// slot.
				resetButtonPositions(totalDisplacement);	
			}
		}
	};
	
	/**
	 * Hides the sheens and rewinds their animation; the repeating timeline keeps running, so
	 * showing them again is enough to resume the effect.
	 */
	public void killSheenAnimation() {
		for(int i=0; i<totalButtons; i++) {
			sheenAnimation[i].reset();
			sheenAnimation[i].setVisible(false);
		}
	}
	
	public void playSheenAnimation() {
		for(int i=0; i<totalButtons; i++) {
			sheenAnimation[i].reset();
			sheenAnimation[i].setVisible(true);
		}
	}
	
	/**
	 * Rebuilds the points images on both stake buttons, then replaces every other multilingual
	 * image on each button with a fresh one from attachPlayText, passing the removed image's name
	 * as the button name.
	 */
	public void onLanguageChange() {
		addPtLabel("Button_play_now");
		addPtLabel("Button_High_Stakes");
		for(Group lbBtn : tableJoinButtons) {
			for(Actor child : lbBtn.getChildren()){
				if(child instanceof MultilingualImage && (child.getName() == null || !child.getName().contains("_point"))) {
					child.remove();
					attachPlayText(lbBtn, child.getName());
				}
			}
		}
	}
	
	/**
	 * Adds a looping arrow animation that ignores touches, at a quarter second per frame, centred
	 * horizontally and raised a tenth of the button's height.
	 */
	private void addAnimatedUpArrow(String buttonName) {
		Group button = (Group)findActor(buttonName);
		if(button!=null) {
			animatingArrow = new AnimatedActor(new AnimationDrawable("animatingArrows", Assets.getAtlas("ultimaterummy.atlas").createSprites("hs_arrow")));
			Assets.setActorSize(animatingArrow);
			animatingArrow.getDrawable().setFrameDuration(0.250f);
			animatingArrow.getDrawable().setLoop();
			animatingArrow.setTouchable(Touchable.disabled);
			animatingArrow.animate();
			Assets.horizontalCenterActor(animatingArrow, button);
			animatingArrow.setY(button.getHeight()*0.1f);
			button.addActor(animatingArrow);
		}
	}
	
	/**
	 * True only after checkArrows has shown the arrows; buttonClicked uses it to decide whether
	 * the lower band of a button counts as an arrow area.
	 */
	private boolean containsArrow(String buttonName){
		Button leftArrow = (Button)findActor(buttonName + "buttonLeftArrow");
		return leftArrow != null && leftArrow.isVisible();
	}
	
	/**
	 * Restarts the sheens and the up-arrow animation, then the glow on whichever button
	 * initiateView gave arrows, using the same feature test. startGlow still skips the glow if the
	 * arrow is unusable or the extreme was reached.
	 */
	public void onResume() {
		playSheenAnimation();
		if(animatingArrow!=null) {
			animatingArrow.reset();
			animatingArrow.animate();
		}
		
		ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		if(abFeatures != null && abFeatures.isNlVariableBoot() && abFeatures.isIsMergeStake())
			startGlow("Button_play_now","buttonRightArrow");
		else
			startGlow("Button_High_Stakes", "buttonRightArrow");
	}
}
