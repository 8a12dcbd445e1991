/*
 * Shows a how-to-play popup with a close button and two side-by-side choices. The video tutorial
 * is started by sending PLAY_TUTORIAL through UltimateRummy, and the text tutorial is opened on
 * the current controller from GlobalData. One listener serves all three buttons: each enabled tap
 * records a Tutorial/Click tracking event named for the choice, or CloseNoAction for the close
 * button, and then dismisses the popup. Closing by clicking outside or with the back key also
 * records CloseNoAction, after the base class handles the close.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class HowToPlayPopup extends BasePopup {

    /**
     * A disabled button still plays the sound but triggers no tutorial, tracking or dismissal.
     */
    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            Assets.playSound("button_click.mp3");
            if (!((Button) event.getListenerActor()).isDisabled()) {
                if(actor.getName().equals("Button_close")){
                    trackPopupCloseManually();
                }else{
                    // The video and text buttons share St1/St2 values and differ only in the event
                    // name.
                    TrackingData trackData = new TrackingData();
                    trackData.setSt1("Tutorial");
                    trackData.setSt2("Click");
                    if(actor.getName().equals("Button_video")){
                        UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.PLAY_TUTORIAL,null);
                        trackData.setName("TutVideo");
                    }else if(actor.getName().equals("Button_text")){
                        GlobalData.getInstance().getCurrController().showTextTutorial();
                        trackData.setName("TutText");
                    }
                    TrackingUtility.trackAction(trackData);
                }

                // Runs for every enabled button, after the tutorial request or tracking has been
                // issued.
                dismiss();
            }
        }
    };

    public HowToPlayPopup() {
        addActors();
    }

    private void addActors() {
        addBackground();
        addHeader();
        addCloseButton();
        getVideoTutorialButton();
        getTextTutorialButton();
    }

    private void addBackground() {
        Image backGround = new Image(skin.getDrawable("big_popup_bg"));
        Assets.setActorSize(backGround);
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        Assets.horizontalCenterActor(centerGroup);
        Assets.verticalCenterActor(centerGroup);
        addActor(backGround);
    }

    private void addHeader() {
        MultilingualImage header = new MultilingualImage("howToPlayHeader");
        Assets.horizontalCenterActor(header, centerGroup);
        Assets.setPositionFromTop(header, centerGroup, 30);
        addActor(header);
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
     * Adds the button rather than returning it. An offset of −0.52 of its own width, mirrored by
     * +0.52 on the text button, places the two on either side of the centre; at a width of 200
     * that is 104 each way.
     */
    private void getVideoTutorialButton(){
        Button howToPlayBtn= new Button(Assets.getLanguageSkin().getDrawable("watch_video_button"),Assets.getLanguageSkin().getDrawable("watch_video_button_select"));
        Assets.setActorSize(howToPlayBtn);
        Assets.horizontalCenterActor(howToPlayBtn,centerGroup,-(float) (howToPlayBtn.getWidth() * 0.52));
        // Both buttons get the same vertical shift of 15% of their height, so they line up when
        // their heights match.
        Assets.verticalCenterActor(howToPlayBtn,centerGroup,-(float) (howToPlayBtn.getHeight() * 0.15));
        howToPlayBtn.setName("Button_video");
        addActor(howToPlayBtn);
        howToPlayBtn.addListener(buttonListener);
    }

    private void getTextTutorialButton(){
        Button howToPlayBtn= new Button(Assets.getLanguageSkin().getDrawable("read_guide_button"),Assets.getLanguageSkin().getDrawable("read_guide_button_select"));
        Assets.setActorSize(howToPlayBtn);
        Assets.horizontalCenterActor(howToPlayBtn,centerGroup,(float) (howToPlayBtn.getWidth() * 0.52));
        Assets.verticalCenterActor(howToPlayBtn,centerGroup,-(float) (howToPlayBtn.getHeight() * 0.15));
        howToPlayBtn.setName("Button_text");
        addActor(howToPlayBtn);
        howToPlayBtn.addListener(buttonListener);
    }

    /**
     * The base close runs first, and the event is tracked afterwards.
     */
    @Override
    protected void closedByClickingOutside(float xPos, float yPos) {
        super.closedByClickingOutside(xPos, yPos);
        trackPopupCloseManually();
    }

    @Override
    public void removingFromBackKey() {
        super.removingFromBackKey();
        trackPopupCloseManually();
    }

    /**
     * Shared by the close button, outside clicks and the back key. removeFromOutside is not
     * overridden here, so that path records nothing.
     */
    private void trackPopupCloseManually(){
        TrackingData trackData = new TrackingData();
        trackData.setSt1("Tutorial");
        trackData.setSt2("Click");
        trackData.setName("CloseNoAction");
        TrackingUtility.trackAction(trackData);
    }
}
