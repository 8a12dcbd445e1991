/*
 * Builds a popup that lists the tournaments in a TournamentResponse. It shows a header chosen by
 * tournament type, close and info buttons, the player's chip balance, column titles, and a
 * scrollable table with one TournamentTableRow per entry plus a closing row that has no data. A
 * footer image sits on top of the table. The constructor builds everything in a fixed order,
 * because later pieces are positioned against earlier ones, and then schedules a scroll to the row
 * named by getItemToShow. Both buttons share one listener that runs the button's action and then
 * dismisses the popup, and each exit path clears the global tournament-popup-open flag.
 */
package com.bralanor.ultimaterummy.screens.components.popups.Tournaments;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.AccountDetailResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyTournamentDet;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TournamentResponse;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class TournamentSelectionPopup extends BasePopup {

    /**
     * Every row, including the closing row, in the same top-to-bottom order as the table. It is
     * searched by name when selecting, and a row's index here drives the scroll calculation in
     * selectedButton.
     */
    private List<TournamentTableRow> helpButtonList = new ArrayList<TournamentTableRow>();
    /**
     * Running totals of row heights, offset by -halfHeight. With a 400-high panel and rows 80
     * high, the entries go -120, -40, 40 and so on.
     */
    private List<Float> windowEndPositions = new ArrayList<Float>();
    private ScrollPane leftPanelScroll = null;
    private Table rightPanelTable = new Table();
    private Group rightPanelGroup = new Group();
    private ScrollPane rightPanelScroll = null;
    /**
     * Half the scroll panel's height, and the starting value for windowEndPositions.
     */
    private float halfHeight = 0;
    TournamentResponse trResponse;
    private Image balanceBg;



    /**
     * The click sound plays on every change, even from a disabled button. Only an enabled button
     * runs buttonClicked, and it runs before dismiss, so the action happens while the popup is
     * still open.
     */
    ChangeListener buttonListener = new ChangeListener()
    {
        @Override
        public void changed(ChangeEvent event, Actor actor)
        {
            Assets.playSound("button_click.mp3");
            if(!((Button)event.getListenerActor()).isDisabled()) {
                buttonClicked(event);
                dismiss();
            }
        }
    };

    /**
     * The response is read while the popup is built, so it and its deals list must be non-null
     * here.
     */
    public TournamentSelectionPopup(TournamentResponse response)
    {
        trResponse= response;
        addActors();
    }

    /**
     * The background comes first because it sizes and centres centerGroup, which later pieces
     * measure from. The balance background must come before the balance text, which is centred on
     * it. The footer is added last so it draws over the rows.
     */
    private void addActors() {
        addBackground();
        addHeader();
        addCloseButton();
        addInfoButton();
        addPlayerBalanceBg();
        addPlayerBalance();
        addTitles();
        addRows();
        addGrayOutFooter();
    }

    private void addBackground() {
        Image backGround = new Image(skin.getDrawable("deals_rummy_popup_bg"));
        Assets.setActorSize(backGround);
        setChildDimension(backGround.getWidth(),backGround.getHeight());
        Assets.horizontalCenterActor(centerGroup);
        Assets.verticalCenterActor(centerGroup);
        addActor(backGround);
    }

    private void addHeader() {
        Image header;
        // Only the knockout type gets the knockout header; every other type value, deals included,
        // gets the deals header.
        if(trResponse.getTournamentType() == ValuesConstants.TOURNAMENT_TYPE_KNOCK_OUT_RUMMY) {
            header = new Image(Assets.getLanguageSkin().getDrawable("knockout_rummy_header"));
        }else{
            header = new Image(Assets.getLanguageSkin().getDrawable("deals_rummy_header"));
        }

        Assets.setActorSize(header);
        Assets.horizontalCenterActor(header, centerGroup);
        Assets.setPositionFromTop(header, centerGroup, this.getHeight()* 0.06f);

        addActor(header);
    }

    private void addCloseButton() {
        Button closeButton = new Button(skin.getDrawable("close_btn"),skin.getDrawable("close_btn_orange"));
        Assets.setActorSize(closeButton);
        closeButton.addListener(buttonListener);
        Assets.setPositionFromTop(closeButton, centerGroup, -30f);
        Assets.setPositionFromRight(closeButton, centerGroup, -45f);
        closeButton.setName("Button_close");
        addActor(closeButton);

    }

    private void addInfoButton() {
        final Button infoButton = new Button(skin.getDrawable("dr_popup_info_btn"),skin.getDrawable("dr_popup_info_btn"));
        Assets.setActorSize(infoButton);
        Assets.setPositionFromTop(infoButton, centerGroup, 25f);
        Assets.setPositionFromLeft(infoButton, centerGroup, 20f);
        infoButton.setName("Button_dr_info");
        addActor(infoButton);

        infoButton.addListener(buttonListener);
    }

    private void addPlayerBalanceBg() {
        balanceBg = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_balance_bg"));
        Assets.setActorSize(balanceBg);
        balanceBg.setName("balanceBg");
        addActor(balanceBg);

        Assets.horizontalCenterActor(balanceBg,centerGroup);
        Assets.setPositionFromTop(balanceBg,centerGroup,this.getHeight()*0.165f);

    }
    private void addPlayerBalance() {
        Group balanceGroup=new Group();

        // If no account message has arrived yet, adr is null and the balance label is left empty.
        AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);

        Label title = new Label("Your chip balance :",new Label.LabelStyle(Assets.getFont27(),Color.valueOf("293c08")));
        balanceGroup.addActor(title);
        Image chip = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_balance_chip"));
        Assets.setActorSize(chip);
        // Reading left to right, the group holds the title at x 0, the chip 3 units to its right,
        // and then the amount; the chip and amount are nudged down to line up with the title text.
        chip.setX(title.getX() + title.getWidth() + 3f);
        chip.setY(-7f);
        balanceGroup.addActor(chip);
        String s = "";
        if (adr != null) {
            // Amounts below CRORE are shown in full localized digits; amounts at or above it use
            // the normalized short form.
            if (adr.getChipsStck() < ValuesConstants.CRORE) {
                s = ConvertionUtility.getLocalizedNumber(adr.getChipsStck());
            } else {
                s = ConvertionUtility.getNormalizedNumber(adr.getChipsStck(), 2, 4);
            }
        }
        Label balance = new Label(s,new Label.LabelStyle(Assets.getFont27(),Color.valueOf("293c08")));
        balance.setX(chip.getX() + chip.getWidth());
        balance.setY(-3f);
        balanceGroup.addActor(balance);

        balanceGroup.setWidth(title.getWidth()+chip.getWidth()+balance.getWidth() + 5f);
        balanceGroup.setHeight(chip.getHeight());
        addActor(balanceGroup);
        // This centres the group across balanceBg and aligns it with balanceBg's top edge. For
        // example, a background at x 100 and 400 wide, holding a group 300 wide, puts the group at
        // x 100 + 200 - 150 = 150.
        balanceGroup.setPosition(balanceBg.getX()+balanceBg.getWidth()/2-balanceGroup.getWidth()/2,
                balanceBg.getY()+balanceBg.getHeight()-balanceGroup.getHeight());

    }

    private void addTitles() {
        Group titles = new Group();

        Image prizesTitle = new Image(Assets.getLanguageSkin().getDrawable("dr_popup_prizes"));
        Assets.setActorSize(prizesTitle);
        titles.addActor(prizesTitle);

        Image playersTitle = new Image(Assets.getLanguageSkin().getDrawable("dr_popup_players"));
        Assets.setActorSize(playersTitle);

        // The width is set wider than the two images so that centring the group allows for the gap
        // before the players title, which is placed at a fixed x of 295.
        titles.setWidth(prizesTitle.getWidth() + playersTitle.getWidth() + 200f);
        titles.addActor(playersTitle);

        playersTitle.setX(295f);
        titles.setHeight(playersTitle.getHeight());

        Assets.horizontalCenterActor(titles, centerGroup);
        Assets.setPositionFromTop(titles, centerGroup, 170f);
        addActor(titles);
    }

    private void addRows() {
        createBodyPanel();
    }

    private void createBodyPanel() {
        // The table sits in a scroll pane inside rightPanelGroup; the group is what gets sized and
        // placed on the popup.
        rightPanelScroll = ViewUtils.createScrollPane(rightPanelTable, rightPanelGroup, false, true, true, null);
        rightPanelScroll.setFadeScrollBars(true);

        float borderSize = this.getHeight()* 0.018f;
        // The list takes up 65% of the popup's height and is raised from the bottom by one border
        // size.
        rightPanelGroup.setHeight(this.getHeight() * 0.65f);
        rightPanelGroup.setY(borderSize);
        addActor(rightPanelGroup);
        halfHeight = rightPanelGroup.getHeight() * 0.5f;


        helpButtonList.clear();
        int index = 0;
        float previousHeight = -halfHeight;

        // The index is incremented before use, so row names start at "row1". The scroll target
        // built from getItemToShow uses the same count from one.
        for(int i = 0 ; i< trResponse.getDealsRummyDetList().size() ; i++) {//Populating all table elements.
            index++;
            TournamentTableRow row = new TournamentTableRow(trResponse.getDealsRummyDetList().get(i),"row"+index,false,trResponse.getTournamentType());
            previousHeight += row.getHeight();
            windowEndPositions.add(previousHeight);
            helpButtonList.add(row);
            rightPanelTable.add(row);
            rightPanelTable.row();
        }

        // The closing row has null data, the true flag and type 0, and goes below all tournament
        // rows in the table, the list and the totals.
        TournamentTableRow row = new TournamentTableRow(null,"row"+index,true,0);
        previousHeight += row.getHeight();
        windowEndPositions.add(previousHeight);
        helpButtonList.add(row);
        rightPanelTable.add(row);
        rightPanelTable.row();


        // The width is set after the rows are added, leaving a border on each side, and the group
        // is placed from the right edge with a slightly larger margin.
        rightPanelGroup.setWidth(getWidth() - 2 * borderSize);
        Assets.setPositionFromRight(rightPanelGroup, this, 1.1f * borderSize);

        selectButton("row"+trResponse.getItemToShow(),0.1f);
    }

    public void selectButton(final String buttonName, float delay) {
        // Tween type 6 on this popup's color; it only serves to delay the callback.
        Tween.to(this, 6, delay).target(getColor().r, getColor().g, getColor().b).setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int callbackType, BaseTween<?> tween) {
                // Every row whose name matches is scrolled to; if none matches, the tween ends
                // without doing anything.
                for (int i = 0; i < helpButtonList.size(); i++) {
                    TournamentTableRow currButton = helpButtonList.get(i);
                    if (currButton.getButtonName().equals(buttonName)) {
                        selectedButton(currButton);
                    }
                }
            }
        }).start(Assets.getTweenManager());
    }

    private void selectedButton(TournamentTableRow helpButton) {
        int currentButtonPosition = helpButtonList.indexOf(helpButton);
        float scrollToPos = 0;
        // This adds the selected row's height once for it and once for each row below it. In a
        // list of 5 rows, selecting index 1 adds the height 4 times, giving 4h. That equals the
        // distance from the table's bottom to the row's top edge only when all rows share that
        // height.
        for(int i = helpButtonList.size() - 1; i >= currentButtonPosition; i--) {
            scrollToPos += helpButton.getHeight();
        }

        // Scroll-pane y grows upward from the table's bottom. The area requested ends at the row's
        // top edge and reaches one viewport height below it, which puts the selected row at the
        // top of the view.
        rightPanelScroll.scrollTo(0, scrollToPos - rightPanelGroup.getHeight(), 0, rightPanelGroup.getHeight());
    }

    private void addGrayOutFooter() {
        Image footer = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_footer"));
        // The footer does not take touches, so taps on it fall through to the rows beneath.
        footer.setTouchable(Touchable.disabled);
        Assets.setActorSize(footer);
        Assets.horizontalCenterActor(footer,centerGroup);
        Assets.setPositionFromBottom(footer,centerGroup,8f);
        addActor(footer);
    }

    @Override
    protected void dismiss() {
        super.dismiss();
    }

    @Override
    public void removingFromBackKey() {
        super.removingFromBackKey();
        // Leaving by the back key or by an outside tap clears the open flag, just as the close
        // and info buttons do.
        GlobalData.getInstance().setIsTrnPopupOpened(false);
    }

    @Override
    protected void closedByClickingOutside(float xPos, float yPos) {
        super.closedByClickingOutside(xPos, yPos);
        GlobalData.getInstance().setIsTrnPopupOpened(false);
    }

    private void buttonClicked(ChangeListener.ChangeEvent event) {
        // The target's name picks the action. The close and info buttons are named when they are
        // created, and any other name does nothing here, though the listener still dismisses the
        // popup.
        switch(event.getTarget().getName()) {
            //This should show the tutorial.
            case "Button_dr_info":
                GlobalData.getInstance().setIsTrnPopupOpened(false);
                // For a type that is neither deals nor knockout, pressing info only clears the
                // open flag and shows no tutorial.
                if(trResponse.getTournamentType() == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY) {
                    ((LobbyScreenController) GlobalData.getInstance().getCurrController()).showTextTutorial("dealsRummy");
                    GlobalData.getInstance().setHelpOpenedFromTournaments(ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY);
                }else if(trResponse.getTournamentType() == ValuesConstants.TOURNAMENT_TYPE_KNOCK_OUT_RUMMY){
                    ((LobbyScreenController) GlobalData.getInstance().getCurrController()).showTextTutorial("knockoutRummy");
                    GlobalData.getInstance().setHelpOpenedFromTournaments(ValuesConstants.TOURNAMENT_TYPE_KNOCK_OUT_RUMMY);
                }
                break;
            case "Button_close":
                GlobalData.getInstance().setIsTrnPopupOpened(false);
                AccountDetailResponse adr = (AccountDetailResponse) GlobalData.getInstance().getSocketMessage(AccountDetailResponse.class);
                TrackingData trackData = new TrackingData();
                // Deals tournaments are tracked as "DRClose" and every other type as "KRClose".
                if(trResponse.getTournamentType() == ValuesConstants.TOURNAMENT_TYPE_DEALS_RUMMY){
                    trackData.setName("DRClose");
                }else {
                    trackData.setName("KRClose");
                }
                // The chip count is sent as a string value only when the account message is
                // available; otherwise the event is tracked with just its name.
                if (adr != null) {
                    trackData.setValue(""+adr.getChipsStck());
                }
                TrackingUtility.trackAction(trackData);
                break;

        }
    }
}
