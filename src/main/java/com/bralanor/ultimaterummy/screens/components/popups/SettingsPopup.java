/*
 * Builds and runs the settings popup: three toggle rows for sound, vibration and either
 * notifications or help tips, a language picker, and buttons for rate-us, Facebook, support, about
 * and close. show() first reads the saved preferences and then builds every actor through
 * addActors(). It then hides the language list and paints each toggle from the values it read.
 * Every button shares one click listener that sends the actor's name to buttonClicked. There the
 * toggles flip their flag, repaint and persist it, and the other buttons log tracking and hand off
 * to the current controller or a delayed timer. The language list is a scroll pane laid over the
 * toggle rows, and the rows are hidden whenever it is open.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LanguageDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LanguageDetailsList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PreferredLanguage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.UserPreference;
import com.bralanor.ultimaterummy.screens.components.popups.helpAnimations.DeclareHelpAnimation;
import com.bralanor.ultimaterummy.screens.components.popups.helpAnimations.DiscardHelpAnimation;
import com.bralanor.ultimaterummy.screens.components.popups.helpAnimations.FinishHelpAnimation;
import com.bralanor.ultimaterummy.screens.components.popups.helpAnimations.GroupHelpAnimation;
import com.bralanor.ultimaterummy.utils.constants.PathConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SettingsPopup extends BasePopup {

    /**
     * Row widgets by row index, matching BUTTON_NAMES: index 0 is sound, 1 is vibration, and 2 is
     * either notifications or help tips, as chosen in initValues.
     */
    private final MultilingualImage[] BUTTON_LABEL = new MultilingualImage[3];
    private final Button[] BUTTONS = new Button[3];

    /**
     * Suffixes added to a row name to pick its label drawable: NORMAL when the toggle is on, GREY
     * when it is off.
     */
    private final String NORMAL = "Normal";
    private final String GREY = "Grey";

    private Button languageButton;

    private boolean isLanguagesListShown = false;
    private boolean isSoundOn = true;
    private boolean isVibrationOn = true;
    private boolean isNotificationOn = true;
    /**
     * True when no help-animation key is stored as true. It drives the third toggle only when the
     * help-popup feature is on.
     */
    private boolean isNUJPopupsOff = true;

    private Image selectedLanguage = null;

    private Table listHolderTable = null;
    private Group scrollPaneHolder = null;

    private String[] BUTTON_NAMES = null;

    private boolean isHelpPopupAvailable = false;
    private ABFeatures abFeatures = null;

    /**
     * Attached to each language row Group, whose first child is the language Image named after its
     * language key, so the cast and get(0) depend on createLanguagesList adding that image first.
     */
    private ClickListener onLanguageClick = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Assets.playSound("button_click.mp3");
            changeLanguage((Image) ((Group) event.getListenerActor()).getChildren().get(0));
            dismiss();
        }
    };

    /**
     * Kept so that show() can cancel a delayed Facebook or support action that is still pending
     * from an earlier dismiss.
     */
    private Timer fbButtonTimer = null, sendSupportMailTimer = null;

    private ClickListener buttonListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Assets.playSound("button_click.mp3");
            // The click sound plays even on a disabled button, but only an enabled one dispatches
            // its name to buttonClicked.
            if (!((Button) event.getListenerActor()).isDisabled())
                buttonClicked(event.getListenerActor().getName());
        }
    };

    /**
     * Order matters: initValues must pick the row names before addButtonsBg, and the background
     * must size centerGroup before anything is laid out against it. createLanguagesList comes last
     * because it reads the language button and the row backgrounds.
     */
    private void addActors() {
        initValues();
        addBackground();
        addHeader();
        addCloseButton();
        addRateUsBtn();
        addFbButton();
        addSupportButton();
        addAboutButton();
        addLanguageSelectionButton();
        addButtonsBg();
        createLanguagesList();
    }

    private void initValues() {
        // With no ABFeatures message cached, the help-popup feature counts as off, so the third
        // row becomes the notification toggle.
        abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
        isHelpPopupAvailable = abFeatures != null && abFeatures.isShowHelpPopup();

        if (isHelpPopupAvailable)
            BUTTON_NAMES = new String[] { "Button_sound", "Button_vibration", "Button_nuj_popups" };
        else
            BUTTON_NAMES = new String[] { "Button_sound", "Button_vibration", "Button_notification" };
    }

    private void addBackground() {
        Image backGround = new Image(skin.getDrawable("settings_bg"));
        Assets.setActorSize(backGround);
        // The background's size goes to setChildDimension before centerGroup is placed 15 from the
        // right and centred vertically. Later methods lay out against centerGroup's size.
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        Assets.setPositionFromRight(centerGroup, 15);
        Assets.verticalCenterActor(centerGroup);
        addActor(backGround);
    }

    protected void addHeader() {
        // The header is centred inside a band that is the top 15% of the panel. For example, with
        // height 600 the band is 90 tall, and a 50-tall header gets y = 600 - 90 + (90 - 50) * 0.5
        // = 530.
        float headerHeight = centerGroup.getHeight() * 0.15f;
        MultilingualImage header = new MultilingualImage("settingsHeader");
        Assets.horizontalCenterActor(header, centerGroup);
        header.setY(centerGroup.getHeight() - headerHeight + (headerHeight - header.getHeight()) * 0.5f);
        addActor(header);
    }

    private void addCloseButton() {
        Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
        Assets.setActorSize(closeButton);
        Assets.setPositionFromTop(closeButton, centerGroup, -15);
        Assets.setPositionFromRight(closeButton, centerGroup, -10);
        closeButton.setName("Button_close");
        closeButton.addListener(buttonListener);
        addActor(closeButton);
    }

    private void addRateUsBtn() {
        // The rate-us button appears when there is no AB data or when the new-rates flag is set,
        // so it stays visible by default.
        if (abFeatures == null || abFeatures.isNewRates()) {
            MultilingualButton rateUsBtn = new MultilingualButton("setting_rateus", "rate_setting", "rate_setting_sel");
            rateUsBtn.setSize(rateUsBtn.getWidth() * 0.9f, rateUsBtn.getHeight() * 0.9f);
            rateUsBtn.resetButtonAlignment(0, 0, 0.0f, 0.06f);
            Assets.horizontalCenterActor(rateUsBtn, centerGroup);
            Assets.setPositionFromBottom(rateUsBtn, centerGroup, 145);
            rateUsBtn.setName("Button_rateUs");
            rateUsBtn.addListener(buttonListener);
            addActor(rateUsBtn);
        }
    }

    private void addFbButton() {
        // The label key follows the current login state, so the same button reads as log-in or
        // log-out. buttonClicked checks the state again when it is pressed.
        String s = LoggedInUserData.getInstance().isFBLogin() ? "fLogoutSmall" : "fLoginSmall";
        MultilingualButton fbButton = new MultilingualButton(s, "f_sign_in_default", "f_sign_in_highlighted", 2, 0, 0.10f, 0.05f);
        Assets.horizontalCenterActor(fbButton, centerGroup, -100);
        Assets.setPositionFromBottom(fbButton, centerGroup, 60);
        fbButton.setName("Button_fb");
        fbButton.addListener(buttonListener);
        addActor(fbButton);
    }

    private void addSupportButton() {
        MultilingualButton supportButton = new MultilingualButton("Button_support", "menu_btn_normal", "menu_btn_click");
        supportButton.setWidth(supportButton.getWidth() * 0.85f);
        supportButton.resetButtonAlignment(0, 0, -0.03f, 0.06f);
        Assets.horizontalCenterActor(supportButton, centerGroup, 100);
        Assets.setPositionFromBottom(supportButton, centerGroup, 60);
        supportButton.addListener(buttonListener);
        addActor(supportButton);
    }

    private void addAboutButton() {
        MultilingualButton aboutUsButton = new MultilingualButton("Button_about", "but_settings_aboutus_highlighted", "but_settings_aboutus_highlighted");
        Assets.horizontalCenterActor(aboutUsButton, centerGroup);
        Assets.setPositionFromBottom(aboutUsButton, centerGroup, -1);
        aboutUsButton.addListener(buttonListener);
        addActor(aboutUsButton);
    }

    private void addLanguageSelectionButton() {
        // Created even when multilingual support is off, because createLanguagesList and
        // showLanguagesList use its bounds and style. In that case it is only hidden.
        languageButton = new Button(skin.getDrawable("settings_language_up_button"));
        Assets.setActorSize(languageButton);
        Assets.horizontalCenterActor(languageButton, centerGroup);
        Assets.setPositionFromTop(languageButton, centerGroup, 100f);
        languageButton.setName("Button_language");
        addActor(languageButton);

        MultilingualImage languagesLabel = new MultilingualImage("languageLabel");
        languagesLabel.setX(languageButton.getWidth() * 0.1f);
        Assets.verticalCenterActor(languagesLabel, languageButton);
        languageButton.addActor(languagesLabel);

        selectedLanguage = new Image(Assets.getCurrentLanguageImage());
        selectedLanguage.setColor(Color.valueOf("F1B703"));
        Assets.setActorSize(selectedLanguage);
        Assets.setPositionFromRight(selectedLanguage, languageButton, -selectedLanguage.getWidth() * 0.1f);
        Assets.verticalCenterActor(selectedLanguage, languageButton);
        languageButton.addActor(selectedLanguage);
        languageButton.addListener(buttonListener);
        // The button keeps its listener while hidden. A hidden scene2d actor is not hit, though,
        // so the list cannot be opened.
        if (!GlobalData.getInstance().isMLSupport())
            languageButton.setVisible(false);
    }

    private void addButtonsBg() {
        float yPosOffset = 110f;
        // The toggle rows start 110 from the top, pushed down by the language button's height only
        // when that button is visible. For example, with multilingual support off, new rates on
        // and 80-tall backgrounds, the rows sit 110, 195 and 280 from the top.
        if (GlobalData.getInstance().isMLSupport())
            yPosOffset += languageButton.getHeight();
        for (int i = 0; i < BUTTON_LABEL.length; i++) {
            Image buttonBg = new Image(skin.getDrawable("img_settings_item_bg"));
            Assets.setActorSize(buttonBg);
            Assets.horizontalCenterActor(buttonBg, centerGroup);
            Assets.setPositionFromTop(buttonBg, centerGroup, yPosOffset);
            if (abFeatures != null && abFeatures.isNewRates())
                yPosOffset += buttonBg.getHeight() + 5f;
            else
                yPosOffset += buttonBg.getHeight() + 10f;
            // addRow and showLanguagesList find each background by this name, so the background
            // must be added before addRow runs.
            buttonBg.setName("buttonBg" + i);
            addActor(buttonBg);
            addRow(i);
        }
    }

    private void addRow(int rowNumber) {
        Button button = new Button(skin.getDrawable("but_settings_toggle_on"), skin.getDrawable("but_settings_toggle_off"));
        Assets.setActorSize(button);
        // The toggle is offset -30 from the row background's right edge and centred on its
        // vertical midpoint.
        Image bgImg = (Image) findActor("buttonBg" + rowNumber);
        Assets.setPositionFromRight(button, bgImg, -50 + 20);
        button.setY(bgImg.getY() + bgImg.getHeight() / 2.0f - button.getHeight() / 2.0f);
        button.setName(BUTTON_NAMES[rowNumber]);
        button.addListener(buttonListener);
        addActor(button);
        BUTTONS[rowNumber] = button;

        MultilingualImage label = new MultilingualImage(BUTTON_NAMES[rowNumber] + NORMAL);
        // The label takes the row name so that updateButtonStates can rebuild its drawable key
        // from getName() plus the NORMAL or GREY suffix.
        label.setName(BUTTON_NAMES[rowNumber]);
        label.setX(bgImg.getX() + bgImg.getWidth() * 0.05f);
        Assets.verticalCenterActor(label, bgImg, bgImg.getY());
        addActor(label);
        BUTTON_LABEL[rowNumber] = label;
    }

    private void createLanguagesList() {
        listHolderTable = new Table();
        scrollPaneHolder = new Group();

        Image listBg = new Image(Assets.getMainGameSkin().getDrawable("language_setting_pop_bg"));
        Assets.setActorSize(listBg);

        scrollPaneHolder.addActor(listBg);
        // The scroll pane is built around listHolderTable inside scrollPaneHolder, above listBg,
        // which was added first and so draws behind the entries.
        ViewUtils.createScrollPane(listHolderTable, scrollPaneHolder, false, false);
        addActor(scrollPaneHolder);
        // The language button is brought to the front after the scroll pane, so it draws above
        // the list.
        languageButton.toFront();
        float totalHeight = 0;
        // Each language gets a row the size of the language button. The current language's image
        // is tinted with the same colour as the selected-language image on the button.
        for (String langName : Assets.getAvailableLanguageList()) {
            Group languageHolder = new Group();
            languageHolder.setWidth(languageButton.getWidth());
            languageHolder.setHeight(languageButton.getHeight());
            languageHolder.setName(langName);
            languageHolder.addListener(onLanguageClick);
            Image langImage = new Image(Assets.getAvailableLanguages().get(langName));
            if (langName.equalsIgnoreCase(Assets.getCurrentLanguage()))
                langImage.setColor(Color.valueOf("F1B703"));
            langImage.setName(langName);
            Assets.setActorSize(langImage);
            Assets.verticalCenterActor(langImage, languageHolder);
            Assets.horizontalCenterActor(langImage, languageHolder);
            languageHolder.addActor(langImage);
            listHolderTable.add(languageHolder);
            listHolderTable.row();
            totalHeight += languageHolder.getHeight();
        }

        // The list may grow at most down to the second row background. For example, if the
        // language button is at y=400 and buttonBg1 at y=250, the cap is 150, so five 60-tall rows
        // (300) are clipped to 150 and scroll, and the holder is placed at y=250.
        float endPos = findActor("buttonBg" + 1).getY();
        float startPos = languageButton.getY();
        float maxHeight = startPos - endPos;
        totalHeight = totalHeight < maxHeight ? totalHeight : maxHeight;

        scrollPaneHolder.setHeight(totalHeight);
        scrollPaneHolder.setY(startPos - totalHeight);
        scrollPaneHolder.setX(languageButton.getX());
        scrollPaneHolder.setWidth(languageButton.getWidth());

        // This puts the background's top a full button height above the holder's top, so it
        // reaches up behind the language button. That is why the button is brought to the front.
        listBg.setY(languageButton.getHeight() + scrollPaneHolder.getHeight() - listBg.getHeight());
    }

    @Override
    public void show(boolean backPressClose, boolean outsidePressClose) {
        super.show(backPressClose, outsidePressClose);
        isLanguagesListShown = false;
        // The preferences are read before addActors so that the flags are ready when the toggles
        // are painted below. isNUJPopupsOff is the negation of any help key being set.
        isSoundOn = LocalStorageUtility.getBooleanValue("preferenceGroup", "soundPrefValue");
        isVibrationOn = LocalStorageUtility.getBooleanValue("preferenceGroup", "vibrationPrefValue");
        isNotificationOn = GlobalData.getInstance().isNotifPreference();
        isNUJPopupsOff = !getIsAnyHelpPopupCheckBoxSelected();
        addActors();
        // Every show starts with the list closed, matching the reset of isLanguagesListShown
        // above.
        showLanguagesList(false);
        updateButtonStates(BUTTONS[0], BUTTON_LABEL[0], isSoundOn);
        updateButtonStates(BUTTONS[1], BUTTON_LABEL[1], isVibrationOn);

        if (isHelpPopupAvailable)
            updateButtonStates(BUTTONS[2], BUTTON_LABEL[2], isNUJPopupsOff);
        else
            updateButtonStates(BUTTONS[2], BUTTON_LABEL[2], isNotificationOn);

        // Cancelling drops a Facebook or support action that was scheduled by a previous dismiss
        // within the last 200 ms and has not yet run.
        if (sendSupportMailTimer != null)
            sendSupportMailTimer.cancel();
        if (fbButtonTimer != null)
            fbButtonTimer.cancel();
    }

    /**
     * True if any of the four help-animation keys in miscellaneousGroup is stored as true.
     */
    private boolean getIsAnyHelpPopupCheckBoxSelected() {
        return LocalStorageUtility.getBooleanValue("miscellaneousGroup", DiscardHelpAnimation.class.getSimpleName()) || LocalStorageUtility.getBooleanValue("miscellaneousGroup", GroupHelpAnimation.class.getSimpleName()) || LocalStorageUtility.getBooleanValue("miscellaneousGroup", DeclareHelpAnimation.class.getSimpleName()) || LocalStorageUtility.getBooleanValue("miscellaneousGroup", FinishHelpAnimation.class.getSimpleName());
    }

    private void updateButtonStates(Button button, MultilingualImage buttonImage, boolean isOn) {
        // A fresh style carries only an up drawable, so the constructor's separate second drawable
        // no longer applies once the state has been set here.
        Button.ButtonStyle bs = new Button.ButtonStyle();
        bs.up = isOn ? skin.getDrawable("but_settings_toggle_on") : skin.getDrawable("but_settings_toggle_off");
        button.setStyle(bs);
        // Label drawables are named after the button with a "Normal" or "Grey" suffix
        buttonImage.setDrawable(Assets.getLanguageSkin().getDrawable(buttonImage.getName() + (isOn ? NORMAL : GREY)));
    }

    /**
     * buttonName is the clicked actor's name. A name with no matching case does nothing. Toggle
     * cases flip their flag, repaint, then persist; the other cases mostly track and dismiss.
     */
    public void buttonClicked(String buttonName) {
        TrackingData trackData = new TrackingData();
        String eventName;
        switch (buttonName) {
            case "Button_language":
                isLanguagesListShown = !isLanguagesListShown;
                showLanguagesList(isLanguagesListShown);
                break;

            case "Button_sound":
                isSoundOn = !isSoundOn;
                updateButtonStates(BUTTONS[0], BUTTON_LABEL[0], isSoundOn);
                LocalStorageUtility.storeLocally("preferenceGroup", "soundPrefValue", isSoundOn);
                eventName = "SettingsSoundOn";
                if (!isSoundOn) {
                    eventName = "SettingsSoundOff";
                    // Turning sound off also stops any sound files that are already playing, not
                    // just future ones.
                    Assets.stopSounds(PathConstants.SOUND_FILES);
                }
                trackData.setSt1("Settings");
                trackData.setSt2("Click");
                trackData.setName(eventName);
                TrackingUtility.trackAction(trackData);
                break;

            case "Button_vibration":
                isVibrationOn = !isVibrationOn;
                updateButtonStates(BUTTONS[1], BUTTON_LABEL[1], isVibrationOn);
                LocalStorageUtility.storeLocally("preferenceGroup", "vibrationPrefValue", isVibrationOn);
                if (isVibrationOn)
                    eventName = "SettingsVibrateOn";
                else
                    eventName = "SettingsVibrateOff";
                trackData.setSt1("Settings");
                trackData.setSt2("Click");
                trackData.setName(eventName);
                TrackingUtility.trackAction(trackData);
                break;

            case "Button_notification":
                isNotificationOn = !isNotificationOn;
                updateButtonStates(BUTTONS[2], BUTTON_LABEL[2], isNotificationOn);
                // The new notification state is saved in GlobalData and sent to the server with
                // the player id as a UserPreference message. This branch records no tracking
                // event.
                GlobalData.getInstance().setNotifPreference(isNotificationOn);
                long playerID = LoggedInUserData.getInstance().getPlayerID();
                int preference = 2;
                boolean preferenceStatus = isNotificationOn;
                UserPreference userPref = new UserPreference(-1, playerID, preference, preferenceStatus, 2);
                MessageHandler.getInstance().sendMessage(userPref);
                break;

            case "Button_nuj_popups":
                // Each help-animation key is stored as the inverse of the toggle, so switching the
                // toggle on writes false to all four keys, and switching it off writes true.
                isNUJPopupsOff = !isNUJPopupsOff;
                updateButtonStates(BUTTONS[2], BUTTON_LABEL[2], isNUJPopupsOff);
                LocalStorageUtility.storeLocally("miscellaneousGroup", DeclareHelpAnimation.class.getSimpleName(), !isNUJPopupsOff);
                LocalStorageUtility.storeLocally("miscellaneousGroup", GroupHelpAnimation.class.getSimpleName(), !isNUJPopupsOff);
                LocalStorageUtility.storeLocally("miscellaneousGroup", FinishHelpAnimation.class.getSimpleName(), !isNUJPopupsOff);
                LocalStorageUtility.storeLocally("miscellaneousGroup", DiscardHelpAnimation.class.getSimpleName(), !isNUJPopupsOff);
                trackData.setSt1("Settings");
                trackData.setSt2("Click");
                trackData.setName(isNUJPopupsOff ? "ShowTipsOn" : "ShowTipsOff");
                TrackingUtility.trackAction(trackData);
                break;

            case "Button_fb":
                if (LoggedInUserData.getInstance().isFBLogin()) {
                    trackData.setSt1("Settings");
                    trackData.setSt2("Click");
                    trackData.setName("SettingsLogoutFB");
                    TrackingUtility.trackAction(trackData);
                }
                else {
                    trackData.setSt1("Fconnect");
                    trackData.setSt3("Settings");
                    trackData.setName("ClickedFconnect");
                    TrackingUtility.trackAction(trackData);
                }
                // The controller's Facebook handler runs 200 ms later on a timer thread, after
                // this popup has dismissed.
                fbButtonTimer();
                dismiss();
                break;

            case "Button_support":
                // The support mail message goes out 200 ms later through a timer. st2 records
                // whether the lobby controller was current, and st3 records whether the user is
                // logged in with Facebook.
                addAnimationClearingTimer();
                trackData.setSt1("Settings");
                trackData.setSt2((GlobalData.getInstance().getCurrController() instanceof LobbyScreenController) ? "Lobby" : "GameScreen");
                trackData.setSt3(LoggedInUserData.getInstance().isFBLogin() ? "1" : "0");
                trackData.setName("Support");
                AccountDetailResponse accountDetails = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
                // The chip count is attached only when an account detail message has been cached.
                if (accountDetails != null)
                    trackData.setValue("" + accountDetails.getChipsStck());
                TrackingUtility.trackAction(trackData);
                dismiss();
                break;

            case "Button_about":
                GlobalData.getInstance().getCurrController().showAboutUsPopup();
                dismiss();
                break;

            case "Button_close":
                dismiss();
                break;

            case "Button_rateUs":
                // The source code sent as st2 is 3 when the lobby controller is current and 4
                // otherwise.
                int i = (GlobalData.getInstance().getCurrController() instanceof LobbyScreenController) ? 3 : 4;
                AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
                TrackingData trackData1 = new TrackingData();
                trackData1.setSt1("RateNew");
                trackData1.setSt2(i + "");
                trackData1.setName("RateOpen");
                if (adr != null) {
                    trackData1.setValue(adr.getChipsStck() + "");
                }
                TrackingUtility.trackAction(trackData1);
                GlobalData.getInstance().getCurrController().showRateUsPopup(0);
                dismiss();
                break;
        }
    }

    private void fbButtonTimer() {
        fbButtonTimer = null;
        fbButtonTimer = new Timer();
        // The final local lets the task cancel the very timer that scheduled it, even if the field
        // is replaced in the meantime. Cancelling from inside run ends that timer's thread after
        // this single run.
        final Timer timer = fbButtonTimer;
        fbButtonTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                GlobalData.getInstance().getCurrController().fbButtonClicked();
            }
        }, 200);
    }

    private void addAnimationClearingTimer() {
        sendSupportMailTimer = null;
        sendSupportMailTimer = new Timer();
        sendSupportMailTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This task does not cancel its timer after it runs. The field is only cancelled
                // by the next show().
                UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SEND_SUPPORT_MAIL, null);
            }
        }, 200);
    }

    private void showLanguagesList(boolean isShow) {
        // While the list is open, every toggle row, meaning its label, button and background, is
        // hidden so the overlaid list is the only thing shown there.
        for (int i = 0; i < BUTTON_LABEL.length; i++) {
            BUTTON_LABEL[i].setVisible(!isShow);
            BUTTONS[i].setVisible(!isShow);
            findActor("buttonBg" + i).setVisible(!isShow);
        }
        String s = isShow ? "settings_language_up_button" : "settings_language_down_button";
        // The existing style object is changed in place and then set again, so the button keeps
        // its other drawables and only up is swapped.
        Button.ButtonStyle btnStyle = languageButton.getStyle();
        btnStyle.up = skin.getDrawable(s);
        languageButton.setStyle(btnStyle);
        scrollPaneHolder.setVisible(isShow);
    }

    private void changeLanguage(Image languageImage) {
        String language = languageImage.getName();
        TrackingData trackData = new TrackingData();
        trackData.setSt1("MultiLingual");
        trackData.setSt2(language);
        // Tracking runs before loadNewLanguage, so st3 still holds the old language and st2 the
        // new one.
        trackData.setSt3(Assets.getCurrentLanguage());
        trackData.setName("LanguageChange");
        TrackingUtility.trackAction(trackData);
        List<LanguageDetails> languageDetails = (List) GlobalData.getInstance().getSocketMessage(LanguageDetailsList.class);
        if (languageDetails != null) {
            // If no entry matches the chosen name, id stays 0 and is still sent. With no cached
            // list, nothing is sent to the server, but the language is still loaded locally.
            int id = 0;
            for (LanguageDetails details : languageDetails) {
                if (details.getName().equals(language)) {
                    id = details.getId();
                    break;
                }
            }
            long playerID = LoggedInUserData.getInstance().getPlayerID();
            MessageHandler.getInstance().sendMessage(new PreferredLanguage(-1, playerID, id, language, 2));
        }
        Assets.loadNewLanguage(language);
    }
}
