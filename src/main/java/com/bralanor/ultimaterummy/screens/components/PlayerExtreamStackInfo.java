/*
 * Shows a full-screen scene2d popup: a speech bubble with a seated player's shortened name, their
 * current and latest bet (each followed by a points icon), and an extra bet-limit notice when a
 * feature flag is on and the current bet equals the balance divided by 80. showMessage clears any
 * earlier bubble, stores its arguments and builds the name actor. For non-English names a
 * platform-rendered texture arrives through a callback; otherwise a Label is used.
 * createMessageAfterFetchingName then lays out the bubble and starts a java.util.Timer that hides
 * it on the render thread. A tap hides it too, and both ways go through removeAll and log a
 * tracking event whose value tells them apart.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.DataCallback;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerView;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.Utilities;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds at most one bubble, in infoHolder, while the group itself spans the screen so that any tap
 * reaches its listener.
 */
public class PlayerExtreamStackInfo  extends Group{


    /**
     * A cancelled java.util.Timer cannot schedule again, so startTimer replaces this one each
     * time.
     */
    private Timer closeTimer = new Timer();
    private int closeTimeInSeconds = 0;
    /**
     * The stored arguments let onLanguageChange rebuild the same bubble with the new language's
     * images.
     */
    private long curuentBet = 0;
    private long latestBet = 0;
    private long playerId = 0;
    /**
     * Stays null until the first showMessage, which is why the position setters and removeAll
     * check for null.
     */
    private Group infoHolder = null;

    public PlayerExtreamStackInfo(){

    }

    public void showMessage(final long playerID, int closeTimeInSeconds, final long currentBet, final long latestBet){
        clearMessage();
        this.curuentBet = currentBet;
        this.latestBet = latestBet;
        this.closeTimeInSeconds = closeTimeInSeconds;
        playerId = playerID;
        // The holder is created here because in the texture path it is only filled later, when the
        // callback runs.
        this.infoHolder = new Group();
        // Stretching to full screen makes the tap listener below catch touches anywhere, not just
        // on the bubble.
        Assets.stretchActorToFullscreen(this);
        String playerName = "";
        // Only a positive id of a seated player gives a name. Otherwise the name line stays empty.
        if (playerID > 0) {
            PlayerView pv = GamePlayUtils.getInstance().getPlayerFromUserID(playerID);
            if (pv != null) {
                playerName = getShorterPlayerName(pv.getName());
            }
        }

        // Non-English names are rendered to a texture by the platform and delivered through the callback
        if (!playerName.isEmpty() && !Utilities.isCompleteEnglish(playerName)) {
            // The element order of this list is what the SCREENSHOT_TEXT handler receives; its
            // callback is expected to deliver a Texture, as the cast shows.
            java.util.List<Object> screenshotData = new ArrayList<Object>();
            screenshotData.add(Assets.getCurrentLanguage());
            screenshotData.add(playerName);
            screenshotData.add(35);
            screenshotData.add(true);
            screenshotData.add(300);
            screenshotData.add(new DataCallback() {
                @Override
                public void dataCallback(final Object texture) {
                    Image playerLabel = new Image((Texture) texture);
                    createMessageAfterFetchingName(playerLabel);
                }
            });
            UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SCREENSHOT_TEXT, screenshotData);
        } else {
            Label playerLabel = new Label(playerName, new Label.LabelStyle(Assets.getFont24(), Color.WHITE));
            createMessageAfterFetchingName(playerLabel);
        }

        LibraryUtils.showLog("PlayerExtreamStackInfo", "Loading Stake Info");

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                clearMessage();
                TrackingData trackData = new TrackingData();
                trackData.setSt1("BetRummy");
                trackData.setSt2("Click");
                trackData.setName("BubbleStakeHide");
                trackData.setValue("1");
                TrackingUtility.trackAction(trackData);
                // InputListener.touchDown returns false by default, so this listener does not ask
                // for the rest of the touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Names longer than 15 characters keep only their first 13; a 20-character name becomes 13
     * characters, while a 15-character name is kept whole.
     */
    private String getShorterPlayerName(String playerName){
        String subStr;
        int       unique_max= 15;

        if(playerName.length() > unique_max){
            subStr = playerName.substring(0, unique_max - 2);
            subStr = "" + subStr;
        }else{
            subStr = playerName;
        }


        return subStr;
    }

