/*
 * Draws one seat's portrait at the card table as a scene2d Group and switches its look according
 * to a string state: seat open, observer, playing, dropped, lost or won. The constructor builds
 * the layered child actors in a fixed order, and later layout steps read sizes and actors that
 * earlier steps created. Game code calls the public methods to set the name and photo, tick the
 * chip balance, drive the stake view, show result and knock-out banners, deal a toss card and run
 * turn animations. Most of these methods change currentPlayerState and then call
 * resetPlayerProfile, which sets each layer's alpha from that state and can rebuild the banner and
 * drop the toss card. Tweens run on the shared manager from Assets, while java.util.Timer tasks
 * post their work back to the render thread through Gdx.app.postRunnable.
 */
package com.bralanor.ultimaterummy.screens.components.playerprofile;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.DataCallback;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.LoadImageFromURL;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerSeq;
import com.bralanor.ultimaterummy.screens.components.LabelTick;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.GamePlayUtils.PlayerPositionsEnum;
import com.bralanor.ultimaterummy.utils.Utilities;
import com.bralanor.ultimaterummy.utils.data.CardData;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerPortrait extends Group {

    private Image emptyPortrait;
    private final float flipDuration = 1;
    /**
     * One alpha serves both dim overlays and is also the target of the greyout fade, so
     * resetPlayerProfile restores the same value that greyoutPlayer animates to.
     */
    private final float DROP_OVERLAY_ALPHA = .6f;

    /**
     * These state strings are compile-time constants, which is what allows resetPlayerProfile to
     * switch on them; isPlayingPlayer and resetPlayerProfile compare against them with equals.
     */
    private final String SEAT_OPEN = "Seat\nOpen";
    private final String PLAYING_PLAYER = "Playing Player";
    private final String DROPPED_PLAYER = "Dropped Player";
    private final String LOST_PLAYER = "Lost Player";
    private final String WON_PLAYER = "Won Player";
    private final String OBSERVER = "Observer";

    private Group emptyProfileHolder = null;

    private Group playerTurnAnimationHolder = null;
    private SingleCard tossCard = null;
    private Image dropGreyout = null;
    private Image knockOutGreyout = null;
    private MultilingualImage seatOpenLabel = null;
    private Image blueImage = null;
    private Label englishPlayerNameLabel = null;
    private Image playerNameImage = null;
    private Image profilePicture = null;
    private Group bannerGroup = null;
    /**
     * Holds the most recent clearing Timer so that clearAnimations can cancel it; each call to
     * addAnimationClearingTimer replaces it.
     */
    private Timer animationClearingTask = null;
    /**
     * Set by startPlayerTurnAnimation and read once the pulse animation ends: a positive value
     * starts the countdown, after which startPlayerTimer sets it back to 0.
     */
    private int timeLeft = 0;
    private int totalTime = 0;

    /**
     * score is updated only when a banner is actually built, while bannerScore and bannerState
     * record every showPlayerBanner request, including ignored ones, so onLanguageChange can
     * rebuild the latest banner.
     */
    private int score = 0;
    private int bannerScore = 0;
    private int bannerState = 0;

    private Image playerbanner = null;
    private Label playerbannerScore = null;

    /**
     * Key for the MultilingualImage on the banner; the banner layout checks it to tell the won
     * banner apart.
     */
    private String playerBannerText = "";

    /**
     * A new portrait starts as an open seat; resetPlayerProfile derives every layer's visibility
     * from this value.
     */
    private String currentPlayerState = SEAT_OPEN;

    /**
     * Controls whether an asynchronous photo load may still apply its image; clearPlayerData and a
     * completed load both set it to false.
     */
    private boolean canLoadProfilePicture = false;

    private LoadImageFromURL loadImageHandler = null;
    private PlayerPositionsEnum playerPosition = null;

    private StakeViewOnPlayerPortrait stakeView;
    private Group chip_return = null;
    private Group knockedOutBannerGrp = null;
    private Image stakeRaiseImg = null;
    /**
     * Stays -1 until setPlayerID is called, and activateAsPlayingPlayer matches it against the
     * seat list.
     */
    private long playerID = -1;

    /**
     * The last balance passed to updatePlayerChipBalance, kept so the next call can tell whether
     * the balance went up.
     */
    private long playerBalance =0;
    private Group stakeIncrGroup = null;
    private Image stakeIncrBg = null;
    private LabelTick playerChipBalanceLabel = null;
    private Image playerBalanceChip = null;

    /**
     * Stored together with the turn times and passed to PlayerTurnAnimation when the countdown
     * starts.
     */
    private boolean isMe = false;

    /**
     * playerPosition has to be assigned before createView, because the balance, stake and banner
     * layouts branch on it.
     */
    public PlayerPortrait(PlayerPositionsEnum playerPosition) {
        super();
        this.playerPosition = playerPosition;
        createView();
    }

    /**
     * The order of these steps matters: the empty portrait sets this group's size, which every
     * later step reads, and createPlayerStakeView places itself relative to the chip that
     * addPlayerBalanceBg creates.
     */
    private void createView() {
        createEmptyPortrait();
        addStackLayers();
        addPlayerBalanceBg();
        createStakeIncreaseGroup();
        createPlayerStakeView();
        createKnockOutBanner();
    }

    /**
     * The group takes the frame image's size, so getWidth and getHeight return the frame's
     * dimensions from here on.
     */
    private void createEmptyPortrait() {
        emptyPortrait = new Image(Assets.getMainGameSkin().getDrawable("emptyPlayerPortrait"));
        Assets.setActorSize(emptyPortrait);
        addActor(emptyPortrait);
        setSize(emptyPortrait.getWidth(),emptyPortrait.getHeight());
    }

    /**
     * The knocked-out banner is built once and stays hidden; onPlayerKnockedOut shows it and
     * clearPlayerKnockedOutObjcts hides it again.
     */
    private void createKnockOutBanner() {
        knockedOutBannerGrp = new Group();
        Image knockedOutBanner = new Image(Assets.getMainGameSkin().getDrawable("lost_banner"));
        Assets.setActorSize(knockedOutBanner);
        knockedOutBannerGrp.addActor(knockedOutBanner);
        knockedOutBannerGrp.setSize(knockedOutBanner.getWidth(),knockedOutBanner.getHeight());

        //add knocked out lable
        MultilingualImage playerBannerStatus = new MultilingualImage("playerStateKnockedOut");
        knockedOutBannerGrp.addActor(playerBannerStatus);
        Assets.horizontalCenterActor(playerBannerStatus,knockedOutBannerGrp);
        Assets.verticalCenterActor(playerBannerStatus,knockedOutBannerGrp, 3);
        Assets.horizontalCenterActor(knockedOutBannerGrp,this);
        addActor(knockedOutBannerGrp);
        knockedOutBannerGrp.setVisible(false);
    }

    /**
     * The raise banner starts hidden at y 0; playerStakeRaiseAnim slides it up and
     * resetRaiseBanner puts it back.
     */
    private void createStakeIncreaseGroup() {
        stakeIncrGroup = new Group();
        stakeIncrBg = new Image(Assets.getMainGameSkin().getDrawable("won_banner"));
        Assets.setActorSize(stakeIncrBg);
        stakeIncrGroup.addActor(stakeIncrBg);
        stakeIncrGroup.setSize(stakeIncrBg.getWidth(),stakeIncrBg.getHeight());
        addRaiseImage();
        Assets.horizontalCenterActor(stakeIncrGroup, this);
        stakeIncrGroup.setVisible(false);
        addActor(stakeIncrGroup);
    }

    private void createPlayerStakeView() {
        // Your own seat gets a larger stake view placed against the right edge of the portrait;
        // the other seats get a centered one.
        if(playerPosition == PlayerPositionsEnum.MY_POSITION){
            stakeView = new StakeViewOnPlayerPortrait(1.12f);
            stakeView.setX(getWidth());
        }else {
            stakeView = new StakeViewOnPlayerPortrait(1f);
            Assets.horizontalCenterActor(stakeView, this);
        }
        // This places the stake view just above the chip: the chip's top plus 10% of its height,
        // for example y 10 with height 20 gives 32.
        stakeView.setY(playerBalanceChip.getY()+playerBalanceChip.getHeight()*1.1f);
        // Outside max-bets games the stake view still exists but is never attached, so the null
        // checks elsewhere succeed while nothing is drawn.
        if(GamePlayUtils.getInstance().isMaxBets()) {
            addActor(stakeView);
        }
    }

    /**
     * Centered on the background image and added to the group; onLanguageChange removes the image
     * and calls this again to pick up the new language's drawable.
     */
    private void addRaiseImage() {
        stakeRaiseImg = new MultilingualImage(Assets.getLanguageSkin().getDrawable("stakeRaise"));
        Assets.horizontalCenterActor(stakeRaiseImg, stakeIncrBg);
        Assets.verticalCenterActor(stakeRaiseImg, stakeIncrBg, 3);
        stakeIncrGroup.addActor(stakeRaiseImg);
    }

    public void playerStakeRaiseAnim(){
        stakeIncrGroup.setVisible(true);

        // Visibility and alpha are reset first because the group starts hidden and
        // resetRaiseBanner leaves it at alpha 0. The tween then moves it over 1 s so its top lines
        // up with the portrait's top: for a height of 120 and a group height of 30 it ends at y
        // 90. After a further 1 s delay it tweens type 5 to 0.
        ViewUtils.setAlpha(stakeIncrGroup,1);
        {                                                    //FROM BOTTOM TO TOP ANIMATION
            (Tween.to(stakeIncrGroup, 1, 1)
                    .target(stakeIncrGroup.getX(),getHeight()-stakeIncrGroup.getHeight()).delay(0)
                    .setCallbackTriggers(TweenCallback.END)
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            (Tween.to(stakeIncrGroup, 5, 1)
                                    .target(0).delay(1)
                                    .setCallbackTriggers(TweenCallback.END)
                                    .setCallback(new TweenCallback() {
                                        @Override
                                        public void onEvent(int type, BaseTween<?> source) {
                                            // Runs once the second tween ends, so the banner is
                                            // back in its start position for the next raise.
                                            resetRaiseBanner();
                                        }
                                    })).start(Assets.getTweenManager());
                        }
                    })).start(Assets.getTweenManager());
        }
    }

    /**
     * The group stays visible but at alpha 0, so playerStakeRaiseAnim has to set alpha back to 1
     * before it can be seen.
     */
    public void resetRaiseBanner(){
        stakeIncrGroup.setY(0);
        Assets.horizontalCenterActor(stakeIncrGroup, this);
        ViewUtils.setAlpha(stakeIncrGroup,0);
    }

    /**
     * addEmptyProfile has to run first because blueImage, which it creates, gives the geometry for
     * the profile picture and the filler behind it.
     */
    private void addStackLayers() {
        addEmptyProfile();
        playerTurnAnimationHolder = new Group();
        playerTurnAnimationHolder.setWidth(getWidth());
        playerTurnAnimationHolder.setHeight(getHeight());
        englishPlayerNameLabel = new Label("", new LabelStyle(Assets.getFont24(), Color.WHITE));
        englishPlayerNameLabel.setAlignment(Align.center);
        Assets.horizontalCenterActor(englishPlayerNameLabel, this);
        // The name label sits 15% of the portrait height below the top and is centered
        // horizontally.
        Assets.setPositionFromTop(englishPlayerNameLabel, this, (getHeight() * .15f));
        addActor(englishPlayerNameLabel);
        addPlayerProfile();
        // The turn-animation holder is added after the overlays, so pulse frames and the countdown
        // draw above the photo and the greyouts, while the golden border added next draws above
        // the holder.
        addActor(playerTurnAnimationHolder);

        Image goldenBorder = new Image(Assets.getMainGameSkin().getDrawable("emptyPlayerGoldenFrame"));
        Assets.setActorSize(goldenBorder);
        addActor(goldenBorder);

        // The filler goes in at index 0 and profilePicture was also put at index 0 earlier, so the
        // filler ends up first, under the photo, with the photo below the frame and every later
        // child.
        fillProfileEmptySpace();

    }

    public void clearStakeView() {
        if(stakeView!=null) {
            stakeView.clearView();
        }
    }

    /**
     * Only playing or won players get new bounds. The upper bound is the balance divided by 80 and
     * truncated: 10000 gives 125, and 79 gives 0.
     */
    public void updateStakeBounds(){
        if(stakeView!=null && isPlayingPlayer()){
            stakeView.updateStakeBounds(0, (long)(getPlayerBalance()/80f));
        }
    }

    /**
     * Ignored for observers, open seats, lost and dropped players because isPlayingPlayer returns
     * false for them.
     */
    public void updateCurrentStake(long stake, boolean isActualStake, boolean updateShade){
        if(stakeView!=null && isPlayingPlayer()){
            stakeView.updateCurrentStake(stake, isActualStake, updateShade);
        }
    }

    public void setPlayerID(long playerID) {
        this.playerID = playerID;
    }

    /**
     * The holder is set to alpha 0 at once; resetPlayerProfile sets it to 1 only while the state
     * is SEAT_OPEN.
     */
    private void addEmptyProfile() {
        emptyProfileHolder = new Group();
        emptyProfileHolder.setWidth(getWidth());
        emptyProfileHolder.setHeight(getHeight());
        ViewUtils.setAlpha(emptyProfileHolder, 0);
        blueImage = new Image(Assets.getMainGameSkin().getDrawable("seat_open"));
        // Fixed base size multiplied by the library's dimension multiplier, nudged right by 0.5%
        // of the width and raised 12% of the height from the bottom.
        blueImage.setWidth(74 * LibraryData.DIMENSION_MULTIPLIER);
        blueImage.setHeight(76 * LibraryData.DIMENSION_MULTIPLIER);
        Assets.horizontalCenterActor(blueImage, this, getWidth() * .005f);

        blueImage.setY(getHeight() * .12f);
        emptyProfileHolder.addActor(blueImage);
        addSeatOpenText();

    }

    private void addPlayerBalanceBg(){
        // Deals and knock-out rummy use a different chip drawable; the size, origin and scale that
        // follow are the same in both modes.
        if((GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy())){
            playerBalanceChip = new Image(Assets.getMainGameSkin().getDrawable("dr_play_btns_chip"));
        }else {
            playerBalanceChip = new Image(Assets.getMainGameSkin().getDrawable("play_btns_chip"));
        }
        Assets.setActorSize(playerBalanceChip);
        playerBalanceChip.setOrigin(Align.center);
        // The scale works around the center origin set just above, so the chip shrinks in place
        // without moving.
        playerBalanceChip.setScale(.9f);

        // Your own seat puts the label and chip at negative bottom offsets, below the portrait,
        // with no background image; the other seats draw a balance background below the frame.
        if(playerPosition == PlayerPositionsEnum.MY_POSITION) {
            playerChipBalanceLabel = new LabelTick("", new LabelStyle(Assets.getFont24(), Color.WHITE));

            Assets.setPositionFromBottom(playerChipBalanceLabel, this, -15);
            Assets.setPositionFromBottom(playerBalanceChip, this, -36);
            Assets.setPositionFromExtremeLeft(playerBalanceChip, 2);
        }else{
            Image playerBalanceBg;

            // Max-bets games use a taller background placed lower (44.4% of the height below the
            // bottom instead of 21.3%), which leaves room for the stake view above it.
            if(GamePlayUtils.getInstance().isMaxBets()){
                playerBalanceBg = new Image(Assets.getMainGameSkin().getDrawable("player_balance_bg_big"));
                playerBalanceBg.setY(-getHeight()*.444f);
            }else {
                playerBalanceBg = new Image(Assets.getMainGameSkin().getDrawable("player_balance_bg"));
                playerBalanceBg.setY(-getHeight() * .213f);
            }

            Assets.setActorSize(playerBalanceBg);
            Assets.horizontalCenterActor(playerBalanceBg,this,1);
            addActor(playerBalanceBg);

            // The other seats shrink the chip to 80% of its set size, on top of the 0.9 scale
            // already applied.
            playerBalanceChip.setSize(playerBalanceChip.getWidth()*.8f, playerBalanceChip.getHeight()*.8f);
            playerChipBalanceLabel = new LabelTick("0", new LabelStyle(Assets.getFont20(), Color.WHITE));
            // Balances from 10000 upward use the label's shorter form, which keeps long values
            // inside the smaller background.
            playerChipBalanceLabel.setShorterFormStartsFrom(10000);
            playerChipBalanceLabel.setY(playerBalanceBg.getY()+playerChipBalanceLabel.getHeight()*.5f );
            Assets.verticalCenterActor(playerBalanceChip,playerChipBalanceLabel, playerChipBalanceLabel.getY()-playerBalanceChip.getHeight()*.1f);
            Assets.setPositionFromExtremeLeft(playerBalanceChip, 1);

        }

        // Both layouts put the label 3 units to the right of the chip's right edge;
        // setPlayerBalanceX may later move it for your own seat.
        playerChipBalanceLabel.setX(playerBalanceChip.getX() + playerBalanceChip.getWidth() + 3);
        addActor(playerBalanceChip);
        addActor(playerChipBalanceLabel);
    }

    public void setPlayerBalanceX(float actualWidth) {
        if(playerPosition == PlayerPositionsEnum.MY_POSITION){
            // Only your own seat is repositioned. With actualWidth 300, the chip at x 2 with width
            // 40 and a label width of 60, the free space is 198 and the label goes to x 123.75.
            float ww = actualWidth - (playerBalanceChip.getX()+playerBalanceChip.getWidth())-playerChipBalanceLabel.getWidth();
            playerChipBalanceLabel.setX(ww * .625f);
        }
    }

    public void updatePlayerChipBalance(long playerChipBalance, boolean isFirstCall){
        if(isFirstCall) {
            // On the first call the label is seeded with the value so it does not tick up from its
            // old number; later calls tick from whatever the label currently shows.
            playerChipBalanceLabel.initializeValue(playerChipBalance);
        }
        playerChipBalanceLabel.setTick(playerChipBalance);
        // Your own seat ticks with the label's default settings and clears the game flag before it
        // starts; the other seats start with an argument of 8 and set the flag afterwards.
        if(playerPosition == PlayerPositionsEnum.MY_POSITION) {
            playerChipBalanceLabel.setCallingFromGame(false);
            playerChipBalanceLabel.startTicking();
        }else{
            playerChipBalanceLabel.startTicking(8);
            playerChipBalanceLabel.setCallingFromGame(true);
        }
        // The comparison uses the previously stored balance, so a rise from 500 to 800
        // recalculates the stake bounds, while a drop from 800 to 600 leaves the upper bound at
        // 10.
        boolean balanceIncreased = playerChipBalance > playerBalance ? true : false;
        playerBalance = playerChipBalance;

        if(balanceIncreased){
            updateStakeBounds();
        }
    }

    public long getPlayerBalance(){
        return playerBalance;
    }

    /**
     * The addition starts from the count the label reports rather than from playerBalance, and the
     * result goes through the usual non-first-call path.
     */
    public void appendPlayerChipBalance(long addedBalance){
        updatePlayerChipBalance(playerChipBalanceLabel.getCurrentChipCount()+addedBalance,false);
    }

    private void addSeatOpenText() {
        // Removing the old image first lets onLanguageChange call this repeatedly without stacking
        // labels.
        if (seatOpenLabel != null) seatOpenLabel.remove();
        seatOpenLabel = new MultilingualImage("seatOpen");
        seatOpenLabel.setAlign(Align.center);
        Assets.horizontalCenterActor(seatOpenLabel, this);
        Assets.verticalCenterActor(seatOpenLabel, blueImage,blueImage.getY());
        emptyProfileHolder.addActor(seatOpenLabel);

    }

    private void addPlayerProfile() {
        float reduceValue = .98f;
        profilePicture = new Image();
        // The picture is 98% of the seat image and is inset by half of the leftover 2% on each
        // side: with a width of 74 it becomes 72.52 wide and moves 0.74 in.
        profilePicture.setSize(blueImage.getWidth() * reduceValue, blueImage.getHeight() * reduceValue);
        profilePicture.setPosition(blueImage.getX() + ((blueImage.getWidth() * (1 - reduceValue)) / 2),
                blueImage.getY() + ((blueImage.getHeight() * (1 - reduceValue)) / 2));
        ViewUtils.setAlpha(profilePicture, 0);
        // Added at index 0 and starting at alpha 0, so the photo draws under the frame and only
        // appears once resetPlayerProfile sees a state other than SEAT_OPEN.
        addActorAt(0, profilePicture);

        // This overlay is shown and hidden through alpha only (DROP_OVERLAY_ALPHA for lost or
        // dropped players, otherwise 0), while the knock-out overlay below uses setVisible.
        dropGreyout = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
        dropGreyout.setColor(0, 0, 0, DROP_OVERLAY_ALPHA);
        dropGreyout.setSize(getWidth() * .9f, getHeight() * .85f);
        dropGreyout.setPosition(getWidth() * .05f, getHeight() * .1f);
        dropGreyout.setOrigin(Align.center);
        addActor(dropGreyout);

        knockOutGreyout = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
        knockOutGreyout.setColor(0, 0, 0, DROP_OVERLAY_ALPHA);
        knockOutGreyout.setSize(getWidth() * .9f, getHeight() * .85f);
        knockOutGreyout.setPosition(getWidth() * .05f, getHeight() * .1f);
        knockOutGreyout.setOrigin(Align.center);
        knockOutGreyout.setVisible(false);
        addActor(knockOutGreyout);
    }

    private void fillProfileEmptySpace(){
        Image filler = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
        filler.setSize(blueImage.getWidth(),blueImage.getHeight());
        filler.setPosition(blueImage.getX(),blueImage.getY());
        filler.setColor(Color.valueOf("7A061B"));
        // The filler is the same size and position as blueImage and is put at index 0, behind the
        // photo, so it covers any space the 98% inset picture leaves.
        addActorAt(0,filler);
    }

    public void showPlayerBanner(int score, int state, boolean animate) {
        this.bannerScore = score;
        this.bannerState = state;
        // While a banner is attached, a new call only records its score and state and returns;
        // onLanguageChange removes the banner first so that it can be rebuilt.
        if(bannerGroup != null && bannerGroup.hasParent()) {
            return;
        }
        this.score = score;
        // The state is set to PLAYING_PLAYER before resetPlayerProfile(true) runs, so that the
        // reset takes its default branch and removes the old banner instead of calling back into
        // this method.
        currentPlayerState = PLAYING_PLAYER;
        resetPlayerProfile(true);
        switch (state) {
            case GamePlayUtils.GameResultTypes.LOST: {
                playerbanner = new Image(Assets.getMainGameSkin().getDrawable("lost_banner"));
                playerbannerScore = new Label("" + score, new LabelStyle(Assets.getFont20(), Color.BLACK));
                playerBannerText = "playerStateLost";
                currentPlayerState = LOST_PLAYER;
                long id = MultipleTables.getInstance().getRelevantTableId();
                // If everyone is declaring at the table returned by getRelevantTableId, the lost
                // player keeps the LOST state and banner but gets no greyout.
                if(GamePlayUtils.getInstance().isEveryonesDeclaring(id)){
                }else {
                    greyoutPlayer(animate);
                }
                break;
            }
            case GamePlayUtils.GameResultTypes.WON: {
                playerbanner = new Image(Assets.getMainGameSkin().getDrawable("won_banner"));
                // A won banner has no score, so any score label left from an earlier lost or
                // dropped banner is detached and cleared.
                if (playerbannerScore != null) {
                    playerbannerScore.remove();
                    playerbannerScore = null;
                }
                currentPlayerState = WON_PLAYER;
                playerBannerText = "playerStateWon";
                break;
            }
            // The state is set before greyoutPlayer, so its closing resetPlayerProfile keeps the
            // overlay at DROP_OVERLAY_ALPHA instead of clearing it.
            case GamePlayUtils.GameResultTypes.PLAYER_DROP: {
                playerbanner = new Image(Assets.getMainGameSkin().getDrawable("lost_banner"));
                playerbannerScore = new Label("" + score, new LabelStyle(Assets.getFont20(), Color.BLACK));
                playerBannerText = "playerStateDrop";
                currentPlayerState = DROPPED_PLAYER;
                greyoutPlayer(animate);
                if(stakeView!=null){
                    stakeView.playerDropped();
                }
                break;
            }

        }

        // playerbanner is set only by the three cases above; a state that matches none of them
        // reuses the previous banner image.
        Assets.setActorSize(playerbanner);
        bannerGroup = new Group();
        bannerGroup.setSize(playerbanner.getWidth(), playerbanner.getHeight());
        Assets.horizontalCenterActor(bannerGroup, this);
        bannerGroup.addActor(playerbanner);

        MultilingualImage playerbannerstatus = new MultilingualImage(playerBannerText);

        // Lost and dropped banners move the status 15 units left so the score fits beside it; the
        // won banner keeps it centered.
        if(playerBannerText.equalsIgnoreCase("playerStateWon")){
            Assets.horizontalCenterActor(playerbannerstatus, playerbanner);
        }else {
            Assets.horizontalCenterActor(playerbannerstatus, playerbanner, -15);
        }

        Assets.verticalCenterActor(playerbannerstatus, playerbanner, playerbanner.getHeight() * .05f);
        bannerGroup.addActor(playerbannerstatus);

        if (playerbannerScore != null) {
            bannerGroup.addActor(playerbannerScore);
            Assets.verticalCenterActor(playerbannerScore, playerbanner, playerbanner.getHeight() * .05f);
            // The score starts at 80% of the status image's width, overlapping its last fifth: a
            // status at x 20 with width 100 puts the score at x 100.
            playerbannerScore.setX((float) (playerbannerstatus.getX() + playerbannerstatus.getWidth() * .8));
        }
        addActor(bannerGroup);

        float baseYPos = 0;

        if(playerPosition != PlayerPositionsEnum.MY_POSITION){
            // Other seats raise the banner to 9% of the portrait height (9 for a height of 100);
            // your own seat keeps it at 0.
            baseYPos = getHeight() *.09f;
        }

        // When animated, the banner starts one banner height below its rest position at alpha 0.2,
        // and two parallel 0.5 s tweens (types 5 and 13) bring it to alpha 1 and baseYPos.
        if(animate) {
            bannerGroup.setY(-bannerGroup.getHeight());
            ViewUtils.setAlpha(bannerGroup,0.2f);
            Timeline tweenLine = Timeline.createParallel();
            tweenLine.push(Tween.to(bannerGroup, 5, 0.5f).target(1));
            tweenLine.push(Tween.to(bannerGroup, 13, 0.5f).target(baseYPos));
            tweenLine.start(Assets.getTweenManager());
        }else {
            bannerGroup.setY(baseYPos);
        }
    }

    public void startPlayerTurnAnimation(int timeLeft, int totalTime, boolean isMe) {
        // Clearing first cancels any pending clearing timer, so an older timer cannot cut this
        // turn short or start a stale countdown.
        clearAnimations();
        this.timeLeft = timeLeft;
        this.totalTime = totalTime;
        this.isMe = isMe;
        playerTurnIndicationAnimation();
    }

    private void playerTurnIndicationAnimation() {
        float duration = .9f;
        int totalFrames = 5;
        // Five frames start 0.18 s apart (0.9 s divided by 5) and each scales toward 1.7 while
        // tweening type 5 to 0, with a repeat count of 2.
        float delay = duration / totalFrames;int repetition = 2;
        float scaleValue = 1.7f;

        Timeline tweenLine = Timeline.createParallel();
        for (int i = 0; i < totalFrames; i++) {
            Image frame = new Image(Assets.getMainGameSkin().getDrawable("turnIndicatorFrame"));
            frame.setSize(getWidth() * .95f, getHeight() * .95f);
            frame.setPosition(getWidth() * .03f, getHeight() * .03f);
            frame.setOrigin(Align.center);
            playerTurnAnimationHolder.addActor(frame);
            tweenLine.push(Tween.to(frame, 3, duration).target(scaleValue, scaleValue).delay(i * delay).repeat(repetition, 0));
            tweenLine.push(Tween.to(frame, 5, duration).target(0).delay(i * delay).repeat(repetition, 0));
        }
        tweenLine.start(Assets.getTweenManager());
        // The clearing delay is (0.18 + 0.9) times the repeat count. When it fires, a positive
        // timeLeft hands over to startPlayerTimer; otherwise the toss cards are removed 2 s later.
        addAnimationClearingTimer((delay + duration) * repetition);
    }

    /**
     * PlayerTurnAnimation is a single shared actor, and adding it to this holder moves it here
     * from any other parent, since scene2d allows an actor only one parent.
     */
    private void startPlayerTimer() {
        clearAnimations();
        PlayerTurnAnimation playerTurn = PlayerTurnAnimation.getInstance();
        playerTurnAnimationHolder.addActor(playerTurn);
        playerTurn.startAnimation(timeLeft, totalTime, isMe);
        // The timer is scheduled with timeLeft before timeLeft is zeroed, so when it fires it
        // takes the else branch and schedules toss-card removal instead of restarting the
        // countdown.
        addAnimationClearingTimer(timeLeft);
        timeLeft =0; totalTime=0;
    }

    /**
     * The portrait must already have a parent, because the start position uses getParent() to
     * convert the deck's center position into this group's local coordinates across two levels of
     * nesting.
     */
    public void tossCard(String cardValue, final boolean isTossWinner, final PlayerPositionsEnum pos) {
        Assets.playSound("card_deal.mp3");
        Vector2 deckScale = GamePlayUtils.getInstance().closedDeckScale();
        Vector2 centerPos = GamePlayUtils.getInstance().getCenterDeckPosition();
        float deckHeight = GamePlayUtils.getInstance().getClosedDeckHeight();

        tossCard = new SingleCard(new CardData(cardValue, false));
        tossCard.setScale(deckScale.x, deckScale.y);
        tossCard.setPosition(centerPos.x - (getX() + getParent().getX()) - (tossCard.getWidth()) * 0.05f,
                centerPos.y + (deckHeight - tossCard.getHeight() * deckScale.y) * 0.20f - (getY() + getParent().getY()));
        tossCard.setClosedDeckLook();
        tossCard.setOrigin(Align.center);
        tossCard.displayAsClosedCard();
        addActor(tossCard);

        float dealDuration = 0.6f;
        float finalScale = .62f;
        float finalXPos = -15;

        // Right-side seats send the card left and every other seat sends it right. With a width of
        // 100, right seats end at x -105, the others at 75, and your own seat at 86 after the
        // extra 11.
        boolean isLeft = false;
        if(pos== PlayerPositionsEnum.RIGHT_BOTTOM || pos == PlayerPositionsEnum.RIGHT_TOP){
            isLeft = true;
        }

        if(isLeft){
            finalXPos =finalXPos -(9f*getWidth()/10f);
        }else {
            finalXPos =finalXPos +(9f*getWidth()/10f);
        }

        if(pos== PlayerPositionsEnum.MY_POSITION){
            finalXPos = finalXPos+(11f);
        }

        float finalYPos = -25;
        Timeline tossTime = Timeline.createParallel();
        // The tween on a throwaway Image acts only as a 0.3 s timer, half the deal time, whose end
        // callback switches the card to its final look partway through the flight.
        tossTime.push(Tween.to(new Image(), 1, 0.5f * dealDuration).target(1, 1).setCallbackTriggers(TweenCallback.END)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        if (tossCard != null) {
                            tossCard.finalLooks();
                        }
                    }
                }));

        // Position, scale and the -360 target (tween types 1, 3 and 4) run in parallel over the
        // same 0.6 s.
        tossTime.push(Tween.to(tossCard, 1, dealDuration).target(finalXPos, finalYPos));
        tossTime.push(Tween.to(tossCard, 3, dealDuration).target(finalScale, finalScale));
        tossTime.push(Tween.to(tossCard, 4, dealDuration).target(-360));

        tossTime.setCallbackTriggers(TweenCallback.COMPLETE)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // Both flip paths run only while the card still exists; only the toss
                        // winner's flip callback starts the pulse animation, whose clearing timer
                        // then removes the toss cards.
                        if (tossCard != null) if (isTossWinner) {
                            tossCard.flipToOpenCard(1, 0, tossCard.getZIndex(), new SingleCard.FlipCompleteCallback() {
                                @Override
                                public void flipComplete() {
                                    playerTurnIndicationAnimation();
                                }
                            }, true, "hand_card_flip.mp3");
                        } else tossCard.flipToOpenCard(1, 0, tossCard.getZIndex(), true, "hand_card_flip.mp3");
                    }
                });
        tossTime.start(Assets.getTweenManager());
    }

    public void showPlayerInfo(String name, String profileURL) {
        clearAnimations();
        currentPlayerState = OBSERVER;

        // Names longer than six characters are cut to six, so "Alexandra" is shown as "Alexan".
        if (name.length() > 6) {
            name = name.substring(0, 6);
        }

        // Names written only in English go straight into the label. Other names are rendered to a
        // texture by the platform through a message, and the callback places that texture.
        if (Utilities.isCompleteEnglish(name)) {
            englishPlayerNameLabel.setText(name);
        } else {

            // The receiver reads this list by position, so the order of language, name, the
            // numeric and boolean settings and the callback has to be kept.
            List<Object> screenshotData = new ArrayList<Object>();
            screenshotData.add(Assets.getCurrentLanguage());
            screenshotData.add(name);
            screenshotData.add(28);
            screenshotData.add(false);
            screenshotData.add(500);
            screenshotData.add(new DataCallback() {
                @Override
                public void dataCallback(Object texture) {
                    if (playerNameImage != null) {
                        playerNameImage.remove();
                    }
                    playerNameImage = new Image((Texture) texture);
                    Assets.horizontalCenterActor(playerNameImage, PlayerPortrait.this);
                    Assets.setPositionFromTop(playerNameImage, PlayerPortrait.this, 0);
                    // The name image is inserted two places below the top of the current child
                    // list, so the two most recently added children draw above it.
                    addActorAt(getChildren().size - 2, playerNameImage);
                }
            });
            UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SCREENSHOT_TEXT,screenshotData);
        }
        // The silhouette is shown at once and stays in place if the URL is null or empty or the
        // load never finishes.
        profilePicture.setDrawable(Assets.getMainGameSkin().getDrawable("silhoutte_male"));
        if ((profileURL != null) && (!profileURL.isEmpty())) {
            canLoadProfilePicture = true;
            loadImageHandler = new LoadImageFromURL();
            loadImageHandler.loadImage(profileURL, new LoadImageFromURL.ImageLoadedInterface() {
                @Override
                public void imageLoaded(TextureRegion imageTexture, String localStoragePath) {
                    // The image is applied only while the flag is still set, so a load that
                    // finishes after clearPlayerData leaves the silhouette; the flag is then
                    // cleared so this load applies at most once.
                    if (canLoadProfilePicture) {
                        profilePicture.setDrawable(new TextureRegionDrawable(imageTexture));
                    }
                    canLoadProfilePicture = false;
                }
            });
        }
        // As an observer, the reset shows the name and photo, hides the open-seat holder, removes
        // any banner and drops the toss card.
        resetPlayerProfile(true);
    }

    public void clearPlayerData(boolean animate) {
        currentPlayerState = SEAT_OPEN;
        // The pending load is cancelled and the flag below is cleared as well, so a callback
        // already in progress cannot apply the photo to an empty seat.
        if (loadImageHandler != null) loadImageHandler.cancelImageLoad();
        if (playerNameImage != null) playerNameImage.remove();
        englishPlayerNameLabel.setText("");
        canLoadProfilePicture = false;
        if ((profilePicture != null) && (Assets.getMainGameSkin() != null))
            profilePicture.setDrawable(Assets.getMainGameSkin().getDrawable("silhoutte_male"));
        clearAnimations();
        clearTossCard();
        resetPlayerProfile(true);
    }

    private void greyoutPlayer(boolean animate) {
        if (animate) {
            // The animated path fades the overlay in over 0.5 s and only then resets. Both paths
            // end in resetPlayerProfile(false), which removes the toss card and keeps the banner.
            Tween.to(dropGreyout, 5, 0.5f).target(DROP_OVERLAY_ALPHA).setCallbackTriggers(TweenCallback.END)
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            resetPlayerProfile(false);
                        }
                    }).start(Assets.getTweenManager());
        } else {
            resetPlayerProfile(false);
        }
    }

    /**
     * Won players count as playing, so their stake view keeps updating; lost, dropped, observer
     * and open-seat states do not.
     */
    public boolean isPlayingPlayer() {
        if (((currentPlayerState.equals(PLAYING_PLAYER)) || (currentPlayerState.equals(WON_PLAYER)))) {
            return true;
        } else {
            return false;
        }
    }

     public void activateAsPlayingPlayer() {
         currentPlayerState = OBSERVER;
         // The seat list is read from the stored PlayerSeq message as Long IDs. If there is no
         // message the player stays an observer, and each entry must be non-null because the
         // comparison unboxes it.
         List<Long> playerID_seat_list = (List<Long>) GlobalData.getInstance().getSocketMessage(PlayerSeq.class);

        if(playerID_seat_list != null) {
            int playerCount = playerID_seat_list.size();

            for(int i =0 ;i < playerCount ; i++){
                if(playerID == playerID_seat_list.get(i)){
                    currentPlayerState = PLAYING_PLAYER;
                    // In knock-out rummy a player found in the seat list has this whole group's
                    // alpha set back to 1.
                    if(GamePlayUtils.getInstance().isKnockOutRummy()) {
                        ViewUtils.setAlpha(this,1);
                    }
                    break;
                }
            }
        }
        // Resets layer visibility for the new state without touching the banner, though the toss
        // card is still removed.
        resetPlayerProfile(false);
    }

    /**
     * Sets the state only. Because isPlayingPlayer then returns false, stake bound and stake value
     * updates are ignored from here on.
     */
    public void setPlayerAsObserver(){
        currentPlayerState = OBSERVER;
        if(GamePlayUtils.getInstance().isKnockOutRummy()){
        }
    }

    /**
     * The delay is cast to long before multiplying by 1000, so fractional seconds are dropped. For
     * example, 2.16 s becomes 2000 ms. The java.util.Timer thread hands the task to the render thread.
     */
    private void addAnimationClearingTimer(float time) {
        // The previous Timer is not cancelled here; callers such as startPlayerTurnAnimation and
        // startPlayerTimer call clearAnimations first for that.
        animationClearingTask = null;
        animationClearingTask = new Timer();
        animationClearingTask.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each step runs on the render thread via postRunnable, because the timer thread
                // itself must not change actors.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        clearAnimations();
                        if(timeLeft>0) {
                            startPlayerTimer();
                        }else{
                            // This 2 s Timer is not stored in a field, so clearAnimations cannot
                            // cancel it once it has been scheduled.
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            GamePlayUtils.getInstance().removeAllTossCards(true);
                                        }
                                    });
                                }
                            }, 2000);
                        }
                    }
                });
            }
        }, (long) time * 1000);
    }

    public void clearAnimations() {
        try {
            // Any child in the holder leads to the shared countdown being cleared and detached,
            // even when the children are only pulse frames.
            if (playerTurnAnimationHolder.hasChildren()) {
                PlayerTurnAnimation.getInstance().clearAnimation();
                PlayerTurnAnimation.getInstance().remove();
            }
            // Cancelling stops the pending clearing task before the holder is emptied; clear then
            // removes the pulse frames and whatever is left.
            if (animationClearingTask != null) animationClearingTask.cancel();
            playerTurnAnimationHolder.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The group fades in over 0.5 s, holds for 4 s, fades out over 0.5 s and is then removed,
     * about 5 s in total.
     */
    public void showChipReturnAnimation(long chips) {
        chip_return = new Group();
        Image chipsReturnBg = new Image(Assets.getMainGameSkin().getDrawable("chips_return_bg"));
        Assets.setActorSize(chipsReturnBg);
        chip_return.addActor(chipsReturnBg);
        chip_return.setSize(chipsReturnBg.getWidth(),chipsReturnBg.getHeight());
        Assets.horizontalCenterActor(chip_return,this);
        // Your own seat shows the notice at 5% of the height and the other seats at 15%.
        if(playerPosition == PlayerPositionsEnum.MY_POSITION){
            chip_return.setY(getHeight()*.05f);
        }else {
            chip_return.setY(getHeight() * .15f);
        }

        MultilingualImage returninng = new MultilingualImage("chips_return");
        Assets.horizontalCenterActor(returninng, chip_return);
        returninng.setY(chip_return.getHeight() - returninng.getHeight());
        chip_return.addActor(returninng);

        // add small Chip
        Image smallChip = new Image(Assets.getMainGameSkin().getDrawable("small_chip"));
        Assets.setActorSize(smallChip);
        smallChip.setPosition(returninng.getX(), returninng.getY()-smallChip.getHeight() + 4);
        chip_return.addActor(smallChip);

        Label returnChipCount;

        // Amounts below 100000 use the localized full number, so 99999 is written out in full,
        // while 100000 and above use the normalized short form.
        if(chips < 100000){
            returnChipCount = new Label(ConvertionUtility.getLocalizedNumber(chips), new LabelStyle(Assets.getFont20(), Color.valueOf("#480808")));
        }else{
            returnChipCount = new Label(ConvertionUtility.getNormalizedNumber(chips,2,4), new LabelStyle(Assets.getFont20(), Color.valueOf("#480808")));
        }

        returnChipCount.setPosition(smallChip.getX()+smallChip.getWidth()+5, smallChip.getY());
        chip_return.addActor(returnChipCount);
        addActor(chip_return);
        ViewUtils.setAlpha(chip_return,0);
        Timeline timeline = Timeline.createSequence();
        timeline.push(Tween.to(chip_return, 5, 0.5f).target(1));
        timeline.push(Tween.to(chip_return, 5, 0.5f).target(0).delay(4));
        timeline.setCallbackTriggers(TweenCallback.END)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        clearChipReturnView();
                    }
                });
        timeline.start(Assets.getTweenManager());
    }

    /**
     * Removes whichever group chip_return currently holds and clears the field, so later calls do
     * nothing.
     */
    public void clearChipReturnView(){
        if(chip_return!= null){
            chip_return.remove();
            chip_return = null;
        }
    }

    public void clearTossCard() {
        clearTossCard(true);
    }

    public void clearTossCard(boolean animate) {
        // Nothing happens unless a toss card is attached. The animated path fades it over 0.25 s
        // before removing it.
        if (tossCard != null && tossCard.hasParent()) {
            if (animate) {
                Tween.to(tossCard, 5, 0.25f).target(0).setCallbackTriggers(TweenCallback.END)
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                removeTossCard();
                            }
                        }).start(Assets.getTweenManager());
            } else {
                removeTossCard();
            }
        }
    }

    /**
     * Nulling the field makes the toss timeline callbacks, which check for null, skip the card
     * after it has been removed.
     */
    private void removeTossCard() {
        if (tossCard != null) {
            tossCard.remove();
            tossCard = null;
        }
    }

    /**
     * The one-argument form always removes the toss card as well.
     */
    private void resetPlayerProfile(boolean resetBanner) {
        resetPlayerProfile(true, resetBanner);
    }

    /**
     * Has an effect only in knock-out rummy. The player becomes an observer, so stake updates
     * stop, and the overlay, dimmed chip and label and the banner are shown.
     */
    public void onPlayerKnockedOut(boolean isAnimate) {
        if(GamePlayUtils.getInstance().isKnockOutRummy()) {
            setPlayerAsObserver();
            knockOutGreyout.setVisible(true);
            // The chip is dimmed to 0.5 and the label only to 0.8, so the balance stays readable.
            ViewUtils.setAlpha(playerBalanceChip, .5f);
            ViewUtils.setAlpha(playerChipBalanceLabel, .8f);

            LabelStyle ls;
            if (playerPosition == PlayerPositionsEnum.MY_POSITION) {
                ls = new LabelStyle(Assets.getFont24(), Color.valueOf("c20c20"));
            } else {
                ls = new LabelStyle(Assets.getFont20(), Color.valueOf("c20c20"));
            }
            // The fonts match the ones the label was created with (24 for your own seat, 20 for
            // the others); only the color changes.
            playerChipBalanceLabel.setStyle(ls);

            knockedOutBannerGrp.setVisible(true);
            float baseYPos = 0;

            if (playerPosition != PlayerPositionsEnum.MY_POSITION) {
                baseYPos = getHeight() * .09f;
            }

            // The slide-in matches showPlayerBanner: it starts one banner height below at alpha
            // 0.2 and reaches alpha 1 and baseYPos in 0.5 s.
            if (isAnimate) {
                knockedOutBannerGrp.setY(-knockedOutBannerGrp.getHeight());
                ViewUtils.setAlpha(knockedOutBannerGrp, 0.2f);
                Timeline tweenLine = Timeline.createParallel();
                tweenLine.push(Tween.to(knockedOutBannerGrp, 5, 0.5f).target(1));
                tweenLine.push(Tween.to(knockedOutBannerGrp, 1, 0.5f).target(knockedOutBannerGrp.getX(), baseYPos));
                tweenLine.start(Assets.getTweenManager());
            } else {
                knockedOutBannerGrp.setY(baseYPos);
            }
        }
    }

    /**
     * This undoes the visual changes from onPlayerKnockedOut, but it does not change the state;
     * activateAsPlayingPlayer restores PLAYING_PLAYER.
     */
    public void clearPlayerKnockedOutObjcts(){
        if(GamePlayUtils.getInstance().isKnockOutRummy()) {
            knockOutGreyout.setVisible(false);
            ViewUtils.setAlpha(playerBalanceChip, 1);
            ViewUtils.setAlpha(playerChipBalanceLabel, 1);
            LabelStyle ls;
            if (playerPosition == PlayerPositionsEnum.MY_POSITION) {
                ls = new LabelStyle(Assets.getFont24(), Color.WHITE);
            } else {
                ls = new LabelStyle(Assets.getFont20(), Color.WHITE);
            }
            playerChipBalanceLabel.setStyle(ls);

            if (knockedOutBannerGrp != null) {
                knockedOutBannerGrp.setVisible(false);
            }
        }
    }

    private void resetPlayerProfile(boolean clearToss, boolean resetBanner) {
        // The open-seat holder appears only for SEAT_OPEN, while the name, photo and name image
        // appear for every other state.
        ViewUtils.setAlpha(emptyProfileHolder, (currentPlayerState.equals(SEAT_OPEN) ? 1 : 0));
        if(playerNameImage != null) ViewUtils.setAlpha(playerNameImage, (currentPlayerState.equals(SEAT_OPEN) ? 0 : 1));
        ViewUtils.setAlpha(englishPlayerNameLabel, (currentPlayerState.equals(SEAT_OPEN) ? 0 : 1));
        ViewUtils.setAlpha(profilePicture, (currentPlayerState.equals(SEAT_OPEN) ? 0 : 1));
        // The drop overlay stays at DROP_OVERLAY_ALPHA for dropped and lost players and is cleared
        // otherwise; its scale is reset to 1 as well.
        ViewUtils.setAlpha(dropGreyout, ((currentPlayerState.equals(DROPPED_PLAYER) || currentPlayerState.equals(LOST_PLAYER)) ? DROP_OVERLAY_ALPHA : 0));
        dropGreyout.setScale(1);
        // The literal codes passed here have to match the GameResultTypes case values in
        // showPlayerBanner; a code that matches none of them reuses the previous banner image.
        // Every other state removes the banner.
        if (resetBanner) {
            switch (currentPlayerState) {
                case DROPPED_PLAYER:
                    showPlayerBanner(score, 2, false);
                    break;
                case LOST_PLAYER:
                    showPlayerBanner(score, 0, false);
                    break;
                case WON_PLAYER:
                    showPlayerBanner(score, 1, false);
                    break;
                default:
                    removeBanner();
                    break;
            }
        }

        // When clearToss is set, the toss card is removed at once without the fade that
        // clearTossCard uses.
        if (clearToss) removeTossCard();
    }

    /**
     * Returns a new vector with the chip's position in this group's local coordinates.
     */
    public Vector2 getPlayerBalChipPos(){
        return new Vector2(playerBalanceChip.getX(), playerBalanceChip.getY());
    }

    /**
     * Detaches the banner but keeps the bannerGroup reference, so the hasParent checks in
     * showPlayerBanner and onLanguageChange see it as gone.
     */
    public void removeBanner() {
        if(bannerGroup!=null) {
            bannerGroup.remove();
        }
    }

    public void onLanguageChange(){
        addSeatOpenText();
        // The banner is cleared and detached before the rebuild so that the early return in
        // showPlayerBanner does not skip it; the rebuild uses the last requested score and state
        // without animation.
        if(playerbanner != null && bannerGroup != null && bannerGroup.hasParent()){
            bannerGroup.clear();
            bannerGroup.remove();
            showPlayerBanner(bannerScore, bannerState, false);
        }
        // The raise image is replaced so that its drawable comes from the current language skin.
        if(stakeRaiseImg != null){
            stakeRaiseImg.remove();
            addRaiseImage();
        }
    }

    /**
     * Returns one of the state constants, which callers can compare against by value.
     */
    public String getPlayerState() {
        return currentPlayerState;
    }
}
