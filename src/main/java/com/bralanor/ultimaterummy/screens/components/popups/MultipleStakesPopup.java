/*
 * Builds a stake-picker popup from cached server messages, with one tile per ante that the
 * player's conditions allow. Each tile is locked unless the player's chips cover that ante's
 * minimum buy-in, and it may show a bonus panel with either a progress bar or a claim state.
 * createView runs the steps in a set order: the bonus time is read first and the tiles are built
 * before the bottom text. That order matters because building a bonus panel sets hasBonus, which
 * later decides the layout and whether the countdown row appears. Opening, picking and closing are
 * each reported through TrackingUtility.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MathUtils;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimatedActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.AnimationDrawable;
import com.bralanor.platform.libgdxlibrary.utils.animation.TimeTicker;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyHSCondList;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TemplateDetailResponse;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup is built entirely in the constructor, so the cached messages it reads must already be
 * in GlobalData when it is created.
 */
public class MultipleStakesPopup extends BasePopup {

    /**
     * Set to true by any tile that builds a bonus panel. It is read only after createButtonsLayer
     * has run.
     */
    private boolean hasBonus = false;
    /**
     * Read once at construction. It gates the bonus panels, the claim path of a tile click and the
     * countdown row.
     */
    private long bonusTimeLeft = 0;

    public MultipleStakesPopup () {
        createView();
    }

    private void createView () {
        // This must be read before createButtonsLayer, because StakeButton.createButton tests
        // bonusTimeLeft > 0 while it builds each tile.
        bonusTimeLeft = GlobalData.getInstance().getBonusTimeLeft();
        createBG();
        attachHeader();
        createCloseButton();
        createButtonsLayer();
        // hasBonus is only true if createButtonsLayer just built at least one bonus panel, so
        // these two calls cannot swap places.
        if(hasBonus) {
            addBottomText(bonusTimeLeft);
        }
    }

    private void createBG () {
        // The background is added before the header, the close button and the tiles, so those are
        // drawn on top of it.
        Image background = new Image(skin.getDrawable("chooseStakePopupBG"));
        Assets.setActorSize(background, background.getWidth(), background.getHeight());
        addActor(background);
        setChildDimension(background.getWidth(), background.getHeight());
        centerAlignPopup();
    }

