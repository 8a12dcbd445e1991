/*
 * Builds a help page of four language-skin images, each centred horizontally on this group and
 * added as a child. The constructor sets buttonName, adds the images through createViews, then
 * calls resetYPos once all of them are children.
 */
package com.bralanor.ultimaterummy.screens.components.popups.textTutorial;

import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

public class KnockOutRummyHelp extends BaseHelpContent {
    protected final float CARD_GAP_PERCENT = 0.35f;

    public KnockOutRummyHelp() {
        buttonName = "knockoutRummy";
        createViews();
        resetYPos();
    }

    @Override
    protected void createViews() {
        super.createViews();
        // Lines are added in order, one to four.
        addLineOne();
        addLineTwo();
        addLineThree();
        addLineFour();
    }

    private void addLineOne() {
        // The image comes from the language skin rather than the main game skin. It is centred
        // against this group before being added as its child.
        MultilingualImage aboutBetRummy = new MultilingualImage(Assets.getLanguageSkin().getDrawable("aboutKnockoutRummyOne"));
        Assets.horizontalCenterActor(aboutBetRummy, this);
        addActor(aboutBetRummy);
    }

    private void addLineTwo() {
        MultilingualImage aboutBetRummy = new MultilingualImage(Assets.getLanguageSkin().getDrawable("aboutKnockoutRummyTwo"));
        Assets.horizontalCenterActor(aboutBetRummy, this);
        addActor(aboutBetRummy);
       
    }

    private void addLineThree() {
        MultilingualImage aboutBetRummy = new MultilingualImage(Assets.getLanguageSkin().getDrawable("aboutKnockoutRummyThree"));
        Assets.horizontalCenterActor(aboutBetRummy, this);
        addActor(aboutBetRummy);
    }

    private void addLineFour() {
        MultilingualImage aboutBetRummy = new MultilingualImage(Assets.getLanguageSkin().getDrawable("aboutKnockoutRummyFour"));
        Assets.horizontalCenterActor(aboutBetRummy, this);
        addActor(aboutBetRummy);
    }
}
