package com.bralanor.ultimaterummy.screens.components.popups.textTutorial;

import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

/**
 * Text-only section: a header followed by three localized lines, stacked in the order they are
 * added.
 */
public class DealsRummyHelp extends BaseHelpContent {
		
	/**
	 * Contains value of card Gap according to card scale
	 */
	protected final float CARD_GAP_PERCENT = 0.35f;

	/**
	 * Default constructor
	 */
	public DealsRummyHelp() {
		buttonName = "dealsRummy";
		
		// buttonName is set before createViews because addHeader reads it. resetYPos comes last so
		// that all three lines get positioned.
		createViews();
		resetYPos();
	}
	
	@Override
	protected void createViews() {
		super.createViews();
		
		//Add line one
		addLineOne();
		
		//Add line Two
		addLineTwo();
		
		//Add line Three
		addLineThree();
	}

	/**
	 * This method will add line one
	 */
	private void addLineOne() {
		MultilingualImage aboutBetRummy = new MultilingualImage( Assets.getLanguageSkin().getDrawable("aboutDealsRummyOne"));
		Assets.horizontalCenterActor(aboutBetRummy, this);
		addActor(aboutBetRummy);
	}

	/**
	 * This method will add line two
	 */
	private void addLineTwo() {
		MultilingualImage aboutBetRummy = new MultilingualImage( Assets.getLanguageSkin().getDrawable("aboutDealsRummyTwo"));
		Assets.horizontalCenterActor(aboutBetRummy, this);
		addActor(aboutBetRummy);
	}

	/**
	 * This method will add line three
	 */
	private void addLineThree() {
		MultilingualImage aboutBetRummy = new MultilingualImage( Assets.getLanguageSkin().getDrawable("aboutDealsRummyThree"));
		Assets.horizontalCenterActor(aboutBetRummy, this);
		addActor(aboutBetRummy);
	}

}
