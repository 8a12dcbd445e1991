/*
 * Builds a three-row help section showing a card selected and then removed from the hand, with a
 * discard button. The constructor names the section, the base class adds the header, then each
 * step appends one holder row through handCardsInBigGroup; resetYPos stacks the rows in the order
 * added. The second row looks up its HandCards and selects "11c" when a tween ends. It also places
 * a half-scale button with an arrow beside it. The third row uses the small holder and lacks
 * "11c".
 */
package com.bralanor.ultimaterummy.screens.components.popups.textTutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.ultimaterummy.screens.components.handcards.HandCards;

import java.util.ArrayList;
import java.util.List;

public class HowToDiscardHelp extends BaseHelpContent {
	
	/**
	 * Default constructor
	 */
	public HowToDiscardHelp() {
		// Set before createViews because addHeader uses it for the header image.
		buttonName = "howToDiscard";
		
		createViews();
		// Called after all rows exist, since it sets Y positions and the group height from the
		// current children.
		resetYPos();
	}
	
	@Override
	protected void createViews() {
		// The header is added first; its width becomes this group's width, which each holder row
		// is centered on.
		super.createViews();
		
		//Create First Step
		createFirstStep();
		
		//Create Second Step
		createSecondStep();
		
		//Create Third Step
		createThirdStep();
	}
	
	/**
	 * This method will create first Step
	 */
	private void createFirstStep() {
		//Construct full Cards
		List<String> mCardContainerOne = new ArrayList<String>(); 
		mCardContainerOne.add("11d");
		mCardContainerOne.add("12d");
		mCardContainerOne.add("13d");
		
		List<String> mCardContainerTwo = new ArrayList<String>(); 
		mCardContainerTwo.add("2c");
		mCardContainerTwo.add("11c");
		mCardContainerTwo.add("4c");
		mCardContainerTwo.add("5c");
		
		List<String> mCardContainerThree = new ArrayList<String>(); 
		mCardContainerThree.add("11s");
		mCardContainerThree.add("13s");
		// The third list has four cards here, so this row's HandCards differs from the other help
		// sections.
		mCardContainerThree.add("1d");
		mCardContainerThree.add("2d");
		
		List<List<String>> mFullCards = new ArrayList<List<String>>();
		mFullCards.add(mCardContainerOne);
		mFullCards.add(mCardContainerTwo);
		mFullCards.add(mCardContainerThree);
		
		// True picks the big holder; the message and hand are already inside the returned row.
		Group cardHolderGroup = handCardsInBigGroup(mFullCards, "howToDiscardFirstMessage", true);
		
		Image mArrow = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(mArrow);
		mArrow.rotateBy(-90);
		// Multiplying by 0 gives a zero offset, so the rotated arrow touches the row's top edge;
		// its X is 40% of the row's width.
		Assets.setPositionFromTop(mArrow, cardHolderGroup, cardHolderGroup.getHeight() * 0);
		mArrow.setX(cardHolderGroup.getWidth() * 0.4f);
		cardHolderGroup.addActor(mArrow);
	}
	
	/**
	 * This method will create second Step
	 */
	private void createSecondStep() {
		//Construct full Cards
		List<String> mCardContainerOne = new ArrayList<String>(); 
		mCardContainerOne.add("11d");
		mCardContainerOne.add("12d");
		mCardContainerOne.add("13d");
		
		List<String> mCardContainerTwo = new ArrayList<String>(); 
		mCardContainerTwo.add("2c");
		mCardContainerTwo.add("11c");
		mCardContainerTwo.add("4c");
		mCardContainerTwo.add("5c");
		
		List<String> mCardContainerThree = new ArrayList<String>(); 
		mCardContainerThree.add("11s");
		mCardContainerThree.add("13s");
		mCardContainerThree.add("1d");
		mCardContainerThree.add("2d");
		
		List<List<String>> mFullCards = new ArrayList<List<String>>();
		mFullCards.add(mCardContainerOne);
		mFullCards.add(mCardContainerTwo);
		mFullCards.add(mCardContainerThree);
		
		Group cardHolderGroup = handCardsInBigGroup(mFullCards, "howToDiscardSecondMessage", true);
		// handCardsInBigGroup always puts a HandCards in the row, so this is never null; final
		// lets the callback below capture it.
		final HandCards mCards = getHandCardInstance(cardHolderGroup);
		
		//Tween that selects the card once it ends
		 Tween.to(this, 6, 1).target(getColor().r, getColor().g, getColor().b).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				
				// The callback is limited to the END trigger, so "11c" is selected only after the
				// tween on the shared manager completes.
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					mCards.selectCard("11c");
				}
			}).start(Assets.getTweenManager());
		
		// Both state names passed are BUTTON_UP_STATE, with V_DISPLACEMENT as the last argument.
		MultilingualButton mDeclareButton = new MultilingualButton("Button_discard", BUTTON_UP_STATE, BUTTON_UP_STATE, 0, V_DISPLACEMENT);
		
		Group mButtonHolder = new Group();
		mButtonHolder.setSize(mDeclareButton.getWidth(), mDeclareButton.getHeight());
		// The top-right origin makes the 0.5 scale shrink the button toward the corner that the
		// right and top offsets below position.
		mButtonHolder.setOrigin(Align.top | Align.right);
		mButtonHolder.setScale(0.50f);
		// Offsets are 1% of row width from the right and 5% of row height from the top, so for a
		// 1000 by 300 row they are 10 and 15.
		Assets.setPositionFromRight(mButtonHolder, cardHolderGroup, cardHolderGroup.getWidth() * 0.01f);
		Assets.setPositionFromTop(mButtonHolder, cardHolderGroup, cardHolderGroup.getHeight() * 0.05f);
		mButtonHolder.addActor(mDeclareButton);
		cardHolderGroup.addActor(mButtonHolder);
		
		Image mCardArrow = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(mCardArrow);
		// The offset uses the unscaled holder width, since getWidth ignores scale: for a 200-wide
		// button it is 110, while the drawn button is 100 wide.
		Assets.setPositionFromRight(mCardArrow, cardHolderGroup, mButtonHolder.getWidth() * 0.55f);
		Assets.setPositionFromTop(mCardArrow, cardHolderGroup, cardHolderGroup.getHeight() * 0.06f);
		cardHolderGroup.addActor(mCardArrow);
	}
	
	/**
	 * This method will create third Step
	 */
	private void createThirdStep() {
		//Construct full Cards
		List<String> mCardContainerOne = new ArrayList<String>(); 
		mCardContainerOne.add("11d");
		mCardContainerOne.add("12d");
		mCardContainerOne.add("13d");
		
		List<String> mCardContainerTwo = new ArrayList<String>(); 
		// "11c", the card selected in the second row, is missing here, showing the hand after the
		// discard.
		mCardContainerTwo.add("2c");
		mCardContainerTwo.add("4c");
		mCardContainerTwo.add("5c");
		
		List<String> mCardContainerThree = new ArrayList<String>(); 
		mCardContainerThree.add("11s");
		mCardContainerThree.add("13s");
		mCardContainerThree.add("1d");
		mCardContainerThree.add("2d");
		
		List<List<String>> mFullCards = new ArrayList<List<String>>();
		mFullCards.add(mCardContainerOne);
		mFullCards.add(mCardContainerTwo);
		mFullCards.add(mCardContainerThree);
		
		// False picks the small holder; the row is already a child of this group, so its return
		// value goes unused.
		handCardsInBigGroup(mFullCards, "howToDiscardThirdMessage", false);
	}
}
