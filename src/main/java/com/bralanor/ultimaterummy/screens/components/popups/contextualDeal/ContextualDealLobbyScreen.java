/*
 * Lobby variant of the contextual deal popup. It reuses the parent's build sequence but swaps in a
 * larger centered background, lobby header and text, an unscaled middle area, and a bottom row
 * with a store button. Several parent hooks are overridden as empty to turn off gray and
 * transparent background handling, close-button shrinking and middle-area scaling. The parent
 * constructor calls these overrides before this constructor's body runs. This constructor then
 * adds a hurry message and decorative images placed from the already laid-out middle area.
 */
package com.bralanor.ultimaterummy.screens.components.popups.contextualDeal;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class ContextualDealLobbyScreen extends ContextualDealGameScreen{

	public ContextualDealLobbyScreen(){
		// Runs after the parent's createView, so middleAreaHolder already has its final size and
		// position.
		addExtraStatementOnMiddleView();
		addSpecialEffects();
	}

	@Override
	public void removeGrayBg() {
	}

	@Override
	public void setTransparentBg() {
	}
	
	@Override
	protected void createBg() {
		Image backGround = new Image(skin.getDrawable("big_popup_bg"));
		Assets.setActorSize(backGround);
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		// Centers the popup, replacing the parent's placement that depends on the multiple-tables
		// setting.
		centerAlignPopup();
		addActor(backGround);
	}

	@Override
	protected void shrinkCloseBtn(Button closeBtn) {
	}

	@Override
	protected void positionCloseButton(Button closeBtn) {
		Assets.setPositionFromRight(closeBtn, this, -closeBtn.getWidth() * .4f);
		Assets.setPositionFromTop(closeBtn, this, -closeBtn.getHeight() * .25f);
	}
	
	@Override
	protected void addHeader() {
		MultilingualImage header = new MultilingualImage("contextualDealLobbyHeader");
		Assets.horizontalCenterActor(header, this);
		Assets.verticalCenterActor(header, this, getHeight() * .38f);
		addActor(header);
	}

	@Override
	protected void addTopStatement() {
		// Unlike the game version, this text does not wrap, so its width follows the message
		// length.
		Label topStatement = new Label(configMessage.getMessage(), new Label.LabelStyle(Assets.getFont30(), Color.valueOf("FFCC03")));
		Assets.horizontalCenterActor(topStatement, this);
		topStatement.setY(getHeight() * .7f - topStatement.getHeight() * .5f);
		addActor(topStatement);
	}

	/**
	 * Left empty so the holder keeps scale 1, and scaleY-based positions use the full height.
	 */
	@Override
	protected void setMiddleAreaScale(Group middleAreaHolder) {
	}

	@Override
	protected void positionBanner(Image banner) {
		// Pushes the banner 40% of its width past the middle area's left edge.
		banner.setX(middleAreaHolder.getX() - banner.getWidth()* .4f);
		banner.setY(middleAreaHolder.getY() + middleAreaHolder.getHeight() * middleAreaHolder.getScaleY() - banner.getHeight() * .8f);
	}

	@Override
	protected void addLastStatement() {
		MultilingualImage lastStatement = new MultilingualImage("contextualDealLobbyBottomStatement"); 
		lastStatement.setColor(Color.YELLOW);
		lastStatement.setY(getHeight() * .05f);
		addActor(lastStatement);
		
		Button storeButton = new Button(skin.getDrawable("contextual_store"), skin.getDrawable("contextual_storeSel"));
		Assets.setActorSize(storeButton);
		// Vertical centering is done before x is set. Horizontal placement follows once both
		// widths are known.
		Assets.verticalCenterActor(storeButton, lastStatement, lastStatement.getY());
		addActor(storeButton);
		
		// The statement and button are centered as one row. Example: widths 300 and 100 in an
		// 800-wide popup put the statement at x 200 and the button at 500.
		float totalWidth = lastStatement.getWidth() + storeButton.getWidth();
		lastStatement.setX((getWidth() - totalWidth) * .5f);
		storeButton.setX(lastStatement.getX() + lastStatement.getWidth());
		
		storeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Assets.playSound("button_click.mp3");
				// Opens the store without closing this popup or touching the countdown.
				GlobalData.getInstance().getCurrController().onStoreButtonClicked(false);
				TrackingData trackData = new TrackingData();
				trackData.setSt1(""+LocalStorageUtility.getIntValue("paymentsGroup", "contextDealNumber"));
				trackData.setSt2(""+GlobalData.getInstance().getLastPlayedStake());
				trackData.setSt3(""+configMessage.getProdId());
				trackData.setName("ClickedStore");
				trackData.setValue(""+configMessage.getDealId());
				TrackingUtility.trackAction(trackData);
			}
		});
	}

	private void addExtraStatementOnMiddleView() {
		MultilingualImage lastStatement = new MultilingualImage("contextualDealHurry");
		lastStatement.setColor(Color.valueOf("B94B0C"));
		Assets.horizontalCenterActor(lastStatement, middleAreaHolder);
		// Sits inside the holder just below its top, with a darker color than the parent's footer
		// use of the same image.
		Assets.setPositionFromTop(lastStatement, middleAreaHolder, middleAreaHolder.getHeight() * .02f);
		middleAreaHolder.addActor(lastStatement);
	}

	private void addSpecialEffects() {
		// Template backgrounds
		Image cardChipEffect = new Image(skin.getDrawable("contextual_bg1"));
		Assets.setActorSize(cardChipEffect);
		// Anchored to the holder's scaled top-right corner, overhanging it by 80% of its own
		// width.
		cardChipEffect.setX(middleAreaHolder.getX() + middleAreaHolder.getWidth() * middleAreaHolder.getScaleX() - cardChipEffect.getWidth() * .2f);
		cardChipEffect.setY(middleAreaHolder.getY() + middleAreaHolder.getHeight() * middleAreaHolder.getScaleY() - cardChipEffect.getHeight() * .75f);
		addActor(cardChipEffect);
		// Moves the image to the holder's z-index, which shifts the holder up one place, so the
		// image draws behind the middle area.
		cardChipEffect.setZIndex(middleAreaHolder.getZIndex());

		Image chipEffect = new Image(skin.getDrawable("contextual_bg2"));
		Assets.setActorSize(chipEffect);
		// Left at y 0, so it sits on the popup's bottom edge.
		chipEffect.setX(getWidth() * .075f);
		addActor(chipEffect);
		
		Image cardEffect = new Image(skin.getDrawable("contextual_bg3"));
		Assets.setActorSize(cardEffect);
		cardEffect.setX(getWidth() * .04f);
		Assets.setPositionFromTop(cardEffect, this, getHeight() * .15f);
		addActor(cardEffect);
	}
	
}