    /**
     * Lays out the bubble around the name actor and starts the close timer. In the Label path this
     * runs inside showMessage; in the texture path it runs only once the callback arrives.
     */
    private void createMessageAfterFetchingName(Actor playerLabel){

        Image backgroundImage = new Image(Assets.getMainGameSkin().getDrawable("hs_speach_bubble"));
        Assets.setActorSize(backgroundImage);
        // With the origin at the top, the vertical scale applied for the bet-limit notice makes
        // the bubble grow downward.
        backgroundImage.setOrigin(Align.top);

        infoHolder.setSize(backgroundImage.getWidth(), backgroundImage.getHeight());

        infoHolder.addActor(backgroundImage);
        infoHolder.setTouchable(Touchable.disabled);
        playerLabel.setColor(Color.BLACK);
        // Centers the name horizontally within the bubble.
        playerLabel.setX(backgroundImage.getX() + backgroundImage.getWidth()/2 - playerLabel.getWidth() / 2);
        Assets.setPositionFromTop(playerLabel, backgroundImage, 3);
        infoHolder.addActor(playerLabel);

        addActor(infoHolder);

        Group lineTwo = new Group();
        MultilingualImage currentBetLabel  = new MultilingualImage(Assets.getLanguageSkin().getDrawable("currentBet"));

        lineTwo.addActor(currentBetLabel);

        String currentBetStr;
        // Amounts above ValuesConstants.CRORE use the normalized form; smaller ones are shown as
        // localized full numbers.
        if(curuentBet > ValuesConstants.CRORE) {
            currentBetStr = ConvertionUtility.getNormalizedNumber(curuentBet, 2, 4);
        } else {
            currentBetStr = ConvertionUtility.getLocalizedNumber(curuentBet);
        }

        Label currentBet = new Label(currentBetStr, new Label.LabelStyle(Assets.getFont24(), Color.BLACK));
        currentBet.pack();
        currentBet.setX(currentBetLabel.getX() + currentBetLabel.getWidth() + 5);
        lineTwo.addActor(currentBet);
        lineTwo.addActor(getPTImage(currentBet.getX() + currentBet.getWidth() + 5));
        // The width counts the two 5-pixel gaps but not the points icon, so the icon sticks out to
        // the right of the width used for centering.
        lineTwo.setWidth(currentBetLabel.getWidth() + currentBet.getWidth() + 10);
        lineTwo.setX(backgroundImage.getX() + backgroundImage.getWidth()/2 - lineTwo.getWidth() * 0.56f);
        Assets.verticalCenterActor(lineTwo, infoHolder, -9);

        Group lineThree = new Group();
       MultilingualImage latestBetLabel  = new MultilingualImage(Assets.getLanguageSkin().getDrawable("latestBet"));

        lineThree.addActor(latestBetLabel);
        String s;
        if (this.latestBet > ValuesConstants.CRORE) {
            s = ConvertionUtility.getNormalizedNumber(this.latestBet, 2, 4);
        } else {
            s = ConvertionUtility.getLocalizedNumber(this.latestBet);
        }

        Label latestBet = new Label(s, new Label.LabelStyle(Assets.getFont24(), Color.BLACK));
        latestBet.pack();

        lineThree.addActor(latestBet);
        latestBet.setX(latestBetLabel.getX() + latestBetLabel.getWidth() + 5);
        lineThree.addActor(getPTImage(latestBet.getX() + latestBet.getWidth() + 5));
        lineThree.setWidth(latestBetLabel.getWidth() + latestBet.getWidth() + 10);
        lineThree.setX(backgroundImage.getX() + backgroundImage.getWidth()/2 - lineThree.getWidth() * 0.57f);
        Assets.setPositionFromBottom(lineThree, infoHolder, 15);


        infoHolder.addActor(lineTwo);
        infoHolder.addActor(lineThree);


        ABFeatures abFeatures = (ABFeatures) GlobalData.getInstance().getSocketMessage(ABFeatures.class);
        if(abFeatures != null && abFeatures.isMaxBetsEnabled()){
            PlayerView playerView = GamePlayUtils.getInstance().getPlayerFromUserID(playerId);
            if(playerView != null){
                // The cast truncates. A balance of 8000 gives 100, so a current bet of 100 shows
                // the limit notice.
                long maxBetAmount = (long) (playerView.getPlayerBalance() / 80f);
                if(maxBetAmount == curuentBet){
                    MultilingualImage betLimit  = new MultilingualImage(Assets.getLanguageSkin().getDrawable("helpText2"));
                    Assets.horizontalCenterActor(betLimit, infoHolder);
                    betLimit.setY(lineThree.getY() - betLimit.getHeight() * 1.0f);


                    infoHolder.addActor(betLimit);
                    // Makes room for the notice placed below the third line.
                    backgroundImage.setScaleY(1.3f);
                }
            }
        }

        Assets.horizontalCenterActor(infoHolder);
        Assets.verticalCenterActor(infoHolder, 110);

        // The timer starts only after layout, so in the texture path the countdown begins when the
        // callback arrives.
        startTimer(closeTimeInSeconds);
        setVisible(true);
        lineTwo.setTouchable(Touchable.disabled);
        lineThree.setTouchable(Touchable.disabled);
        playerLabel.setTouchable(Touchable.disabled);

    }

