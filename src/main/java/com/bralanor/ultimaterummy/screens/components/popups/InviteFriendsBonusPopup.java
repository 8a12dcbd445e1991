/*
 * Shows a reward popup for invited friends: a scaled background, a title and an okay button are
 * built at construction. The friend line and the chip amount box are added only when setData runs.
 * setData must run before the okay button is clicked, because that button's listener reads
 * bonusData. The coin particle effect is started when the open animation ends and is updated every
 * frame. It is drawn only until dismiss sets dismissCalled, and it is disposed once the close
 * animation ends. When more than one friend is named, tapping the friend count opens a
 * friends-list popup that grows out of that spot.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.InviteFriendBonusPopup;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsBonusPopup extends BasePopup {

	/**
	 * Shared with initializeParticle, which reads this icon's position to aim the coin effect.
	 */
	Image chipIcon = null;
	private Group friendBgHolder = null;
	/**
	 * Filled by initializeParticle, and drawn and disposed as a group; it is emptied after the
	 * close animation.
	 */
	private List<ParticleEffect> particleEffectList = new ArrayList<ParticleEffect>();

	private InviteFriendBonusPopup bonusData = null;

	public enum WindowType {
		DAILY_BONUS,
		WELCOME_BONUS,
		FACEBOOK_BONUS,
		SPECIAL_BONUS
	}

	public InviteFriendsBonusPopup() {
		addActors();
	}

	private void addActors() {
		addBackground();
		addHeader();
		addOkayButton();
	}

	private void addBackground() {
		Image backGround = new Image(skin.getDrawable("rateus_popup"));
		Assets.setActorSize(backGround);
		// Shrinks the background to 90% before setChildDimension, so centerGroup takes the reduced
		// size.
		backGround.setWidth((float) (backGround.getWidth() * .9));
		backGround.setHeight((float) (backGround.getHeight() * .9));
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}

	private void addHeader() {
		MultilingualImage header = new MultilingualImage("dailybonus_title");
		header.setSize(header.getWidth() * .9f, header.getHeight() * .9f);
		Assets.horizontalCenterActor(header, centerGroup);
		// Raises the title 90 units above the vertical centre of centerGroup.
		Assets.verticalCenterActor(header, centerGroup, 90);
		addActor(header);
	}

	private void addOkayButton() {
		MultilingualButton okayButton = new MultilingualButton("okayButton", "empty_green_btn_normal", "empty_green_btn_hilight", -0.06f, 0.0f);
		okayButton.setSize(okayButton.getWidth() * .9f, okayButton.getHeight() * .9f);
		Assets.horizontalCenterActor(okayButton, centerGroup);
		// Puts the button below the centre by 34% of this popup's height.
		Assets.verticalCenterActor(okayButton, centerGroup, -getHeight() * .34f);
		addActor(okayButton);
		okayButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Assets.playSound("button_click.mp3");
				dismiss();
				// Reports the referral bonus with "0" and the amount from the message passed to
				// setData.
				GlobalData.getInstance().getCurrController().trackReferralBonus("0", bonusData.getBonusAmt());
			}
		});
	}

	public void setData(InviteFriendBonusPopup popupMessage) {
		bonusData = popupMessage;
		addBonusInformation();
		createBonusItem();
	}

	/**
	 * Lays out "<name or N friends> <text>" on one line with a second text line below it. It
	 * stores the name holder in friendBgHolder for the friends-list popup.
	 */
	private void addBonusInformation() {
		friendBgHolder = new Group();
		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont30(), Color.YELLOW);
		Label friendNameLabel;
		MultilingualImage infoLabelOne, infoLabelTwo = new MultilingualImage("inviteBonusTwo");
		// With several receivers, the holder gets the friend_button background and the click
		// listener and shows a count. With one receiver, it is sized to the bare name label, which
		// requires at least one name.
		if (bonusData.getReceiverNames().size() > 1) {
			friendBgHolder.addListener(buttonListener);
			infoLabelOne = new MultilingualImage("inviteBonusOneMultipleName");
			Image friendBg = new Image(skin.getDrawable("friend_button"));
			Assets.setActorSize(friendBg);
			friendBgHolder.setSize(friendBg.getWidth(), friendBg.getHeight());
			friendBgHolder.addActor(friendBg);
			friendNameLabel = new Label(bonusData.getReceiverNames().size() + " friends", labelStyle);
		} else {
			infoLabelOne = new MultilingualImage("inviteBonusOneSingleName");
			friendNameLabel = new Label(bonusData.getReceiverNames().get(0), labelStyle);
			friendBgHolder.setSize(friendNameLabel.getWidth(), friendNameLabel.getHeight());
		}
		Assets.verticalCenterActor(friendNameLabel, friendBgHolder, friendBgHolder.getHeight() * .05f);
		Assets.horizontalCenterActor(friendNameLabel, friendBgHolder);
		// Centres holder plus first label horizontally, ignoring the 5-unit gap; with width 600,
		// holder 100 and label 300, the holder lands at x = 100 and the label at 205.
		friendBgHolder.setX((getWidth() - (friendBgHolder.getWidth() + infoLabelOne.getWidth())) / 2);
		Assets.verticalCenterActor(infoLabelOne, this, 20);
		Assets.horizontalCenterActor(infoLabelTwo, this);
		Assets.verticalCenterActor(friendBgHolder, infoLabelOne, infoLabelOne.getY());
		infoLabelOne.setX(friendBgHolder.getX() + friendBgHolder.getWidth() + 5);
		// Places the second text line directly under the first.
		infoLabelTwo.setY(infoLabelOne.getY() - infoLabelTwo.getHeight());
		addActor(infoLabelOne);
		addActor(infoLabelTwo);
		friendBgHolder.addActor(friendNameLabel);
		addActor(friendBgHolder);
	}

	public Vector2 getFriendImageBgPosition() {
		// Adds centerGroup's offset to the holder's position; showFbFriendsListPopup adds the
		// popup's own position on top of this.
		return new Vector2(centerGroup.getX() + friendBgHolder.getX(), centerGroup.getY() + friendBgHolder.getY());
	}

	public Vector2 getFriendImageBgDimension() {
		return new Vector2(friendBgHolder.getWidth(), friendBgHolder.getHeight());
	}

	private void createBonusItem() {
		Group bonusItem = new Group();
		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont36(), Color.WHITE);
		Image bonusItemBg = new Image(skin.getDrawable("bonustextbg"));
		Assets.setActorSize(bonusItemBg);
		bonusItemBg.setPosition(0, 0);
		bonusItem.addActor(bonusItemBg);
		chipIcon = new Image(skin.getDrawable("chip_icon_red"));
		Assets.setActorSize(chipIcon);
		bonusItem.addActor(chipIcon);
		// Turns the bonus amount into a long for localized number formatting.
		Long chipsValue = (long) bonusData.getBonusAmt();
		Label chipsAmt = new Label(ConvertionUtility.getLocalizedNumber(chipsValue), labelStyle);
		chipsAmt.setAlignment(Align.center);
		bonusItem.addActor(chipsAmt);
		// Sizes the box to fit the icon and text with 15 units of horizontal and 10 of vertical
		// padding. With an icon 40 wide and 40 high and text 100 wide, the box is 155 by 50.
		bonusItemBg.setSize(chipIcon.getWidth() + chipsAmt.getWidth() + 15, chipIcon.getHeight() + 10);
		bonusItem.setSize(bonusItemBg.getWidth(), bonusItemBg.getHeight());
		// Insets the icon 5 units from the left and centres it vertically, then lowers it 3 units.
		chipIcon.setPosition(bonusItemBg.getX() + 5, bonusItemBg.getHeight() / 2 - chipIcon.getHeight() / 2 - 3);
		chipsAmt.setPosition(chipIcon.getX() + chipIcon.getWidth(), bonusItemBg.getHeight() / 2 - chipsAmt.getHeight() / 2);
		bonusItem.setWidth(bonusItemBg.getWidth());
		Assets.horizontalCenterActor(bonusItem, centerGroup);
		Assets.verticalCenterActor(bonusItem, centerGroup, -getHeight() * .13f);
		addActor(bonusItem);
		initializeParticle(bonusItem);
	}

	private void initializeParticle(Group bonusItem) {
		ParticleEffect particleEffect;
		particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal("particle//coindrop"), Gdx.files.internal("particle//coins"));
		particleEffect.getEmitters().first().setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
		// Sums the centerGroup, bonusItem and chipIcon offsets so the coins fall from the icon's
		// horizontal centre at the box's mid-height.
		particleEffect.setPosition(centerGroup.getX() + bonusItem.getX() + chipIcon.getX() + chipIcon.getWidth() * .5f, centerGroup.getY() + bonusItem.getY() + bonusItem.getHeight() * .5f);
		particleEffect.scaleEffect(1.3f);
		particleEffectList.add(particleEffect);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Effects keep updating after dismiss but stop being drawn while the close animation runs.
		for (ParticleEffect particleEffect : particleEffectList) {
			if (particleEffect != null) {
				particleEffect.update(Gdx.graphics.getDeltaTime());
				if (!dismissCalled) {
					particleEffect.draw(batch);
				}
			}
		}
	}

	@Override
	public void animateOpenOver() {
		super.animateOpenOver();
		for (ParticleEffect particleEffect : particleEffectList) {
			if (particleEffect != null) {
				particleEffect.start();
			}
		}
		// Skips the chip sound if dismiss was called before opening finished.
		if (!dismissCalled) {
			Assets.playSound("chips_collection.mp3");
		}
	}

	@Override
	public void dismiss() {
		// Sets the flag before animateClose so draw hides particles at once. The popup is only
		// removed in animateCloseOver.
		dismissCalled = true;
		animateClose();
	}

	@Override
	public void animateCloseOver() {
		super.animateCloseOver();
		super.dismiss();
		// Resets the flag so a later draw or open is not treated as closing.
		dismissCalled = false;
		for (ParticleEffect particleEffect : particleEffectList) {
			if (particleEffect != null) {
				particleEffect.dispose();
			}
		}
		// Emptying the list means draw and a later animateOpenOver find no disposed effects.
		particleEffectList.clear();
	}

	ClickListener buttonListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Only a disabled Button is ignored; friendBgHolder is a plain Group, so its clicks
			// always pass.
			if (!(event.getListenerActor() instanceof Button) || !((Button) event.getListenerActor()).isDisabled()) {
				showFbFriendsListPopup();
			}
		}

		private void showFbFriendsListPopup() {
			final FbFriendsListViewPopup popup = new FbFriendsListViewPopup();
			Vector2 dimension = getFriendImageBgDimension();
			Vector2 position = getFriendImageBgPosition();
			// Turns the holder's popup-relative position into coordinates that include this
			// popup's own position.
			position.x += InviteFriendsBonusPopup.this.getX();
			position.y += InviteFriendsBonusPopup.this.getY();
			popup.setFriendsData(bonusData.getReceiverNames());
			GameStage.getLayer3().addActor(popup);
			popup.animateOpen(position.x, position.y, dimension.x, dimension.y);
			// Uses the same rectangle for closing, so the friends list shrinks back to where it
			// opened.
			popup.setCloseAnimateParameters(position.x, position.y, dimension.x, dimension.y);
			popup.show(true, true);
		}
	};
}
