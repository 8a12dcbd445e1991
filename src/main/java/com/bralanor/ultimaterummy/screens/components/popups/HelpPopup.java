/*
 * Builds a large help popup with a background, a header, a close button, five bulleted text images
 * stacked down the left side, and a scroll pane that holds five rows of example card sets. Text is
 * passed as keys to MultilingualImage and HelpWindowRow instead of literal strings. The yPos field
 * carries the running vertical offset between addInfoLines calls, so lines must be added in order
 * and only once per construction. The close button only dismisses the popup when enabled; it does
 * no tracking or callback handling.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.screens.components.HelpWindowRow;
import com.bralanor.ultimaterummy.utils.HardCodedValues;

import java.util.List;

public class HelpPopup extends BasePopup {

    /**
     * Running offset from the top of centerGroup for the next info line; each line adds its height
     * plus 15. Because 120 is added when the offset is used, the first line sits 150 below the
     * top; if that line is 40 high, the second sits at 30 + 55 + 120 = 205.
     */
    float yPos = 30;

    /**
     * Attached only to the close button.
     */
    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeEvent event, Actor actor) {
            Assets.playSound("button_click.mp3");
            if (!((Button) event.getListenerActor()).isDisabled()) {
                dismiss();
            }
        }
    };

    public HelpPopup() {
        addActors();
    }

    private void addActors() {
        addBackground();
        addHeader();
        addCloseButton();
        addInfoLines(1);
        addInfoLines(2);
        addInfoLines(3);
        addInfoLines(4);
        addInfoLines(5);
        addCards();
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
        MultilingualImage header = new MultilingualImage("helpHeader");
        Assets.horizontalCenterActor(header, centerGroup);
        Assets.setPositionFromTop(header, centerGroup, 32);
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
     * Maps 1 to 5 onto the text keys; any other number leaves lineText null.
     */
    private void addInfoLines(int lineNum) {
        String lineText = null;
        switch (lineNum) {
            case 1:
                lineText = "helpLineOne";
                break;
            case 2:
                lineText = "helpLineTwo";
                break;
            case 3:
                lineText = "helpLineThree";
                break;
            case 4:
                lineText = "helpLineFour";
                break;
            case 5:
                lineText = "helpLineFive";
                break;
        }
        MultilingualImage infoText = new MultilingualImage(lineText);
        // Text starts 40 from the extreme left, and its bullet sits 20 to the left of the text's
        // x.
        Assets.setPositionFromExtremeLeft(infoText, 40);
        Assets.setPositionFromTop(infoText, centerGroup, yPos + 120);
        addActor(infoText);
        yPos += infoText.getHeight() + 15;

        Image bulletPoint = new Image(skin.getDrawable("bullet_point"));
        Assets.setActorSize(bulletPoint);
        bulletPoint.setX(infoText.getX() - 20);
        // Puts the bullet's top 10 below the top of the text image.
        bulletPoint.setY(infoText.getY() + infoText.getHeight() - bulletPoint.getHeight() - 10);
        addActor(bulletPoint);
    }

    /**
     * Builds one HelpWindowRow per card group into a table held in a scroll pane, and gives each
     * row a title key and an optional info key.
     */
    private void addCards() {
        Table listHolderTable = new Table();
        Group scrollPaneHolder = new Group();
        ViewUtils.createScrollPane(listHolderTable, scrollPaneHolder);

        HelpWindowRow helpRow = null;
        List<List<String>> helpSets = null;
        String title = null;
        // Only the jokers row gets info text; the later cases reset rowInfo to "" so it does not
        // carry over.
        String rowInfo = "";
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    helpSets = HardCodedValues.getHelpCardsRowOne();
                    title = "helpJokers";
                    rowInfo = "helpLineSix";
                    break;
                case 1:
                    helpSets = HardCodedValues.getHelpCardsRowtwo();
                    title = "helpPureSequence";
                    rowInfo = "";
                    break;
                case 2:
                    helpSets = HardCodedValues.getHelpCardsRowthree();
                    title = "helpSequence";
                    rowInfo = "";
                    break;
                case 3:
                    helpSets = HardCodedValues.getHelpCardsRowfour();
                    title = "helpSets";
                    rowInfo = "";
                    break;
                case 4:
                    helpSets = HardCodedValues.getHelpCardsRowfive();
                    title = "helpInvalid";
                    rowInfo = "";
                    break;
            }
            helpRow = new HelpWindowRow(helpSets, title, rowInfo);
            listHolderTable.add(helpRow);
            listHolderTable.row();
        }
        scrollPaneHolder.setHeight(this.getHeight() * 0.6f);
        // After the loop, helpRow holds the last row built, and its width sets the pane width.
        scrollPaneHolder.setWidth(helpRow.getWidth());
        // Positioned against the popup itself rather than centerGroup. With a popup height of 720,
        // the pane is 432 high and starts 180 below the top.
        Assets.setPositionFromRight(scrollPaneHolder, this, this.getWidth() * 0.02f);
        Assets.setPositionFromTop(scrollPaneHolder, this, this.getHeight() * 0.25f);
        addActor(scrollPaneHolder);
    }
}
