/*
 * Full-screen language picker, built entirely in the constructor: a background, the game logo, one
 * button per available language and a prompt label, followed by a "SawLanguagePopup" tracking
 * event. Choosing a language loads it, looks up its id in the cached LanguageDetailsList socket
 * message, sends a PreferredLanguage request when that list exists, tracks the choice and
 * dismisses the popup. The back key only records a "DeviceBack" event.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LanguageDetails;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LanguageDetailsList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PreferredLanguage;
import com.bralanor.ultimaterummy.utils.constants.PathConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.List;

public class LanguageSelectionScreen extends BasePopup {

    public LanguageSelectionScreen() {
        createView();
    }

    private void createView() {
        addBg();
        attachLogo();
        attachButtons();
        attachSelectLanguageText();
        TrackingData trackData = new TrackingData();
        trackData.setSt1("MultiLingual");
        trackData.setSt3("MLPopup");
        trackData.setName("SawLanguagePopup");
        TrackingUtility.trackAction(trackData);
    }

    private void addBg() {
        Image bg = new Image(Assets.getMainGameSkin().getDrawable("languageSelectionBg"));
        Assets.stretchActorToFullscreen(bg);
        Assets.verticalCenterActor(bg);
        Assets.horizontalCenterActor(bg);
        addActor(bg);
        setChildDimension(bg.getHeight(), bg.getWidth());
    }

    private void attachLogo() {
        Image logo = new Image(Assets.getMainGameSkin().getDrawable("gameLogo"));
        Assets.setActorSize(logo);
        Assets.horizontalCenterActor(logo);
        Assets.setPositionFromTop(logo, logo.getHeight() * .2f);
        addActor(logo);
    }

    /**
     * Buttons form two columns: even counts shift left by 0.75 button widths and odd counts shift
     * right. Each row sits (count/2 + 1) button heights below centre. So count 0 is left in row 1,
     * count 1 is right in row 1, and count 2 is left two heights down. Each label texture is
     * looked up as the language name plus "Select" in the map loaded from the selection folder.
     */
    private void attachButtons() {
        int languageCount = 0;
        ObjectMap<String, Texture> loadLanguages = Assets.getAvailableLanguageSelect(PathConstants.LANGUAGE_SELECTION_FOLDER);
        for (final String language : Assets.getAvailableLanguageList()) {
            Button languageSelectionButton = new Button(Assets.getMainGameSkin().getDrawable("langButton"), Assets.getMainGameSkin().getDrawable("langButton_sel"));
            Assets.setActorSize(languageSelectionButton);
            float offset = .75f * languageSelectionButton.getWidth();
            Assets.horizontalCenterActor(languageSelectionButton, ((languageCount % 2 == 0) ? -1 : 1) * offset);
            Assets.verticalCenterActor(languageSelectionButton, -languageSelectionButton.getHeight() * (languageCount / 2 + 1));
            addActor(languageSelectionButton);
            Image languageImage = new Image(loadLanguages.get(language + "Select"));
            Assets.setActorSize(languageImage);
            Assets.horizontalCenterActor(languageImage, languageSelectionButton);
            Assets.verticalCenterActor(languageImage, languageSelectionButton, languageSelectionButton.getHeight() * 0.05f);
            languageSelectionButton.addActor(languageImage);
            languageCount++;
            // The listener captures the final language string, so each button reports its own
            // language.
            languageSelectionButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    Assets.playSound("button_click.mp3");
                    // The language loads before the server lookup, so it changes on the client
                    // even when no LanguageDetailsList is cached and no request is sent.
                    Assets.loadNewLanguage(language);
                    List<LanguageDetails> languageDetails = (List) GlobalData.getInstance().getSocketMessage(LanguageDetailsList.class);
                    if (languageDetails != null) {
                        // Stays 0 when no entry's name equals the language string, and 0 is then
                        // sent as the id.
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
                    TrackingData trackData = new TrackingData();
                    trackData.setSt1("MultiLingual");
                    trackData.setSt2(language);
                    trackData.setSt3("MLPopup");
                    trackData.setName("SelectedLanguage");
                    TrackingUtility.trackAction(trackData);
                    dismiss();
                }
            });
        }
    }

    private void attachSelectLanguageText() {
        Label selectLangLabel = new Label("Select your Language", new Label.LabelStyle(Assets.getFont36(), Color.valueOf("E58B55")));
        Assets.horizontalCenterActor(selectLangLabel);
        Assets.verticalCenterActor(selectLangLabel);
        addActor(selectLangLabel);
    }

    @Override
    public void removingFromBackKey() {
        TrackingData trackData = new TrackingData();
        trackData.setSt1("MultiLingual");
        trackData.setSt3("MLPopup");
        trackData.setName("DeviceBack");
        TrackingUtility.trackAction(trackData);
    }
}
