/*
 * Builds a three-row help section: each step deals a fixed hand into a holder row, and the rows
 * show a card moving from one list onto another. The constructor sets the section name, the base
 * class adds the header, then the steps add their rows to this group in call order, and resetYPos
 * stacks them. The first two rows use the big holder and carry arrows. The second also starts a
 * tween whose end callback selects a card. The third uses the small holder and shows the hand
 * after the move.
 */
package com.bralanor.ultimaterummy.screens.components.popups.textTutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.ultimaterummy.screens.components.handcards.HandCards;

import java.util.ArrayList;
import java.util.List;

public class HowToAddHelp extends BaseHelpContent {
	
	/**
	 * Default constructor
	 */
	public HowToAddHelp() {
		// Must be set before createViews, because addHeader builds the header image from
		// buttonName.
		buttonName = "howToAdd";
		
		createViews();
		// Must run after every row exists: it walks the children from last to first, so the header
		// ends on top and the third step lowest.
		resetYPos();
	}
	
	@Override
	protected void createViews() {
		// The header goes first because it sets this group's width, which the holder rows are
		// centered against.
		super.createViews();
			
		//Create First step
		createFirstStep();
		
		//Create Second Step
		createSecondStep();
		
		//Create Third Step
		createThirdStep();
	}
	
	/**
	 * This method will create first step
	 */
	private void createFirstStep() {
		//Construct full Cards
		List<String> mCardContainerOne = new ArrayList<String>(); 
		// Each inner list is one entry of the hands list given to dealCards, kept in this order.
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
		
		List<List<String>> mFullCards = new ArrayList<List<String>>();
		mFullCards.add(mCardContainerOne);
		mFullCards.add(mCardContainerTwo);
		mFullCards.add(mCardContainerThree);
		
		// True picks the big holder; the returned row already holds the message and the HandCards
		// and is already a child of this group.
		Group cardHolderGroup = handCardsInBigGroup(mFullCards, "howToAddFirstMessage", true);
		
		//Add arrow
		Image arrowOne = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(arrowOne);
		// Turned by -90 degrees, then pinned to the holder's top edge with no offset; for a
		// 1000-wide holder its X is 900.
		arrowOne.rotateBy(-90);
		Assets.setPositionFromTop(arrowOne, cardHolderGroup, 0);
		arrowOne.setX(cardHolderGroup.getWidth() * 0.9f);
		cardHolderGroup.addActor(arrowOne);
	}
	
	/**
	 * This method will add second step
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
		
		List<List<String>> mFullCards = new ArrayList<List<String>>();
		mFullCards.add(mCardContainerOne);
		mFullCards.add(mCardContainerTwo);
		mFullCards.add(mCardContainerThree);
		
		Group cardHolderGroup = handCardsInBigGroup(mFullCards, "howToAddSecondMessage", true);
		// Never null here, since handCardsInBigGroup always adds a HandCards to the row; final so
		// the callback can capture it.
		final HandCards mCards = getHandCardInstance(cardHolderGroup);
		
		//Tween that selects the card once it ends
		 Tween.to(this, 6, 1).target(getColor().r, getColor().g, getColor().b).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
				
				// Fires only on END, so "1d" is selected once the tween on the shared manager
				// finishes, not while the layout is built.
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					mCards.selectCard("1d");
				}
			}).start(Assets.getTweenManager());
		
		Image arrowTwo = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(arrowTwo);
		arrowTwo.setX(cardHolderGroup.getWidth() * 0.055f);
		arrowTwo.setY(cardHolderGroup.getHeight() * 0.12f);
		cardHolderGroup.addActor(arrowTwo);
	}
	
	/**
	 * This method will add third step
	 */
	private void createThirdStep() {
		//Construct full Cards
		List<String> mCardContainerOne = new ArrayList<String>(); 
		// "1d" now ends the first list and is gone from the third, the hand after the move; this
		// row uses the small holder.
		mCardContainerOne.add("11d");
		mCardContainerOne.add("12d");
		mCardContainerOne.add("13d");
		mCardContainerOne.add("1d");
		
		List<String> mCardContainerTwo = new ArrayList<String>(); 
		mCardContainerTwo.add("2c");
		mCardContainerTwo.add("11c");
		mCardContainerTwo.add("4c");
		mCardContainerTwo.add("5c");
		
		List<String> mCardContainerThree = new ArrayList<String>(); 
		mCardContainerThree.add("11s");
		mCardContainerThree.add("13s");
		
		List<List<String>> mFullCards = new ArrayList<List<String>>();
		mFullCards.add(mCardContainerOne);
		mFullCards.add(mCardContainerTwo);
		mFullCards.add(mCardContainerThree);
		
		handCardsInBigGroup(mFullCards, "howToAddThirdMessage", false);
	}
}
