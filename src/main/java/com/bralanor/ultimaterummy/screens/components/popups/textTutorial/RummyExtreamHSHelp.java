/*
 * Builds the bet-rummy help page from language-skin drawables: an intro image, then three
 * header/text pairs, with a looping animated arrow beside the first text and an extra text line
 * after it. Like the basic help, the constructor sets buttonName, calls createViews and then
 * resetYPos. The second text line is chosen at build time from the ABFeatures socket message
 * stored in GlobalData.
 */
package com.bralanor.ultimaterummy.screens.components.popups.textTutorial;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class RummyExtreamHSHelp extends BaseHelpContent
{
    protected final float CARD_GAP_PERCENT = 0.35f;

    public RummyExtreamHSHelp()
    {
        buttonName = "betRummy";
        createViews();

        resetYPos();
    }

    protected void createViews()
    {
        super.createViews();

        // The methods run in display order: intro, first header with text and arrow, the extra
        // text line, then the second and third header/text pairs.
        addAboutBetRummy();
        addLineOne();
        addLineTwo();
        addLineThree();
        addLineFour();
    }

    private void addAboutBetRummy()
    {
        MultilingualImage image = new MultilingualImage(Assets.getLanguageSkin().getDrawable("aboutBetRummy"));
        Assets.horizontalCenterActor(image, this);
        addActor(image);
    }


    private void addLineOne()
    {
        MultilingualImage image = new MultilingualImage(Assets.getLanguageSkin().getDrawable("betRummyHeaderOne"));
        Assets.horizontalCenterActor(image, this);

        addActor(image);

        // The text and the arrow share one Group, so they are added to the page as a single block.
        Group holder = new Group();

        MultilingualImage textOne = new MultilingualImage(Assets.getLanguageSkin().getDrawable("betRummyTextOne"));
        Assets.horizontalCenterActor(textOne, this, -30);

        holder.addActor(textOne);

        // The animation cycles through every "hs_arrow" sprite in the atlas, showing each frame
        // for 0.25 seconds and looping; animate() starts it immediately, so it is already playing
        // when the page appears.
        AnimatedActor scrollingAnimatedActor = new AnimatedActor(new AnimationDrawable("animatingArrows", Assets.getAtlas("ultimaterummy.atlas").createSprites("hs_arrow")));

        Assets.setActorSize(scrollingAnimatedActor);

        scrollingAnimatedActor.getDrawable().setFrameDuration(0.25f);
        scrollingAnimatedActor.getDrawable().setLoop();
        scrollingAnimatedActor.animate();


        holder.addActor(scrollingAnimatedActor);
        // arrow overlaps the end of the text, vertically centred on it
        scrollingAnimatedActor.setX(textOne.getX() + textOne.getWidth() - 60);
        scrollingAnimatedActor.setY((textOne.getHeight() / 2) - (scrollingAnimatedActor.getHeight() / 2));

        // The holder takes its height from the arrow, and its width adds the text width, the arrow
        // width and 5 units of margin.
        holder.setHeight(scrollingAnimatedActor.getHeight());
        holder.setWidth(textOne.getWidth() + scrollingAnimatedActor.getWidth() + 5);

        addActor(holder);
    }

    private void addLineTwo()
    {
        String pointTwo = "betRummyTextTwo";
        // If no ABFeatures message has been received, the check falls through to the default text
        // key; the alternative key is used only when max bets are enabled.
        ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
        if (abFeatures != null && abFeatures.isMaxBetsEnabled()) {
            pointTwo = "betRummyTextTwoNew";
        }
        MultilingualImage textOne = new MultilingualImage(Assets.getLanguageSkin().getDrawable(pointTwo));
        Assets.horizontalCenterActor(textOne, this);
        Assets.setPositionFromBottom(textOne, -50);
        addActor(textOne);
    }

    private void addLineThree()
    {
        // The second and third header/text pairs are only centred horizontally here, with no
        // explicit Y.
        MultilingualImage image = new MultilingualImage(Assets.getLanguageSkin().getDrawable("betRummyHeaderTwo"));
        Assets.horizontalCenterActor(image, this);
        addActor(image);

        MultilingualImage textOne = new MultilingualImage(Assets.getLanguageSkin().getDrawable("betRummyTextThree"));
        Assets.horizontalCenterActor(textOne, this);
        addActor(textOne);
    }

    private void addLineFour()
    {
        MultilingualImage image = new MultilingualImage(Assets.getLanguageSkin().getDrawable("betRummyHeaderThree"));
        Assets.horizontalCenterActor(image, this);
        addActor(image);

        MultilingualImage textOne = new MultilingualImage(Assets.getLanguageSkin().getDrawable("betRummyTextFour"));
        Assets.horizontalCenterActor(textOne, this);
        addActor(textOne);
    }
}
