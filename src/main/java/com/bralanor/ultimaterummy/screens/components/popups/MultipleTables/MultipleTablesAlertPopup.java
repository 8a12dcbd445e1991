/*
 * Builds a confirmation popup that asks the player whether to leave only the active table or all
 * of them, or to cancel. Every button shares one change listener. The listener dispatches on the
 * button's name to MultipleTables leave requests, sends a tracking event and then dismisses the
 * popup. The build order matters: the background sizes and centres centerGroup, and every later
 * placement is measured against it.
 */
package com.bralanor.ultimaterummy.screens.components.popups.MultipleTables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TableInfo;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class MultipleTablesAlertPopup extends BasePopup {
    /**
     * Shared by all four buttons. The click sound plays even when the button is disabled, but the
     * action and the dismiss run only for an enabled button.
     */
    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            Assets.playSound("button_click.mp3");
            if (!((Button) event.getListenerActor()).isDisabled()) {
                buttonClicked(event);
                // Runs after buttonClicked, so the leave request and the tracking event are sent
                // before the popup closes. Any enabled button closes it, including close and
                // cancel.
                dismiss();
            }
        }
    };

    public MultipleTablesAlertPopup() {
        addActors();
        removeGrayBg();
    }

    private void addActors() {
        // Must run first, because setChildDimension and the centring of centerGroup give the frame
        // that the header, buttons and text are positioned against.
        addBackground();
        addHeader();
        addCloseButton();
        addInfo();
        addThisGameButton();
        addAllGamesButton();
        addCancelButton();
    }

    private void addBackground() {
        Image backGround = new Image(Assets.getMainGameSkin().getDrawable("leave_all_tables_bg"));
        Assets.setActorSize(backGround);
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        Assets.horizontalCenterActor(centerGroup);
        Assets.verticalCenterActor(centerGroup);
        addActor(backGround);
    }

    private void addHeader() {
        //Multilingual header string
        MultilingualImage header = new MultilingualImage("leave_all_tables_popup_header");
        // Places the header at 5% of the popup's height below the top edge of centerGroup.
        Assets.setPositionFromTop(header, centerGroup, getHeight() * 0.05f);
        Assets.horizontalCenterActor(header, centerGroup);
        addActor(header);
    }

    private void addCloseButton() {
        Button closeButton = new Button(skin.getDrawable("small_close_btn_green_normal"),
                skin.getDrawable("small_close_btn_green_click"));
        Assets.setActorSize(closeButton);
        closeButton.addListener(buttonListener);
        // The negative offsets push the button past the top-right corner, by 30% of its height
        // above and 20% of its width to the right.
        Assets.setPositionFromTop(closeButton, centerGroup, -closeButton.getHeight() * .30f);
        Assets.setPositionFromRight(closeButton, centerGroup, -closeButton.getWidth() * .2f);
        closeButton.setName("Button_close");
        addActor(closeButton);
    }

    private void addThisGameButton() {
        Button yesBtn = new Button(skin.getDrawable("mt_green_btn_normal"), skin.getDrawable("mt_green_btn_sel"));
        Assets.setActorSize(yesBtn);
        // All three choice buttons sit 50 up from the bottom and differ only in horizontal offset.
        // The offsets -165, 10 and 175 place this one left, all games in the middle and cancel on
        // the right.
        Assets.setPositionFromBottom(yesBtn, centerGroup, 50);
        Assets.horizontalCenterActor(yesBtn, centerGroup, -165);
        // This name is the key that buttonClicked and fireTracking switch on, so renaming it here
        // breaks both.
        yesBtn.setName("Button_mt_this_table");
        addActor(yesBtn);
        yesBtn.addListener(buttonListener);

        Label labelText = new Label("This game", new Label.LabelStyle(Assets.getFont27(), Color.valueOf("642f0e")));
        // Alignment 1 is libGDX's Align.center, which centres the text inside the label.
        labelText.setAlignment(1);
        Assets.horizontalCenterActor(labelText, yesBtn);
        Assets.verticalCenterActor(labelText, yesBtn);
        yesBtn.addActor(labelText);
        // Turning off touch on the label lets taps fall through to the button underneath, so the
        // button's listener still fires.
        labelText.setTouchable(Touchable.disabled);
    }

    private void addCancelButton() {
        Button noBtn = new Button(skin.getDrawable("mt_red_btn_normal"), skin.getDrawable("mt_red_btn_sel"));
        Assets.setActorSize(noBtn);
        Assets.setPositionFromBottom(noBtn, centerGroup, 50);
        Assets.horizontalCenterActor(noBtn, centerGroup, 175);
        // Spelled exactly as the case labels in buttonClicked and fireTracking expect.
        noBtn.setName("Button_mt_cancle");
        addActor(noBtn);
        noBtn.addListener(buttonListener);

        Label labelText = new Label("Cancel", new Label.LabelStyle(Assets.getFont27(), Color.valueOf("642f0e")));
        labelText.setAlignment(1);
        Assets.horizontalCenterActor(labelText, noBtn);
        Assets.verticalCenterActor(labelText, noBtn);
        noBtn.addActor(labelText);
        labelText.setTouchable(Touchable.disabled);
    }

    private void addAllGamesButton() {
        Button allGamesBtn = new Button(skin.getDrawable("mt_yellow_btn_normal"), skin.getDrawable("mt_yellow_btn_sel"));
        Assets.setActorSize(allGamesBtn);
        Assets.setPositionFromBottom(allGamesBtn, centerGroup, 50);
        Assets.horizontalCenterActor(allGamesBtn, centerGroup, 10);
        allGamesBtn.setName("Button_mt_all_table");
        addActor(allGamesBtn);
        allGamesBtn.addListener(buttonListener);

        Label labelText = new Label("All games", new Label.LabelStyle(Assets.getFont27(), Color.valueOf("642f0e")));
        labelText.setAlignment(1);
        Assets.horizontalCenterActor(labelText, allGamesBtn);
        Assets.verticalCenterActor(labelText, allGamesBtn);
        allGamesBtn.addActor(labelText);
        labelText.setTouchable(Touchable.disabled);
    }

    private void addInfo() {
        String infoStr = "Are you sure you want to leave ?";

        Label infoText = new Label(infoStr, new Label.LabelStyle(Assets.getFont27(), Color.WHITE));
        infoText.setAlignment(1);
        Assets.horizontalCenterActor(infoText, centerGroup);
        // The offset of 35 lifts the question above the vertical centre, clear of the button row.
        Assets.verticalCenterActor(infoText, centerGroup, 35);
        addActor(infoText);
    }

    private void buttonClicked(ChangeListener.ChangeEvent event) {
        // Dispatches on the firing actor's name. A name that matches no case does nothing here but
        // is still tracked.
        switch (event.getTarget().getName()) {
            case "Button_mt_this_table":
                // Clears the close flag before asking to leave only the table that is currently
                // active.
                MultipleTables.getInstance().setMultipleTablesClose(false);
                MultipleTables.getInstance().sendLeaveTable(MultipleTables.getInstance().getCurrentlyActiveTableId());
                break;
            case "Button_mt_all_table":
                MultipleTables.getInstance().sendLeaveAllTables();
                break;
            // Close and cancel need no action of their own; the listener's dismiss closes the
            // popup.
            case "Button_close":
                break;
            case "Button_mt_cancle":
                break;
        }

        // Runs for every button, so the close button is tracked too, with code 0.
        fireTracking(event.getTarget().getName());
    }

    private void fireTracking(String buttonName) {
        // Tracking code for the chosen option: 1 all tables, 2 this table, 3 cancel, 0 otherwise
        int st3 = 0;
        switch (buttonName) {
            case "Button_mt_this_table":
                st3 = 2;
                break;
            case "Button_mt_all_table":
                st3 = 1;
                break;
            case "Button_mt_cancle":
                st3 = 3;
                break;
        }

        TrackingData trackData = new TrackingData();
        // st1 is the active table id. st2 is set only when a TableInfo message is stored, as its
        // minimum buy-in divided by 80 (a buy-in of 800 gives "10"); otherwise st2 is left unset.
        trackData.setSt1("" + MultipleTables.getInstance().getCurrentlyActiveTableId());
        TableInfo ti = (TableInfo) GlobalData.getInstance().getSocketMessage(TableInfo.class);
        if (ti != null) {
            trackData.setSt2("" + (ti.getMinBuyin() / 80));
        }
        trackData.setSt3("" + st3);
        trackData.setName("MTExitMain");
        // The event value is the player's current balance, sent as a string.
        trackData.setValue("" + GamePlayUtils.getInstance().getMyProfile().getPlayerBalance());
        TrackingUtility.trackAction(trackData);
    }

    @Override
    protected void dismiss() {
        // Delegates unchanged to BasePopup's dismiss.
        super.dismiss();
    }
}
