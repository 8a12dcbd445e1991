/*
 * Builds a scene2d panel for bets rummy with three parts. The first is a stake display with a
 * ticking chip label and up and down arrow buttons. The second is a "new drop" and "new score"
 * info panel that slides in from the left and then alternates between its two halves every three
 * seconds. The third is a tutorial speech bubble whose showings are counted in local storage.
 * Arrow presses go through one shared listener that repeats while held, can restart the info
 * rotation on the drop half, and passes the button name to the game play controller.
 * java.util.Timer tasks drive the hold repeat, the panel swap and the bubble auto-hide, and each
 * posts its work back to the render thread with Gdx.app.postRunnable. The game calls
 * showHSNextInfo to slide the info in, animateHSInfo or hideHSNextButton to take it out, and
 * onResume to snap animated parts to their end states.
 */
package com.bralanor.ultimaterummy.screens.components;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.platform.libgdxlibrary.viewcomponents.NewLabelTick;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.Timer;
import java.util.TimerTask;

public class ExtreamHighStakes extends Group {
	/**
	 * Resting y of the down arrow. animateDownArrow captures it before lifting the arrow 75 units
	 * for its drop-in, and onResume reapplies it.
	 */
	float 						animateTo 				= 0;
	private Image 				nextInfoBg 				= null;
	/**
	 * Guards animateDownArrow so the drop-in plays once per enable; enableDownArrow(false) clears
	 * it so the next enable replays it.
	 */
	private boolean 			isAnimationShow			= false;	
	/**
	 * Set when the down-arrow drop-in starts and cleared by onResume or enableDownArrow(false).
	 * While it is set, onResume puts the arrow at its resting y with full alpha and its listener
	 * attached.
	 */
	private boolean 			animationShowOnMinMax 	= false;
	private boolean 			isAnimationFinished 	= false;
	private Button 				upArrow 				= null;
	private Button 				downArrow 				= null;
	private AnimatedActor 		animatingUpArrow 		= null;
	private Image 				upArrowGlow 			= null;
	//new drop info
	private Group 				hsNewDropGroup 			= null;
	private Label 				hsNewDropChipsLabel 	= null;
	private Label 				hsNewDropPointsLabel 	= null;
	private Image 				hsnewDropBg 			= null;
	private Image 				dropPointsImg 			= null;
	//new score info
	private Group 				hsNewScoreGroup 		= null;
	private Label 				hsNewScoreChipsLabel 	= null;
	private Label 				hsNewScoreLabel 		= null;
	private Image 				newScoreBg 				= null;
	
	//hs stake info ui
	private Group 				highStakeInfoGroup 		= null;
	private Image 				hsStakeInfoBg 			= null;
	private Image 				scorePointsImg 			= null;
	//hs stake info header
	private Group 				hsHeaderGroup 			= null;
	//NUJ group
	private Group 				nujBubbleGroup 			= null;
	
	/**
	 * 1 while the new-drop half is shown, 2 while the new-score half is; swapNextInfo flips
	 * between them.
	 */
	private int 				currentShownNextInfo 	= 0;
	/**
	 * Shown x of the new-drop panel. It is read before anything moves the group, so it is 0, and
	 * the hidden x is 150 units left of it (-150).
	 */
	private float 				newDropXPOS 			= 0;
	/**
	 * True while the info panel is slid in. The swap timer only swaps while it holds, and onResume
	 * uses it to choose the shown or hidden x.
	 */
	private boolean 			isShowNextInfo 			= false;
	private Group 				betLayer 				= null;
	private long 				currentScore 			= 0;
	private Image  				hsHeader 				= null;
	private NewLabelTick 		hsChipsLabel 			= null;
	private Image 				ptImg 					= null;
	private Image 				hsChip 					= null;
	private MultilingualImage	raiseBetImg 			= null;
	/**
	 * Holds the player id given to setPlayerIdToUpdateChips, not a chip count.
	 */
	private long 				chipsToBeUpdatedto 		= 0;
	private Image  				newDropLabel 			= null;
	private Image  				newScoreLabel 			= null;
	/**
	 * Set when showHSNextInfo starts a slide-in and cleared when the slide-out ends or
	 * hideHSNextButton runs, so no second slide-in starts until the panel has been taken back.
	 */
	private boolean 			isHsInfoAnimating 		= false;		
	private MultilingualImage 	nujTextOne 				= null;
	private MultilingualImage 	nujTextTwo 				= null;
	/**
	 * Which bubble is open: 1 for the HUD text, 2 for the next-info text, 0 before any is shown.
	 * Hiding the bubble does not reset it.
	 */
	private int 				openNujPopup 			= 0;
	private Image 				nujBubble 				= null;
	private Image 				hsNujBubbleRightArrow 	= null;
	/**
	 * True while the next-info bubble is up. It blocks the HUD bubble and picks the tracking code
	 * when the bubble auto-hides.
	 */
	private boolean 			isNewDropNujShow 		= false;
	/**
	 * Each java.util.Timer runs its own background thread; cancel stops it, and it then accepts no
	 * further tasks.
	 */
	private Timer 				nujCloseTimer 			= new Timer();
	
	//close NUJ on click of Bubble
	private ClickListener onClickNUJBubble  =  new ClickListener(){
		// Tapping the bubble hides it and cancels its auto-hide. For the HUD bubble it also opens
		// the text tutorial on its bets rummy tab. The third tracking field (1 or 2) tells which
		// bubble was tapped.
		public void clicked(InputEvent event, float x, float y) {
			if(ExtreamHighStakes.this.openNujPopup == 1){
				GlobalData.getInstance().getCurrController().showTextTutorial();
				((GamePlayScreenController) GlobalData.getInstance().getCurrController()).setTextTuturoalTab("betRummy");
				TrackingData trackData = new TrackingData();
				trackData.setSt1("BetRummy");
				trackData.setSt2("Click");
				trackData.setSt3("1");
				trackData.setName("BubbleNUJHide");
				trackData.setValue("1");
				TrackingUtility.trackAction(trackData);
			}
			else{
				TrackingData trackData = new TrackingData();
				trackData.setSt1("BetRummy");			
				trackData.setSt2("Click");
				trackData.setSt3("2");
				trackData.setName("BubbleNUJHide");
				trackData.setValue("1");
				TrackingUtility.trackAction(trackData);
			}
			ExtreamHighStakes.this.isNewDropNujShow = false;
			ExtreamHighStakes.this.hideHSNUJBubble();
			ExtreamHighStakes.this.nujCloseTimer.cancel();
		}
	};
	