    private void createCloseButton() {
        Button closeBtn = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
        Assets.setActorSize(closeBtn);
        // The button is shrunk to 70% before it is placed, because both position offsets below are
        // worked out from the reduced width and height.
        closeBtn.setSize(closeBtn.getWidth()*0.7f, closeBtn.getHeight()*0.7f);
        Assets.setPositionFromRight(closeBtn, this, -closeBtn.getWidth()*0.325f);
        Assets.setPositionFromTop(closeBtn, this, closeBtn.getHeight() * 0.1f);
        addActor(closeBtn);

        closeBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Assets.playSound("button_click.mp3");
                // The value 2 marks a close through this button; 1 is the back key and 3 is a tap
                // outside.
                trackPopupClose(2);
                dismiss();
            }
        });
    }

    private void attachHeader () {
        MultilingualImage header = new MultilingualImage("chooseStakeHeader");
        Assets.horizontalCenterActor(header, centerGroup);
        Assets.setPositionFromTop(header, centerGroup , getHeight() * 0.135f);
        addActor(header);
    }

    /**
     * Each qualifying condition is paired with the first boot template whose ante equals its table
     * type. Each pair makes a tile, and the tiles are spread evenly across 97% of the popup width.
     * The same data is joined into "_"-separated strings for the HSActive event.
     */
    private void createButtonsLayer () {
        NLBootResponse nlBootResponse = (NLBootResponse) GlobalData.getInstance().getSocketMessage(NLBootResponse.class);
        RummyHSCondList hsCondList = (RummyHSCondList) GlobalData.getInstance().getSocketMessage(RummyHSCondList.class);
        List<TemplateDetailResponse> nlBootList =  nlBootResponse.getGetAllTemplate();
        List<RummyHSCondDet> condDetList = hsCondList.getGetAllTemplate();
        List<Group> buttonList = new ArrayList<>();
        long playerID = LoggedInUserData.getInstance().getPlayerID();
        AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
        // Without account details no stake is locked, as in the bet selector
        long currentChipValue = adr != null ? adr.getChipsStck() : Long.MAX_VALUE;
        // Holds the table types already used, so that a later condition for the same table type is
        // skipped. The first matching condition in list order wins.
        List<Integer> processedStakes = new ArrayList<>();
        String stakeList = "";
        String totalGamesList = "";
        String bonusList = "";

        for (RummyHSCondDet condition : condDetList) {
            // A condition counts only if it is flagged as shown, the player ID falls in its path,
            // and its table type has no tile yet.
            if(condition.isIsStakeShown() && MathUtils.isIDFallsInPath(playerID, condition.getPath()) && !processedStakes.contains(condition.getTableType())) {
                TemplateDetailResponse template = null;
                for (TemplateDetailResponse response : nlBootList) {
                    // The ante is compared with the condition's table type. A condition with no
                    // matching template makes no tile and is left out of the tracking strings.
                    if(response.getAnte() == condition.getTableType()) {
                        template = response;
                        break;
                    }
                }

                if(template != null) {
                    stakeList = stakeList + template.getAnte() + "_";
                    totalGamesList = totalGamesList + condition.getNoOfGames() + "_";
                    bonusList = bonusList + condition.getBonus() + "_";
                    processedStakes.add(condition.getTableType());
                    // getButton may run getBonusInfoGroup, which sets hasBonus. This means
                    // hasBonus is final once the loop ends.
                    buttonList.add(getButton(template.getAnte(), condition.getNoOfGames(), condition.getGamesPlayed(), condition.getBonus(), condition.getChipIcon(), template.getMinBuyin() <= currentChipValue));
                }
            }
        }
        // With no stake for this player the popup shows no buttons.
        if(buttonList.isEmpty()) {
            return;
        }
        // This drops the trailing "_", giving for example "100_500_1000".
        stakeList = stakeList.substring(0, stakeList.length()-1);
        totalGamesList = totalGamesList.substring(0, totalGamesList.length()-1);
        bonusList = bonusList.substring(0, bonusList.length()-1);
        float buttonWidth = buttonList.get(0).getWidth(); //assuming all the width of button are equal
        float availableWidth = getWidth() * 0.97f; //97% of popup

        int totalButtons = buttonList.size();
        // Worked example: the popup is 1000 wide, so the available width is 970, with 3 tiles 250
        // wide. The gap is (970-750)/4 = 55 and startX is 15. The tiles land at x = 70, 375 and
        // 680, and the last one ends at 930, leaving 55 before 985. If the tiles are wider than
        // the available space, the gap turns negative and the tiles overlap.
        float gap = (availableWidth - (totalButtons * buttonWidth)) / (totalButtons + 1); // + 1 to keep space on the both side
        float startX = (getWidth() - availableWidth) * 0.5f;
        for(Group button : buttonList) {
            // startX marks the end of the previous tile (or the left margin), so each tile sits
            // one gap past it.
            button.setX(startX + gap);
            addActor(button);
            startX += gap + buttonWidth;
        }
        // Without any bonus panel, the tiles are lowered by 10% of the popup height, which fills
        // the space the panels would take. The games and bonus strings are then blanked, so only
        // the stakes are reported.
        if(!hasBonus) {
            for(Group button : buttonList) {
                Assets.verticalCenterActor(button, this, -getHeight() * 0.1f);
            }
            totalGamesList = "";
            bonusList = "";
        }
        // Track
        TrackingData trackData = new TrackingData();
        trackData.setSt1(stakeList);
        trackData.setSt2(totalGamesList);
        trackData.setSt3(bonusList);
        trackData.setName("HSActive");
        // The bonus time is sent as-is, even when no bonus panel was shown.
        trackData.setValue(bonusTimeLeft+"");
        TrackingUtility.trackAction(trackData);
    }

    /**
     * Lays out one line near the bottom: an info image followed by the time. A time above one hour
     * shows a rounded-up hour count plus an "hrs" image. Otherwise it shows a running TimeTicker.
     * The group is then placed at 55% of the free width, so it sits slightly right of center.
     */
    private void addBottomText(long totalBonusTime) {
        MultilingualImage bonusInfoText = new MultilingualImage("choseStakeBonusInfo");
        bonusInfoText.setY(bonusInfoText.getHeight()*0.8f);
        addActor(bonusInfoText);

        // This uses a strict greater-than, so exactly one hour falls to the ticker branch.
        if(totalBonusTime > ValuesConstants.ONE_HR) {
            MultilingualImage hrsText = new MultilingualImage("hrs");
            hrsText.setColor(Color.valueOf("FFCC03"));
            hrsText.setSize(hrsText.getWidth()*1.2f, hrsText.getHeight()*1.2f);
            hrsText.setY(bonusInfoText.getY());
            addActor(hrsText);
            long hourCount = totalBonusTime / ValuesConstants.ONE_HR;
            // This is ceiling division: a time of two and a half hours gives 2 from the integer
            // division, which is bumped to 3.
            if(hourCount * ValuesConstants.ONE_HR < totalBonusTime) {
                ++hourCount;
            }
            Label timeLabel = new Label(hourCount + " ", new Label.LabelStyle(Assets.getFont20(), Color.valueOf("FFCC03")));
            timeLabel.setY(bonusInfoText.getY() + 1);
            addActor(timeLabel);

            // The widths are summed only after the label and image exist, since the label's width
            // depends on its text.
            float totalWidth = bonusInfoText.getWidth() + timeLabel.getWidth() + hrsText.getWidth();
            float startX = (getWidth() - totalWidth) * 0.55f;
            bonusInfoText.setX(startX);
            timeLabel.setX(bonusInfoText.getX() + bonusInfoText.getWidth());
            hrsText.setX(timeLabel.getX() + timeLabel.getWidth());
        } else {
            TimeTicker timeTicker = new TimeTicker(Assets.getFont20(), Color.valueOf("FFCC03"), false);
            timeTicker.setTimeText("00:00");
            timeTicker.setTime(totalBonusTime);
            timeTicker.setY(bonusInfoText.getY() + 1);
            timeTicker.start();

            float totalWidth = bonusInfoText.getWidth() + timeTicker.getWidth();
            float startX = (getWidth() - totalWidth) * 0.55f;
            bonusInfoText.setX(startX);
            timeTicker.setX(bonusInfoText.getX() + bonusInfoText.getWidth());
            // The ticker is started before it is added; its width is read after setTime so that
            // the row is measured with the set time.
            addActor(timeTicker);
        }
    }

    private StakeButton getButton (int stake, int totalBonusGames, int gamesPlayed, long bonusAmount, String iconName, boolean isEligible) {
        StakeButton button = new StakeButton();
        button.createButton(stake, totalBonusGames, gamesPlayed, bonusAmount, iconName, isEligible);
        return button;
    }

    /**
     * Restarts the claim animations of every tile in centerGroup, but only while the popup is
     * visible. Each startClaimAnimation first kills its old timelines, so repeated calls do not
     * stack tweens.
     */
    public void onResume() {
        if(isVisible()) {
            for(Actor child : centerGroup.getChildren()) {
                if (child instanceof StakeButton) {
                    ((StakeButton)child).startClaimAnimation();
                }
            }
        }
    }

    @Override
    protected void dismiss() {
        // The tile timelines run on the shared tween manager, so they are killed here; otherwise
        // they would keep running on the tiles after the popup closes.
        super.dismiss();
        for(Actor child : centerGroup.getChildren()) {
            if (child instanceof StakeButton) {
                ((StakeButton)child).stopClaimAnimation();
            }
        }
    }

    @Override
    protected void closedByClickingOutside(float xPos, float yPos) {
        super.closedByClickingOutside(xPos, yPos);
        trackPopupClose(3);
    }

    @Override
    public void removingFromBackKey() {
        super.removingFromBackKey();
        trackPopupClose(1);
    }

    private void trackPopupClose(int type) {
        TrackingData trackData = new TrackingData();
        trackData.setName("HSClose");
        trackData.setValue(type+"");
        TrackingUtility.trackAction(trackData);
    }

    /**
     * A single stake tile: a button with the ante, a chip icon and a lock when ineligible, plus an
     * optional bonus panel under it. The gift-box fields and timelines are set only when the panel
     * is in the claim state, and they stay null otherwise. That is how startClaimAnimation and
     * stopClaimAnimation tell the two states apart.
     */
    private class StakeButton extends Group {
        /**
         * Length of one padded sheen loop in seconds, which sets the timing of the glow pulse.
         */
        private float glowTime = 0;
        private long stake = 0;
        private Image giftBox = null;
        private AnimatedActor claimSheen = null;
        private Image yellowGlow = null;
        private Timeline repeatGiftAnimation = null;
        private Timeline bonusClaimGlowAnimation = null;

        public void createButton (long stake, int totalBonusGames, int gamesPlayed, long bonusAmount, String iconName, boolean isEligible) {
            this.stake = stake;
            // The disabled drawable is added to the button's style, so setDisabled(!isEligible)
            // shows the greyed-out face for locked stakes.
            Button button = new Button(Assets.getMainGameSkin().getDrawable("Choose-stake_blue-button_default"), Assets.getMainGameSkin().getDrawable("Choose-stake_blue-button_Highlight"));
            Assets.setActorSize(button);
            Button.ButtonStyle style = button.getStyle();
            style.disabled = Assets.getMainGameSkin().getDrawable("Choose-stake_blue-button_disable");
            button.setStyle(style);
            button.setDisabled(!isEligible);
            String s;
            // Stakes of 10000 and up use the shortened form from getNormalizedNumber; 9999 and
            // below use the full localized number.
            if(stake > 9999) {
                s = ConvertionUtility.getNormalizedNumber(stake, 0, 2, true, true);
            } else {
                s = ConvertionUtility.getLocalizedNumber(stake);
            }
            Label stakeLabel = new Label(s, new Label.LabelStyle(Assets.getFont18BlackBorder(), Color.WHITE));
            MultilingualImage ptImage = new MultilingualImage("stakePointsText");
            ptImage.setX(stakeLabel.getWidth());
            Assets.verticalCenterActor(ptImage, stakeLabel);
            Group pointsLabelGroup = new Group();
            pointsLabelGroup.addActor(stakeLabel);
            pointsLabelGroup.addActor(ptImage);
            // The group's size is set by hand so that the centering calls and the center origin
            // used by setScale(1.5f) see the label and image as one block.
            pointsLabelGroup.setWidth(ptImage.getX() + ptImage.getWidth());
            pointsLabelGroup.setHeight(stakeLabel.getHeight());
            Assets.horizontalCenterActor(pointsLabelGroup, button, button.getWidth() * 0.13f);
            Assets.verticalCenterActor(pointsLabelGroup, button, button.getHeight() * 0.1f);
            pointsLabelGroup.setOrigin(Align.center);
            pointsLabelGroup.setScale(1.5f);
            button.addActor(pointsLabelGroup);

            Image chipIcon = new Image(Assets.getMainGameSkin().getDrawable(iconName));
            Assets.setActorSize(chipIcon);
            // The icon shares the points group's vertical center, then is shifted left of the
            // button's center by 31.5% of the button width.
            Assets.verticalCenterActor(chipIcon,pointsLabelGroup, pointsLabelGroup.getY());
            Assets.horizontalCenterActor(chipIcon, button, -button.getWidth() * 0.315f);
            chipIcon.setOrigin(Align.center);
            chipIcon.setScale(0.6f);
            button.addActor(chipIcon);

            // A locked tile greys the chip icon and pins a lock image at the top right of the
            // button.
            if(!isEligible) {
                chipIcon.setColor(Color.GRAY);
                Image lock = new Image(Assets.getMainGameSkin().getDrawable("Lock"));
                Assets.setActorSize(lock);
                Assets.setPositionFromRight(lock, button, -lock.getWidth()*0.2f);
                Assets.setPositionFromTop(lock, button, -lock.getHeight()*0.3f);
                button.addActor(lock);
            }
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Assets.playSound("button_click.mp3");
                    // A claim is sent only when there are bonus games, the bonus timer is still
                    // running and the target count is reached. Every other tap on an unlocked
                    // tile saves this ante as the last played and opens the table; a locked tile
                    // does neither. The pick is tracked in every case.
                    if(totalBonusGames > 0 && bonusTimeLeft > 0 && totalBonusGames <= gamesPlayed) {
                        GlobalData.getInstance().getCurrController().sendClaimNoLimitBonus((int) stake);
                    } else if(isEligible) {
                        LocalStorageUtility.storeLocally("miscellaneousGroup", "Button_play_nowlastPlayedAnte", stake);
                        GlobalData.getInstance().getCurrController().gotoGameTable(2);
                    }
                    // Track
                    TrackingData trackData = new TrackingData();
                    trackData.setSt1(bonusAmount+"");
                    trackData.setSt2(gamesPlayed + "");
                    trackData.setSt3(totalBonusGames + "");
                    trackData.setName("HSPick");
                    trackData.setValue(stake+"");
                    TrackingUtility.trackAction(trackData);
                }
            });
            // The tile takes the button's size before it is centered vertically in the popup.
            // createButtonsLayer may later move it down again.
            this.setSize(button.getWidth(), button.getHeight());
            Assets.verticalCenterActor(this, MultipleStakesPopup.this);

            // The panel is added before the button, so the button draws over the part of the panel
            // that lies behind it.
            if(totalBonusGames > 0 && bonusTimeLeft > 0) {
                Group bonusInfoGroup = getBonusInfoGroup(totalBonusGames, gamesPlayed, bonusAmount, isEligible);
                Assets.horizontalCenterActor(bonusInfoGroup, this);
                addActor(bonusInfoGroup);
            }

            addActor(button);
        }

        /**
         * Builds the panel shown under a tile. While gamesPlayed is below totalBonusGames, it
         * shows the target, the bonus amount and a progress bar. Once the target is met, it shows
         * a gift box, a sheen and a glow, and it starts their animation. Tapping the panel opens
         * the bonus info while the target is not yet met, and sends a claim after that.
         */
        private Group getBonusInfoGroup(int totalBonusGames, int gamesPlayed, long bonusAmount, boolean isEligible) {
            boolean isRunning = false;
            if(gamesPlayed < totalBonusGames) {
                isRunning = true;
            }

            // This is the only place hasBonus is set. It happens during createButtonsLayer, before
            // that method and createView read it.
            hasBonus = true;
            Image blackBG = new Image(Assets.getMainGameSkin().getDrawable("chooseStakeBonusGreyBG"));
            Assets.setActorSize(blackBG);
            blackBG.setColor(Color.BLACK);
            // The running state needs 1.5 times the height for the two text rows and the progress
            // bar; the claim state uses 1.1 times.
            blackBG.setSize(blackBG.getWidth() * 1.1f, blackBG.getHeight() * (isRunning ? 1.5f:1.1f));

            //Yellow Color Image above black image
            yellowGlow = new Image(Assets.getMainGameSkin().getDrawable("claimButtonGlow"));
            yellowGlow.setSize(blackBG.getWidth() * 1.1f, blackBG.getHeight() * 1.2f);
            Assets.horizontalCenterActor(yellowGlow, blackBG);
            Assets.verticalCenterActor(yellowGlow, blackBG);
            // The glow starts fully transparent, and only the glow timeline in startClaimAnimation
            // fades it in.
            ViewUtils.setAlpha(yellowGlow, 0);

            Image textBG;
            // The header strip is red for an eligible stake and grey for a locked one.
            textBG = new Image(Assets.getMainGameSkin().getDrawable(isEligible ? "chooseStakeBonusRedBG" : "chooseStakeBonusGreyBG"));
            Assets.setActorSize(textBG);
            Assets.setPositionFromTop(textBG, blackBG, 0);
            Assets.horizontalCenterActor(textBG, blackBG);

            Group bonusInfoGroup = new Group();
            bonusInfoGroup.setSize(blackBG.getWidth(), blackBG.getHeight());
            // The panel is shifted down by 70% of its height, so the top 30% sits under the button
            // and the rest shows below it.
            bonusInfoGroup.setY(-bonusInfoGroup.getHeight() * 0.7f);
            bonusInfoGroup.addActor(blackBG);
            bonusInfoGroup.addActor(yellowGlow);
            bonusInfoGroup.addActor(textBG);

            if(isRunning) {
                MultilingualImage gamesToPlayText = new MultilingualImage("playGamesGetBonus");

                Assets.horizontalCenterActor(gamesToPlayText,blackBG,blackBG.getWidth() * 0.025f);
                Assets.setPositionFromTop(gamesToPlayText,blackBG,blackBG.getHeight()*0.15f);
                bonusInfoGroup.addActor(gamesToPlayText);

                Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont20(), Color.BLACK);
                Label totalGamesCount = new Label("" + totalBonusGames, labelStyle);
                Assets.setPositionFromTop(totalGamesCount,blackBG,blackBG.getHeight()*0.15f);
                Assets.horizontalCenterActor(totalGamesCount,blackBG,-blackBG.getWidth()*0.05f);
                bonusInfoGroup.addActor(totalGamesCount);

                MultilingualImage gamesToPlayText1 = new MultilingualImage("playGamesGetBonus1");
                gamesToPlayText1.setY(gamesToPlayText.getY() - gamesToPlayText1.getHeight() * 0.9f);
                bonusInfoGroup.addActor(gamesToPlayText1);

                Label bonusAmtLabel = new Label(ConvertionUtility.getNormalizedNumber(bonusAmount, 4, 2, true, true), labelStyle);
                bonusAmtLabel.setY(gamesToPlayText1.getY());
                bonusInfoGroup.addActor(bonusAmtLabel);
                int gap = 5;
                // The second text row is centered as one block of image, 5 px gap and amount
                // label.
                float totalWidth = gamesToPlayText1.getWidth() + gap + bonusAmtLabel.getWidth();
                float startX = (bonusInfoGroup.getWidth() - totalWidth) * 0.5f;
                gamesToPlayText1.setX(startX);
                bonusAmtLabel.setX(gamesToPlayText1.getX() + gamesToPlayText1.getWidth() + gap);

                Image progressBar = new Image(Assets.getMainGameSkin().getDrawable("bonusFiller"));
                Assets.setActorSize(progressBar);
                Assets.horizontalCenterActor(progressBar, bonusInfoGroup);
                progressBar.setY(progressBar.getHeight() * 0.3f);
                // The scale is a fraction of the full bar from the default bottom-left origin. For
                // example, 3 of 10 games played draws 30% of the bar from the left.
                progressBar.setScaleX(gamesPlayed/ (float)totalBonusGames);
                bonusInfoGroup.addActor(progressBar);
                if(!isEligible) {
                    progressBar.setColor(Color.DARK_GRAY);
                }

                Label progressLabel = new Label(gamesPlayed + "/" + totalBonusGames, new Label.LabelStyle(Assets.getFont18BlackBorder(), isEligible ? Color.WHITE : Color.GRAY));
                Assets.horizontalCenterActor(progressLabel, bonusInfoGroup);
                Assets.verticalCenterActor(progressLabel, progressBar, progressBar.getY() + progressBar.getHeight() * 0.1f);
                bonusInfoGroup.addActor(progressLabel);
            } else {
                //Surprise gift box animation - START
                Array<Sprite> sheenSprite = Assets.getAtlas("ultimaterummy.atlas").createSprites("claimPopupSheen");
                Sprite emptyItem = sheenSprite.first();
                float frameSpeed = 0.05f;
                float currentFrameTime = sheenSprite.size * frameSpeed;
                // The first frame is appended again until the loop lasts about 1.9 s. For example,
                // 10 frames at 0.05 s take 0.5 s, so about 28 copies are added. A sheet already
                // longer than 1.9 s gets no padding.
                int extraDelay = (int)((1.9f-currentFrameTime)/ frameSpeed);
                for(int i = 0; i < extraDelay; i ++) {
                    sheenSprite.add(emptyItem);
                }
                claimSheen = new AnimatedActor(new AnimationDrawable("claimSheen", sheenSprite));
                claimSheen.getDrawable().setFrameDuration(frameSpeed);
                claimSheen.getDrawable().setLoop();
                claimSheen.setSize(textBG.getWidth(), textBG.getHeight());
                claimSheen.setPosition(textBG.getX(), textBG.getY());
                bonusInfoGroup.addActor(claimSheen);

                giftBox = new Image(Assets.getMainGameSkin().getDrawable("giftBox"));
                Assets.setActorSize(giftBox);
                Assets.verticalCenterActor(giftBox, textBG, textBG.getY());
                giftBox.setX(textBG.getX() + textBG.getWidth() * 0.01f);
                giftBox.setOrigin(Align.center);
                bonusInfoGroup.addActor(giftBox);
                // glowTime is worked out after the padding, so it matches the full padded sheen
                // loop.
                glowTime = sheenSprite.size * frameSpeed;
                startClaimAnimation();
                //Surprise gift box animation - END

                MultilingualImage claimText = new MultilingualImage("claimTextGame");
                Assets.verticalCenterActor(claimText, textBG, textBG.getY() - textBG.getHeight() * 0.1f);
                Assets.horizontalCenterActor(claimText, textBG, textBG.getX() + textBG.getWidth() * 0.16f);
                bonusInfoGroup.addActor(claimText);
            }
            // The flag is copied into a final local so the anonymous listener can read it.
            final boolean running = isRunning;
            bonusInfoGroup.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    Assets.playSound("button_click.mp3");
                    if(running) {
                        GlobalData.getInstance().getCurrController().showBonusInfoPopup(stake);
                    } else {
                        GlobalData.getInstance().getCurrController().sendClaimNoLimitBonus((int) stake);
                    }
                }
            });
            return bonusInfoGroup;
        }

        /**
         * Each cycle lifts and tilts the box for 0.3 s, then wiggles it three times for 0.05 s
         * each. The whole sequence is played forward and back, and then the cycle repeats forever
         * with a 1 s pause. The glow fades in and out over half of glowTime, then waits the other
         * half, and it kicks off the sheen after its 0.95 s delay. Running the old animations'
         * stop first is what lets this be called again, for example from onResume.
         */
        private void startClaimAnimation() {
            stopClaimAnimation();
            // A tile without a claim-state panel has no gift box, so it gets no animation.
            if(giftBox != null) {
                // claimSheen is reset here, so the sheen waits for the glow callback to set it
                // going again.
                claimSheen.reset();
                // The rest position is saved so the END callback can put the box back exactly.
                // Without it, any leftover offset would build up over the repeats.
                final float giftBoxY = giftBox.getY();
                Timeline timeline = Timeline.createSequence();
                timeline.beginParallel();
                // tween types: 13 = y position, 4 = rotation
                timeline.push(Tween.to(giftBox, 13, 0.3f).target(giftBox.getY() + giftBox.getHeight() * 0.1f));
                timeline.push(Tween.to(giftBox, 4, 0.3f).target(-10f));
                timeline.end();
                timeline.push(Tween.to(giftBox, 4, 0.05f).target(10f).repeatYoyo(2, 0));
                timeline.repeatYoyo(1, 0);
                timeline.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        giftBox.setY(giftBoxY);
                        giftBox.setRotation(0);
                    }
                });

                repeatGiftAnimation = Timeline.createSequence();
                repeatGiftAnimation.push(timeline);
                repeatGiftAnimation.repeat(Tween.INFINITY, 1f);
                repeatGiftAnimation.start(Assets.getTweenManager());

                if(yellowGlow != null) {
                    ViewUtils.setAlpha(yellowGlow, 0);
                    bonusClaimGlowAnimation = Timeline.createParallel();
                    // tween type 5 = alpha
                    bonusClaimGlowAnimation.push(
                            Tween.to(yellowGlow, 5, glowTime * 0.25f).target(1f)
                                    .repeatYoyo(1, 0)).delay(0.95f)
                            .repeat(Tween.INFINITY, glowTime * 0.5f)
                            .setCallbackTriggers(TweenCallback.BEGIN)
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    claimSheen.animate();
                                }
                            });
                    bonusClaimGlowAnimation.start(Assets.getTweenManager());
                }
            }
        }

        /**
         * Kills both timelines and any tween still aimed at the gift box or the glow, and clears
         * the fields so a later start builds fresh ones. It is safe to call when nothing was
         * started.
         */
        private void stopClaimAnimation() {
            if(repeatGiftAnimation != null) {
                repeatGiftAnimation.kill();
                repeatGiftAnimation = null;
            }
            if(bonusClaimGlowAnimation != null) {
                bonusClaimGlowAnimation.kill();
                bonusClaimGlowAnimation = null;
            }
            if(giftBox != null) {
                Assets.getTweenManager().killTarget(giftBox);
            }
            if(yellowGlow != null) {
                Assets.getTweenManager().killTarget(yellowGlow);
            }
        }
    }
}
