/*
 * Shows a promotional store popup built entirely from downloaded images. If the message's
 * full-message key is usable (not null, empty, or "na" or "null" in any case), one image from that
 * key fills the popup. Otherwise a background is shown with a header image and a body image, each
 * downloaded separately. Every download shows a GroupBusyLoader that its imageLoaded callback
 * clears before adding the image. Closing with the back key or by tapping outside records a
 * "StorewideInfoClose" tracking action.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ImageURLGenerator;
import com.bralanor.platform.libgdxlibrary.utils.LoadImageFromURL;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GroupBusyLoader;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PromotionalStoreMessage;

public class PromotionalMessagePopup extends BasePopup {
    /**
     * Set before any builder runs, because all three download paths read their image keys from it.
     */
    private PromotionalStoreMessage storeMessage = null;

    public PromotionalMessagePopup(PromotionalStoreMessage message){
        storeMessage = message;
        // The message must be non-null. A value such as "NA" or "Null" counts as absent and leads
        // to the custom layout.
        if (message.getFullMessage() != null && !message.getFullMessage().isEmpty() &&
                !message.getFullMessage().equalsIgnoreCase("na") &&
                !message.getFullMessage().equalsIgnoreCase("null")) {
            addFullImage();
        }else {
            createCustomMessage();
        }
        // With Touchable.disabled, neither centerGroup nor any of its children receive touch
        // events.
        centerGroup.setTouchable(Touchable.disabled);
    }

    private void addFullImage() {
        Image backGround = new Image(skin.getDrawable("smallPopup"));
        // This background only sizes the popup and is never added as an actor, so the loader is
        // positioned against the skin image's dimensions.
        Assets.setActorSize(backGround);
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        centerAlignPopup();
        final GroupBusyLoader busyLoader = new GroupBusyLoader(centerGroup, 0.5f);
        // Centres the loader in the popup's own size: a width of 500 and a loader width of 60 give
        // x = 220.
        busyLoader.setAnimationPosition((getWidth() - busyLoader.getWidth()) * 0.5f,
                (getHeight() - busyLoader.getHeight()) * 0.5f);
        busyLoader.startAnimation();
        new LoadImageFromURL().loadImage(ImageURLGenerator.getPromotionalImageURL
                (storeMessage.getFullMessage()), "/storewide/",
                new LoadImageFromURL.ImageLoadedInterface() {
                    @Override
                    public void imageLoaded(TextureRegion imageURL, String localStoragePath) {
                        busyLoader.clearAnimation();
                        Image bgImage = new Image(imageURL);
                        Assets.setDownloadedActorSize(bgImage);
                        // The popup is resized to the downloaded image and centred again,
                        // replacing the placeholder size used while loading.
                        setChildDimension(bgImage.getWidth(), bgImage.getHeight());
                        centerAlignPopup();
                        addActor(bgImage);
                    }
                });
    }

    private void createCustomMessage() {
        addBackground();
        addHeader();
        addMessageBody();
    }

    private void addBackground() {
        Image backGround = new Image(skin.getDrawable("smallPopup"));
        Assets.setActorSize(backGround);
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        // Centring follows setChildDimension so that the header and body loaders are positioned
        // within the final size.
        centerAlignPopup();
        addActor(backGround);
    }

    private void addHeader() {
        final GroupBusyLoader busyLoader = new GroupBusyLoader(centerGroup, 0.5f);
        busyLoader.setAnimationPosition((getWidth() - busyLoader.getWidth()) * 0.5f,
                getHeight() - busyLoader.getHeight() * 1.5f);
        busyLoader.startAnimation();
        new LoadImageFromURL().loadImage(ImageURLGenerator.getPromotionalImageURL
                        (storeMessage.getHeader()), "/storewide/",
                new LoadImageFromURL.ImageLoadedInterface() {
                    @Override
                    public void imageLoaded(TextureRegion imageURL, String localStoragePath) {
                        busyLoader.clearAnimation();
                        Image bgImage = new Image(imageURL);
                        Assets.setDownloadedActorSize(bgImage);
                        Assets.horizontalCenterActor(bgImage, centerGroup);
                        // The header sits 12.5% of the group height below the top, which is 50
                        // units for a 400-tall group.
                        Assets.setPositionFromTop(bgImage, centerGroup, centerGroup.getHeight() * 0.125f);
                        addActor(bgImage);
                    }
                });
    }

    private void addMessageBody() {
        final GroupBusyLoader busyLoader = new GroupBusyLoader(centerGroup, 0.5f);
        busyLoader.setAnimationPosition((getWidth() - busyLoader.getWidth()) * 0.5f,
                (getHeight() - busyLoader.getHeight()) * 0.5f);
        busyLoader.startAnimation();
        new LoadImageFromURL().loadImage(ImageURLGenerator.getPromotionalImageURL
                (storeMessage.getMessage()), "/storewide/",
                new LoadImageFromURL.ImageLoadedInterface() {
                    @Override
                    public void imageLoaded(TextureRegion imageURL, String localStoragePath) {
                        busyLoader.clearAnimation();
                        Image bgImage = new Image(imageURL);
                        Assets.setDownloadedActorSize(bgImage);
                        Assets.horizontalCenterActor(bgImage, centerGroup);
                        // The negative offset of half the image's own height shifts the body
                        // relative to centre, by -60 for a 120-tall image.
                        Assets.verticalCenterActor(bgImage, centerGroup, -bgImage.getHeight() * 0.5f);
                        addActor(bgImage);
                    }
                });
    }

    @Override
    public void removingFromBackKey() {
        super.removingFromBackKey();
        // Value 2 marks a back-key close. The superclass handling runs first.
        trackPopupClose(2);
    }

    @Override
    protected void closedByClickingOutside(float xPos, float yPos) {
        super.closedByClickingOutside(xPos, yPos);
        // Value 1 marks a close by tapping outside.
        trackPopupClose(1);
    }

    private void trackPopupClose(int type) {
        TrackingData trackData = new TrackingData();
        trackData.setName("StorewideInfoClose");
        // The code is sent as a string, "1" or "2".
        trackData.setValue("" + type);
        TrackingUtility.trackAction(trackData);
    }
}
