/*
 * A scene2d group holding the player's action buttons (group, discard, finish, drop and declare),
 * a glow image behind the declare button and a drop-points badge. Each button is shown or hidden
 * by sliding it between an on-screen x, IN_X_POS minus its width, and the off-screen OUT_X_POS
 * through animateButton. Clicks from all buttons go through the shared buttonListener, which
 * either toggles the drop check box or forwards the button name to the current
 * GamePlayScreenController and starts a delayed busy loader. The check-box selection is kept per
 * table in MultipleTables when multiple tables are enabled, and otherwise in a local field.
 */
package com.bralanor.ultimaterummy.screens.components;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GroupBusyLoader;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerOptions extends Group {

	protected final String CLASSNAME = getClass().getSimpleName();
	
	/**
	 * Passed as the last alignment argument to every button constructor and to each
	 * resetButtonAlignment call, so all labels share one vertical setting.
	 */
	private final float V_DISPLACEMENT 		= 0.04f;

	/**
	 * Drawable names for the normal and pressed states; the drop button uses its disabled drawable
	 * for both states when isDropBtnDisableState is set.
	 */
	private final String BUTTON_UP_STATE = "basic_btn_normal";
	private final String BUTTON_DOWN_STATE = "basic_btn_hilight";

	/**
	 * Set true only by showGroupButtons and cleared by hideAllButtons.
	 */
	public boolean isGroupButtonVisible			= false;
	private Skin assetsSkin						= null;
	/**
	 * True only while the drop button is shown off-turn with its check box; the click handler uses
	 * it to choose between toggling the box and forwarding the drop action.
	 */
	private boolean isCheckBoxVisible			= false;
	/**
	 * Local selection, used when multiple tables are disabled, when the table id is 0, or on a
	 * reset.
	 */
	private boolean isCheckBoxSelected			= false;
	/**
	 * While true, showFinishButtons keeps discard and finish off-screen and updateDropButtonStates
	 * leaves the drop button alone.
	 */
	private boolean isDeclareButtonShown        = false;

	
	private MultilingualButton discardButton	= null;
	private MultilingualButton finishButton		= null;
	private MultilingualButton declareButton	= null;
	private MultilingualButton groupButton		= null;
	private MultilingualButton dropButton		= null;
	private Image dropCheckBox					= null;
	private GroupBusyLoader busyLoader = null;

	private Image glowImage;
	private float timeDuration = 0.5f;

	/**
	 * When false, animateButton sets x directly instead of tweening.
	 */
	private boolean isAnimate = true;

	/**
	 * Runs delayed loader starts on java.util.Timer's own background thread, not on the render
	 * thread.
	 */
	private Timer busyLoaderTimer = null;
	
	/**
	 * Created on the first addDropPoints call and inserted at child index 0, so it is drawn
	 * beneath the buttons; hide calls on it are skipped while it is still null.
	 */
	private Group dropPointsGroup = null;
	private long dropPoints = 0;
	/**
	 * Badge x minus drop button x at build time, added to the drop button's target x so the badge
	 * slides in beside it.
	 */
	private float xReferenceToDropButton = 0;
	
	private boolean isDropBtnDisableState = false;

	/**
	 * IN_X_POS, OUT_X_POS and BUTTON_HEIGHT must be set before addActors because every add method
	 * reads them; with a width of 800, IN_X_POS is 790, OUT_X_POS is 850, and a 100-wide button
	 * shows at x 690.
	 */
	public PlayerOptions() {
		assetsSkin = Assets.getMainGameSkin();
		
		IN_X_POS = Assets.getScreenTotalWidth() - 10;
		OUT_X_POS = Assets.getScreenTotalWidth() + 50;
		
		// Measures the normal button drawable only to derive BUTTON_HEIGHT; the image is never
		// added.
		Image dummyButton = new Image(Assets.getMainGameSkin().getDrawable("basic_btn_normal"));
		Assets.setActorSize(dummyButton);
		BUTTON_HEIGHT = dummyButton.getHeight();

		busyLoaderTimer = new Timer("Play Buttons Timer");
		
		addActors();
	}

	/**
	 * The glow is added first so the buttons draw over it; the trailing hide calls move every
	 * button to OUT_X_POS, and hideDeclareButton(0) also clears the declaring flag for table 0.
	 */
	private void addActors() {
		addButtonGlow();
		addDiscardButton();
		addFinishButton();
		addDropButton();
		addGroupButton();
		addDeclareButton();
		hideAllButtons();
		hideDropButton();
		hideDeclareButton(0);
	}
	
	/**
	 * Only in deals or knockout rummy; the drop button picks its drawables when built, so a state
	 * change needs a fresh button and check box, which start at OUT_X_POS and are added last.
	 */
	public void updateDropButtonState(boolean isDisabled){
		if (GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()){
			isDropBtnDisableState = isDisabled;
			removeDropButton();
			addDropButton();
		}
	}

	private void addDiscardButton() {
		discardButton = new MultilingualButton("Button_discard", BUTTON_UP_STATE, BUTTON_DOWN_STATE, 0, V_DISPLACEMENT);
		
		Assets.horizontalCenterActor(discardButton, OUT_X_POS);
		// Discard and group share the lower slot at -1.2 heights, finish, declare and drop share
		// the upper slot at 0.2 heights; with height 60 that is y -72 and 12, leaving 24 between
		// them.
		discardButton.setY(BUTTON_HEIGHT * -1.2f);
		
		addActor(discardButton);
		discardButton.addListener(buttonListener);
	}

	private void addFinishButton() {
		finishButton = new MultilingualButton("Button_finish", BUTTON_UP_STATE, BUTTON_DOWN_STATE, 0, V_DISPLACEMENT);
		
		Assets.horizontalCenterActor(finishButton, OUT_X_POS);
		finishButton.setY(BUTTON_HEIGHT * 0.2f);
		
		addActor(finishButton);
		finishButton.addListener(buttonListener);
	}

	private void addDeclareButton() {
		declareButton = new MultilingualButton("Button_declare", BUTTON_UP_STATE, BUTTON_DOWN_STATE, 0, V_DISPLACEMENT);
		
		Assets.horizontalCenterActor(declareButton, OUT_X_POS);
		declareButton.setY(BUTTON_HEIGHT * 0.2f);
		
		addActor(declareButton);
		declareButton.addListener(buttonListener);

	}

	private void addButtonGlow(){
		glowImage = new Image(Assets.getMainGameSkin().getDrawable("player_button_glow"));
		Assets.setActorSize(glowImage);
		addActor(glowImage);
		glowImage.setVisible(false);
	}
	
	private void addGroupButton() {
		groupButton = new MultilingualButton("Button_group", BUTTON_UP_STATE, BUTTON_DOWN_STATE, 0, V_DISPLACEMENT);

		Assets.horizontalCenterActor(groupButton, OUT_X_POS);
		groupButton.setY(BUTTON_HEIGHT * -1.2f);
		
		addActor(groupButton);
		// The click handler dispatches on getName(), so this name is what the controller receives
		// for this button.
		groupButton.setName("Button_group");
		groupButton.addListener(buttonListener);
	}

	/**
	 * The check box is a child of the drop button at 10% of its width and is not touchable, so
	 * taps on it reach the button's listener.
	 */
	private void addDropButton() {
		if(isDropBtnDisableState){
			dropButton = new MultilingualButton("Button_drop", "drop_btn_disabled_state", "drop_btn_disabled_state", 0, V_DISPLACEMENT);
		}else{
			dropButton = new MultilingualButton("Button_drop", BUTTON_UP_STATE, BUTTON_DOWN_STATE, 0, V_DISPLACEMENT);
		}
		
		Assets.horizontalCenterActor(dropButton, OUT_X_POS);
		dropButton.setY(BUTTON_HEIGHT * 0.2f);
		
		addActor(dropButton);
		dropButton.addListener(buttonListener);

		if (isDropBtnDisableState) {
			dropCheckBox = new Image(assetsSkin.getDrawable("drop_check_btn_disabled_state"));
		} else {
			dropCheckBox = new Image(assetsSkin.getDrawable("check_box_uncheck"));
		}
		Assets.setActorSize(dropCheckBox);

		Assets.verticalCenterActor(dropCheckBox, dropButton, 0.05f * dropButton.getHeight());
		dropCheckBox.setX(dropButton.getWidth() * 0.1f);
		dropCheckBox.setTouchable(Touchable.disabled);
		
		dropButton.addActor(dropCheckBox);
	}
	
	private void removeDropButton(){
		dropButton.remove();
	}

	/**
	 * Dims the drop button to alpha 0.6 or restores 1.0 and records the flag that the click
	 * handler and addDropPoints consult.
	 */
	public void showDisableDropBtn(boolean isDisable){
		Button.ButtonStyle bs = new Button.ButtonStyle();
		if(isDisable){
			ViewUtils.setAlpha(dropButton, 0.6f);
			isDropBtnDisableState = true;
			bs.up = Assets.getMainGameSkin().getDrawable("drop_btn_disabled_state");
		    bs.down = Assets.getMainGameSkin().getDrawable("drop_btn_disabled_state");
		}else {
			ViewUtils.setAlpha(dropButton, 1.0f);
			isDropBtnDisableState = false;
		}
	}

	/**
	 * Rebuilds the badge contents: background, chip icon (a separate drawable in deals or knockout
	 * rummy) and the formatted value; with a 120-wide background, 20-wide chip and 40-wide label,
	 * startX is (120 - 60) * 0.35 = 21.
	 */
	private void addDropPoints(long value){
		dropPoints = value;
		
		if(dropPointsGroup == null){
			dropPointsGroup = new Group();
			addActorAt(0, dropPointsGroup);
		}else{
			dropPointsGroup.clear();
		}
		
		Image dropPointsLabelBg = new Image(Assets.getMainGameSkin().getDrawable("drop_points_bg_big"));
		Assets.setActorSize(dropPointsLabelBg);
		dropPointsGroup.addActor(dropPointsLabelBg);
		dropPointsGroup.setSize(dropPointsLabelBg.getWidth(), dropPointsLabelBg.getHeight());
		
		Group dropPointsValueGroup = new Group();
		Image chipIcon = null;
		if (GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()){
			chipIcon = new Image(Assets.getMainGameSkin().getDrawable("dr_play_btns_chip"));
		}else{
			chipIcon = new Image(Assets.getMainGameSkin().getDrawable("play_btns_chip"));
		}
		Assets.setActorSize(chipIcon);
		Assets.verticalCenterActor(chipIcon, dropPointsValueGroup, -2);
		dropPointsValueGroup.addActor(chipIcon);
		Label dropPointsLabel = new Label(ConvertionUtility.getNormalizedNumber(dropPoints, 2, 4),
		        new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		Assets.verticalCenterActor(dropPointsLabel, dropPointsValueGroup);
		dropPointsValueGroup.addActor(dropPointsLabel);
		
		float totalWidth = chipIcon.getWidth() + dropPointsLabel.getWidth();
		float startX = 	( dropPointsGroup.getWidth() - totalWidth ) * 0.35f;
		
		chipIcon.setX(startX);
		dropPointsLabel.setX(chipIcon.getX() + chipIcon.getWidth());
		dropPointsValueGroup.setWidth(chipIcon.getWidth() + dropPointsLabel.getWidth()); 
		
		Assets.verticalCenterActor(dropPointsValueGroup, dropPointsGroup);
		// The value group is pinned at x 3 inside the badge after centering.
		dropPointsValueGroup.setX(3);
		
		Assets.horizontalCenterActor(dropPointsGroup, dropButton, dropButton.getX());
		xReferenceToDropButton = dropPointsGroup.getX() - dropButton.getX();

		// Places the badge so its top 30% overlaps the bottom of the drop button.
		dropPointsGroup.setY(dropButton.getY() - (dropPointsGroup.getHeight() * 0.7f));
		dropPointsGroup.addActor(dropPointsValueGroup);
		
		// A disabled drop button keeps its badge hidden.
		if(isDropBtnDisableState){
			dropPointsGroup.setVisible(false);
		}
	}
	
	/**
	 * Drop points are 40 times the player stake once the stored hasPlayedMyTurn flag for the table
	 * is set, and 20 times otherwise; a stake of 5 gives 200 or 100; the badge is rebuilt when the
	 * value changes, and forceUpdate rebuilds it even when it has not.
	 */
	private void updateDropPointsLabel(boolean forceUpdate, long tableId)
	{
		long currentSlab = GamePlayUtils.getInstance().getMyProfile().getPlayerStake();
		long value;
		if (LocalStorageUtility.getBooleanValue("miscellaneousGroup", "hasPlayedMyTurn" + tableId))
			value = 40 * currentSlab;
		else
			value = 20 * currentSlab;

		if(value != dropPoints){
			addDropPoints(value);
		}

		if(forceUpdate) {

			long stake = GamePlayUtils.getInstance().getMyProfile().getPlayerStake();
			if (LocalStorageUtility.getBooleanValue("miscellaneousGroup", "hasPlayedMyTurn" + tableId))
				value = 40 * stake;
			else
				value = 20 * stake;
			addDropPoints(value);
		}
	}
	/**
	 * Clears any busy loader and slides group, discard and finish out; drop and declare are left
	 * where they are.
	 */
	public void hideAllButtons() {
		removeBusyLoader();
		animateButton(groupButton, OUT_X_POS, timeDuration, isAnimate,false);
		animateButton(discardButton, OUT_X_POS, timeDuration, isAnimate,false);
		animateButton(finishButton, OUT_X_POS, timeDuration, isAnimate,false);
		isGroupButtonVisible = false;
	}

	public void hideEverything(long tableId) {
		hideDeclareButton(tableId);
		animateButton(dropButton, OUT_X_POS, timeDuration, isAnimate,false);
		animateButton(dropPointsGroup, OUT_X_POS, timeDuration, isAnimate,false);
		hideAllButtons();
	}

	/**
	 * Hides the other buttons first so only the group button slides in.
	 */
	public void showGroupButtons() {
		hideAllButtons();
		animateButton(groupButton, IN_X_POS - groupButton.getWidth(), timeDuration, isAnimate,false);
		isGroupButtonVisible = true;
	}

	public void showFinishButtons() {
		hideAllButtons();
		if (!isDeclareButtonShown) {
			animateButton(discardButton, IN_X_POS - discardButton.getWidth(), timeDuration, isAnimate,false);
			animateButton(finishButton, IN_X_POS - finishButton.getWidth(), timeDuration, isAnimate,false);
		}
	}

	/**
	 * Clears the declaring flag for the table in GamePlayUtils and hides the glow.
	 */
	public void hideDeclareButton(long tableId) {
		isDeclareButtonShown = false;
		animateButton(declareButton, OUT_X_POS, timeDuration, isAnimate,false);
		GamePlayUtils.getInstance().setDeclaring(tableId, false);
		glowImage.setVisible(false);
	}

	/**
	 * Showing declare slides drop and its badge out and asks animateButton for the glow; either
	 * way the table's declaring flag follows isVisible.
	 */
	public void showDeclareButton(boolean isVisible, long tableId) {
		hideAllButtons();
		isDeclareButtonShown = isVisible;
		if (isVisible) {
			animateButton(declareButton, IN_X_POS - declareButton.getWidth(), timeDuration, isAnimate,true);
			animateButton(dropButton, OUT_X_POS, timeDuration, isAnimate,false);
			animateButton(dropPointsGroup, OUT_X_POS, timeDuration, isAnimate,false);
		} else {
			animateButton(declareButton, OUT_X_POS, timeDuration, isAnimate,false);
		}
		GamePlayUtils.getInstance().setDeclaring(tableId, isVisible);
	}

	/**
	 * A disabled drop button only triggers the controller's message; otherwise the drawable is set
	 * opposite to the current selection and the stored selection is flipped to match.
	 */
	private void updateCheckBoxUI(long tableId){
		
		if(isDropBtnDisableState){
			((GamePlayScreenController)GlobalData.getInstance().getCurrController()).showDropBtnDisabledMsg();
			return;
		}
		
		String checkStyle;
		if(getIsCheckBoxSelected(tableId)){
			checkStyle = "check_box_uncheck";
		}
		else{
			checkStyle = "check_box_checked";
		}
		dropCheckBox.setDrawable(assetsSkin.getDrawable(checkStyle));
		setIsCheckBoxSelected(tableId, !getIsCheckBoxSelected(tableId), false);
	}
	
	/**
	 * Repaints only while the check box is visible.
	 */
	private void setCurrentCheckBoxUI(long tableId, boolean isCheckBoxSelected){
		if(getIsCheckBoxVisible()){
			String s = isCheckBoxSelected ? "check_box_checked" : "check_box_uncheck";
			dropCheckBox.setDrawable(assetsSkin.getDrawable(s));
		}
	}
	
	public boolean getIsCheckBoxVisible() {
		return isCheckBoxVisible;
	}

	/**
	 * Per-table storage applies only when multiple tables are enabled, tableId is nonzero and this
	 * is not a reset; unCheckCheckBox passes isReset true, so it clears only the local field.
	 */
	public void setIsCheckBoxSelected(long tableId, boolean value, boolean isReset) {
		if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId != 0 && !isReset){
			MultipleTables.getInstance().setIsCheckBoxSelected(tableId, value);
		}else{
			isCheckBoxSelected = value;
		}
	}

	/**
	 * Uses the same routing as the setter, without the reset case.
	 */
	public boolean getIsCheckBoxSelected(long tableId) {
		boolean isCheckBoxSelectedVal;
		if(MultipleTables.getInstance().isMultipleTablesEnabled() && tableId != 0){
			isCheckBoxSelectedVal = MultipleTables.getInstance().getIsCheckBoxSelected(tableId);
		}else{
			isCheckBoxSelectedVal = isCheckBoxSelected;
		}
		return isCheckBoxSelectedVal;
	}

	/**
	 * The drop button is offered only to a playing player who has not picked a card, while neither
	 * this player's declare nor everyone's declare is in progress; if only the declare checks
	 * fail, nothing is moved or hidden.
	 */
	public void updateDropButtonStates(boolean forceUpdate, long tableId) {
		boolean isCardPicked = GamePlayUtils.getInstance().isCardPicked(tableId);
		boolean isPlayingPlayer = GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer();

		if (isPlayingPlayer && !isCardPicked) {
			boolean isEveryonesDeclaring = GamePlayUtils.getInstance().isEveryonesDeclaring(tableId);
			if (!isDeclareButtonShown && !isEveryonesDeclaring) {

				updateDropPointsLabel(forceUpdate, tableId);

				// On the player's turn the button acts directly; off-turn the check box shows and
				// the label alignment shifts to make room for it.
				if (GamePlayUtils.getInstance().isMyTurn(tableId)) {
					dropButton.setVisible(true);
					dropCheckBox.setVisible(false);
					dropButton.resetButtonAlignment(0, 0, 0, V_DISPLACEMENT);
					isCheckBoxVisible = false;
				} else {
					dropButton.setVisible(true);
					dropCheckBox.setVisible(true);
					dropButton.resetButtonAlignment(2, 0,
					        0.15f, V_DISPLACEMENT);
					isCheckBoxVisible = true;
				}
				
				float dropButtonFinalPosition = IN_X_POS - dropButton.getWidth();
				animateButton(dropButton, dropButtonFinalPosition, timeDuration, isAnimate,false);
				animateButton(dropPointsGroup, dropButtonFinalPosition + xReferenceToDropButton, timeDuration, isAnimate,false);
				// One check-box image serves every table, so in multi-table mode it is repainted
				// from the relevant table's stored selection.
				if(MultipleTables.getInstance().isMultipleTablesEnabled()){
					boolean isCheckBoxSelected = getIsCheckBoxSelected(tableId);
					setCurrentCheckBoxUI(tableId, isCheckBoxSelected);
				}
			}
		} else {
			hideDropButton();
		}
	}

	/**
	 * Per-table selections survive in multi-table mode; only the local one is reset, and the
	 * alignment returns to the check-box layout.
	 */
	public void hideDropButton() {
		dropCheckBox.setVisible(false);
		isCheckBoxVisible = false;
		if(!MultipleTables.getInstance().isMultipleTablesEnabled()){
			isCheckBoxSelected = false;
		}
		animateButton(dropButton, OUT_X_POS, timeDuration, isAnimate,false);
		animateButton(dropPointsGroup, OUT_X_POS, timeDuration, isAnimate,false);
		dropButton.resetButtonAlignment(2, 0, 0.15f,
				V_DISPLACEMENT);
	}

	/**
	 * Shows the disabled check drawable if the drop button is disabled, else the unchecked one.
	 */
	public void unCheckCheckBox(long tableId) {
		setIsCheckBoxSelected(tableId, false, true);
		if(isDropBtnDisableState){
			dropCheckBox.setDrawable(assetsSkin.getDrawable("drop_check_btn_disabled_state"));
		}else{
			dropCheckBox.setDrawable(assetsSkin.getDrawable("check_box_uncheck"));
		}
	}

	public void addLoaderOnDrop() {
		addLoader(dropButton);
	}

	public void addLoaderOnFinish() {
		addLoader(finishButton);
	}

	public void addLoaderOnDiscard() {
		addLoader(discardButton);
	}

	public void addLoaderOnDeclare() {
		addLoader(declareButton);
	}

	/**
	 * Any earlier loader is cleared first; the task reads busyLoader when it fires 1000 ms later,
	 * so it skips the start if removeBusyLoader ran meanwhile and otherwise starts whichever
	 * loader is current then.
	 */
	private void addLoader(Actor actor) {
		removeBusyLoader();
		busyLoader = new GroupBusyLoader(actor,0.2f);
		busyLoaderTimer.schedule(new TimerTask(){
			@Override
			public void run() {
					try {
						if (busyLoader != null)
							busyLoader.startAnimation();
					} catch (Exception e) {
						e.printStackTrace();
					}
				
			}
		}, 1000);
	}

	public void removeBusyLoader() {
		if (busyLoader != null) {
			busyLoader.clearAnimation();
			busyLoader = null;
		}
	}
	
    /**
     * Synchronized on this group; a null actor is ignored. The callback positions the glow at
     * (-42, -38) from the button and starts an endlessly repeating yoyo tween on it toward 0.3. If
     * the tween throws, the actor is placed at xPos at once.
     */
    private synchronized void animateButton(final Actor button, float xPos, float timeDuration, boolean animate,final boolean isShowGlow){
    	if(button != null){
    		final boolean isGlow = isShowGlow;
    		final Actor btn = button;
    		if(animate){
    			try{
    			Tween.to(button, 12, timeDuration).target(xPos).setCallbackTriggers(4)
    			.setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int arg0, BaseTween<?> arg1) {
						if(isGlow){
							glowImage.setVisible(true);
							glowImage.setX(btn.getX() - 42);
							glowImage.setY(btn.getY() - 38);
							Tween.to(glowImage, 5, 0.5f).ease(TweenEquations.easeNone)
							.repeatYoyo(-1, 0).target(0.3f).start(Assets.getTweenManager());
						}
					}
				}).start(Assets.getTweenManager());
    			}catch (Exception e) {
					button.setX(xPos);
				}
    		}else{
    			button.setX(xPos);
    		}
    	}
    }

    ClickListener buttonListener = new ClickListener() {
    	@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
    		// Cancels the touch-down event and returns true, so this listener still receives
    		// touchUp.
    		event.cancel();
			return true;
		}
    	@Override
    	public void touchUp(InputEvent event, float x, float y, int pointer,
    	        int button) {
    		super.touchUp(event, x, y, pointer, button);
    		Actor listener = event.getListenerActor();
    		// x and y are in the button's own coordinates, so releasing outside its bounds does
    		// nothing.
    		if (x >= 0 && x <= listener.getWidth() && y >= 0 && y <= listener.getHeight()) {
    	        String buttonName = listener.getName();

    			Assets.playSound("button_click.mp3");

    	        // An off-turn drop tap only toggles the pre-selection for the relevant table and
    	        // sends a tracking action named after the new tick state.
    	        if(buttonName.equals("Button_drop") && getIsCheckBoxVisible())
				{
					long tableId = MultipleTables.getInstance().getRelevantTableId();
					updateCheckBoxUI(tableId);
					TrackingData trackData = new TrackingData();
                    trackData.setSt1("GamePlay");
                    trackData.setSt2("Click");
                    trackData.setName(getIsCheckBoxSelected(tableId)?"FinishDropTick":"FinishDropUntick");
                    TrackingUtility.trackAction(trackData);
    	        }

    	        else
				{
    	        	((GamePlayScreenController) GlobalData.getInstance().getCurrController()).onPlayerOptionsInput(buttonName, isDropBtnDisableState);
    	        	// Discard, declare and an enabled drop get a busy loader after forwarding;
    	        	// finish, group and a disabled drop do not.
    	        	if ((listener == discardButton || listener == declareButton || listener == dropButton) && !isDropBtnDisableState)
					{
    	    			addLoader(event.getListenerActor());
    	    		}
    	        }
    		}
    	}
    };
	
    public void setIsAnimate(boolean isAnimate){
    	this.isAnimate = isAnimate;
    }
    
    /**
     * Moves the buttons instantly with no tween; the drop-points badge and glow are not moved.
     */
    public void setAllButtonPosOutOfStage(){
    	groupButton.setX(this.OUT_X_POS);
    	discardButton.setX(this.OUT_X_POS);
    	finishButton.setX(this.OUT_X_POS);
    	dropButton.setX(this.OUT_X_POS);
    	declareButton.setX(this.OUT_X_POS);
    }
    

	public void onLanguageChange() {
		dropButton.onLanguageChange();
		groupButton.onLanguageChange();
		finishButton.onLanguageChange();
		declareButton.onLanguageChange();
		discardButton.onLanguageChange();
	}

	
	/**
	 * Declared after the methods but assigned in the constructor before addActors runs.
	 */
	private final float IN_X_POS;
	private final float OUT_X_POS;
	private final float BUTTON_HEIGHT;
}
