/*
 * Builds a modal popup telling the player they lack chips, with one of two layouts chosen by
 * GlobalData's booted-out popup type. Type 1 shows a title, a minimum buy-in row, the player's own
 * stack row, an optional video-ad button, a get-chips button and a close icon. Any other type
 * shows one info image and a close text button. Every button shares buttonListener, which plays a
 * click sound, sets the no-chips status to 2, and for an enabled button routes by actor name
 * through buttonClicked before dismissing. addAdButton must run before addOkeyButton, because the
 * ad button's presence decides where the get-chips button goes.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class NotEnoughChipsPopup extends BasePopup {
    private Group currentChipsGrp;
    private Group requiredChipsGrp;
    /**
     * Set only by addAdButton and read by addOkeyButton, which then shifts the get-chips button
     * 130 right of centre to leave room for the ad button.
     */
    private boolean isAdsBtnShown = false;
    /**
     * Stays null unless addAdButton creates it; addAdsChipAmt centres its label group against this
     * button, so it is called only after the button exists.
     */
    private Button adsButton;

    public NotEnoughChipsPopup() {
        addActors();
    }

    private void addActors() {
        addBackground();
        addHeader();
        // Type 1 gives the full six-part layout; every other value falls to the short two-actor
        // layout.
        if (GlobalData.getInstance().getBootedOutPopupType() == 1) {
            addInfoText();
            addMinmumColumn();
            addYouHaveColumn();
            // Must precede addOkeyButton so isAdsBtnShown is already set when the get-chips button
            // is positioned.
            addAdButton();
            addOkeyButton();
            addCloseButton();
        } else {
            addInfo();
            addCloseTextButton();
        }
    }

    private void addInfo() {
        MultilingualImage header = new MultilingualImage(Assets.getLanguageSkin().getDrawable("notEnoughChipsInfo"));
        Assets.horizontalCenterActor(header, centerGroup);
        Assets.verticalCenterActor(header, centerGroup);
        addActor(header);
    }

    /**
     * Runs first: setChildDimension receives the background's size, and later placements use
     * fractions of getWidth()/getHeight() measured against centerGroup.
     */
    private void addBackground() {
        Image backGround = new Image(skin.getDrawable("smallPopup"));
        Assets.setActorSize(backGround);
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        Assets.horizontalCenterActor(centerGroup);
        Assets.verticalCenterActor(centerGroup);
        addActor(backGround);
    }


    /**
     * Shows the player's current stack in white from the cached AccountDetailResponse, which is
     * used without a null check, so that message must already be cached.
     */
    private void addYouHaveColumn() {
        requiredChipsGrp = new Group();
        AccountDetailResponse accountDetailResponse = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
        Group chipsGroup = createChipsItem(accountDetailResponse.getChipsStck(), "FFFFFF");

        MultilingualImage header = new MultilingualImage(Assets.getLanguageSkin().getDrawable("NECYouHaveText"));
        header.setSize((header.getWidth() * 0.9f), (header.getHeight()* 0.9f));
        requiredChipsGrp.addActor(header);

        // The chip group sits 20 px right of the header scaled to 90 % and 10 px lower, so the row
        // reads as label then amount.
        chipsGroup.setX(header.getX() + header.getWidth() + 20);
        chipsGroup.setY(-10);
        requiredChipsGrp.addActor(chipsGroup);

        requiredChipsGrp.setWidth(header.getWidth() + chipsGroup.getWidth());
        addActor(requiredChipsGrp);

        // At 0.65 of height from top this row lands below the minimum row, which uses 0.51.
        Assets.setPositionFromRight(requiredChipsGrp, centerGroup, getWidth() * 0.6f);
        Assets.setPositionFromTop(requiredChipsGrp, centerGroup, getHeight() * 0.65f);
    }

    /**
     * Stacks a background, a red chip 30 px from its left edge and the formatted count 5 px after
     * the chip; the colour arrives as a hex string for Color.valueOf.
     */
    private Group createChipsItem(long chipsCount, String color) {
        Group chipsGroup = new Group();
        Image chipsBg = new Image(skin.getDrawable("NEC_chips_bg"));
        Assets.setActorSize(chipsBg);
        chipsGroup.addActor(chipsBg);

        Image chips = new Image(skin.getDrawable("chip_red"));
        Assets.setActorSize(chips);
        chips.setX(30);
        // Centres the chip slightly low: with a 60 px background and a 40 px chip, y = 30 - 22 =
        // 8.
        chips.setY((chipsBg.getHeight() / 2) - (chips.getHeight() * 0.55f));
        chipsGroup.addActor(chips);

        Label chipsAmt = new Label(ConvertionUtility.getLocalizedNumber(chipsCount), new Label.LabelStyle(Assets.getFont30(), Color.valueOf(color)));
        chipsAmt.setX(chips.getX() + chips.getWidth() + 5);
        chipsAmt.setY((chipsBg.getHeight() / 2) - (chipsAmt.getHeight() / 2));
        chipsGroup.addActor(chipsAmt);

        chipsGroup.setSize(chipsGroup.getWidth(), chipsGroup.getHeight());
        return chipsGroup;
    }

    /**
     * Shows the table's minimum buy-in in yellow (FFCC03) on the upper of the two amount rows.
     */
    private void addMinmumColumn() {
        currentChipsGrp = new Group();
        long minBuyIn = GlobalData.getInstance().getCurrentPlayingMinBuyIn();
        Group chipsGroup = createChipsItem(minBuyIn, "FFCC03");

        MultilingualImage header = new MultilingualImage(Assets.getLanguageSkin().getDrawable("NECMinimumText"));
        header.setSize((header.getWidth() * 0.9f), (header.getHeight()* 0.9f));
        currentChipsGrp.addActor(header);

        chipsGroup.setX(header.getX() + header.getWidth() + 20);
        chipsGroup.setY(-10);
        currentChipsGrp.addActor(chipsGroup);

        currentChipsGrp.setWidth(header.getWidth() + chipsGroup.getWidth());
        addActor(currentChipsGrp);

        Assets.setPositionFromRight(currentChipsGrp, centerGroup, getWidth() * 0.6f);
        Assets.setPositionFromTop(currentChipsGrp, centerGroup, getHeight() * 0.51f);
    }


    private void addHeader() {
        MultilingualImage header = new MultilingualImage(Assets.getLanguageSkin().getDrawable("notEnoughChipsHeader"));
        Assets.horizontalCenterActor(header, centerGroup);
        // The header sits 9 % of the popup height below the top of centerGroup.
        Assets.setPositionFromTop(header, centerGroup, getHeight() * 0.09f);
        addActor(header);
    }

    private void addCloseButton() {
        Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
        Assets.setActorSize(closeButton);
        // The negative offsets push the icon past the top-right corner of centerGroup so it
        // overhangs the frame.
        Assets.setPositionFromTop(closeButton, centerGroup, -20);
        Assets.setPositionFromRight(closeButton, centerGroup, -25);
        // No case in buttonClicked matches this name, so a press only plays the sound, sets the
        // status and dismisses.
        closeButton.setName("Button_close");
        addActor(closeButton);
        closeButton.addListener(buttonListener);
    }

    private void addInfoText() {
        MultilingualImage info = new MultilingualImage(Assets.getLanguageSkin().getDrawable("NECTitle"));
        Assets.horizontalCenterActor(info, centerGroup);
        // The title is shifted off vertical centre by 17 % of the popup height.
        Assets.verticalCenterActor(info, centerGroup, getHeight() * 0.17f);
        addActor(info);
    }

    /**
     * Nothing happens during gameplay. In other screens, tracking and the button are decided
     * separately, so either can occur without the other.
     */
    private void addAdButton() {
        if (!(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController)) {
            // Logs a ShowVideoAd event when not opened from launch and lobby ads display type is
            // non-zero. st2 is "1" or "0" for the lobby ads-button flag, and st3 is AdPopup for
            // display types 1 and 3, otherwise ChipInfo.
            if(!GlobalData.getInstance().getIsFromLaunch() && GlobalData.getInstance().getLobbyAdsDisplayType() != 0){
                TrackingData trackData = new TrackingData();
                trackData.setSt1("VideoAd");
                if(GlobalData.getInstance().getIsShowAdsBtnInLobby())
                    trackData.setSt2("1");
                else
                    trackData.setSt2("0");

                if(GlobalData.getInstance().getLobbyAdsDisplayType()==3 || GlobalData.getInstance().getLobbyAdsDisplayType()==1){
                    trackData.setSt3("AdPopup");
                }else{
                    trackData.setSt3("ChipInfo");
                }
                trackData.setName("ShowVideoAd");
                trackData.setValue("0");
                TrackingUtility.trackAction(trackData);
            }
            // The button appears only for player type 1 with the lobby ads-button flag on.
            if (GlobalData.getInstance().getTypeOfPlayer() == 1 && GlobalData.getInstance().getIsShowAdsBtnInLobby()) {
                isAdsBtnShown = true;
                adsButton = new Button(Assets.getMainGameSkin().getDrawable("free_ads_btn_normal"),
                        Assets.getMainGameSkin().getDrawable("free_ads_btn_select"));
                Assets.setActorSize(adsButton);
                // Placed 140 left of centre and 40 from the bottom, mirroring the get-chips
                // button's 130-right offset.
                Assets.horizontalCenterActor(adsButton, centerGroup, -140);
                Assets.setPositionFromBottom(adsButton, centerGroup, 40);
                adsButton.addListener(buttonListener);
                adsButton.setName("Button_ads");
                addActor(adsButton);
                addAdsChipAmt();
            }
        }
    }

    /**
     * Overlays a "Get upto <chip> amount" caption on the ad button; the group is a child of
     * adsButton, so its coordinates are relative to the button.
     */
    private void addAdsChipAmt() {
        Group chipAmtGroup = new Group();
        Label getUptoLabel = new Label("Get upto", new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
        getUptoLabel.setY(5);
        getUptoLabel.setX(0);
        chipAmtGroup.addActor(getUptoLabel);

        Image smallChip = new Image(Assets.getMainGameSkin().getDrawable("play_btns_chip"));
        Assets.setActorSize(smallChip);
        chipAmtGroup.addActor(smallChip);
        // The chip is scaled to 80 % after its natural size is applied, so its x and the amount
        // label's x use the reduced width.
        smallChip.setSize(smallChip.getWidth() * 0.8f, smallChip.getHeight() * 0.8f);
        smallChip.setX(getUptoLabel.getX() + getUptoLabel.getWidth() + 10);
        smallChip.setY(-2);
        // The bonus is normalized with arguments 2 and 4 and then zero-trimmed by GamePlayUtils.
        Label freeAmtLabel = new Label(GamePlayUtils.getInstance().getZeroTrimmedValue(ConvertionUtility.getNormalizedNumber(chipCount(), 2, 4)), new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
        freeAmtLabel.setX(smallChip.getX() + smallChip.getWidth() + 2);
        freeAmtLabel.setY(5);
        chipAmtGroup.addActor(freeAmtLabel);

        chipAmtGroup.setWidth(getUptoLabel.getWidth() + smallChip.getWidth() + freeAmtLabel.getWidth());
        // Centres the group horizontally inside the button using the summed widths.
        chipAmtGroup.setX((adsButton.getWidth() / 2) - (chipAmtGroup.getWidth() / 2));
        adsButton.addActor(chipAmtGroup);

    }

    /**
     * Gives 0 when no ABFeatures message is cached, so the caption then shows a zero amount.
     */
    private long chipCount() {
        long chipAmt = 0;
        ABFeatures abf = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
        if (abf != null) {
            chipAmt = abf.getAdsBonusAmt();
        }
        return chipAmt;
    }


    private void addOkeyButton() {
        MultilingualButton okayButton = new MultilingualButton("getChipsBtn",
                "empty_green_btn_normal", "empty_green_btn_hilight", -0.06f, 0);
        okayButton.setSize((okayButton.getWidth() * 0.9f), (okayButton.getHeight()* 0.9f));
        // Centred alone, or offset 130 right when the ad button occupies the left side.
        if (!isAdsBtnShown) {
            Assets.horizontalCenterActor(okayButton, centerGroup);
        } else {
            Assets.horizontalCenterActor(okayButton, centerGroup, 130);
        }
        Assets.setPositionFromBottom(okayButton, centerGroup, 35);
        okayButton.setName("Button_get_Chips");
        okayButton.addListener(buttonListener);
        addActor(okayButton);
    }

    private void addCloseTextButton() {
        MultilingualButton okayButton = new MultilingualButton("closesBtn",
                "empty_green_btn_normal", "empty_green_btn_hilight", -0.06f, 0);
        // Shrunk to 90 % like the get-chips button and given no name, so it reaches buttonClicked
        // with a null name.
        okayButton.setSize((okayButton.getWidth() * 0.9f), (okayButton.getHeight()* 0.9f));
        Assets.horizontalCenterActor(okayButton, centerGroup);
        Assets.setPositionFromBottom(okayButton, centerGroup, 35);
        okayButton.addListener(buttonListener);
        addActor(okayButton);
    }

    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            Assets.playSound("button_click.mp3");
            // The status is set to 2 before the disabled check, so it changes even when the
            // pressed button is disabled.
            GamePlayUtils.getInstance().setNoChipsPopupStatus(2);
            if (!((Button) event.getListenerActor()).isDisabled()) {
                buttonClicked(event);
                // The action runs before the popup is closed.
                dismiss();
            }
        }
    };

    /**
     * Any close (its buttons, the back key, a tap outside) ends the low-balance state and the
     * window's open flag; a second close of the same window changes nothing.
     */
    @Override
    protected void dismiss() {
        // dismissCalled is inherited from BasePopup; the reset runs only while it is still false.
        if (!dismissCalled) {
            GamePlayUtils.getInstance().setNoChipsPopupStatus(2);
            GlobalData.getInstance().setIsNotEnoughChipsPopupsOpen(false);
        }
        super.dismiss();
    }

    /**
     * Dispatches on the target actor's name: the ad button works only outside gameplay, and the
     * get-chips button only inside gameplay.
     */
    public void buttonClicked(ChangeListener.ChangeEvent event) {
        switch (event.getTarget().getName()) {
            case "Button_ads":
                if (!(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController)) {
                    // Any non-gameplay controller is cast as a lobby controller; a null controller
                    // fails the instanceof test, passes the cast and is stopped by the null check.
                    LobbyScreenController lobbyScreenController = (LobbyScreenController) GlobalData.getInstance().getCurrController();
                    if (lobbyScreenController != null) {
                        // Records the ChipInfo context and cool-off check 3 before starting the ad
                        // flow with onAdsClicked(false, true).
                        GlobalData.getInstance().setWatchAdsContext("ChipInfo");
                        GlobalData.getInstance().setIsAdsCoolOffCheck(3);
                        lobbyScreenController.onAdsClicked(false,true);
                    }
                }
                break;
            case "Button_get_Chips":
                // In the lobby this case does nothing, so the press only closes the popup.
                if (GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {
                    GlobalData.getInstance().getCurrController().onStoreButtonClicked(false);
                }
                break;
            default:
                break;
        }
    }
}
