package com.bralanor.ultimaterummy.screens.components.popups.textTutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.screens.components.handcards.HandCards;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard;
import com.bralanor.ultimaterummy.utils.data.CardData;

import java.util.List;

/**
 * A help section whose children are stacked vertically. Subclasses set buttonName, then call
 * createViews, then resetYPos, so that every child exists before the layout pass runs.
 */
public class BaseHelpContent extends Group {
	protected String buttonName = "";

	/**
	 * Holder scale for various big and small bg images
	 */
	protected final float HOLDER_SCALE = 0.975f;

	/**
	 * Contains the value of v displacement for the button states
	 */
	protected final float V_DISPLACEMENT = 0.04f;

	protected final String BUTTON_UP_STATE = "basic_btn_normal";
	protected final String BUTTON_DOWN_STATE = "basic_btn_hilight";

	/**
	 * Getter for Button name
	 * @return button name
	 */
	public String getButtonName() {
		return buttonName;
	}

	/**
	 * Creates all the components
	 */
	protected void createViews() {
		//create the header
		addHeader();
	}

	/**
	 * This method will add the header for particular section
	 */
	protected void addHeader() {
		Image mHeaderBg = new Image(Assets.getMainGameSkin().getDrawable("helpStartHeader"));
		Assets.setActorSize(mHeaderBg);

		// The header image is looked up by buttonName, so a subclass must assign buttonName before
		// createViews runs.
		MultilingualImage mHeaderText = new MultilingualImage(buttonName);
		mHeaderText.setSize(mHeaderText.getWidth() * 1.15f, mHeaderText.getHeight() * 1.15f);
		Assets.horizontalCenterActor(mHeaderText, mHeaderBg);
		Assets.verticalCenterActor(mHeaderText, mHeaderBg);

		Group mHeaderGroup = new Group();
		mHeaderGroup.setSize(mHeaderBg.getWidth(), mHeaderBg.getHeight());
		mHeaderGroup.addActor(mHeaderBg);
		mHeaderGroup.addActor(mHeaderText);

		addActor(mHeaderGroup);
		// This group takes its width from the header. The holders below are centred against this
		// width, so the header has to be added first.
		setWidth(mHeaderGroup.getWidth());
	}

	/**
	 * This method will reset all the Y position and height of the group according to children
	 */
	protected void resetYPos() {
		int totalChilds = getChildren().size;
		float currentHeight = 0;
		Actor tempActor = null;

		// Walks the children from last to first, so the last one added sits at the bottom and the
		// header ends up on top. For heights 50 then 30, the 30 is placed at y=10, the 50 at y=50,
		// and the total height is 100. With no children the height becomes 0.
		for (int i = totalChilds - 1; i >= 0; i --) {
			tempActor = getChildren().get(i);
			tempActor.setY(currentHeight + 10);
			currentHeight += tempActor.getHeight() + 10;
		}

		// Each child has a 10 gap below it, but none is added above the top child.
		setHeight(currentHeight);
	}

	/**
	 * This method will take value and a boolean to return a Single card
	 * @param val
	 * @param isJoker
	 */
	protected SingleCard getSingleCard(String val, boolean isJoker) {
		SingleCard mCard = new SingleCard(new CardData(val, isJoker));
		mCard.setScale(0.65f);
		mCard.setPosition(0, 0);
		mCard.setOrigin(Align.center);

		return mCard;
	}

	/**
	 * This method will return the holder for big group
	 * @return the holder group
	 */
	protected Group getBigHolder() {
		Image bigHolder = new Image(Assets.getMainGameSkin().getDrawable("helpBigRow"));
		Assets.setActorSize(bigHolder);
		bigHolder.setSize(bigHolder.getWidth() * HOLDER_SCALE, bigHolder.getHeight() * HOLDER_SCALE);

		Group bigContainer = new Group();
		bigContainer.setSize(bigHolder.getWidth(), bigHolder.getHeight());
		bigContainer.addActor(bigHolder);

		// Centring relies on the width set by addHeader. Called before that, it would centre
		// against width 0.
		Assets.horizontalCenterActor(bigContainer, this);
		addActor(bigContainer);

		return bigContainer;
	}

	/**
	 * This method will return the holder for small group
	 * @return the holder group
	 */
	protected Group getSmallHolder() {
		Image smallHolder = new Image(Assets.getMainGameSkin().getDrawable("helpSmallRow"));
		Assets.setActorSize(smallHolder);
		smallHolder.setSize(smallHolder.getWidth() * HOLDER_SCALE, smallHolder.getHeight() * HOLDER_SCALE);

		Group smallContainer = new Group();
		smallContainer.setSize(smallHolder.getWidth(), smallHolder.getHeight());
		smallContainer.addActor(smallHolder);

		Assets.horizontalCenterActor(smallContainer, this);
		addActor(smallContainer);

		return smallContainer;
	}

	/**
	 * This method will create hand card and add them inside Group and will return a group
	 * @param hands [hands to be shown]
	 */
	protected Group handCardsInBigGroup(List<List<String>> hands, String iMsg, boolean bigGroup) {
		// The holder returned by getBigHolder or getSmallHolder is already centred and added to
		// this group.
		Group cardHolderGroup;

		//get card holder group
		if (bigGroup) {
			cardHolderGroup = getBigHolder();
		}
		else {
			cardHolderGroup = getSmallHolder();
		}

		//message
		MultilingualImage message = new MultilingualImage(iMsg);
		message.setY(cardHolderGroup.getHeight() * 0.02f);
		Assets.horizontalCenterActor(message, cardHolderGroup);
		cardHolderGroup.addActor(message);

		//Card initialization
		HandCards mPlayerCardHolder = new HandCards(true);
		mPlayerCardHolder.setOrigin(Align.center);
		mPlayerCardHolder.dealCards(hands, false, null);
		mPlayerCardHolder.setScale(0.575f);
		mPlayerCardHolder.removeAllListeners();
		// With a centre origin and scale 0.575, the drawn bottom rises by height*0.425/2.
		// Subtracting that puts the visible bottom at the top of the message. For a height of 200,
		// y is lowered by 42.5.
		mPlayerCardHolder.setY(message.getY() + message.getHeight() - (mPlayerCardHolder.getHeight() * 0.425f * 0.5f));
		// Centring happens after scaling, with the dealt size.
		Assets.horizontalCenterActor(mPlayerCardHolder, cardHolderGroup);
		cardHolderGroup.addActor(mPlayerCardHolder);

		return cardHolderGroup;
	}

	/**
	 * This method will return the instance of HandCards associated in a group
	 * @param mGroup
	 * @return the HandCards child, or null if there is none
	 */
	protected HandCards getHandCardInstance(Group mGroup) {
		// Returns the first HandCards child, or null if there is none. Groups built by
		// handCardsInBigGroup always contain one.
		HandCards mCardHolder = null;
		Actor child = null;
		int totalChild = mGroup.getChildren().size;

		for (int i = 0; i < totalChild; i ++) {
			child = mGroup.getChildren().get(i);

			if (child instanceof HandCards) {
				mCardHolder = (HandCards) child;
				break;
			}
		}

		return mCardHolder;
	}

	/**
	 * Will be used for clearing any cards stuff
	 */
	public void removingItems() { }
}
