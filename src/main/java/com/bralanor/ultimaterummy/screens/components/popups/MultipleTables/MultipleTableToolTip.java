/*
 * Shows a tip bubble at the given position, with its text and tracking name chosen by toolTipType.
 * Types 1 to 3 have text; any other type shows an empty label and reports an empty name. A
 * close-button tap is tracked with code 2 and a timer close with code 1. addInfo sets toolTipName,
 * and fireMiniTableTracking later reads it.
 */
package com.bralanor.ultimaterummy.screens.components.popups.MultipleTables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;

/**
 * Shows a tip message on a multi table.
 */
public class MultipleTableToolTip extends BasePopup {

    private Vector2 position = null;

    private Timer timer = null;
    /**
     * Set in addInfo and sent as the tracking name for both close paths.
     */
    private String toolTipName = "";
    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            Assets.playSound("button_click.mp3");
            if (!((Button)event.getListenerActor()).isDisabled()) {
                // 2: closed by the user
                fireMiniTableTracking(2);
                dismiss();
            }
        }
    };
    private int toolTipType;
    /**
     * Seconds before the tip closes itself; zero or less keeps it open.
     */
    private float closeInterval;

    public MultipleTableToolTip(int toolTipType, Vector2 position, float closeInterval) {

        this.position = position;
        this.toolTipType = toolTipType;
        this.closeInterval = closeInterval;
        addActors();
        removeGrayBg();
    }

    private void addActors() {
        addBackground();
        addInfo();
        addCloseButton();
    }

    private void addBackground() {
        Image backGround = new Image(skin.getDrawable("multiple_tables_tool_tip_bg"));
        Assets.setActorSize(backGround);
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        // Unlike the stake popup, the given position is used without any offset.
        centerGroup.setX(position.x);
        centerGroup.setY(position.y);
        addActor(backGround);
    }

    private void addInfo() {
        String infoStr = "";

        // An unmatched type leaves infoStr and toolTipName empty.
        switch (toolTipType) {
            case 1:
                infoStr = "Hey! You can play multiple games\nat once, tap on Start Game 2";
                toolTipName = "MTNUJIntro";
                break;
            case 2:
                infoStr = "Tap and hold on a table\nto exit";
                toolTipName = "MTNUJExit";
                break;
            case 3:
                infoStr = "Tap on table to play your turn";
                toolTipName = "MTNUJTurn";
                break;
            default:
                break;

        }
        // The timer starts after toolTipName is set, so a timed close still reports the right
        // name.
        startCloseTimer();
        Label labelText = new Label(infoStr, new Label.LabelStyle(Assets.getFont24(), Color.WHITE));
        labelText.setAlignment(Align.center);
        Assets.horizontalCenterActor(labelText, centerGroup, 30);
        Assets.verticalCenterActor(labelText, centerGroup, 5);
        addActor(labelText);
        labelText.setTouchable(Touchable.disabled);
    }


    private void startCloseTimer() {
        // No timer is created, so the tip stays until the close button, back key or outside click.
        if(closeInterval <= 0) {
            return;
        }
        timer = new Timer();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // dismiss clears and stops this same timer, but the rest of run still executes, so
                // the automatic close is still tracked.
                dismiss();
                // 1: closed automatically
                fireMiniTableTracking(1);
            }
        }, closeInterval);
    }

    /**
     * The close type goes into St3 as text (1 becomes "1"), the tip name into name, and the value
     * is always "2".
     */
    private void fireMiniTableTracking(int typeOfClose) {
        TrackingData trackData = new TrackingData();
        trackData.setSt3(typeOfClose + "");
        trackData.setName(toolTipName);
        trackData.setValue("2");
        TrackingUtility.trackAction(trackData);
    }

    /**
     * Uses the same offsets and name as the stake popup's close button.
     */
    private void addCloseButton()  {
        Button closeButton = new Button(skin.getDrawable("small_close_btn_green_normal"), skin.getDrawable("small_close_btn_green_click"));
        Assets.setActorSize(closeButton);
        Assets.setPositionFromTop(closeButton, centerGroup, -25);
        Assets.setPositionFromRight(closeButton, centerGroup, -25);
        closeButton.setName("Button_close");
        addActor(closeButton);
        closeButton.addListener(buttonListener);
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
        // Stops a pending auto-close, so a tip closed by the button is not tracked a second time
        // as closed automatically.
        super.dismiss();
        if(timer != null) {
            timer.clear();
            timer.stop();
        }
    }
}
