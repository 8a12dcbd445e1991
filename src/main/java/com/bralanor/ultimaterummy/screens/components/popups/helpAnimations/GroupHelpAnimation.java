/*
 * Plays a scripted grouping tutorial. Three arrows mark three cards, and simulated taps select
 * "11d", "12d" and "13d" one after another. The group button is added after the second selection,
 * and it glows once the third is made. A final tap on it groups the selected cards and hides the
 * button. Each tap's second callback starts the next one, so the steps always run in this order.
 * The groupButton and groupGlow fields connect the step that creates them to the glow and the
 * final tap.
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

public class GroupHelpAnimation extends BaseHelpAnimation {
    /**
     * Null until addGroupButton runs; the glow and the final tap both use these fields.
     */
    protected MultilingualButton groupButton = null;
    protected Image groupGlow = null;

    public GroupHelpAnimation() {
        // Sets 0 here, where discard uses 1 and finish uses 2.
        popupType = 0;
    }

    @Override
    protected String getHeaderImageName() {
        return "groupHelpAnimHeader";
    }

    @Override
    protected List<List<String>> getHandCards() {
        // The first group holds "11d" and "12d" and the second holds "13d", so the tutorial
        // selects cards from two groups and then groups them.
        List<String> firstGroup = new ArrayList<String>();
        firstGroup.add("11d");
        firstGroup.add("12d");
        firstGroup.add("2c");
        firstGroup.add("4c");

        List<String> secondGroup = new ArrayList<String>();
        secondGroup.add("13d");
        secondGroup.add("2d");
        secondGroup.add("11c");
        secondGroup.add("12c");

        List<String> thirdGroup = new ArrayList<String>();
        thirdGroup.add("11s");
        thirdGroup.add("13s");

        List<List<String>> fullCards = new ArrayList<List<String>>();
        fullCards.add(firstGroup);
        fullCards.add(secondGroup);
        fullCards.add(thirdGroup);

        return fullCards;
    }

    @Override
    protected void showArrows() {
        // Each arrow is turned a quarter turn clockwise, and all three share arrow1's height. The
        // x positions of 9%, 17.5% and 43% match the taps at 9%, 18% and 43%.
        arrow1 = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
        Assets.setActorSize(arrow1);
        arrow1.rotateBy(-90);
        arrow1.setY(getHeight() * 0.53f);
        arrow1.setX(getWidth() * 0.09f);
        addActor(arrow1);

        arrow2 = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
        Assets.setActorSize(arrow2);
        arrow2.rotateBy(-90);
        arrow2.setY(arrow1.getY());
        arrow2.setX(getWidth() * 0.175f);
        addActor(arrow2);

        arrow3 = new Image(Assets.getMainGameSkin().getDrawable("arrow"));
        Assets.setActorSize(arrow3);
        arrow3.rotateBy(-90);
        arrow3.setY(arrow1.getY());
        arrow3.setX(getWidth() * 0.43f);
        addActor(arrow3);
    }

    @Override
    protected void startAnimation() {
        clickDiamondJ();
    }

    private void clickDiamondJ() {
        // Each tap uses the same pattern: the first callback removes that tap's arrow and selects
        // its card, and the second starts the next tap.
        clickHandAt(getWidth() * 0.09f, getHeight() * 0.175f, new BaseHelpAnimation.AnimationCallback() {

            public void animationComplete() {
                arrow1.remove();
                handCards.selectCard("11d");
            }
        }, new BaseHelpAnimation.AnimationCallback() {

            public void animationComplete() {
                clickDiamondQ();
            }
        });
    }

    private void clickDiamondQ() {
        clickHandAt(getWidth() * 0.18f, getHeight() * 0.175f, new BaseHelpAnimation.AnimationCallback() {

            public void animationComplete() {
                arrow2.remove();
                handCards.selectCard("12d");
                // The group button appears after the second selection, while the third tap is
                // still to come.
                addGroupButton();
            }
        }, new BaseHelpAnimation.AnimationCallback() {

            public void animationComplete() {
                clickDiamondK();
            }
        });
    }

    private void clickDiamondK() {
        clickHandAt(getWidth() * 0.43f, getHeight() * 0.175f, new BaseHelpAnimation.AnimationCallback() {

            public void animationComplete() {
                arrow3.remove();
                handCards.selectCard("13d");
            }
        }, new BaseHelpAnimation.AnimationCallback() {

            public void animationComplete() {
                glowGroupButton();
            }
        });
    }

    private void addGroupButton() {

        groupGlow = new Image(skin.getDrawable("button_glow"));
        Assets.setActorSize(groupGlow);
        ViewUtils.setAlpha(groupGlow, 0f);
        groupButton = new MultilingualButton("Button_group", "basic_btn_normal", "basic_btn_normal", 0f, 0.04f);
        Assets.horizontalCenterActor(groupButton, groupGlow);
        Assets.verticalCenterActor(groupButton, groupGlow, -groupGlow.getHeight() * 0.05f);

        Group buttonHolder = new Group();
        // Holds a single glow, so the holder is one glow wide and one glow tall.
        buttonHolder.setSize(groupGlow.getWidth(), groupGlow.getHeight());
        // Offset by 10% of centerGroup's height; this differs from the 0 used by the two-button
        // stack in the other tutorials.
        Assets.verticalCenterActor(buttonHolder, centerGroup, centerGroup.getHeight() * 0.1f);
        Assets.setPositionFromRight(buttonHolder, centerGroup, centerGroup.getWidth() * 0.075f);
        // Shrinks to 60% around the top-right corner so the holder keeps its right margin.
        buttonHolder.setOrigin(Align.topRight);
        buttonHolder.setScale(0.6f);

        // The glow is added first so the button draws on top of it.
        buttonHolder.addActor(groupGlow);
        buttonHolder.addActor(groupButton);

        addActor(buttonHolder);
        // Takes the rings holder's draw position, so the rings holder draws over the button.
        buttonHolder.setZIndex(ringsHolder.getZIndex());
    }

    private void glowGroupButton() {
        // The glow starts transparent and the tween runs six 0.25 s yoyo passes toward 1, ending
        // transparent again. The final tap starts only after COMPLETE, about 1.5 s later.
        Tween.to(groupGlow, 5, 0.25f).target(1).repeatYoyo(5, 0).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {

            public void onEvent(int type, BaseTween<?> source) {
                clickGroupButton();
            }
        }).start(Assets.getTweenManager());
    }

    private void clickGroupButton() {
        // The tap at 85% width and 45% height targets the group button. No first callback is
        // given, so the grouping runs after the tap animation.
        clickHandAt(getWidth() * 0.85f, getHeight() * 0.45f, null, new BaseHelpAnimation.AnimationCallback() {

            public void animationComplete() {
                // The button and glow are hidden once the cards are grouped, and then
                // createEverything(5) runs.
                handCards.groupSelectedCards();
                groupButton.setVisible(false);
                groupGlow.setVisible(false);
                createEverything(5);
            }
        });
    }
}
