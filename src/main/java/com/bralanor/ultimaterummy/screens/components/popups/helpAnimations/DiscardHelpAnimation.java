/*
 * Plays a scripted discard tutorial inside a help popup, fed by the hand layout from getHandCards.
 * The chain starts with startAnimation and runs through callbacks: a simulated tap selects "11c",
 * the discard and finish buttons appear, the discard glow pulses, and a second tap discards. Each
 * step starts only when the previous callback or tween finishes, so the order is fixed. The
 * discardGlow field is shared between the step that creates it and the glow tween that animates
 * it.
 */
package com.bralanor.ultimaterummy.screens.components.popups.helpAnimations;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;

import java.util.ArrayList;
import java.util.List;

public class DiscardHelpAnimation extends BaseHelpAnimation {
    /**
     * Both stay null until addDiscardButton runs; glowDiscardButton needs discardGlow, which the
     * callback chain creates first.
     */
    protected MultilingualButton discardButton = null;
    protected Image discardGlow = null;

    public DiscardHelpAnimation() {
        // Each help animation sets its own value here: group uses 0, discard 1, finish 2.
        popupType = 1;
    }

    @Override
    protected String getHeaderImageName() {
        return "discardHelpAnimHeader";
    }

    @Override
    protected List<List<String>> getHandCards() {
        // Three groups of card codes; the second holds "11c", the card the scripted tap selects.
        List<String> firstGroup = new ArrayList<String>();
        firstGroup.add("11d");
        firstGroup.add("12d");
        firstGroup.add("13d");

        List<String> secondGroup = new ArrayList<String>();
        secondGroup.add("2c");
        secondGroup.add("3c");
        secondGroup.add("11c");
        secondGroup.add("4c");
        secondGroup.add("5c");

        List<String> thirdGroup = new ArrayList<String>();
        thirdGroup.add("10h");
        thirdGroup.add("10s");
        thirdGroup.add("10d");

        List<List<String>> fullCards = new ArrayList<List<String>>();
        fullCards.add(firstGroup);
        fullCards.add(secondGroup);
        fullCards.add(thirdGroup);

        return fullCards;
    }

    @Override
    protected void showArrows() {
        arrow1 = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
        Assets.setActorSize(arrow1);
        // A quarter turn clockwise, placed at 47% of the width, lines the arrow up with the x of
        // the first simulated tap.
        arrow1.rotateBy(-90);
        arrow1.setY(getHeight() * 0.53f);
        arrow1.setX(getWidth() * 0.47f);
        addActor(arrow1);
    }

    @Override
    protected void startAnimation() {
        clickClubsJ();
    }

    private void clickClubsJ() {
        // The first callback removes the arrow, selects "11c" and builds the buttons; the second
        // starts the glow, which chains the rest of the sequence.
        clickHandAt(getWidth() * 0.47f, getHeight() * 0.175f, new BaseHelpAnimation.AnimationCallback() {

            public void animationComplete() {
                arrow1.remove();
                handCards.selectCard("11c");
                addDiscardButton();
            }
        }, new BaseHelpAnimation.AnimationCallback() {

            public void animationComplete() {
                glowDiscardButton();
            }
        });
    }

    private void addDiscardButton() {

        discardGlow = new Image(skin.getDrawable("button_glow"));
        Assets.setActorSize(discardGlow);
        // The glow starts fully transparent so it only shows once glowDiscardButton tweens it.
        ViewUtils.setAlpha(discardGlow, 0f);
        discardButton = new MultilingualButton("Button_discard", "basic_btn_normal", "basic_btn_normal", 0f, 0.04f);
        Assets.horizontalCenterActor(discardButton, discardGlow);
        Assets.verticalCenterActor(discardButton, discardGlow, -discardGlow.getHeight() * 0.05f);

        // The finish glow sits directly above the discard glow, at a y equal to one glow height,
        // so the two buttons stack with finish on top.
        Image finishGlow = new Image(skin.getDrawable("button_glow"));
        Assets.setActorSize(finishGlow);
        finishGlow.setY(discardGlow.getHeight());
        ViewUtils.setAlpha(finishGlow, 0f);
        MultilingualButton finishButton = new MultilingualButton("Button_finish", "basic_btn_normal", "basic_btn_normal", 0f, 0.04f);
        Assets.horizontalCenterActor(finishButton, finishGlow);
        Assets.verticalCenterActor(finishButton, finishGlow, finishGlow.getY() - finishGlow.getHeight() * 0.05f);

        Group buttonHolder = new Group();
        // Sized to hold both stacked glows: with glow height h, finishGlow.getY() is h, so the
        // holder is 2h tall and one glow wide.
        buttonHolder.setSize(discardGlow.getWidth(), finishGlow.getY() + finishGlow.getHeight());
        Assets.verticalCenterActor(buttonHolder, centerGroup, 0f);
        Assets.setPositionFromRight(buttonHolder, centerGroup, centerGroup.getWidth() * 0.075f);
        // Scaling to 0.6 around the top-right corner keeps that corner fixed, so the holder stays
        // at its right margin while it shrinks.
        buttonHolder.setOrigin(Align.topRight);
        buttonHolder.setScale(0.6f);

        // Each glow is added before its button so the button draws over its glow.
        buttonHolder.addActor(finishGlow);
        buttonHolder.addActor(finishButton);
        buttonHolder.addActor(discardGlow);
        buttonHolder.addActor(discardButton);

        addActor(buttonHolder);
        // Moves the holder to the rings holder's draw position among its siblings, so the rings
        // holder draws over the buttons.
        buttonHolder.setZIndex(ringsHolder.getZIndex());
    }

    private void glowDiscardButton() {
        // Runs a 0.25 s tween toward 1, then repeats it five more times in yoyo fashion, for six
        // passes and 1.5 s in all. The last pass returns to the start value, and the COMPLETE
        // callback fires only after the last pass.
        Tween.to(discardGlow, 5, 0.25f).target(1).repeatYoyo(5, 0).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {

            public void onEvent(int type, BaseTween<?> source) {
                clickDiscardButton();
            }
        }).start(Assets.getTweenManager());
    }

    private void clickDiscardButton() {
        // The tap at 85% width and 32.5% height targets the discard button. Only the second
        // callback is given, so the discard happens after the tap animation.
        clickHandAt(getWidth() * 0.85f, getHeight() * 0.325f, null, new BaseHelpAnimation.AnimationCallback() {

            public void animationComplete() {
                handCards.tutorialDiscard();
                createEverything(5);
            }
        });
    }
}
