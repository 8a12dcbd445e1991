/*
 * Builds a small popup that offers chips for watching a video ad. It has a background whose image
 * size sets the popup size, a header, a close button, two lines of text, and an ad button that
 * shows the bonus amount. Both buttons share one listener, which plays a click sound and sets the
 * no-chips popup status to 2; then, if the button is enabled, it runs buttonClicked and dismisses
 * the popup. The bonus is read from the stored ABFeatures message each time it is shown, so it is
 * 0 when no such message is held. Every way of closing except the ad button clears the popup close
 * callback first.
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
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class FreeChipsPopup extends BasePopup {

    /**
     * Kept as a field so that addAdsChipAmt can read its width and add the amount caption as its
     * child.
     */
    private Button adsButton;

    /**
     * The no-chips status is set to 2 before the disabled check, so it changes even when a
     * disabled button fires.
     */
    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            Assets.playSound("button_click.mp3");
            GamePlayUtils.getInstance().setNoChipsPopupStatus(2);
            if (!((Button) event.getListenerActor()).isDisabled()) {
                buttonClicked(event);
                // Only the close button logs the VideoAdClose event; the ad button's tap is not
                // tracked here. By this point buttonClicked has already cleared the close
                // callback.
                if(actor.getName().equalsIgnoreCase("Button_close")){
                    TrackingData trackData = new TrackingData();
                    trackData.setSt1("VideoAd");
                    trackData.setSt2("WatchAd");
                    trackData.setSt3(GlobalData.getInstance().getWatchAdsContext());
                    trackData.setName("VideoAdClose");
                    trackData.setValue("0");
                    TrackingUtility.trackAction(trackData);
                }
                // Reached by either enabled button, so the ad button also closes the popup, with
                // its close callback still set.
                dismiss();
            }
        }
    };

    public FreeChipsPopup() {
        addActors();
    }

    /**
     * Order matters: addBackground sets the child dimensions and centres centerGroup, and every
     * later actor is placed relative to centerGroup.
     */
    private void addActors() {
        addBackground();
        addHeader();
        addCloseButton();
        addInfoLineOne();
        addInfoLineTwo();
        addAdButton();
    }

    private void addCloseButton() {
        Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
        Assets.setActorSize(closeButton);
        Assets.setPositionFromTop(closeButton, centerGroup, -20);
        Assets.setPositionFromRight(closeButton, centerGroup, -25);
        closeButton.setName("Button_close");
        addActor(closeButton);
        closeButton.addListener(buttonListener);
    }

    /**
     * Lays out "Get upto", a red chip, the yellow amount and "instantly by" from left to right.
     * Each actor's x is the previous actor's x plus its width, with gaps of 5, 0 and 15, so each
     * label is packed first to get its real width.
     */
    private void addInfoLineOne(){
        Group infoGroup= new Group();

        Label getUptoLabel=new Label("Get upto",new Label.LabelStyle(Assets.getFont30(),Color.WHITE));
        getUptoLabel.pack();
        infoGroup.addActor(getUptoLabel);

        Image smallChip= new Image(Assets.getMainGameSkin().getDrawable("chip_red"));
        Assets.setActorSize(smallChip);
        smallChip.setX(getUptoLabel.getX()+getUptoLabel.getWidth()+5);
        smallChip.setY(-8);
        infoGroup.addActor(smallChip);

        // The server's amount, as on the button caption.
        Label freeAmtLabel=new Label(ConvertionUtility.getLocalizedNumber(chipCount()),new Label.LabelStyle(Assets.getFont30(), Color.valueOf("ffd200")));
        freeAmtLabel.pack();
        freeAmtLabel.setX(smallChip.getX()+smallChip.getWidth());
        infoGroup.addActor(freeAmtLabel);


        Label instantlyLabel=new Label("instantly by",new Label.LabelStyle(Assets.getFont30(),Color.WHITE));
        instantlyLabel.pack();
        instantlyLabel.setX(freeAmtLabel.getX()+freeAmtLabel.getWidth()+15);
        infoGroup.addActor(instantlyLabel);

        // The group has no size of its own, so its width is set by hand before centring: the sum
        // of the four actor widths plus 30.
        infoGroup.setWidth(getUptoLabel.getWidth()+smallChip.getWidth()+freeAmtLabel.getWidth()+instantlyLabel.getWidth()+30);

        addActor(infoGroup);
        Assets.horizontalCenterActor(infoGroup,centerGroup);
        // The vertical offsets of 30 here and 10 in addInfoLineTwo keep the two text lines apart.
        Assets.verticalCenterActor(infoGroup,centerGroup,30);
    }

    private void addInfoLineTwo(){
        Label getUptoLabel=new Label("Watching an ad till the end.",new Label.LabelStyle(Assets.getFont30(),Color.WHITE));
        // Packing sizes the label to its text, so both centring calls use its real width and
        // height.
        getUptoLabel.pack();

        Assets.horizontalCenterActor(getUptoLabel,centerGroup);
        Assets.verticalCenterActor(getUptoLabel,centerGroup,10);
        addActor(getUptoLabel);
    }

    private void addBackground() {
        Image backGround = new Image(skin.getDrawable("smallPopup"));
        Assets.setActorSize(backGround);
        // The popup's child dimensions come from the background image, so layout follows the
        // artwork size.
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        Assets.horizontalCenterActor(centerGroup);
        Assets.verticalCenterActor(centerGroup);
        addActor(backGround);
    }

    private void addHeader() {
        MultilingualImage header = new MultilingualImage(Assets.getLanguageSkin().getDrawable("freeChipsHeader"));
        Assets.horizontalCenterActor(header, centerGroup);
        // The header offset scales with the popup's own height (8%) rather than using a fixed
        // pixel count.
        Assets.setPositionFromTop(header, centerGroup, this.getHeight() * 0.08f);
        addActor(header);
    }

    private void addAdButton() {
        adsButton = new Button(Assets.getMainGameSkin().getDrawable("free_ads_btn_normal"), Assets.getMainGameSkin().getDrawable("free_ads_btn_select"));
        Assets.setActorSize(adsButton);
        Assets.horizontalCenterActor(adsButton, centerGroup, -5);
        Assets.setPositionFromBottom(adsButton, centerGroup, 60);
        adsButton.addListener(buttonListener);
        adsButton.setName("Button_ads");
        addActor(adsButton);
        // This must run after adsButton is created and sized, because the caption is centred using
        // the button's width.
        addAdsChipAmt();
    }

    /**
     * Builds a smaller caption inside the ad button: the label, a chip scaled to 80%, and the
     * amount. The group is centred as buttonWidth/2 − groupWidth/2; for example, a 300-wide button
     * and a 180-wide group give x = 150 − 90 = 60.
     */
    private void addAdsChipAmt() {
        Group chipAmtGroup = new Group();
        Label getUptoLabel = new Label("Get upto", new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
        getUptoLabel.setY(5f);
        getUptoLabel.setX(0);
        chipAmtGroup.addActor(getUptoLabel);
        Image smallChip = new Image(Assets.getMainGameSkin().getDrawable("play_btns_chip"));
        Assets.setActorSize(smallChip);
        chipAmtGroup.addActor(smallChip);
        // Scaled before positioning, so the amount's x is computed from the chip's scaled width.
        smallChip.setSize(smallChip.getWidth() * 0.8f, smallChip.getHeight() * 0.8f);
        smallChip.setX(getUptoLabel.getX() + getUptoLabel.getWidth() + 10);
        smallChip.setY(-2);
        // Unlike line one, which shows the full localized number, this caption uses the normalized
        // and zero-trimmed form of the same amount.
        Label freeAmtLabel = new Label(GamePlayUtils.getInstance().getZeroTrimmedValue(ConvertionUtility.getNormalizedNumber(chipCount(), 2, 4)), new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
        freeAmtLabel.setX(smallChip.getX() + smallChip.getWidth() + 2);
        freeAmtLabel.setY(5);
        chipAmtGroup.addActor(freeAmtLabel);
        chipAmtGroup.setWidth(getUptoLabel.getWidth() + smallChip.getWidth() + freeAmtLabel.getWidth());
        chipAmtGroup.setX(adsButton.getWidth() / 2 - chipAmtGroup.getWidth() / 2);
        adsButton.addActor(chipAmtGroup);
    }

    /**
     * Returns the ad bonus from the stored ABFeatures message, or 0 if none is stored. Each of the
     * two captions calls it separately.
     */
    private long chipCount(){
        long chipAmt = 0;
        ABFeatures abf = (ABFeatures) GlobalData.getInstance().getSocketMessage( ABFeatures.class );
        if (abf!=null) {
            chipAmt = abf.getAdsBonusAmt();
        }
        return chipAmt;
    }

    /**
     * Only the close button has a case, so closing with the X clears the callback while the ad
     * button keeps it.
     */
    public void buttonClicked(ChangeListener.ChangeEvent event) {
        switch (event.getTarget().getName()) {
            case "Button_close":
                setPopupCloseCallback(null);
                break;
        }
    }

    /**
     * Each close path clears the callback before handing off to the base class, so it is already
     * null when the base close runs.
     */
    @Override
    protected void closedByClickingOutside(float xPos, float yPos) {
        setPopupCloseCallback(null);
        super.closedByClickingOutside(xPos, yPos);
    }

    @Override
    public void removingFromBackKey() {
        setPopupCloseCallback(null);
        super.removingFromBackKey();
    }

    @Override
    public void removeFromOutside() {
        setPopupCloseCallback(null);
        super.removeFromOutside();
    }
}
