/*
 * Shows a small info card with a header text and, beneath it, a chip icon followed by the stake
 * per point. The card can close itself after closeInterval seconds. addBackground must run first
 * because it sizes the popup, and the header and chip group are then positioned inside it. The
 * close timer starts last, and dismiss cancels it so that it cannot fire on an already closed
 * card.
 */
package com.bralanor.ultimaterummy.screens.components.popups.MultipleTables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;

/**
 * Msg on each multitable to show game type and stack value
 */
public class MultipleTableGameInfo extends BasePopup {

    private Vector2 position = null;

    private Timer timer = null;
    private String headerStr = "Points Rummy";
    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            Assets.playSound("button_click.mp3");
            if (!((Button)event.getListenerActor()).isDisabled()) {
                dismiss();
            }
        }
    };
    /**
     * Delay in seconds passed to the libGDX Timer. Zero or less means no timer is scheduled and
     * the card stays open until it is dismissed some other way.
     */
    private int closeInterval;
    private long chipStack;

    /**
     * The headerStr argument replaces the "Points Rummy" default before addHeader reads it.
     */
    public MultipleTableGameInfo(int closeInterval, String headerStr, long chipStack){
        this.closeInterval = closeInterval;
        this.headerStr = headerStr;
        this.chipStack = chipStack;
        addActors();
        removeGrayBg();
    }

    private void addActors() {
        addBackground();
        addHeader();
        addChipStack();
        startCloseTimer();
    }

    private void addBackground() {
        Image backGround = new Image(skin.getDrawable("mini_table_info_bg"));
        Assets.setActorSize(backGround);
        
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        // Offsets of 5% of the width and 60% of the height are passed to the centring helpers.
        Assets.horizontalCenterActor(centerGroup, centerGroup.getWidth()*0.05f);
        Assets.verticalCenterActor(centerGroup, centerGroup.getHeight()*0.6f);
        
        addActor(backGround);
    }

    private void addHeader() {
        Label labelText = new Label(headerStr, new Label.LabelStyle(Assets.getFont27(), Color.valueOf("fff600")));
        labelText.setAlignment(Align.center);
        Assets.horizontalCenterActor(labelText, centerGroup);
        Assets.setPositionFromTop(labelText, centerGroup, 5);
        addActor(labelText);
        labelText.setTouchable(Touchable.disabled);
    }

    private void addChipStack() {
        Group chipStackGroup = new Group();

        Image chip = new Image(skin.getDrawable("mini_table_info_chip"));
        Assets.setActorSize(chip);
        chipStackGroup.addActor(chip);

        // The stake is localized and given a " /Pt" suffix, so 500 shows as 500 followed by "
        // /Pt".
        Label chipValue = new Label(ConvertionUtility.getLocalizedNumber(chipStack)+" /Pt", new Label.LabelStyle(Assets.getFont24(), Color.WHITE));

        // Places the label 5 units to the right of the chip's right edge.
        Assets.setPositionFromLeft(chipValue, centerGroup, chip.getX()+chip.getWidth()+5);
        Assets.verticalCenterActor(chipValue,chip);
        chipStackGroup.addActor(chipValue);

        // The width spans chip, gap and label, so centring the group centres both of them
        // together.
        chipStackGroup.setWidth(chip.getWidth() + chipValue.getWidth() + 5);
        chipStackGroup.setHeight(chip.getHeight());
        Assets.horizontalCenterActor(chipStackGroup,centerGroup, -5);
        Assets.verticalCenterActor(chipStackGroup,centerGroup, -5);

        addActor(chipStackGroup);
    }

    private void startCloseTimer() {
        // Schedules one task only; it runs once after closeInterval seconds.
        if(closeInterval > 0) {
            timer = new Timer();
            timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    dismiss();
                }
            }, closeInterval);
        }
    }
    @Override
    public void removingFromBackKey() {
        super.removingFromBackKey();
    }
    @Override
    protected void closedByClickingOutside(float xPos, float yPos) {
        super.closedByClickingOutside(xPos, yPos);
    }

    @Override
    protected void dismiss() {
        super.dismiss();
        // The timer is null when no interval was given. Otherwise clear drops the pending task and
        // stop halts the timer.
        if(timer != null) {
            timer.clear();
            timer.stop();
        }
    }
}
