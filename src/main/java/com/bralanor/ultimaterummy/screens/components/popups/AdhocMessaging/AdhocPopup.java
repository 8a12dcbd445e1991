/*
 * Shows a server-sent promotional message as a popup built from an AdhocMessageResponse: a skin
 * background, an image downloaded from a URL behind a busy loader, an optional close button and
 * one action button. Both buttons share one listener, which plays a click sound and, for an
 * enabled button, first runs buttonClicked to route on the button's name and then dismisses.
 * buttonClicked sends "MsgClicked" tracking and may call the lobby controller. Every close path
 * clears the global adhoc-open flag, and the outside-click and back-key paths also send "MsgClose"
 * tracking with their own st3 code.
 */
package com.bralanor.ultimaterummy.screens.components.popups.AdhocMessaging;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ImageURLGenerator;
import com.bralanor.platform.libgdxlibrary.utils.LoadImageFromURL;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GroupBusyLoader;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AdhocMessageResponse;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class AdhocPopup extends BasePopup {
    /**
     * Set to true by each of the four "adhoc_" cases in buttonClicked, and nothing in this class
     * sets it back to false.
     */
    private boolean isWaitTillPopupClose = false;
    private AdhocMessageResponse adhocResponse;

    public AdhocPopup(AdhocMessageResponse adhocResponse) {
        // The response must be stored before addActors runs, because the image, close and action
        // builders all read from it.
        this.adhocResponse = adhocResponse;
        addActors();
    }

    /**
     * Shared by the close and action buttons. buttonClicked runs before dismiss, so the tracking
     * and controller calls happen while the popup is still open, and a disabled button only plays
     * the sound.
     */
    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            Assets.playSound("button_click.mp3");
            Button btn = (Button)event.getListenerActor();
            if(!btn.isDisabled()) {
                buttonClicked(event);
                dismiss();
            }
        }
    };

    private void addActors() {
        // Order matters: addBackground sizes and centers centerGroup, and every later builder
        // positions its actor relative to that group.
        addBackground();
        addBackGroundImage();
        addCloseButton();
        addActionButton();
    }

    private void addBackground(){
        Image backGround = new Image(skin.getDrawable("adhoc_popup_bg"));
        Assets.setActorSize(backGround);
        // The background image's size becomes the popup's child dimension, so the skin drawable
        // "adhoc_popup_bg" sets the size of the whole popup.
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        Assets.horizontalCenterActor(centerGroup);
        Assets.verticalCenterActor(centerGroup);
        addActor(backGround);
    }

    private void addBackGroundImage(){
        Group downloadImageHolder = new Group();
        // The holder is added after the background, so the downloaded image draws above it.
        addActor(downloadImageHolder);
        final GroupBusyLoader busyLoader = new GroupBusyLoader(downloadImageHolder, 0.5f);
        // Centers the loader using the popup's current width and height and the loader's own size.
        busyLoader.setAnimationPosition((getWidth() - busyLoader.getWidth()) * 0.5f, (getHeight()- busyLoader.getHeight()) * 0.5f);
        busyLoader.startAnimation();
        LoadImageFromURL loadImageFromURL = new LoadImageFromURL();
        // The load is asynchronous. The callback stops the loader and adds the image 11 units
        // below the top of centerGroup, centered horizontally.
        loadImageFromURL.loadImage(ImageURLGenerator.getAdhocImageURL(adhocResponse.getImage()), "/adhoc/", new LoadImageFromURL.ImageLoadedInterface() {
            @Override
            public void imageLoaded(TextureRegion bgLogo, String imageURL) {
                busyLoader.clearAnimation();
                Image backGround = new Image(bgLogo);
                Assets.setDownloadedActorSize(backGround);
                Assets.setPositionFromTop(backGround, centerGroup, 11);
                Assets.horizontalCenterActor(backGround, centerGroup);
                downloadImageHolder.addActor(backGround);
                backGround.setName("Adhoc_background_image");
            }
        });
    }

    private void addCloseButton() {
        // The close button is only built when the response asks for it. Its name "Button_close"
        // sends clicks to onCloseBtnClick rather than to a tracked action.
        if(adhocResponse.isShowClose()) {
            Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
            Assets.setActorSize(closeButton);
            Assets.setPositionFromTop(closeButton, centerGroup, -20f);
            Assets.setPositionFromRight(closeButton, centerGroup, -25f);
            closeButton.setName("Button_close");
            addActor(closeButton);
            closeButton.addListener(buttonListener);
        }
    }

    private void addActionButton(){
        Button actionBtn = new Button(skin.getDrawable("adhoc_green_btn_normal"), skin.getDrawable("adhoc_green_btn_sel"));
        Assets.setActorSize(actionBtn);
        Assets.setPositionFromBottom(actionBtn, centerGroup, 5);
        Assets.horizontalCenterActor(actionBtn, centerGroup);
        addActor(actionBtn);
        actionBtn.addListener(buttonListener);
        // Encodes the action type in the actor name for buttonClicked. For example, button1 "Buy"
        // gives "adhoc_Buy". A value with no matching case is only dismissed.
        String actionBtnName = "adhoc_"+adhocResponse.getButton1();
        actionBtn.setName(actionBtnName);
        Label btnLabel = new Label(adhocResponse.getLabel1(), new Label.LabelStyle(Assets.getFont35Shadow(), Color.valueOf("f9ce0e")));
        Assets.horizontalCenterActor(btnLabel, actionBtn);
        // The 7f offset lifts the label within the button art.
        Assets.verticalCenterActor(btnLabel, actionBtn, 7f);
        actionBtn.addActor(btnLabel);
    }

    // Dispatches on the clicked button's name, which encodes the action type
    private void buttonClicked(ChangeListener.ChangeEvent event){
        LobbyScreenController lobbyScreenController = (LobbyScreenController) GlobalData.getInstance().getCurrController();
        TrackingData trackData = new TrackingData();
        trackData.setSt1("Adhoc");
        // The switch uses the target's name. The st2 codes are Close "1", GiveDetails "2", Link
        // "3" and Buy "4".
        switch (event.getTarget().getName()){
            case "adhoc_GiveDetails":
                if(lobbyScreenController != null) {
                    lobbyScreenController.showGiveContactDetailpopup();
                }
                trackData.setSt2("2");
                trackData.setSt3("");
                trackData.setName("MsgClicked");
                TrackingUtility.trackAction(trackData);
                setWaitTillPopupClose(true);
                break;
            case "adhoc_Buy":
                UltimateRummy.getInstance().showBackgroundProgress();
                // The action string is parsed as an integer product id. A non-numeric action
                // throws here, before the payment flag and the tracking are set.
                lobbyScreenController.sendPaymentInitRequest(Integer.parseInt(adhocResponse.getAction()));
                GlobalData.getInstance().setIsAdhocPayment(true);
                trackData.setSt2("4");
                trackData.setSt3(""+adhocResponse.getAction());
                trackData.setName("MsgClicked");
                TrackingUtility.trackAction(trackData);
                setWaitTillPopupClose(true);
                break;
            case "adhoc_Link":
                trackData.setSt2("3");
                trackData.setSt3(""+adhocResponse.getAction());
                trackData.setName("MsgClicked");
                TrackingUtility.trackAction(trackData);
                setWaitTillPopupClose(true);
                break;
            case "adhoc_Close":
                trackData.setSt2("1");
                trackData.setSt3("");
                trackData.setName("MsgClicked");
                TrackingUtility.trackAction(trackData);
                setWaitTillPopupClose(true);
                break;
            // Unlike the "adhoc_" cases, this sends "MsgClose" with st3 "1" and leaves the wait
            // flag unchanged.
            case "Button_close":
                onCloseBtnClick();
                break;
        }
    }

    public void setWaitTillPopupClose(boolean flag){
        isWaitTillPopupClose = flag;
    }

    public boolean getWaitTillPopupClose(){
        return isWaitTillPopupClose;
    }

    private void onCloseBtnClick(){
        TrackingData trackData = new TrackingData();
        trackData.setSt1("Adhoc");
        trackData.setSt2("");
        trackData.setSt3("1");
        trackData.setName("MsgClose");
        TrackingUtility.trackAction(trackData);
    }

    public void openExternalURL(String redirectURL){
        Gdx.net.openURI(redirectURL);
    }

    @Override
    protected void closedByClickingOutside(float x, float y) {
        // Clears the close callback before handing off to the base class. It then clears the
        // global flag and tracks "MsgClose" with st3 "2".
        setPopupCloseCallback(null);
        super.closedByClickingOutside(x,y);
        GlobalData.getInstance().setIsAdhocPopupOpened(false);
        TrackingData trackData = new TrackingData();
        trackData.setSt1("Adhoc");
        trackData.setSt2("");
        trackData.setSt3("2");
        trackData.setName("MsgClose");
        TrackingUtility.trackAction(trackData);
    }

    @Override
    public void removingFromBackKey() {
        // Same sequence as an outside click, but tracked with st3 "3" to mark the back key.
        setPopupCloseCallback(null);
        super.removingFromBackKey();
        GlobalData.getInstance().setIsAdhocPopupOpened(false);
        TrackingData trackData = new TrackingData();
        trackData.setSt1("Adhoc");
        trackData.setSt2("");
        trackData.setSt3("3");
        trackData.setName("MsgClose");
        TrackingUtility.trackAction(trackData);
    }

    @Override
    public void dismiss(){
        // Reached after every enabled button click, so the global adhoc-open flag is cleared
        // whichever button was used.
        super.dismiss();
        GlobalData.getInstance().setIsAdhocPopupOpened(false);
    }
}
