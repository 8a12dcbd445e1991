/*
 * Builds a confirmation popup on a white 500x320 background. It shows either a Yes/No button pair
 * or a single OK button, and either a text label or a description image downloaded from a remote
 * URL. The constructor stores the callback, then addActors builds the background, the buttons and
 * the description, in that order. Every button shares one ChangeListener. For an enabled button it
 * calls buttonClickHandler, which dismisses the popup first and then routes by button name:
 * "permissionBtnYes" calls onYesButtonClick and any other name calls onNoButtonClick. With a null
 * callback a click only dismisses.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LoadImageFromURL;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

/**
 * This class is used to handle communication of the permission popup at various
 * places. It uses LoadImageFromURL class for remote image download . It
 * also has a callback that refers back to the sender where 'onYesButtonClick()'
 * and 'onNoButtonClick()' events are handled .
 */
public class PermissionConfirmationPopup extends BasePopup {
    /**
     * Resolved from the runtime class for each instance, so a subclass instance holds the
     * subclass's simple name.
     */
    protected final String CLASSNAME = this.getClass().getSimpleName();

    private PermissionPopupButtonClickCallback buttonClickCallback = null;

    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            // The listener actor is the Button the listener is attached to, so the name checked
            // later is the button's name, not that of its child text image.
            Button listenerButton = (Button) event.getListenerActor();
            // Clicks on a disabled button are ignored, so the popup is neither dismissed nor
            // reported.
            if (!listenerButton.isDisabled()) {
                buttonClickHandler(listenerButton);
            }
        }
    };

    /**
     * @param isShowImgDes      Flag for showing text or image
     * @param msg               String which is shown if image is not shown
     * @param isOkButton        Flag for okay and yes, no
     * @param callback          Call back for onYes and onNo event
     */
    public PermissionConfirmationPopup(boolean isShowImgDes, String msg, boolean isOkButton,
            PermissionPopupButtonClickCallback callback) {
        super();
        this.buttonClickCallback = callback;
        // addActors is protected, so a subclass override runs here, before the subclass
        // constructor body has set any of its own fields.
        addActors(msg, isOkButton, isShowImgDes);
    }

    private void showImageDes() {
        // The download is asynchronous, so the description appears only when imageLoaded runs,
        // after the background and buttons are already shown.
        new LoadImageFromURL().loadImage("http://assets.cardgame.example/images/permission_storage_des_en.png",
                new LoadImageFromURL.ImageLoadedInterface() {
                    @Override
                    public void imageLoaded(TextureRegion imageURL, String localStoragePath) {
                        Image imageDes = new Image(imageURL);
                        // Scales both sides by 1.16, so a 300x200 image becomes 348x232.
                        imageDes.setSize(imageDes.getWidth() * 1.16f, imageDes.getHeight() * 1.16f);
                        Assets.verticalCenterActor(imageDes, centerGroup, 30);
                        Assets.horizontalCenterActor(imageDes, centerGroup);
                        // Placed relative to centerGroup with a vertical offset of 30, but added
                        // through the popup's own addActor, unlike the text label, which goes into
                        // centerGroup.
                        addActor(imageDes);
                    }
                });
    }

    protected void addActors(String msg, boolean isOkButton, boolean isShowImgDes) {
        addBackground();
        addButtons(isOkButton);
        if (isShowImgDes) {
            showImageDes();
        } else {
            addTextDescription(msg);
        }
    }

    private void addBackground() {
        Image backGround = new Image(skin.getDrawable("whiteimg"));
        backGround.setSize(500, 320);
        // The size is applied before centerGroup is centered, so the centering uses 500x320.
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        Assets.horizontalCenterActor(centerGroup);
        Assets.verticalCenterActor(centerGroup);
        addActor(backGround);
    }

    protected void addTextDescription(String msg) {
        Label body = new Label(msg, new Label.LabelStyle(Assets.getFont24(), Color.BLACK));
        // Fixed position inside centerGroup, and the Label is not set to wrap, so a long message
        // runs past the background instead of breaking into lines.
        body.setPosition(40, 100);
        centerGroup.addActor(body);
    }

    private void addButtons(boolean isOkButton) {

        MultilingualImage yesTxt = new MultilingualImage("permission_yes_button");
        MultilingualImage noTxt = new MultilingualImage("permission_no_button");
        MultilingualImage okayTxt = new MultilingualImage("permission_ok_button");
        // The offset is a fraction of button height: 50 * 0.05 = 2.5 units.
        float centerAlign = 0.05f;

        Button noButton = new Button(skin.getDrawable("whiteimg"), skin.getDrawable("whiteimg"));
        noButton.setSize(100, 50);
        // No button starts at x = 100 * 2.6 = 260, y = 15.
        noButton.setPosition(noButton.getWidth() * 2.6f, 15);
        Assets.horizontalCenterActor(noTxt, noButton);
        Assets.verticalCenterActor(noTxt, noButton, noButton.getHeight() * centerAlign);
        noButton.addActor(noTxt);
        noButton.setName("permissionBtnNo");
        noButton.addListener(buttonListener);

        Button yesButton = new Button(skin.getDrawable("whiteimg"), skin.getDrawable("whiteimg"));
        yesButton.setSize(100, 50);
        // Yes sits 20 units to the right of No: x = 260 + 100 + 20 = 380, so its right edge is at
        // 480, inside the 500-wide background.
        yesButton.setPosition(noButton.getX() + noButton.getWidth() + 20, noButton.getY());
        Assets.horizontalCenterActor(yesTxt, yesButton);
        Assets.verticalCenterActor(yesTxt, yesButton, yesButton.getHeight() * centerAlign);
        yesButton.addActor(yesTxt);
        yesButton.setName("permissionBtnYes");
        yesButton.addListener(buttonListener);

        Button okayButton = new Button(skin.getDrawable("whiteimg"), skin.getDrawable("whiteimg"));
        okayButton.setSize(100, 50);
        // OK takes the Yes button's slot at x = 380.
        okayButton.setPosition(noButton.getX() + noButton.getWidth() + 20, noButton.getY());
        Assets.horizontalCenterActor(okayTxt, yesButton);
        Assets.verticalCenterActor(okayTxt, okayButton, okayButton.getHeight() * centerAlign);
        okayButton.addActor(okayTxt);
        // OK reuses the Yes name, so clicking it calls onYesButtonClick.
        okayButton.setName("permissionBtnYes");
        okayButton.addListener(buttonListener);

        // All three buttons are built, but the flag decides which of them are added to
        // centerGroup.
        if (!isOkButton) {
            centerGroup.addActor(yesButton);
            centerGroup.addActor(noButton);
        } else {
            centerGroup.addActor(okayButton);
        }
    }

    protected void buttonClickHandler(Button listenerButton) {
        // The popup is dismissed before the callback runs, and this happens even when the callback
        // is null.
        dismiss();
        if (null != buttonClickCallback) {
            if (listenerButton.getName().equals("permissionBtnYes")) {
                buttonClickCallback.onYesButtonClick();
            } else {
                buttonClickCallback.onNoButtonClick();
            }
        }
    }

    /**
     * The interface to handle the behavior for the yes and no events
     */
    public interface PermissionPopupButtonClickCallback {
        void onYesButtonClick();

        void onNoButtonClick();
    }
}
