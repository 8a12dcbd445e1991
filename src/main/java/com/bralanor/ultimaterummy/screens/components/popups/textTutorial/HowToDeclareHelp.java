/*
 * Builds a three-row help section showing a hand whose lists change, ending with a declare button.
 * The constructor names the section, the base class adds the header, and the steps each append a
 * holder row made by handCardsInBigGroup; resetYPos then stacks the rows top to bottom in that
 * order. All three rows use the big holder. The first two carry an arrow. The third adds a
 * half-scale button with an arrow beside it.
 */
package com.bralanor.ultimaterummy.screens.components.popups.textTutorial;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;

import java.util.ArrayList;
import java.util.List;

public class HowToDeclareHelp extends BaseHelpContent {
	
	/**
	 * Default constructor
	 */
	public HowToDeclareHelp() {
		// Needed before createViews, since addHeader reads buttonName for the header image.
		buttonName = "howToDeclare";
		
		createViews();
		// Runs last so that every child exists when heights are summed and Y positions are set.
		resetYPos();
	}
	
	@Override
	protected void createViews() {
		// Adds the header first, which fixes this group's width for centering the rows.
		super.createViews();
		
		//Create first Step
		createFirstStep();
		
		//Create second Step
		createSecondStep();
		
		//Create third Step
		createThirdStep();
	}
	
	/**
	 * This method will create first step
	 */
	private void createFirstStep() {
		//Construct full Cards
		List<String> mCardContainerOne = new ArrayList<String>(); 
		mCardContainerOne.add("11d");
		mCardContainerOne.add("12d");
		mCardContainerOne.add("13d");
		
		List<String> mCardContainerTwo = new ArrayList<String>(); 
		mCardContainerTwo.add("2c");
		mCardContainerTwo.add("3c");
		mCardContainerTwo.add("5c");
		
		List<String> mCardContainerThree = new ArrayList<String>(); 
		mCardContainerThree.add("11s");
		mCardContainerThree.add("11c");
		mCardContainerThree.add("11d");
		
		// A fourth list holding only "4c" appears in this step alone.
		List<String> mCardContainerFour = new ArrayList<String>(); 
		mCardContainerFour.add("4c");
		
		List<List<String>> mFullCards = new ArrayList<List<String>>();
		mFullCards.add(mCardContainerOne);
		mFullCards.add(mCardContainerTwo);
		mFullCards.add(mCardContainerThree);
		mFullCards.add(mCardContainerFour);
		
		// The row is already added to this group; only the arrow is placed on it here.
		Group cardHolderGroup = handCardsInBigGroup(mFullCards, "howToDeclareFirstMessage", true);
		
		Image mArrow = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(mArrow);
		// Rotated by -90 degrees, pinned to the row's top edge, and set at 90% of its width.
		mArrow.rotateBy(-90);
		Assets.setPositionFromTop(mArrow, cardHolderGroup, 0);
		mArrow.setX(cardHolderGroup.getWidth() * 0.9f);
		cardHolderGroup.addActor(mArrow);
	}
	
	/**
	 * This method will create second step
	 */
	private void createSecondStep() {
		//Construct full Cards
		List<String> mCardContainerOne = new ArrayList<String>(); 
		mCardContainerOne.add("11d");
		mCardContainerOne.add("12d");
		mCardContainerOne.add("13d");
		
		// "4c" now sits between "3c" and "5c", and the fourth list is gone.
		List<String> mCardContainerTwo = new ArrayList<String>(); 
		mCardContainerTwo.add("2c");
		mCardContainerTwo.add("3c");
		mCardContainerTwo.add("4c");
		mCardContainerTwo.add("5c");
		
		List<String> mCardContainerThree = new ArrayList<String>(); 
		mCardContainerThree.add("11s");
		mCardContainerThree.add("11c");
		mCardContainerThree.add("11d");
		
		List<List<String>> mFullCards = new ArrayList<List<String>>();
		mFullCards.add(mCardContainerOne);
		mFullCards.add(mCardContainerTwo);
		mFullCards.add(mCardContainerThree);
		
		Group cardHolderGroup = handCardsInBigGroup(mFullCards, "howToDeclareSecondMessage", true);
		
		Image mCardArrow = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(mCardArrow);
		mCardArrow.setY(cardHolderGroup.getHeight() * 0.115f);
		// A negative X of 30% of the arrow's width pushes it partly past the row's left edge; for
		// a 100-wide arrow, X is -30.
		mCardArrow.setX(-(mCardArrow.getWidth() * 0.3f));
		cardHolderGroup.addActor(mCardArrow);
	}
	
	/**
	 * This method will create third step
	 */
	private void createThirdStep() {
		//Construct full Cards
		List<String> mCardContainerOne = new ArrayList<String>(); 
		// Same hand as the second step; this row differs only by the button and its arrow.
		mCardContainerOne.add("11d");
		mCardContainerOne.add("12d");
		mCardContainerOne.add("13d");
		
		List<String> mCardContainerTwo = new ArrayList<String>(); 
		mCardContainerTwo.add("2c");
		mCardContainerTwo.add("3c");
		mCardContainerTwo.add("4c");
		mCardContainerTwo.add("5c");
		
		List<String> mCardContainerThree = new ArrayList<String>(); 
		mCardContainerThree.add("11s");
		mCardContainerThree.add("11c");
		mCardContainerThree.add("11d");
		
		List<List<String>> mFullCards = new ArrayList<List<String>>();
		mFullCards.add(mCardContainerOne);
		mFullCards.add(mCardContainerTwo);
		mFullCards.add(mCardContainerThree);
		
		Group cardHolderGroup = handCardsInBigGroup(mFullCards, "howToDeclareThirdMessage", true);
		
		//Add declare button
		MultilingualButton mDeclareButton = new MultilingualButton("Button_declare", BUTTON_UP_STATE, BUTTON_UP_STATE, 0, V_DISPLACEMENT);
		
		// The button sits in its own group so the group can be scaled and anchored without
		// changing the button itself.
		Group mButtonHolder = new Group();
		mButtonHolder.setSize(mDeclareButton.getWidth(), mDeclareButton.getHeight());
		// With a top-right origin, scaling to 0.5 shrinks the drawn button toward that corner,
		// which is the corner the two position calls below measure from.
		mButtonHolder.setOrigin(Align.top | Align.right);
		mButtonHolder.setScale(0.50f);
		// Margins are fractions of the row: 1% of its width from the right and 5% of its height
		// from the top.
		Assets.setPositionFromRight(mButtonHolder, cardHolderGroup, cardHolderGroup.getWidth() * 0.01f);
		Assets.setPositionFromTop(mButtonHolder, cardHolderGroup, cardHolderGroup.getHeight() * 0.05f);
		mButtonHolder.addActor(mDeclareButton);
		cardHolderGroup.addActor(mButtonHolder);
		
		Image mCardArrow = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
		Assets.setActorSize(mCardArrow);
		// getWidth ignores the 0.5 scale, so this offset is 55% of the full button width, about
		// the drawn button's width plus 5% of the full width.
		Assets.setPositionFromRight(mCardArrow, cardHolderGroup, mButtonHolder.getWidth() * 0.55f);
		Assets.setPositionFromTop(mCardArrow, cardHolderGroup, cardHolderGroup.getHeight() * 0.06f);
		cardHolderGroup.addActor(mCardArrow);
	}
}