    private Image getPTImage(float xPos){
        Image ptImg =  new Image(Assets.getLanguageSkin().getAtlas().createSprite("lobbyBtnPoints"));
        ptImg.setSize(ptImg.getWidth() * 0.7f, ptImg.getHeight() * 0.7f);
        ptImg.setX(xPos);
        ptImg.setColor(Color.BLACK);
        return  ptImg;
    }

    public void clearMessage(){
        removeAll();
    }

    public void onLanguageChange() {
        showMessage(playerId,closeTimeInSeconds,curuentBet,latestBet);
    }

    private void startTimer(int closeTimeInSeconds){
        // The product is int arithmetic, for example 5 seconds becomes 5000. When it comes out
        // negative, the raw seconds value is used as the delay instead.
        long inMiliseconds = closeTimeInSeconds * 1000;
        if(closeTimeInSeconds * 1000 < 0)
            inMiliseconds = closeTimeInSeconds;
        closeTimer = new Timer();
        closeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer thread, so the scene changes are posted to the
                // libGDX render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        removeAll();
                        TrackingData trackData = new TrackingData();
                        trackData.setSt1("BetRummy");
                        trackData.setSt2("Click");
                        trackData.setName("BubbleStakeHide");
                        trackData.setValue("0");
                        TrackingUtility.trackAction(trackData);
                    }
                });
            }
        }, inMiliseconds);
    }


    /**
     * Resetting closeTimeInSeconds means an onLanguageChange after hiding schedules with a zero
     * delay, so the rebuilt bubble is hidden again at once.
     */
    private void removeAll(){
        closeTimeInSeconds = 0;
        setVisible(false);
        closeTimer.cancel();
        if(infoHolder != null)
            infoHolder.remove();
    }

    /**
     * The position overrides move only the bubble and leave the full-screen group where it is.
     * Before the first showMessage they do nothing.
     */
    @Override
    public void setPosition(float x, float y) {
        if(infoHolder != null)
            infoHolder.setPosition(x, y);
    }

    @Override
    public void setX(float x){
        if(infoHolder != null)
            infoHolder.setX(x);
    }

    @Override
    public void setY(float y) {
        if(infoHolder != null)
            infoHolder.setY(y);
    }
}
