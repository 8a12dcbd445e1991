/*
 * Shows a rate-us popup with five rows of stars, from five stars labelled "Excellent" down to one
 * labelled "Not Bad", and turns the chosen row into a star count. Tapping a row's stars or its
 * caption stores the row index in rateVal and highlights that row. The submit and close buttons
 * share one listener that dispatches on the actor's name. On submit, the count is compared with
 * the ABFeatures feedback threshold to either open a feedback URL or raise the RATE_US callback,
 * after telling the current lobby or gameplay controller about popupID. The close button, an
 * outside tap and the back key each log a RateClose event and clear the rate-us-shown flag.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class CustomRateUsPopup extends BasePopup {

    Image backGround;
    /**
     * Indexed [column][row]: row k holds 5 − k stars, so row 0 has five and row 4 has one, and
     * cells with column ≥ 5 − k stay null.
     */
    Image[][] btnRateus;
    MultilingualButton submitBtn;
    /**
     * Reassigned to each row's caption while building; the click handlers find captions by the
     * name "rateLabel" plus the row instead of through this field.
     */
    Label rateLabel;
    /**
     * Selected row index, 0 to 4, or -1 while nothing is chosen.
     */
    int rateVal = -1;
    /**
     * Derived as 5 − rateVal by each close and submit path, so row 1 ("Very Good") becomes 4;
     * stays -1 if no row was ever chosen.
     */
    int selectedStarCount = -1;
    /**
     * Passed unchanged to the current controller's sendPopupUpdate when submit takes either rating
     * branch.
     */
    int popupID;
    /**
     * Row captions, indexed by row: index 0 sits beside five stars, index 4 beside one.
     */
    String[] rateContent = { "Excellent", "Very Good", "Good", "OK", "Not Bad" };
    /**
     * Always true here, so captions are shown and every star shifts 80 units right to make room
     * for them.
     */
    boolean labelBool = true;

    public CustomRateUsPopup(int popupId) {
        super();
        this.popupID = popupId;
        addActors();
    }

    private void addActors() {
        addBackground();
        addHeader();
        addCloseButton();
        addTitle();
        addRateusButton();
        addSubmitBtn();
    }

    private void addBackground() {
        backGround = new Image(skin.getDrawable("big_popup_bg"));
        Assets.setActorSize(backGround);
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        Assets.horizontalCenterActor(centerGroup);
        Assets.verticalCenterActor(centerGroup);
        addActor(backGround);
    }

    private void addHeader() {
        MultilingualImage header = new MultilingualImage("cust_rateus_title");
        Assets.horizontalCenterActor(header, centerGroup);
        header.setY(centerGroup.getHeight() * 0.75f + (centerGroup.getHeight() * 0.25f - header.getHeight()) * 0.5f);
        addActor(header);
    }

    /**
     * Shared by the close and submit buttons; the click sound plays even for a disabled button,
     * but dispatch only happens when it is enabled.
     */
    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            Assets.playSound("button_click.mp3");
            if (!((Button) event.getListenerActor()).isDisabled()) {
                buttonClicked(event);
            }
        }
    };

    private void addCloseButton() {
        Button closeButton = new Button(skin.getDrawable("close_btn"), skin.getDrawable("close_btn_sel"));
        Assets.setActorSize(closeButton);
        Assets.setPositionFromTop(closeButton, centerGroup, -20.0f);
        Assets.setPositionFromRight(closeButton, centerGroup, -25.0f);
        // buttonClicked dispatches on this exact name.
        closeButton.setName("Button_close");

        addActor(closeButton);
        closeButton.addListener(buttonListener);
    }

    private void addTitle() {
        Label title = new Label("Love Ultimate Rummy? Tap on stars to rate us!", new Label.LabelStyle(Assets.getFont30(), Color.WHITE));
        Assets.horizontalCenterActor(title, centerGroup);
        Assets.verticalCenterActor(title, centerGroup, centerGroup.getHeight() * 0.2f);
        addActor(title);
    }

    private void addRateusButton() {

        int xPos = 0;
        if (labelBool) {
            xPos = 80;
        }
        // Only the triangle of 15 cells is filled, 5 + 4 + 3 + 2 + 1 stars.
        btnRateus = new Image[5][5];
        for (int k = 0; k < 5; k++) {
            rateLabel = new Label(rateContent[k], new Label.LabelStyle(Assets.getFont30(), Color.valueOf("e8bf00")));
            for (int i = 0; i < 5 - k; i++) {
                btnRateus[i][k] = new Image(skin.getDrawable("rate_star"));
                btnRateus[i][k].setSize(48, 47);
                // Columns are 80 apart starting at a quarter of the background width plus 130;
                // rows step down by 47 / 2 + 20 = 43.5, so row 2 sits 87 below row 0.
                btnRateus[i][k].setPosition(
                        backGround.getWidth() / 4.0f + 50.0f + xPos + i * 80,
                        backGround.getHeight() / 2.0f - k * ((btnRateus[i][k].getHeight() / 2f) + 20) + 10);
                // Captured per row so each star's listener selects its own row.
                final int rowVal = k;
                btnRateus[i][k].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Resets every star to unselected and every caption to gold, then
                        // highlights the chosen row's stars and turns its caption white; the
                        // findActor lookups work because the constructor has named and added all
                        // captions before any tap.
                        rateVal = rowVal;
                        for (int i = 0; i < 5; i++) {
                            for (int k = 0; k < 5; k++) {
                                if (btnRateus[i][k] != null)
                                    btnRateus[i][k].setDrawable(skin.getDrawable("rate_star"));
                                Label.LabelStyle ls = new Label.LabelStyle(Assets.getFont30(), Color.valueOf("e8bf00"));
                                Label label = (Label)findActor("rateLabel" + k);
                                label.setStyle(ls);
                            }
                        }
                        for (int i = 0; i < 5 - rowVal; i++) {
                            btnRateus[i][rowVal].setDrawable(skin.getDrawable("rate_star_sel"));
                            Label label = (Label)findActor("rateLabel" + rowVal);
                            Label.LabelStyle ls = new Label.LabelStyle(Assets.getFont30(), Color.WHITE);
                            label.setStyle(ls);
                        }
                    }
                });

                // Placed just left of the first star column; it is set once per star, but all
                // stars in a row share one Y, so each setting gives the same result.
                rateLabel.setPosition(
                        backGround.getWidth() / 4.0f - rateLabel.getWidth() + xPos,
                        btnRateus[i][k].getY() + rateLabel.getHeight() - 28);
                if (labelBool) {
                    addActor(rateLabel);
                }

                addActor(btnRateus[i][k]);
            }
            // The click handlers look captions up by this name, so it must stay "rateLabel" plus
            // the row index.
            rateLabel.setName("rateLabel" + k);
            final int rowVal = k;
            // Tapping the caption selects the row exactly as tapping one of its stars does.
            rateLabel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    rateVal = rowVal;
                    for (int i = 0; i < 5; i++) {
                        for (int k = 0; k < 5; k++) {
                            if (btnRateus[i][k] != null)
                                btnRateus[i][k].setDrawable(skin.getDrawable("rate_star"));
                            Label.LabelStyle ls = new Label.LabelStyle(Assets.getFont30(), Color.valueOf("e8bf00"));
                            Label label = (Label)findActor("rateLabel" + k);
                            label.setStyle(ls);
                        }
                    }
                    for (int i = 0; i < 5 - rowVal; i++) {
                        btnRateus[i][rowVal].setDrawable(skin.getDrawable("rate_star_sel"));
                        Label label = (Label)findActor("rateLabel" + rowVal);
                        Label.LabelStyle ls = new Label.LabelStyle(Assets.getFont30(), Color.WHITE);
                        label.setStyle(ls);
                    }
                }
            });
        }
    }

    private void addSubmitBtn() {
        submitBtn = new MultilingualButton("rate_later", "rateus_button", "rateus_button", -0.06f, -0.06f);
        submitBtn.setSize(submitBtn.getWidth() * 0.9f, submitBtn.getHeight() * 0.9f);
        Assets.horizontalCenterActor(submitBtn, centerGroup);
        Assets.setPositionFromBottom(submitBtn, 15.0f);
        submitBtn.setName("Button_rateUs_submit");
        addActor(submitBtn);
        // Disabled, then at once enabled by enableSubmitBtn, which also attaches the shared
        // listener and swaps in the normal and pressed style; the listener is attached nowhere
        // else.
        submitBtn.setDisabled(true);
        enableSubmitBtn();
    }

    private void enableSubmitBtn() {
        submitBtn.addListener(buttonListener);
        submitBtn.setDisabled(false);

        Button.ButtonStyle bs = new Button.ButtonStyle();
        bs.up = Assets.getMainGameSkin().getDrawable("rateus_button");
        bs.down = Assets.getMainGameSkin().getDrawable("rateus_sel");
        submitBtn.setStyle(bs);
    }

    private void buttonClicked(ChangeListener.ChangeEvent event) {
        TrackingData trackData;
        // Dispatches on the target actor's name; any other name does nothing.
        switch (event.getTarget().getName()) {
            case "Button_rateUs_submit":
                onSubmitClick();
                break;
            case "Button_close":
                trackData = new TrackingData();
                trackData.setSt1("RateNew");
                // St2 tells the close routes apart: "1" for the close button, "2" for an outside
                // tap, "3" for the back key; the value is the star count or -1.
                trackData.setSt2("1");
                trackData.setName("RateClose");
                if (rateVal > -1)
                    selectedStarCount = 5 - rateVal;
                trackData.setValue(selectedStarCount + "");
                TrackingUtility.trackAction(trackData);
                GlobalData.getInstance().setRateUsShown(false);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void closedByClickingOutside(float xPos, float yPos) {
        super.closedByClickingOutside(xPos, yPos);
        TrackingData trackData = new TrackingData();
        trackData.setSt1("RateNew");
        trackData.setSt2("2");
        trackData.setName("RateClose");
        if (rateVal > -1)
            selectedStarCount = 5 - rateVal;
        trackData.setValue(selectedStarCount + "");
        TrackingUtility.trackAction(trackData);
        GlobalData.getInstance().setRateUsShown(false);

    }

    @Override
    public void removingFromBackKey() {
        // Same RateClose event with St2 "3" after the base back-key handling.
        super.removingFromBackKey();
        TrackingData trackData = new TrackingData();
        trackData.setSt1("RateNew");
        trackData.setSt2("3");
        trackData.setName("RateClose");
        if (rateVal > -1)
            selectedStarCount = 5 - rateVal;
        trackData.setValue(selectedStarCount + "");
        TrackingUtility.trackAction(trackData);
        GlobalData.getInstance().setRateUsShown(false);

    }

    /**
     * Converts the chosen row into a star count, then picks one of three outcomes from the
     * ABFeatures threshold.
     */
    private void onSubmitClick() {

        if (rateVal > -1)
            selectedStarCount = 5 - rateVal;

        AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance()
                .getSocketMessage(AccountDetailResponse.class);
        ABFeatures abf = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
        TrackingData trackData = new TrackingData();
        // Example with threshold 4: row 2 ("Good") gives 3 stars and takes this branch, while row
        // 0 gives 5 and takes the next one. Without ABFeatures, or with no row chosen and a
        // threshold of 0 or more, the final branch runs.
        if (abf != null && selectedStarCount > 0 && selectedStarCount < abf.getMaxNewRateFeedback()) {

            trackData.setSt1("RateNew");
            if (adr != null) {
                trackData.setSt2(adr.getNoOfGamePlayed() + "");
            }
            trackData.setSt3("1");
            trackData.setName("RateSubmit");
            trackData.setValue(selectedStarCount + "");
            TrackingUtility.trackAction(trackData);

            if (abf != null) {
                String feedBackURL = abf.getFeedBackURL();
                // Only a lobby or gameplay controller is told about popupID; any other current
                // controller gets nothing.
                if (GlobalData.getInstance().getCurrController() instanceof LobbyScreenController) {
                    ((LobbyScreenController) GlobalData.getInstance().getCurrController()).sendPopupUpdate(popupID);
                } else if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {
                    ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).sendPopupUpdate(popupID);
                }
                // The URL is used only if it is neither "na" (any case) nor empty. Otherwise the
                // popup just closes.
                if (!feedBackURL.equalsIgnoreCase("na") && !feedBackURL.equals("")) {
                    // %3D is the percent-encoded "=", so the URL gains u=player ID, s=session ID,
                    // r=star count and g=games played, joined by "/"; g stays empty when there is
                    // no AccountDetailResponse.
                    feedBackURL += "u%3D" + LoggedInUserData.getInstance().getPlayerID() + "/s%3D" + GlobalData.getInstance().getSessionID()
                            + "/r%3D" + selectedStarCount + "/g%3D" + (adr != null ? adr.getNoOfGamePlayed() + "" : "");
                    final String url = feedBackURL;
                    // The URI opens 0.2 s later on the libGDX Timer, so the dismiss below has
                    // already run.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            Gdx.net.openURI(url);
                        }
                    }, 0.2f);
                }
            }
            GlobalData.getInstance().setRateUsShown(false);
            dismiss();
        } else if ((abf != null) && (selectedStarCount >= abf.getMaxNewRateFeedback())) {

            // Ratings at or above the threshold notify the controller the same way, then raise
            // RATE_US after 0.2 s instead of opening the feedback URL.
            if (GlobalData.getInstance().getCurrController() instanceof LobbyScreenController) {
                ((LobbyScreenController) GlobalData.getInstance().getCurrController()).sendPopupUpdate(popupID);
            } else if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {
                ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).sendPopupUpdate(popupID);
            }
            GlobalData.getInstance().setRateUsShown(false);
            trackData.setSt1("RateNew");
            if (adr != null) {
                trackData.setSt2(adr.getNoOfGamePlayed() + "");
            }
            // St3 separates the outcomes: "1" for the feedback branch, "2" for this one, "" when
            // no rating was chosen.
            trackData.setSt3("2");
            trackData.setName("RateSubmit");
            if (rateVal > -1)
                selectedStarCount = 5 - rateVal;
            trackData.setValue(selectedStarCount + "");
            TrackingUtility.trackAction(trackData);
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.RATE_US, null);
                }
            }, 0.2f);
            dismiss();
        } else {
            // The popup stays open and the shown flag is left as it is, so the player can pick a
            // row and submit again; the logged value is -1.
            UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SHOW_TOAST, "Please choose a rating");
            trackData.setSt1("RateNew");
            if (adr != null) {
                trackData.setSt2(adr.getNoOfGamePlayed() + "");
            }
            trackData.setSt3("");
            trackData.setName("RateSubmit");
            trackData.setValue("-1");
            TrackingUtility.trackAction(trackData);
        }
    }

    /**
     * Closes with no tracking and without clearing the rate-us-shown flag, unlike the close
     * button, outside tap and back key.
     */
    public void closePopup() {
        dismiss();
    }
}
