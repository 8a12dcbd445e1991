/*
 * Shows a fixed confirmation popup with a small background, a localized "thank you" header, a
 * close button, a centered two-line message and a scaled okay button. Both buttons share one
 * listener that plays a click sound and, when the button is enabled, dismisses the popup. Unlike
 * the message popup, it sends no tracking and changes no global flags.
 */
package com.bralanor.ultimaterummy.screens.components.popups.AdhocMessaging;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;

public class AdhocResultPopup extends BasePopup {
    public AdhocResultPopup() {
        addActors();
    }

    /**
     * Both buttons lead to the same result. A disabled button only plays the sound.
     */
    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            Assets.playSound("button_click.mp3");
            if(!((Button)event.getListenerActor()).isDisabled()) {
                dismiss();
            }
        }
    };

    private void addActors() {
        // The background must come first, because it sets centerGroup's size and position, which
        // the later builders measure against.
        addBackground();
        addHeader();
        addCloseButton();
        addInfoLabel();
        addOkayButton();
    }

    private void addBackground(){
        Image backGround = new Image(skin.getDrawable("smallPopup"));
        Assets.setActorSize(backGround);
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        Assets.horizontalCenterActor(centerGroup);
        Assets.verticalCenterActor(centerGroup);
        addActor(backGround);
    }

    private void addHeader(){
        Image header = new Image(Assets.getLanguageSkin().getDrawable("thank_you_header"));
        Assets.setActorSize(header);
        Assets.horizontalCenterActor(header, centerGroup);
        // The header sits 12% of the group's height below the top, so it scales with the
        // background drawable.
        Assets.setPositionFromTop(header, centerGroup, centerGroup.getHeight() * 0.12f);
        addActor(header);
    }

    private void addCloseButton() {
        Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
        Assets.setActorSize(closeButton);
        Assets.setPositionFromTop(closeButton, centerGroup, -20f);
        Assets.setPositionFromRight(closeButton, centerGroup, -25f);
        closeButton.setName("Button_close");
        addActor(closeButton);
        closeButton.addListener(buttonListener);
    }

    private void addInfoLabel(){
        Label infoLabel = new Label("Thank you for the details,\nwe will reach out to you shortly" , new Label.LabelStyle(Assets.getFont30(), Color.WHITE));
        addActor(infoLabel);
        // Center alignment keeps both lines of the message centered against each other before the
        // whole label is centered in the group.
        infoLabel.setAlignment(Align.center);
        Assets.horizontalCenterActor(infoLabel, centerGroup);
        Assets.verticalCenterActor(infoLabel, centerGroup);
    }

    private void addOkayButton(){
        MultilingualButton okayButton = new MultilingualButton("closesBtn", "empty_green_btn_normal", "empty_green_btn_hilight", -0.06f, 0f);
        // Shrinks the localized button to 90% of its natural size before centering, so centering
        // uses the reduced width.
        okayButton.setSize(okayButton.getWidth() * 0.9f, okayButton.getHeight() * 0.9f);
        Assets.horizontalCenterActor(okayButton, centerGroup);
        Assets.setPositionFromBottom(okayButton, centerGroup, 45f);
        addActor(okayButton);
        okayButton.addListener(buttonListener);
    }

    @Override
    public void dismiss(){
        // Only delegates to the base dismiss, because this popup has no global state to clear.
        super.dismiss();
    }
}
