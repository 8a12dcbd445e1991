/*
 * Builds a single shared store popup that shows shop items in a three-column table, which scrolls
 * when needed, and places promotional extras on top of it. The constructor builds the fixed frame
 * once. setStoreData then refills the item area from a list of shop details. onPromotionalMessage,
 * setPromotionalTimer and removePromotionalBadge manage a downloaded sticker and an ends-in
 * banner. Subclasses can change the item area height and add a scratch card button through the two
 * protected hooks called while the frame is built. Promotional popups open through the current
 * controller, and automatic opens are capped by a count kept in GlobalData.
 */
package com.bralanor.ultimaterummy.screens.components.popups.store;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ImageURLGenerator;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.LoadImageFromURL;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.TimeTicker;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PaymentShopDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PromotionalStoreMessage;
import com.bralanor.ultimaterummy.screens.GamePlayScreen;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorePopup extends BasePopup {

    /**
     * Shared instance. Its class is chosen by the skin id at the first getInstance call after
     * creation or clearInstance.
     */
    private static StorePopup myInstance = null;
    protected Group storeItemHolder = null;
    protected MultilingualButton scratchCardButton = null;
    protected Group shadeHolder = null;
    private MultilingualImage storeHeader = null;
    private Image sticker = null;
    private Group promotionalTimeHolder = null;
    private TimeTicker promotionalTimer = null;
    /**
     * Incremented for every promotional message, so a sticker download that finishes after a newer
     * message can tell it is stale and drop its result.
     */
    private int promotionalMessageCount = 0;

    /**
     * Protected so that getInstance can build the StorePopupAD subclass through this constructor.
     */
    protected StorePopup() {
        createBaseView();
    }

    public static StorePopup getInstance() {
        if (myInstance == null) {
            // A skin id of 1 gives this base class; any other value gives StorePopupAD.
            if (ValuesConstants.SKIN_ID == 1) {
                myInstance = new StorePopup();
            } else {
                myInstance = new StorePopupAD();
            }
        }
        return myInstance;
    }

    public static void clearInstance() {
        // The next getInstance call builds a fresh popup and checks the skin id again.
        myInstance = null;
    }

    /**
     * Order matters: createBg sets the popup's size, and every later step sizes or positions its
     * actors from getWidth and getHeight. addScratchCard and getStoreItemHolderHeight can be
     * overridden, so a subclass's versions run here, inside the base constructor.
     */
    private void createBaseView() {
        createBg();
        addHeader();
        addCloseBtn();
        addScratchCard();
        createStoreItemHolder();
        addBottomShade();
    }

    private void createBg() {
        // The background is drawn 13% larger than its drawable, and that scaled size becomes the
        // popup's child dimension used by the steps that follow.
        float scaleMore = 1.13f;
        Image background = new Image(skin.getDrawable("big_popup_bg"));
        Assets.setActorSize(background, background.getWidth() * scaleMore, background.getHeight() * scaleMore);
        addActor(background);
        setChildDimension(background.getWidth(), background.getHeight());
        centerAlignPopup();
    }

    private void addHeader() {
        storeHeader = new MultilingualImage("storeHeader");
        Assets.horizontalCenterActor(storeHeader, centerGroup);
        Assets.setPositionFromTop(storeHeader, centerGroup, getHeight() * 0.04f);
        addActor(storeHeader);
    }

    private void addCloseBtn() {
        Button closeBtn = new Button(skin.getDrawable("close_btn_orange"), skin
                .getDrawable("close_btn_orange_sel"));
        Assets.setActorSize(closeBtn);
        // Negative offsets push the close button partly past the top-right corner of the popup.
        Assets.setPositionFromRight(closeBtn, this, -closeBtn.getWidth() * 0.4f);
        Assets.setPositionFromTop(closeBtn, this, -closeBtn.getHeight() * 0.1f);
        addActor(closeBtn);
        closeBtn.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Assets.playSound("button_click.mp3");
                dismiss();
                // Records whether the store was closed from the gameplay screen or from anywhere
                // else, which is tracked as "Lobby".
                String Screen = UltimateRummy.getInstance().getScreen() instanceof GamePlayScreen ? "GamePlay" : "Lobby";
                TrackingData trackData = new TrackingData();
                trackData.setSt1("Store");
                trackData.setSt2("Click");
                trackData.setSt3(Screen);
                trackData.setName("StoreClose");
                TrackingUtility.trackAction(trackData);
            }
        });
    }

    /**
     * Has no body in this class; StorePopupAD overrides it to add a button.
     */
    protected void addScratchCard() {

    }

    private void createStoreItemHolder() {
        storeItemHolder = new Group();
        // The holder is inset 1.5% from the left and 2% from the bottom and spans 97.75% of the
        // popup width; its height comes from the overridable hook.
        storeItemHolder.setX(getWidth() * 0.015f);
        storeItemHolder.setY(getHeight() * 0.02f);
        storeItemHolder.setWidth(getWidth() * 0.9775f);
        storeItemHolder.setHeight(getStoreItemHolderHeight());
        addActor(storeItemHolder);
    }

    /**
     * Builds a gradient strip with a faded arrow at the bottom of the item area. setStoreData
     * shows it only when the list scrolls.
     */
    private void addBottomShade() {
        Image shadeImage = new Image(Assets.getMainGameSkin().getDrawable("result_window_bottom_gradiant"));
        shadeImage.setWidth(getWidth() * 0.96f);
        shadeImage.setHeight(shadeImage.getHeight() * LibraryData.DENSITY_DIFFERENCE * 0.5f);

        Image arrow = new Image(Assets.getMainGameSkin().getDrawable("bullet_point"));
        Assets.setActorSize(arrow);
        arrow.setOrigin(Align.center);
        arrow.setScale(2f);
        // The arrow is doubled in size, rotated -90 degrees about its centre and drawn at half
        // alpha, then centred on the gradient slightly below its middle.
        arrow.setRotation(-90f);
        arrow.setColor(1, 1, 1, 0.5f);
        Assets.verticalCenterActor(arrow, shadeImage, -shadeImage.getHeight() * 0.1f);
        Assets.horizontalCenterActor(arrow, shadeImage);

        shadeHolder = new Group();
        shadeHolder.setSize(shadeImage.getWidth(), shadeImage.getHeight());
        Assets.horizontalCenterActor(shadeHolder, this);
        // Uses the same 2% bottom offset as storeItemHolder, so the shade sits over the bottom of
        // the item list.
        shadeHolder.setY(getHeight() * 0.02f);
        shadeHolder.addActor(shadeImage);
        shadeHolder.addActor(arrow);
        addActor(shadeHolder);
    }

    /**
     * Default item area height is 73.5% of the popup; StorePopupAD returns 62.5% to leave room for
     * its button.
     */
    protected float getStoreItemHolderHeight() {
        return getHeight() * 0.735f;
    }

    /**
     * Rebuilds the whole grid on each call. It first removes any promotional badge and clears the
     * old items, so a caller that wants the badge back must send it again afterwards.
     */
    public void setStoreData(List<PaymentShopDetails> shopDetails) {
        removePromotionalBadge();
        storeItemHolder.clear();

        final int totalShopItems = shopDetails.size();
        int columnCount = 3;
        // Ceiling division: 7 items give 7 / 3 = 2, plus 1 for the remainder, so 3 rows.
        int rowCount = (totalShopItems / columnCount) + ((totalShopItems % columnCount) == 0 ? 0 : 1);

        boolean isScrollable;
        // More than six items, which is beyond two full rows, enable vertical scrolling and the
        // bottom shade; six or fewer do neither.
        if (totalShopItems > 6) {
            isScrollable = true;
        } else {
            isScrollable = false;
        }
        shadeHolder.setVisible(isScrollable);

        Table listHolderTable = new Table();
        ViewUtils.createScrollPane(listHolderTable, storeItemHolder, false, isScrollable);

        float scaleValue = 1;

        // If any single price is above 9999, every item gets a scaleValue of 0.8 instead of 1, so
        // all cards share one value.
        for (int i = 0; i < totalShopItems; i++) {
            if (shopDetails.get(i).getPrice() > 9999) {
                scaleValue = 0.8f;
                break;
            }
        }

        float chipValue = 1;

        // Works the same way for chips: one item above 99999999 gives every item a chipValue of
        // 0.8.
        for (int i = 0; i < totalShopItems; i++) {
            if (shopDetails.get(i).getChips() > 99999999) {
                chipValue = 0.8f;
                break;
            }
        }

        int itemIndex = 0;
        // Items fill each row left to right, three per row. The return after the last item ends
        // the layout even in the middle of a row, so a partial last row gets no trailing row()
        // call. An empty list gives zero rows and adds nothing.
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                StoreItem storeItem = new StoreItem();
                storeItem.setData(shopDetails.get(itemIndex), itemIndex, scaleValue, chipValue);
                // Padding is 0 at the top, 20 on each side and 15 below each card.
                listHolderTable.add(storeItem).pad(0, 20, 15, 20);

                itemIndex++;
                if (itemIndex >= totalShopItems) {
                    return;
                }
            }
            listHolderTable.row();
        }
    }

    /**
     * Clears the current badge and then acts only when the duration is above 100. It stores the
     * remaining time in GlobalData and either downloads a sticker, which then tries the automatic
     * popup, or tries the automatic popup straight away.
     */
    public void onPromotionalMessage(final PromotionalStoreMessage message) {
        removePromotionalBadge();
        // This message's sequence number, captured for the download callback to compare with the
        // field.
        final int messageCount = ++promotionalMessageCount;
        if (message.getDuration() > 100) {
            GlobalData.getInstance().setPromotionalMessageTimeLeft(message.getDuration());
            String stickerName = message.getSticker();
            // A missing or empty sticker name, or the text "na" or "null" in any case, means there
            // is no sticker.
            if (stickerName != null && !stickerName.isEmpty() && !stickerName.equalsIgnoreCase("na") &&
                    !stickerName.equalsIgnoreCase("null")) {
                new LoadImageFromURL().loadImage(ImageURLGenerator.getPromotionalImageURL(message.getSticker()), "/storewide/", new LoadImageFromURL.ImageLoadedInterface() {
                    @Override
                    public void imageLoaded(TextureRegion imageURL, String localStoragePath) {
                        // A newer message arrived while this image was loading, so this result is
                        // discarded.
                        if (messageCount != promotionalMessageCount) {
                            return;
                        }
                        if(sticker != null) {
                            sticker.remove();
                        }
                        sticker = new Image(imageURL);
                        Assets.setDownloadedActorSize(sticker);
                        Assets.setPositionFromTop(sticker, centerGroup, -centerGroup.getHeight() * 0.015f);
                        addActor(sticker);
                        // Runs after the sticker is placed so that openPromotionalPopup can pass
                        // the sticker's position to the controller.
                        openPromotionalPopup(message, true);

                        sticker.addListener(new ClickListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                // A tap on the sticker opens the popup manually, which skips the
                                // automatic-open cap.
                                openPromotionalPopup(message, false);
                                // Location is tracked as 1 when the gameplay controller is active
                                // and as 2 otherwise.
                                int location;
                                if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController){
                                    location = 1;
                                } else {
                                    location = 2;
                                }
                                TrackingData trackData = new TrackingData();
                                trackData.setName("StorewideIcon");
                                trackData.setValue(location+"");
                                TrackingUtility.trackAction(trackData);
                                return super.touchDown(event, x, y, pointer, button);
                            }
                        });
                    }
                });
            } else {
                // With no sticker, the controller receives a null sticker position.
                openPromotionalPopup(message, true);
            }
        }
    }

    /**
     * Rebuilds the banner contents for timeLeft on each call. The thresholds are checked in the
     * order PROMOTIONAL_STORE_MESSAGE_TIMER[0], [1], [2]: above [0] shows a days image; above [1]
     * shows "ends in" with a day image; above [2] shows "ends in" with a rounded-up hour count;
     * any other positive value shows a live ticker. Zero or less removes the badge entirely.
     */
    public void setPromotionalTimer(long timeLeft) {
        if (promotionalTimeHolder == null) {
            promotionalTimeHolder = new Group();
            addActor(promotionalTimeHolder);
        }
        promotionalTimeHolder.clear();
        Image bannerBadge = new Image(skin.getDrawable("store-ends-in-banner"));
        Assets.setActorSize(bannerBadge);
        promotionalTimeHolder.addActor(bannerBadge);
        promotionalTimeHolder.setSize(bannerBadge.getWidth(), bannerBadge.getHeight());
        Assets.setPositionFromTop(promotionalTimeHolder, this, -getHeight() * 0.005f);
        Assets.setPositionFromRight(promotionalTimeHolder, this, getWidth() * 0.1f);

        if (timeLeft > ValuesConstants.PROMOTIONAL_STORE_MESSAGE_TIMER[0]) {
            MultilingualImage limitedTime = new MultilingualImage("days");
            Assets.horizontalCenterActor(limitedTime, promotionalTimeHolder);
            Assets.verticalCenterActor(limitedTime, promotionalTimeHolder, promotionalTimeHolder.getHeight() * 0.175f);
            promotionalTimeHolder.addActor(limitedTime);
        } else if (timeLeft > 0) {
            MultilingualImage endsIn = new MultilingualImage("endsIn");
            Assets.horizontalCenterActor(endsIn, promotionalTimeHolder);
            Assets.verticalCenterActor(endsIn, promotionalTimeHolder, endsIn.getHeight() * 0.94f);
            promotionalTimeHolder.addActor(endsIn);

            if (timeLeft > ValuesConstants.PROMOTIONAL_STORE_MESSAGE_TIMER[1]) {
                MultilingualImage aDay = new MultilingualImage("aDay");
                Assets.horizontalCenterActor(aDay, promotionalTimeHolder);
                Assets.verticalCenterActor(aDay, promotionalTimeHolder, aDay.getHeight() * 0.1f);
                promotionalTimeHolder.addActor(aDay);
            } else if (timeLeft > ValuesConstants.PROMOTIONAL_STORE_MESSAGE_TIMER[2]) {
                MultilingualImage hours = new MultilingualImage("hours");
                Assets.horizontalCenterActor(hours, promotionalTimeHolder);
                Assets.verticalCenterActor(hours, promotionalTimeHolder, hours.getHeight() * 0.1f);
                promotionalTimeHolder.addActor(hours);

                // Rounds up to whole hours: with timeLeft at 2.5 × ONE_HR, the division gives 2,
                // and 2 × ONE_HR is less than timeLeft, so the label shows 3.
                long hourCount = timeLeft / ValuesConstants.ONE_HR;
                if (hourCount * ValuesConstants.ONE_HR < timeLeft) {
                    hourCount += 1;
                }
                Label hourLabel = new Label(hourCount + "", new Label.LabelStyle(Assets.getFont18BlackBorder(), Color.WHITE));
                Group hourHolder = new Group();
                hourHolder.addActor(hourLabel);
                hourHolder.setSize(hourLabel.getWidth(), hourLabel.getHeight());
                hourHolder.setY(hours.getY());
                hourHolder.setScale(1.25f);
                promotionalTimeHolder.addActor(hourHolder);
                // setScale does not change getWidth, so the 1.25 scale is applied by hand before
                // the number and the hours image are centred together as one block.
                float totalWidth = hourHolder.getWidth() * 1.25f + hours.getWidth();
                float startX = (promotionalTimeHolder.getWidth() - totalWidth) * 0.5f;
                hourHolder.setX(startX);
                hours.setX(hourHolder.getX() + (hourHolder.getWidth() * 1.25f));
            } else {
                MultilingualImage hours = new MultilingualImage("hours");
                Assets.verticalCenterActor(hours, promotionalTimeHolder, hours.getHeight() * 0.1f);
                // Counts down from timeLeft. It is kept in a field so that removePromotionalBadge
                // can reset it.
                promotionalTimer = new TimeTicker(Assets.getFont18BlackBorder(), Color.WHITE, false);
                promotionalTimer.setTime(timeLeft);
                promotionalTimer.start();

                Group hourHolder = new Group();
                hourHolder.addActor(promotionalTimer);
                hourHolder.setSize(promotionalTimer.getWidth(), promotionalTimer.getHeight());
                // The ticker is placed at a fixed 33% of the banner width instead of being
                // centred, because its text keeps changing.
                hourHolder.setX(promotionalTimeHolder.getWidth() * 0.33f);
                hourHolder.setY(hours.getY());
                hourHolder.setScale(1.25f);
                promotionalTimeHolder.addActor(hourHolder);
            }
        } else {
            removePromotionalBadge();
        }
    }

    /**
     * Removes the sticker and the banner and resets any ticker. Parts that were never created are
     * skipped.
     */
    public void removePromotionalBadge() {
        if (sticker != null) {
            sticker.remove();
            sticker = null;
        }
        if (promotionalTimeHolder != null) {
            promotionalTimeHolder.clear();
            promotionalTimeHolder.remove();
            promotionalTimeHolder = null;
        }
        if (promotionalTimer != null) {
            promotionalTimer.reset();
        }
    }

    /**
     * Automatic opens stop once the open count stored in GlobalData reaches the message's
     * enablePopup value, and each permitted automatic open increments that count. Manual opens are
     * neither capped nor counted.
     */
    private void openPromotionalPopup(PromotionalStoreMessage message, boolean autoOpen) {
        if (autoOpen) {
            if (message.getEnablePopup() <= GlobalData.getInstance().getPromotionalPopupOpenCount()) {
                return;
            }
            GlobalData.getInstance().updatePromotionalPopupOpenCount();
        }
        TrackingData trackData = new TrackingData();
        trackData.setName("StorewideInfoOpen");
        trackData.setValue(autoOpen ? "1" : "2");
        TrackingUtility.trackAction(trackData);
        // The sticker position is given relative to the popup by adding centerGroup's offset. It
        // is null when there is no sticker.
        Map<String, Float> stickerPosition = null;
        if (sticker != null) {
            stickerPosition = new HashMap<String, Float>();
            stickerPosition.put("xPos", sticker.getX() + centerGroup.getX());
            stickerPosition.put("yPos", sticker.getY() + centerGroup.getY());
            stickerPosition.put("width", sticker.getWidth());
            stickerPosition.put("height", sticker.getHeight());
        }
        GlobalData.getInstance().getCurrController().showPromotionalMessageFromSticker(message, stickerPosition);
    }

    public void onLanguageChange() {
        // Reloads the header drawable from the current language skin, because the image is built
        // only once in the constructor.
        storeHeader.setDrawable(Assets.getLanguageSkin().getDrawable("storeHeader"));
    }

}
