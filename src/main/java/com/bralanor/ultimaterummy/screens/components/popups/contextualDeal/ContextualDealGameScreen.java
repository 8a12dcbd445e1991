/*
 * Shows a timed in-game deal popup that offers a chip pack. The constructor lays out the
 * background, header, chip and price area with the buy button, footer and close button. setData
 * then fills these from a DealContextConfig and arms an auto-close countdown read from local
 * storage. act counts frame time toward that limit, and any click inside the popup restarts the
 * count. Each of the four close paths (close button, timer, back key, outside click) stores 0 as
 * the saved close time and sends a DealMinimized event whose St3 names the path. setData must run
 * before the popup is shown or pressed, because the handlers and the top message read
 * configMessage.
 */
package com.bralanor.ultimaterummy.screens.components.popups.contextualDeal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealContextConfig;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class ContextualDealGameScreen extends BasePopup{
	/**
	 * Holds the template, chip stack, buy button and price actors so they scale together. Other
	 * actors are placed from its y, height and scaleY.
	 */
	protected Group middleAreaHolder = new Group();
	protected DealContextConfig configMessage = null;
	/**
	 * Created with placeholder text that setData replaces. addPriceLabel positions the price row
	 * from chipValueLabel's coordinates.
	 */
	private Label chipValueLabel = null, amountLabel = null, discountLabel = null;
	/**
	 * Both values are in seconds, matching act's delta. An endTime of 0 means no auto-close.
	 */
	private float currentTimer = 0, endTime = 0;

	public ContextualDealGameScreen() {
		createView();
	}
	
	private void createView() {
		// The background runs first because setChildDimension sets the popup size that every later
		// getWidth/getHeight layout call depends on.
		createBg();
		addHeader();
		addMiddleArea();
		addLastStatement();
		createCloseButton();
		setTransparentBg();
		// Any click inside the center group restarts the countdown, so the popup does not
		// auto-close while the user is interacting with it.
		centerGroup.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				currentTimer = 0;
			}
		});
	}

	protected void createBg() {
		Image backGround = new Image(skin.getDrawable("contextual_smallbg"));
		Assets.setActorSize(backGround);
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.verticalCenterActor(centerGroup);
		// With multiple tables enabled the popup sits at 55% of this popup's width. Otherwise it
		// sits near the left edge at 1%.
		if(MultipleTables.getInstance().isMultipleTablesEnabled()){
			centerGroup.setX(getWidth() * .55f);
		} else {
			centerGroup.setX(getWidth() * .01f);
		}
		addActor(backGround);
	}
	
	private void createCloseButton(){
		Button closeBtn = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
		Assets.setActorSize(closeBtn);
		shrinkCloseBtn(closeBtn);
		positionCloseButton(closeBtn);
		addActor(closeBtn);
		closeBtn.addListener(new ChangeListener(){
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Assets.playSound("button_click.mp3");
				// The stored close time is cleared before dismissing, so a later setData reads 0
				// and no countdown starts.
				manualClose();
				dismiss();
				TrackingData trackData = new TrackingData();
				trackData.setSt1(""+LocalStorageUtility.getIntValue("paymentsGroup", "contextDealNumber"));
				trackData.setSt2(""+GlobalData.getInstance().getLastPlayedStake());
				// St3 "1" marks a close by the close button. The other paths use "0" (timer), "2"
				// (outside click) and "3" (back key).
				trackData.setSt3("1");
				trackData.setName("DealMinimized");
				trackData.setValue(""+configMessage.getDealId());
				TrackingUtility.trackAction(trackData);
			}
		});
	}

	protected void shrinkCloseBtn(Button closeBtn) {
		closeBtn.setSize(closeBtn.getWidth() * .8f, closeBtn.getHeight() * .8f);
	}

	protected void positionCloseButton(Button closeBtn) {
		Assets.setPositionFromRight(closeBtn, this, -closeBtn.getWidth() * .6f);
		Assets.setPositionFromTop(closeBtn, this, -closeBtn.getHeight() * .3f);
	}
	
	protected void addHeader() {
		MultilingualImage header = new MultilingualImage("contextualDealGameHeader");
		Assets.horizontalCenterActor(header, this);
		Assets.verticalCenterActor(header, this, getHeight() * .43f);
		addActor(header);
	}
	
	/**
	 * Called from setData rather than the constructor, because the text comes from configMessage.
	 * The label wraps at 360 wide and is centered vertically on 76.5% of the popup height.
	 */
	protected void addTopStatement() {
		Label topStatement = new Label(configMessage.getMessage(), new Label.LabelStyle(Assets.getFont27(), Color.valueOf("FFCC03")));
		topStatement.setWrap(true);
		topStatement.setWidth(360);
		Assets.horizontalCenterActor(topStatement, this);
		topStatement.setY(getHeight() * .765f - topStatement.getHeight() * .5f);
		addActor(topStatement);
	}
	
	private void addMiddleArea() {
		/* Template */
		Image centerBg = new Image(skin.getDrawable("contextual_layout"));
		Assets.setActorSize(centerBg);
		middleAreaHolder.addActor(centerBg);
		middleAreaHolder.setSize(centerBg.getWidth(), centerBg.getHeight());
		
		Assets.horizontalCenterActor(middleAreaHolder, this);
		// The holder is lifted by 30% of its own height. Its origin is centered in x and left at 0
		// in y, so scaling shrinks it equally from both sides while its bottom edge stays fixed.
		middleAreaHolder.setY(middleAreaHolder.getHeight() * .3f);
		middleAreaHolder.setOriginX(middleAreaHolder.getWidth() * .5f);
		setMiddleAreaScale(middleAreaHolder);
		addActor(middleAreaHolder);
		
		/* Chip stack */
		Image chipStack = new Image(skin.getDrawable("contextual_chip"));
		Assets.setActorSize(chipStack);
		Assets.verticalCenterActor(chipStack, middleAreaHolder, middleAreaHolder.getHeight() * .1f);
		chipStack.setX(middleAreaHolder.getWidth() * .05f);
		middleAreaHolder.addActor(chipStack);
		
		/* Buy button */
		MultilingualButton buyButton = new MultilingualButton("buyGreen", "rateus_button", "rateus_sel", -.175f, -.17f);
		buyButton.setSize(buyButton.getWidth() * .65f, buyButton.getHeight() * .75f);
		Assets.horizontalCenterActor(buyButton, middleAreaHolder, -middleAreaHolder.getWidth() * .01f);
		buyButton.setY(middleAreaHolder.getHeight() * .04f);
		middleAreaHolder.addActor(buyButton);
		buyButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Assets.playSound("button_click.mp3");
				// Long.MAX_VALUE as a float is about 9.2e18 seconds. act keeps counting (endTime
				// is positive) but never reaches it, so the popup cannot auto-close once a
				// purchase has started.
				endTime = Long.MAX_VALUE;
				GlobalData.getInstance().getCurrController().sendPaymentInitRequest(configMessage.getProdId());
				TrackingData trackData = new TrackingData();
				trackData.setSt1(""+LocalStorageUtility.getIntValue("paymentsGroup", "contextDealNumber"));
				trackData.setSt2(""+GlobalData.getInstance().getLastPlayedStake());
				trackData.setSt3(""+configMessage.getProdId());
				trackData.setName("ClickedBuy");
				trackData.setValue(""+configMessage.getDealId());
				TrackingUtility.trackAction(trackData);
			}
		});
		
		/* Chip value */
		chipValueLabel = new Label("1,00,00,000", new Label.LabelStyle(Assets.getFont36(), Color.WHITE));
		chipValueLabel.setX(chipStack.getX() + chipStack.getWidth() * .9f);
		chipValueLabel.setY(chipStack.getY() + chipStack.getHeight() * .3f);
		middleAreaHolder.addActor(chipValueLabel);
		
		/* Stock up*/
		MultilingualImage stockUp = new MultilingualImage("contextualDealStockUp");
		Assets.horizontalCenterActor(stockUp, centerGroup);
		// Placed just above the holder's scaled top. Example: y 120, height 400, scale .8 gives
		// 120 + 320 = 440, plus 1% of popup height.
		stockUp.setY(middleAreaHolder.getY() + middleAreaHolder.getHeight() * middleAreaHolder.getScaleY() + getHeight() * .01f);
		addActor(stockUp);
		
		/* 100% banner */
		Image banner = new Image(skin.getDrawable("contextual_badge"));
		Assets.setActorSize(banner);
		positionBanner(banner);
		addActor(banner);
		
		/* Extra */
		MultilingualImage textExtra = new MultilingualImage("extraText");
		Assets.horizontalCenterActor(textExtra, banner, banner.getX());
		Assets.verticalCenterActor(textExtra, banner, banner.getY() - banner.getHeight() * .05f);
		addActor(textExtra);
		
		/* Banner value */
		discountLabel = new Label("100%", new Label.LabelStyle(Assets.getFont20(), Color.valueOf("224000")));
		// 1 is libGDX's Align.center, so badge text of any length stays centered on the banner.
		discountLabel.setAlignment(1);
		Assets.horizontalCenterActor(discountLabel, banner, banner.getX());
		discountLabel.setY(textExtra.getY() + textExtra.getHeight());
		addActor(discountLabel);
		
	}

	protected void setMiddleAreaScale(Group middleAreaHolder) {
		middleAreaHolder.setScale(.8f);
	}

	protected void positionBanner(Image banner) {
		Assets.setPositionFromRight(banner, this, -banner.getWidth() * .1f);
		// Lowers the banner by 60% of its own height below the scaled top edge of the middle area,
		// so it overlaps that edge.
		banner.setY(middleAreaHolder.getY() + middleAreaHolder.getHeight() * middleAreaHolder.getScaleY() - banner.getHeight() * .6f);
	}

	protected void addLastStatement() {
		MultilingualImage lastStatement = new MultilingualImage("contextualDealHurry"); 
		lastStatement.setColor(Color.valueOf("FCE300"));
		lastStatement.setY(getHeight() * .03f);
		Assets.horizontalCenterActor(lastStatement, this);
		addActor(lastStatement);
	}

	public void setData(DealContextConfig config, boolean isUserClick) {
		configMessage = config;
		chipValueLabel.setText(ConvertionUtility.getLocalizedNumber(configMessage.getChips()));
		discountLabel.setText(configMessage.getBadgeMessage());
		addPriceLabel(configMessage.getOfferPrice());
		// The gray background is removed only when the popup was not opened by the user.
		if(!isUserClick)
			removeGrayBg();
		currentTimer = 0;
		// The stored value is in milliseconds, and integer division truncates it. Example: 30500
		// becomes 30 seconds. A stored 0, written by manualClose, disables auto-close.
		endTime = LocalStorageUtility.getLongValue("paymentsGroup", "contextDealPopupCloseTime")/1000;
		addTopStatement();
	}
	
	/**
	 * Adds a currency image and a price label just below the chip count, plus two star effects at
	 * the currency's left edge and the price's right edge. All of them go into middleAreaHolder so
	 * they scale with it. Each call adds a new set of actors.
	 */
	private void addPriceLabel(int price){
		MultilingualImage rsImage = new MultilingualImage("rsYellow");
		rsImage.setPosition(chipValueLabel.getX() + getWidth() * .02f, chipValueLabel.getY() - rsImage.getHeight());
		middleAreaHolder.addActor(rsImage);
		
		amountLabel = new Label(ConvertionUtility.getLocalizedNumber(price), new Label.LabelStyle(Assets.getFont36(), Color.YELLOW));
		// The price starts 10% of the currency image's width past its right edge.
		amountLabel.setX(rsImage.getX() + rsImage.getWidth() * 1.1f);
		Assets.verticalCenterActor(amountLabel, rsImage, rsImage.getY() - rsImage.getHeight() * .05f);
		middleAreaHolder.addActor(amountLabel);
		
		Image star1 = new Image(skin.getDrawable("contextual_effect"));
		Assets.setActorSize(star1);
		star1.setPosition(rsImage.getX() - star1.getWidth() * .5f, rsImage.getY() + rsImage.getHeight() - star1.getHeight());
		middleAreaHolder.addActor(star1);
		
		Image star2 = new Image(skin.getDrawable("contextual_effect"));
		Assets.setActorSize(star2);
		star2.setPosition(amountLabel.getX() + amountLabel.getWidth() - star2.getWidth() * .5f, amountLabel.getY() - star2.getHeight() * .2f);
		middleAreaHolder.addActor(star2);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Ticking happens only while a limit is set. Reaching it clears the limit, so the popup
		// closes once, and manualClose stores 0, so the next setData disables auto-close.
		if(endTime > 0){
			// currentTimer also resets on every click inside the popup and on every setData call.
			currentTimer += delta;
			if(currentTimer >= endTime){
				endTime = 0;
				manualClose();
				dismiss();
				TrackingData trackData = new TrackingData();
				trackData.setSt1(""+LocalStorageUtility.getIntValue("paymentsGroup", "contextDealNumber"));
				trackData.setSt2(""+GlobalData.getInstance().getLastPlayedStake());
				// St3 "0" marks a close caused by the countdown.
				trackData.setSt3("0");
				trackData.setName("DealMinimized");
				trackData.setValue(""+configMessage.getDealId());
				TrackingUtility.trackAction(trackData);
			}
		}
	}
	
	@Override
	public void removingFromBackKey() {
		// The base class handles removal. This override only clears the stored close time and
		// reports St3 "3".
		super.removingFromBackKey();
		manualClose();
		TrackingData trackData = new TrackingData();
		trackData.setSt1(""+LocalStorageUtility.getIntValue("paymentsGroup", "contextDealNumber"));
		trackData.setSt2(""+GlobalData.getInstance().getLastPlayedStake());
		trackData.setSt3("3");
		trackData.setName("DealMinimized");
		trackData.setValue(""+configMessage.getDealId());
		TrackingUtility.trackAction(trackData);
	}
	
	@Override
	protected void closedByClickingOutside(float xPos, float yPos){
		// Same as the back-key path, but reported with St3 "2".
		super.closedByClickingOutside(xPos, yPos);
		manualClose();
		TrackingData trackData = new TrackingData();
		trackData.setSt1(""+LocalStorageUtility.getIntValue("paymentsGroup", "contextDealNumber"));
		trackData.setSt2(""+GlobalData.getInstance().getLastPlayedStake());
		trackData.setSt3("2");
		trackData.setName("DealMinimized");
		trackData.setValue(""+configMessage.getDealId());
		TrackingUtility.trackAction(trackData);
	}
	
	/**
	 * Writing 0 means the next setData reads an endTime of 0, so act never ticks and the popup
	 * stays until the user closes it.
	 */
	private void manualClose(){
		LocalStorageUtility.storeLocally("paymentsGroup", "contextDealPopupCloseTime", 0L);
	}
	
}