	//timer for newScore and newDrop swap
	private Timer 				newScoreSwapTimer 		= new Timer();
	
	/**
	 * Shared by both arrow buttons, so clickTimer and totalTick belong to whichever arrow was
	 * pressed last.
	 */
	private InputListener buttonListener = new InputListener() {
		private	Timer clickTimer 	= null;
		private int totalTick 		= 0;
			
		// Only a button that is not disabled reacts. It acts once at once, starts the repeat timer
		// and returns true, which makes scene2d deliver the matching touchUp to this listener.
		@Override
		public boolean touchDown (final InputEvent event, float x, float y, int pointer, int button) {
			Button pressedButton = (Button) event.getListenerActor();
			if(!pressedButton.isDisabled()){
				final String buttonName = pressedButton.getName();
				buttonClicked(buttonName, isButtonEnabled(pressedButton));
				totalTick = 0;
				// The other arrow's repeat ends when this one is pressed.
				if(clickTimer != null) {
					clickTimer.cancel();
				}
				clickTimer = new Timer();
				// Press-and-hold repeat. The first repeat comes after 500 ms and then every 100
				// ms. totalTick is checked before it is incremented, so from run 11 (at 500 + 11 *
				// 100 = 1600 ms) each run fires twice. The Timer thread hands each run to the
				// render thread.
				clickTimer.schedule( new TimerTask() {
					@Override
					public void run() {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if(!pressedButton.isDisabled()){
									buttonClicked(buttonName, isButtonEnabled(pressedButton));
								}
								if(totalTick>10) {
									if(!pressedButton.isDisabled()){
										buttonClicked(buttonName, isButtonEnabled(pressedButton));
									}
								}
								totalTick++;
							}
						});
					}
				}, 500, 100);
				return true;
			}
			return false;
		}
		
		// Releasing stops the repeat; the next press replaces the cancelled timer.
		public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			if(clickTimer != null) {
				clickTimer.cancel();
			}
		};
		
		// Enabled here means full alpha, so a half-faded up arrow still runs this but plays no
		// sound and skips the reset. With the up arrow opaque and the drop panel at its shown x,
		// either arrow restarts the rotation on the new-drop half with a fresh three-second swap
		// timer. Only the up arrow also stops its glow.
		public void buttonClicked(String buttonName, boolean buttonEnabled) {
			try {
				if(buttonName.equals("Button_hs_up_arrow")) {
					if(buttonEnabled){
						Assets.playSound("hs_up_button.mp3");
					}
					playArrowGlowAnim(false);
					if(getUpArrowAlpha() && hsNewDropGroup.getX() == newDropXPOS){
						newScoreSwapTimer.cancel();
						currentShownNextInfo = 1;
						hsNewScoreGroup.setVisible(false);
						ViewUtils.setAlpha(hsNewScoreGroup,0);
						ViewUtils.setAlpha(hsNewDropGroup,1);
						hsNewDropGroup.setVisible(true);
						startScoreInfoSwapTimer(3);
					}
				} else if(buttonName.equals("Button_hs_down_arrow")) {
					if(buttonEnabled){
						Assets.playSound("hs_up_button.mp3");
					}
					if(getUpArrowAlpha() && hsNewDropGroup.getX() == newDropXPOS){
						newScoreSwapTimer.cancel();
						currentShownNextInfo = 1;
						hsNewScoreGroup.setVisible(false);
						ViewUtils.setAlpha(hsNewScoreGroup,0);
						ViewUtils.setAlpha(hsNewDropGroup,1);
						hsNewDropGroup.setVisible(true);
						startScoreInfoSwapTimer(3);
					}
				}
				// The new-score chips are recomputed from the stored stake after every press,
				// before the button name goes to the controller. For example, a score of 25 at a
				// stake of 200 gives 5000.
				long newScore = (currentScore*GamePlayUtils.getInstance().getMyCurrentStake());
				hsNewScoreChipsLabel.setText(ConvertionUtility.getNormalizedNumber(newScore, 2, 4));
				((GamePlayScreenController) GlobalData.getInstance().getCurrController()).onHeaderBarInput(buttonName);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * The order matters. Groups must exist before anything is added to them. Backgrounds come
	 * before the sizes and panel contents placed from them. The up arrow comes before the down
	 * arrow and the glow, and the labels before the points images. The stake panel starts hidden,
	 * and the bubble group is added last, so it draws above the other children.
	 */
	public ExtreamHighStakes() {
		createGroups();
		addBackGrounds();
		setGroupsDimentions();
		addHSNewDropInfo();
		addHSNewScoreInfo();
		createHsInfoHeader();
		addExtreamHighStakesInfo();
		addUpArrow();
		addDownArrow();
		showStakeView(false);
		createArrowGlowAnim();
		createPointsImage();
		createBetLayer();
		createNUJBubble();
	}
	
	/**
	 * Empty child group handed out by getBetLayer. Actors later added to it draw above the panels
	 * added before it.
	 */
	private void createBetLayer(){
		betLayer = new Group();
		addActor(betLayer);
	}
	
	/**
	 * get betlayer
	 */
	public Group getBetLayer(){
		return betLayer;
	}
	
	private void createGroups(){
		hsNewDropGroup 			= new Group();
		hsNewScoreGroup			= new Group();
		highStakeInfoGroup 		= new Group();
		hsHeaderGroup			= new Group();
		nujBubbleGroup			= new Group();
	}
	
	private void addBackGrounds(){
		// nextInfoBg sits directly in this group, and the slide tweens move it together with the
		// new-drop group. The two in-group backgrounds created next are kept invisible and only
		// supply sizes and anchor points.
		nextInfoBg 				= new Image(Assets.getMainGameSkin().getDrawable("e_high_stakes_new_score_bg"));
		Assets.setActorSize(nextInfoBg);
		addActor(nextInfoBg);
		//new drop info
		hsnewDropBg 			= new Image(Assets.getMainGameSkin().getDrawable("e_high_stakes_new_score_bg"));
		Assets.setActorSize(hsnewDropBg);
		hsNewDropGroup.addActor(hsnewDropBg);
		hsnewDropBg.setVisible(false);
		//new score info
		newScoreBg 				= new Image(Assets.getMainGameSkin().getDrawable("e_high_stakes_new_score_bg"));
		Assets.setActorSize(newScoreBg);
		hsNewScoreGroup.addActor(newScoreBg);
		newScoreBg.setVisible(false);
		//high stakes info
		hsStakeInfoBg 			= new Image(Assets.getMainGameSkin().getDrawable("extream_high_stakes_bg"));
		Assets.setActorSize(hsStakeInfoBg);
		Assets.setPositionFromTop(hsStakeInfoBg, this, hsnewDropBg.getY()+5);
		highStakeInfoGroup.addActor(hsStakeInfoBg);
		
		// Aligns with the drop group's origin, which is still 0,0 at this point.
		nextInfoBg.setX(hsNewDropGroup.getX());
		nextInfoBg.setY(hsNewDropGroup.getY());
		
		addActor(hsNewDropGroup);
		addActor(hsNewScoreGroup);
		addActor(highStakeInfoGroup);
		addActor(hsHeaderGroup);
		
		// Trace from children [bg, drop, score, info, header]: drop goes to index 4, giving [bg,
		// score, info, header, drop]. Info is then at 2, so score goes to 4, giving [bg, info,
		// header, drop, score]. Both halves end above the stake panel and header, with new score
		// on top.
		hsNewDropGroup.setZIndex(highStakeInfoGroup.getZIndex() + 1);
		hsNewScoreGroup.setZIndex(highStakeInfoGroup.getZIndex() + 2);
		
		// Tapping either half forces the next-info bubble open, bypassing its stored show limit.
		hsNewDropGroup.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				showHSNUJBubble(2, true);
			};
		});
		hsNewScoreGroup.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				showHSNUJBubble(2, true);
				TrackingData trackData = new TrackingData();
				trackData.setSt1("BetRummy");			
				trackData.setSt2("Click");
				trackData.setSt3("2");
				trackData.setName("BubbleNUJShow");
				trackData.setValue("1");
				TrackingUtility.trackAction(trackData);
			}
		});
	}
	
	/**
	 * The whole component takes the size of the new-drop background; the new-score group is left
	 * unsized.
	 */
	private void setGroupsDimentions(){
		hsNewDropGroup.setSize(hsnewDropBg.getWidth(), hsnewDropBg.getHeight());
		highStakeInfoGroup.setSize(hsStakeInfoBg.getWidth(), hsStakeInfoBg.getHeight());
		setSize(hsnewDropBg.getWidth(), hsnewDropBg.getHeight());
	}
	
	/**
	 * Builds the new-drop half: a 0.6-scale chip 57 and 6 units into the background, the chip
	 * label right of it and centred on it, and a fixed "40" points label. All of these are
	 * untouchable, and the background is invisible, so taps land on the group's click listener.
	 */
	private void addHSNewDropInfo(){
		createNewDropImage();
		Image hsChip = new Image(Assets.getMainGameSkin().getDrawable("chip_red"));
		Assets.setActorSize(hsChip);
		hsChip.setSize(hsChip.getWidth()*0.6f, hsChip.getHeight()*0.6f);
		hsChip.setX(hsnewDropBg.getX() + 57);
		hsChip.setY(hsnewDropBg.getY() + 6);
		hsNewDropGroup.addActor(hsChip);
		hsChip.setTouchable(Touchable.disabled);
		//hs chips label
		hsNewDropChipsLabel = new Label("", new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		hsNewDropChipsLabel.setSize(hsNewDropChipsLabel.getWidth() * .5f, hsNewDropChipsLabel.getHeight() * .5f);
		hsNewDropChipsLabel.setX(hsChip.getX() + hsChip.getWidth());
		hsNewDropChipsLabel.setY(hsChip.getY()+hsChip.getHeight()/2-hsNewDropChipsLabel.getHeight()/2);
		hsNewDropGroup.addActor(hsNewDropChipsLabel);
		hsNewDropChipsLabel.setTouchable(Touchable.disabled);
		//hs pt label
		hsNewDropPointsLabel = new Label("40", new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		hsNewDropPointsLabel.setSize(hsNewDropPointsLabel.getWidth() * .7f, hsNewDropPointsLabel.getHeight() * .7f);
		hsNewDropPointsLabel.setX(19);
		hsNewDropPointsLabel.setY(18);
		hsNewDropGroup.addActor(hsNewDropPointsLabel);
		hsNewDropPointsLabel.setTouchable(Touchable.disabled);
		hsNewDropGroup.setVisible(false);
		// Stores the shown x, then parks the hidden group 150 units to the left until
		// showHSNextInfo slides it in.
		newDropXPOS = hsNewDropGroup.getX();
		hsNewDropGroup.setX(newDropXPOS - 150);
	}
	
	/**
	 * Same layout as the new-drop half, placed from the same background, so the halves line up
	 * when the drop group is at its shown x. The score label reads 00 until updateNewScore runs.
	 */
	private void addHSNewScoreInfo(){
		createNewScoreImage();
		Image hsChip = new Image(Assets.getMainGameSkin().getDrawable("chip_red"));
		Assets.setActorSize(hsChip);
		hsChip.setSize(hsChip.getWidth()*0.6f, hsChip.getHeight()*0.6f);
		hsChip.setX(hsnewDropBg.getX()+57);
		hsChip.setY(hsnewDropBg.getY()+6);
		hsNewScoreGroup.addActor(hsChip);
		hsChip.setTouchable(Touchable.disabled);
		//hs chips label
		hsNewScoreChipsLabel = new Label("", new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		hsNewScoreChipsLabel.setSize(hsNewScoreChipsLabel.getWidth() * .5f, hsNewScoreChipsLabel.getHeight() * .5f);
		hsNewScoreChipsLabel.setX(hsChip.getX()+hsChip.getWidth());
		hsNewScoreChipsLabel.setY(hsChip.getY()+hsChip.getHeight()/2-hsNewScoreChipsLabel.getHeight()/2);
		hsNewScoreGroup.addActor(hsNewScoreChipsLabel);
		hsNewScoreChipsLabel.setTouchable(Touchable.disabled);
		hsNewScoreGroup.setName("Button_next");
		//hs pt label
		hsNewScoreLabel = new Label("00", new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		hsNewScoreLabel.setSize(hsNewScoreLabel.getWidth() * .7f, hsNewScoreLabel.getHeight() * .7f);
		hsNewScoreLabel.setX(19);
		hsNewScoreLabel.setY(18);
		hsNewScoreGroup.addActor(hsNewScoreLabel);
		hsNewScoreLabel.setTouchable(Touchable.disabled);
		hsNewScoreGroup.setVisible(false);
	}
	
	/**
	 * Shows the raw score and its chip value at the current stake; for example, 30 points at a
	 * stake of 100 give 3000 chips. currentScore is a long, so the product is computed in long.
	 */
	public void updateNewScore(int score){
		currentScore = score;
		hsNewScoreLabel.setText("" + currentScore);
		long newScore = currentScore*GamePlayUtils.getInstance().getMyCurrentStake();
		hsNewScoreChipsLabel.setText(ConvertionUtility.getNormalizedNumber(newScore, 2, 4));
	}
	
	/**
	 * Centres the header and points image as one unit over the stake background, 30 units below
	 * its top. createPTImage must run after hsHeader exists, because it places itself from the
	 * header's right edge.
	 */
	private void createHsInfoHeader(){
		hsHeader = new Image(Assets.getLanguageSkin().getDrawable("hsChips"));
		Assets.setActorSize(hsHeader);
		hsHeaderGroup.addActor(hsHeader);
		createPTImage(); 
		hsHeaderGroup.setWidth(hsHeader.getWidth()+ptImg.getWidth()+2);
		hsHeaderGroup.setX(hsStakeInfoBg.getX() + hsStakeInfoBg.getWidth() / 2-hsHeaderGroup.getWidth() / 2 );
		hsHeaderGroup.setY(hsStakeInfoBg.getY() + hsStakeInfoBg.getHeight()-30);
	}
	
	private void createPTImage(){
		ptImg = new Image(Assets.getLanguageSkin().getAtlas().createSprite("lobbyBtnPoints"));
		Assets.setActorSize(ptImg);
		ptImg.setSize(ptImg.getWidth()*0.6f, ptImg.getHeight()*0.6f);
		ptImg.setX(hsHeader.getX() + hsHeader.getWidth() + 2);
		ptImg.setY(2);
		hsHeaderGroup.addActor(ptImg);
	}
	
	private void addExtreamHighStakesInfo(){
		hsChip = new Image(Assets.getMainGameSkin().getDrawable("chip_red"));
		Assets.setActorSize(hsChip);
		hsChip.setSize(hsChip.getWidth()*0.6f, hsChip.getHeight()*0.6f);
		hsChip.setX(hsStakeInfoBg.getX() + 10);
		hsChip.setY(hsStakeInfoBg.getY() + hsStakeInfoBg.getHeight()-66);
		highStakeInfoGroup.addActor(hsChip);
		hsChip.setTouchable(Touchable.disabled);
		//hs chips label
		hsChipsLabel = new NewLabelTick("00", new Label.LabelStyle(Assets.getFont30(), Color.WHITE));
		hsChipsLabel.setThresholdValue(100000L);
		hsChipsLabel.setTextRight(" ");
		hsChipsLabel.setTickAlign(NewLabelTick.TickAlign.LEFT);
		hsChipsLabel.setX(hsChip.getX() + hsChip.getWidth() + 5);
		// Lowering by 0.45 rather than half the label height puts the text slightly above the
		// chip's centre line.
		hsChipsLabel.setY(hsChip.getY()+hsChip.getHeight()/2-hsChipsLabel.getHeight()* .45f);
		highStakeInfoGroup.addActor(hsChipsLabel);
		
		//raise bet image
		createRaiseBetImg();
	}
	
	private void createRaiseBetImg(){
		raiseBetImg = new MultilingualImage(Assets.getLanguageSkin().getDrawable("raiseBet"));
		raiseBetImg.setSize(raiseBetImg.getWidth()*0.9f, raiseBetImg.getHeight()*0.9f);
		highStakeInfoGroup.addActor(raiseBetImg);
		raiseBetImg.setX(hsStakeInfoBg.getX() + hsStakeInfoBg.getWidth()/2- raiseBetImg.getWidth()*0.52f);
		raiseBetImg.setY(hsStakeInfoBg.getY() + hsStakeInfoBg.getHeight()- 225);
	}
	
	/**
	 * The value becomes the stored stake only when it is this player's turn on the relevant table.
	 * The label is updated and re-placed after the chip on every call.
	 */
	public void updateHSChips(long chips, boolean tick){
		long tableId = MultipleTables.getInstance().getRelevantTableId();
		if(GamePlayUtils.getInstance().isMyTurn(tableId)){
			GamePlayUtils.getInstance().setMyCurrentStake(chips);
		}
		hsChipsLabel.setInitialValue(chips);
		hsChipsLabel.setTick(chips);
		hsChipsLabel.startTicking();
		hsChipsLabel.setX(hsChip.getX() + hsChip.getWidth() + 5);
		animatingUpArrow.reset();
	}
	
	public void setPlayerIdToUpdateChips(long playerId){
		this.chipsToBeUpdatedto = playerId;
	}
	
	/**
	 * The up arrow sits 160 units below the top of the stake background, centred with a 0.52 width
	 * offset. Its looping animation runs at four frames per second and is a child of the button,
	 * so it moves and fades with it.
	 */
	private void addUpArrow() {
		upArrow = new Button(Assets.getMainGameSkin().getDrawable("e_high_stakes_up_arrow_btn"),
				Assets.getMainGameSkin().getDrawable("e_high_stakes_up_arrow_btn"));
		Assets.setActorSize(upArrow);
		upArrow.setX((hsStakeInfoBg.getX() + hsStakeInfoBg.getWidth() / 2 - upArrow.getWidth()*0.52f));
		upArrow.setY((hsStakeInfoBg.getY() + hsStakeInfoBg.getHeight() - 160));
		upArrow.addListener(buttonListener);
		upArrow.setName("Button_hs_up_arrow");
		highStakeInfoGroup.addActor(upArrow);
		animatingUpArrow = new AnimatedActor(new AnimationDrawable("animatingArrows", Assets.getAtlas("ultimaterummy.atlas").createSprites("hs_arrow")));
		Assets.setActorSize(animatingUpArrow);
		animatingUpArrow.setSize(animatingUpArrow.getWidth()*0.8f, animatingUpArrow.getHeight()*0.8f);
		animatingUpArrow.getDrawable().setFrameDuration(0.25f);
		animatingUpArrow.getDrawable().setLoop();
		animatingUpArrow.setTouchable(Touchable.disabled);
		Assets.horizontalCenterActor(animatingUpArrow, upArrow);
		Assets.verticalCenterActor(animatingUpArrow, upArrow);
		upArrow.addActor(animatingUpArrow);
	}

	/**
	 * Each half gets its own points image, because a scene2d actor can have only one parent. Each
	 * image is placed from the centre of its half's points label.
	 */
	private void createPointsImage(){
		scorePointsImg = new Image(Assets.getLanguageSkin().getAtlas().createSprite("dropPoints"));
		Assets.setActorSize(scorePointsImg);
		scorePointsImg.setSize(scorePointsImg.getWidth()*0.5f, scorePointsImg.getHeight()*0.5f);
		hsNewScoreGroup.addActor(scorePointsImg);
		scorePointsImg.setTouchable(Touchable.disabled);
		scorePointsImg.setY(4);
		scorePointsImg.setX(hsNewScoreLabel.getX()+hsNewScoreLabel.getWidth()/2-scorePointsImg.getWidth() *0.35f);
		
		dropPointsImg = new Image(Assets.getLanguageSkin().getAtlas().createSprite("dropPoints"));
		Assets.setActorSize(dropPointsImg);
		dropPointsImg.setSize(dropPointsImg.getWidth()*0.5f, dropPointsImg.getHeight()*0.5f);
		hsNewDropGroup.addActor(dropPointsImg);
		dropPointsImg.setTouchable(Touchable.disabled);
		dropPointsImg.setY(4);
		dropPointsImg.setX(hsNewDropPointsLabel.getX()+hsNewDropPointsLabel.getWidth()/2-dropPointsImg.getWidth() *0.35f);
	}
	
	private void addDownArrow() {
		downArrow = new Button(Assets.getMainGameSkin().getDrawable("e_high_stakes_down_arrow_btn"),
				Assets.getMainGameSkin().getDrawable("e_high_stakes_down_arrow_btn"));
		Assets.setActorSize(downArrow);
		downArrow.setX((hsStakeInfoBg.getX() + hsStakeInfoBg.getWidth() / 2) - (downArrow.getWidth()*0.52f));
		downArrow.setY((hsStakeInfoBg.getY() + hsStakeInfoBg.getHeight() - 235));
		downArrow.addListener(buttonListener);
		downArrow.setName("Button_hs_down_arrow");
		highStakeInfoGroup.addActor(downArrow);
		// Moving the up arrow to the down arrow's index puts it last, so it draws over the down
		// arrow.
		upArrow.setZIndex(downArrow.getZIndex());
	}
	
	/**
	 * Hides or shows the stake panel and its header together; the info halves and the bubble are
	 * not affected.
	 */
	public void showStakeView(boolean isVisible) {
		highStakeInfoGroup.setVisible(isVisible);
		hsHeaderGroup.setVisible(isVisible);
	}
	
	/**
	 * Disabled means half alpha with no glow. The touch listener stays, so presses still reach
	 * buttonClicked, without sound or the rotation reset. Enabling restarts the arrow animation.
	 */
	public void enableUpArrow(boolean enable) {
		animatingUpArrow.reset();
		if (!enable) {
			ViewUtils.setAlpha(upArrow, 0.5f);
			playArrowGlowAnim(false);
		} else {
			ViewUtils.setAlpha(upArrow, 1f);
			animatingUpArrow.animate();
			upArrow.addListener(buttonListener);
		}
	}
	
	/**
	 * Compares exact alpha, so only the value 1 set by the enable methods counts as enabled; any
	 * mid-fade alpha does not.
	 */
	private boolean isButtonEnabled(Actor button) {
		return (button.getColor().a == 1f);
	}
	
	/**
	 * The glow is enlarged by 1/0.9 (about 11%) and offset 22 units down and left to frame the
	 * arrow. The arrow is then moved to the glow's index so it draws over it.
	 */
	private void createArrowGlowAnim(){
		upArrowGlow = new Image(Assets.getMainGameSkin().getDrawable("arrow_button_glow"));
		Assets.setActorSize(upArrowGlow);
		upArrowGlow.setSize(upArrowGlow.getWidth()/0.9f, upArrowGlow.getHeight()/0.9f);
		upArrowGlow.setPosition(upArrow.getX() - 22, upArrow.getY() - 22);
		highStakeInfoGroup.addActor(upArrowGlow);
		upArrow.setZIndex(upArrowGlow.getZIndex());
		upArrowGlow.setVisible(false);
	}
	
	/**
	 * The glow only runs for an opaque, visible arrow. It restarts from full alpha and plays 20
	 * yoyo repeats of one second each. Any other call hides it and kills its tweens.
	 */
	public void playArrowGlowAnim(boolean isAnimate){
		if(upArrow.getColor().a == 1f && isAnimate && upArrow.isVisible()){
			ViewUtils.setAlpha(upArrowGlow, 1f);
			Tween.to(upArrowGlow, 5, 1.0f).target(0).repeatYoyo(20, 0).start(Assets.getTweenManager());
			upArrowGlow.setVisible(true);
		}else{
			upArrowGlow.setVisible(false);
			Assets.getTweenManager().killTarget(upArrowGlow);
		}
	}
	public boolean getUpArrowAlpha(){
		return upArrow.getColor().a == 1f;
	}
	
	/**
	 * Disabling kills the arrow's tweens, makes it transparent, removes its listener and clears
	 * both flags, so the next enable replays the drop-in.
	 */
	public void enableDownArrow(boolean enable){
		if(!enable){
			Assets.getTweenManager().killTarget(downArrow);
			ViewUtils.setAlpha(downArrow, 0);
			downArrow.removeListener(buttonListener);
			isAnimationShow 		= false;
			animationShowOnMinMax 	= false;
		}else{
			ViewUtils.setAlpha(downArrow, 1);
			animateDownArrow();
		}
	}

	/**
	 * The arrow starts 75 units above its resting y and moves down over 0.8 s. Its listener is
	 * re-added only when the move tween ends, so it ignores presses during the drop-in.
	 */
	private void animateDownArrow(){
		if(!isAnimationShow){
			downArrow.setZIndex(getZIndex()+1);
			isAnimationShow = true;
			animationShowOnMinMax = true;
			animateTo = downArrow.getY();
			downArrow.setY(animateTo+75);
	    	Tween.to(downArrow, 5, 0.8f).target(1f).start(Assets.getTweenManager());
	    	Tween.to(downArrow, 1, 0.8f).target(downArrow.getX(), animateTo).setCallbackTriggers(4).setCallback(new TweenCallback() {
				public void onEvent(int type, BaseTween<?> source) {
					downArrow.addListener(buttonListener);
				}
			}).start(Assets.getTweenManager());
		}
	}
	
	/**
	 * The coordinates are local to highStakeInfoGroup, which is never moved, so they are also
	 * local to this group. Each call returns a new vector.
	 */
	public Vector2 getHSChipsLabelPosition(){
		return new Vector2(hsChipsLabel.getX(), hsChipsLabel.getY());
	}
	
	/**
	 * Rebuilt on language change; tinted yellow and placed 40 units up, centred over the drop
	 * background.
	 */
	private void createNewDropImage() {
		newDropLabel = new Image(Assets.getLanguageSkin().getDrawable("newDrop"));
		newDropLabel.setColor(Color.YELLOW);
		Assets.setActorSize(newDropLabel);
		Assets.horizontalCenterActor(newDropLabel, hsnewDropBg);
		newDropLabel.setY(40f);
		hsNewDropGroup.addActor(newDropLabel);
		newDropLabel.setTouchable(Touchable.disabled);
	}
	
	private void createNewScoreImage() {
		newScoreLabel = new Image(Assets.getLanguageSkin().getDrawable("newScore"));
		Assets.setActorSize(newScoreLabel);
		newScoreLabel.setSize(newScoreLabel.getWidth()*0.9f, newScoreLabel.getHeight()*0.9f);
		Assets.horizontalCenterActor(newScoreLabel, hsnewDropBg);
		newScoreLabel.setY(40f);
		hsNewScoreGroup.addActor(newScoreLabel);
		newScoreLabel.setTouchable(Touchable.disabled);
	}
	
	/**
	 * Stops the rotation and the bubble, then slides the drop half and its background back to -150
	 * over 0.8 s. The slide-in guard is cleared only when the background tween ends.
	 */
	public void animateHSInfo(){
		hsNewScoreGroup.setVisible(false);
		newScoreSwapTimer.cancel();
		isShowNextInfo = false;
		hideHSNUJBubble();
		Tween.to(hsNewDropGroup, 1, 0.8f).target(newDropXPOS-150, hsNewDropGroup.getY()).start(Assets.getTweenManager());
		Tween.to(nextInfoBg, 1, 0.8f).target(newDropXPOS-150, hsNewDropGroup.getY()).setCallbackTriggers(4).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int arg0, BaseTween<?> arg1) {
				isHsInfoAnimating = false;
			}
		}).start(Assets.getTweenManager());
	}
	
	/**
	 * Acts only in bets rummy for a playing player. A positive chip value sets the drop figure to
	 * 40 times that value, so 500 gives 20000. It then slides the panel in from -150 unless the
	 * panel is already out or moving. A value of zero or less hides the drop half.
	 */
	public void showHSNextInfo(long chipValue){
		if(GamePlayUtils.getInstance().isBetsRummy() && GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer()){
			if(chipValue>0){
				hsNewDropChipsLabel.setText(ConvertionUtility.getNormalizedNumber(chipValue*40, 2, 4));
				if(hsNewDropGroup.getX()<0 && !isHsInfoAnimating){
					isHsInfoAnimating = true;
					Tween.to(hsNewDropGroup, 1, 0.8f).target(newDropXPOS, hsNewDropGroup.getY()).start(Assets.getTweenManager());
					Tween.to(nextInfoBg, 1, 0.8f).target(newDropXPOS, hsNewDropGroup.getY()).start(Assets.getTweenManager());
					hsNewDropGroup.setVisible(true);
					ViewUtils.setAlpha(hsNewDropGroup, 1);
					hsNewScoreGroup.setVisible(false);
					ViewUtils.setAlpha(hsNewScoreGroup,0);
					startScoreInfoSwapTimer(3);
					isShowNextInfo = true;
					// Here the new-score chips use the given chip value, while updateNewScore and
					// buttonClicked use the stored stake.
					long newScore = (currentScore*chipValue);
					hsNewScoreChipsLabel.setText(ConvertionUtility.getNormalizedNumber(newScore, 2, 4));
				}
			}else{
				hsNewDropGroup.setVisible(false);
			}
		}
	}
	
	/**
	 * Shows the drop half without moving it; a non-playing player gets the full hide instead.
	 */
	public void showHSNextButton(){
		if(!GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer()){
			hideHSNextButton();
		}else{
			hsNewDropGroup.setVisible(true);
			currentShownNextInfo = 1;
		}
	}
	
	/**
	 * Immediate form of animateHSInfo: no tween, both halves hidden, panel and background parked
	 * at -150, and both guards cleared.
	 */
	public void hideHSNextButton(){
		hsNewDropGroup.setVisible(false);
		hsNewScoreGroup.setVisible(false);
		newScoreSwapTimer.cancel();
		hsNewDropGroup.setX(newDropXPOS-150);
		nextInfoBg.setX(newDropXPOS-150);
		newScoreSwapTimer.cancel();
		isShowNextInfo = false;
		isHsInfoAnimating =false;
		hideHSNUJBubble();
	}
	
	//this is for hsInfo swap
	private void swapNextInfo(){
		// A swap cross-fades: the outgoing half fades over 0.5 s at once, and the incoming half
		// starts 0.2 s later. Going back to the drop half leaves the score half visible at zero
		// alpha. Each swap re-arms the three-second timer, so the halves alternate until
		// isShowNextInfo is cleared.
		try{
			if(currentShownNextInfo == 1){
				currentShownNextInfo = 2;
				if(hsNewScoreGroup!=null){
					ViewUtils.setAlpha(hsNewScoreGroup, 0);
					hsNewScoreGroup.setVisible(true);
					Tween.to(hsNewDropGroup, 5, .5f).target(0).start(Assets.getTweenManager());
				}
				Tween.to(hsNewScoreGroup, 5, .5f).target(1).delay(0.2f).start(Assets.getTweenManager());
			}else{
				currentShownNextInfo = 1;
				if(hsNewScoreGroup!=null){
					hsNewDropGroup.setVisible(true);
					Tween.to(hsNewDropGroup, 5, .5f).target(1).delay(0.2f).start(Assets.getTweenManager());
				}
				Tween.to(hsNewScoreGroup, 5, .5f).target(0).start(Assets.getTweenManager());
			}
			newScoreSwapTimer.cancel();
			startScoreInfoSwapTimer(3);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each language-dependent image is removed and rebuilt from the language skin. Rebuilt actors
	 * are appended, so they draw above their former siblings. The down arrow is moved to the
	 * raise-bet image's index so it stays on top of it.
	 */
	public void onLanguageChange() {
		if(newDropLabel!=null) {
			hsNewDropGroup.removeActor(newDropLabel);
			createNewDropImage();
		}
		if (newScoreLabel!=null){
			hsNewScoreGroup.removeActor(newScoreLabel);
			createNewScoreImage();
		}
		if(nujTextOne!=null){
			nujBubbleGroup.removeActor(nujTextOne);
			addHudNujText();
		}
		if(nujTextTwo!=null){
			nujBubbleGroup.removeActor(nujTextTwo);
			addNextNujText();
		}
		if(hsHeader!=null){
			hsHeaderGroup.removeActor(hsHeader);
			hsHeaderGroup.removeActor(ptImg);
			createHsInfoHeader();
		}
		if(scorePointsImg!=null){
			hsNewScoreGroup.removeActor(scorePointsImg);
			hsNewDropGroup.removeActor(dropPointsImg);
			createPointsImage();
		}
		if(raiseBetImg!=null){
			highStakeInfoGroup.removeActor(raiseBetImg);
			createRaiseBetImg();
			downArrow.setZIndex(raiseBetImg.getZIndex());
		}
	}
	
	/**
	 * The bubble group starts hidden at y -200, and showHSNUJBubble moves it for each bubble type.
	 * The tap listener is on the bubble image alone, and both texts are untouchable.
	 */
	private void createNUJBubble(){
		addActor(nujBubbleGroup);
		//create NUJ bubble
		nujBubble = new Image(Assets.getMainGameSkin().getDrawable("hs_speach_bubble"));
		Assets.setActorSize(nujBubble);
		nujBubbleGroup.addActor(nujBubble);
		nujBubble.addListener(onClickNUJBubble);
		
		//create bubble arrow, mirrored horizontally
		hsNujBubbleRightArrow = new Image(Assets.getMainGameSkin().getDrawable("hs_right_arrow"));
		hsNujBubbleRightArrow.setScaleX(-1);
		Assets.setActorSize(hsNujBubbleRightArrow);
		hsNujBubbleRightArrow.setX(6);
		hsNujBubbleRightArrow.setY(50);
		nujBubbleGroup.addActor(hsNujBubbleRightArrow);
		
		//add NUJ text 
		addHudNujText();
		addNextNujText();
		hideHSNUJBubble();
		nujBubbleGroup.setY(-200);
		nujBubbleGroup.setX(highStakeInfoGroup.getX()+125);
	}
	
	/**
	 * Both texts are centred on the bubble with the same 0.45 offset; only the text for the open
	 * bubble type is made visible.
	 */
	private void addHudNujText(){
		nujTextOne= new MultilingualImage(Assets.getLanguageSkin().getDrawable("hsHudNujText"));
		nujTextOne.setSize(nujTextOne.getWidth()*0.9f, nujTextOne.getHeight()*0.9f);
		nujTextOne.setX(nujBubble.getX() + nujBubble.getWidth()/2 - nujTextOne.getWidth()/2 );
		nujTextOne.setY(nujBubble.getY() + nujBubble.getHeight()/2 - nujTextOne.getHeight()*0.45f );
		nujBubbleGroup.addActor(nujTextOne);
		nujTextOne.setTouchable(Touchable.disabled);
	}
	
	private void addNextNujText(){
		nujTextTwo = new MultilingualImage(Assets.getLanguageSkin().getDrawable("hsNextNujText"));
		nujTextTwo.setSize(nujTextTwo.getWidth()*0.9f, nujTextTwo.getHeight()*0.9f);
		nujTextTwo.setX(nujBubble.getX() + nujBubble.getWidth()/2 - nujTextTwo.getWidth()/2 );
		nujTextTwo.setY(nujBubble.getY() + nujBubble.getHeight()/2 - nujTextTwo.getHeight()*0.45f );
		nujBubbleGroup.addActor(nujTextTwo);
		nujTextTwo.setTouchable(Touchable.disabled);
	}
	
	/**
	 * Type 1 is the HUD bubble, and any other value is the next-info bubble; both require bets
	 * rummy and a playing player. A bubble shows only while its stored shown count is below
	 * HsNujShowCount and its shown flag is unset. The next-info bubble also needs it not to be
	 * this player's turn or the HUD bubble never shown, and isShowNextNUJ bypasses all of these
	 * checks.
	 */
	public void showHSNUJBubble(int bubbleType,boolean isShowNextNUJ){
		if(GamePlayUtils.getInstance().isBetsRummy() && GamePlayUtils.getInstance().getMyProfile().isPlayingPlayer()){
			if(bubbleType ==1){ //top popup
				// The HUD bubble is blocked while the next-info bubble is open. Showing it bumps
				// the stored count and sets the stored flag, so this test fails from then on.
				if(LocalStorageUtility.getIntValue("miscellaneousGroup","HsNujShowCount")  > LocalStorageUtility.getIntValue("miscellaneousGroup","HsHUDNujShownCount") &&
						!LocalStorageUtility.getBooleanValue("miscellaneousGroup", "HsHudNujShown") && !isNewDropNujShow){
					LocalStorageUtility.storeLocally("miscellaneousGroup", "HsHUDNujShownCount", LocalStorageUtility.getIntValue("miscellaneousGroup","HsHUDNujShownCount") +1);
					nujBubbleGroup.setVisible(true);
					nujTextTwo.setVisible(false);
					nujTextOne.setVisible(true);
					LocalStorageUtility.storeLocally("miscellaneousGroup", "HsHudNujShown", true);
					openNujPopup = 1;
					nujBubbleGroup.setY(-220);
					nujBubbleGroup.setX(highStakeInfoGroup.getX()+125);
					hsNujBubbleRightArrow.setY(60);
					TrackingData trackData = new TrackingData();
					trackData.setSt1("BetRummy");
					trackData.setSt3("1");
					trackData.setName("BubbleNUJShow");
					trackData.setValue("0");
					TrackingUtility.trackAction(trackData);
				}
			}else{
				// && binds tighter than ||, so isShowNextNUJ alone passes this test.
				if(LocalStorageUtility.getIntValue("miscellaneousGroup","HsNujShowCount")  > LocalStorageUtility.getIntValue("miscellaneousGroup","HsNextNujShownCount") &&
						!LocalStorageUtility.getBooleanValue("miscellaneousGroup", "HsNextNujShown") || isShowNextNUJ){
					long tableId = MultipleTables.getInstance().getRelevantTableId();
					if(!GamePlayUtils.getInstance().isMyTurn(tableId) || 
							!LocalStorageUtility.getBooleanValue("miscellaneousGroup", "HsHudNujShown") || isShowNextNUJ ){
						LocalStorageUtility.storeLocally("miscellaneousGroup", "HsNextNujShownCount", LocalStorageUtility.getIntValue("miscellaneousGroup","HsNextNujShownCount") +1);
						nujBubbleGroup.setVisible(true);
						LocalStorageUtility.storeLocally("miscellaneousGroup", "HsNextNujShown", true);
						nujTextOne.setVisible(false);
						nujTextTwo.setVisible(true);
						openNujPopup = 2;
						nujBubbleGroup.setY(-5);
						nujBubbleGroup.setX(newDropXPOS+165);
						hsNujBubbleRightArrow.setY(35);
						isNewDropNujShow = true;
						TrackingData trackData = new TrackingData();
						trackData.setSt1("BetRummy");
						trackData.setSt3("2");
						trackData.setName("BubbleNUJShow");
						trackData.setValue("0");
						TrackingUtility.trackAction(trackData);
					}
				}
			}
			// The 15-second auto-hide restarts on every call that passes the mode check, even when
			// no bubble was shown.
			startHSNUJShowTimer(15);
		}
	}
	
	/**
	 * Converts seconds to milliseconds, so 15 gives 15000. If the int product overflows to a
	 * negative value, the raw number is used as milliseconds. A negative argument stays negative,
	 * and java.util.Timer rejects a negative delay with IllegalArgumentException.
	 */
	private void startHSNUJShowTimer(int closeTimeInSeconds){
		long inMiliseconds = closeTimeInSeconds * 1000;
		if (closeTimeInSeconds * 1000 < 0) {
			inMiliseconds = closeTimeInSeconds;
		}
		// The previous close is cancelled first; a cancelled Timer takes no new tasks, so a new
		// one is built.
		nujCloseTimer.cancel();
		nujCloseTimer = new Timer();
		nujCloseTimer.schedule(new TimerTask() { 
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// Auto-hide is tracked with value 0 and taps with value 1; the third field
						// tells which bubble was open.
						TrackingData trackData = new TrackingData();
						trackData.setSt1("BetRummy");			
						trackData.setSt2("Click");
						if(isNewDropNujShow){
							trackData.setSt3("2");
						}else{
							trackData.setSt3("1");
						}
						trackData.setName("BubbleNUJHide");
						trackData.setValue("0");
						TrackingUtility.trackAction(trackData);
						hideHSNUJBubble();
					}
				});
			}
		},inMiliseconds);
	}
	
	/**
	 * Uses the same conversion as startHSNUJShowTimer, so 3 gives 3000 ms. It replaces the field
	 * with a new Timer without cancelling the old one, so callers cancel first when only one swap
	 * should be pending.
	 */
	private void startScoreInfoSwapTimer(int closeTimeInSeconds){
		long inMiliseconds = closeTimeInSeconds * 1000;
		if (closeTimeInSeconds * 1000 < 0) {
			inMiliseconds = closeTimeInSeconds;
		}
		newScoreSwapTimer = new Timer();
		newScoreSwapTimer.schedule(new TimerTask() { 
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// A slide-out or hide since the timer fired has ended the rotation.
						if(isShowNextInfo){
							swapNextInfo();
						}
					}
				});
			}
		},inMiliseconds);
	}
	
	/**
	 * Also cancels the auto-hide, so only a later startHSNUJShowTimer call arms it again;
	 * openNujPopup keeps its last value.
	 */
	public void hideHSNUJBubble(){
		nujBubbleGroup.setVisible(false);
		nujCloseTimer.cancel();
		isNewDropNujShow = false;
	}
	
	/**
	 * Puts animated parts straight into their end states. The drop panel goes to its shown or
	 * hidden x according to isShowNextInfo. An enabled up arrow restarts its animation, and its
	 * glow too if the glow was visible. A pending down-arrow drop-in finishes at once with its
	 * listener attached.
	 */
	public void onResume(){
		if(hsNewDropGroup!=null){
			if(isShowNextInfo){
				hsNewDropGroup.setX(newDropXPOS);
				nextInfoBg.setX(newDropXPOS);
			}else{
				hsNewDropGroup.setX(newDropXPOS-150);
				nextInfoBg.setX(newDropXPOS-150);
			}
		}
		if(animatingUpArrow!=null){
			if(upArrow.getColor().a == 1f){
				enableUpArrow(true);
				if(upArrowGlow.isVisible())
					playArrowGlowAnim(true);
			}
		}
		if(animationShowOnMinMax){
			downArrow.setY(animateTo);
			ViewUtils.setAlpha(downArrow,1);
			downArrow.addListener(buttonListener);
			animationShowOnMinMax = false;
		}
	}
}
