/*
 * Builds a stake-selection popup anchored near a given screen position, with one button for each
 * template in the boot response whose fixed-limit value is 2. The constructor runs addActors,
 * which adds the background, arrow, header, close button and then the scrolling row of stake
 * buttons. This order matters, because addBackground sizes the popup and places centerGroup, and
 * every later step positions itself against those. Tapping a stake button reads the template id
 * back from the button's name, asks the current GamePlayScreenController to request multi-table
 * play for it, and then dismisses the popup.
 */
package com.bralanor.ultimaterummy.screens.components.popups.MultipleTables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.NLBootResponse;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.TemplateDetailResponse;
import com.bralanor.ultimaterummy.screens.components.popups.Tournaments.TournamentTableRow;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class MultipleTableBootSelectionPopup extends BasePopup {


    Image backGround;

    ScrollPane scrollPaneImage;
    private Group smileyGrp;

    private Vector2 position = null;

    private Table listHolderTable = null;
    private Group scrollPaneHolder = null;

    /**
     * Plays the click sound on every change, but dismisses only when the button that fired is
     * enabled.
     */
    ChangeListener buttonListener = new ChangeListener() {
        @Override
        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            Assets.playSound("button_click.mp3");
            if (!((Button)event.getListenerActor()).isDisabled()) {
                dismiss();
            }
        }
    };

    private NLBootResponse nlBootResponse = null;
    private List<TournamentTableRow> helpButtonList = new ArrayList<>();
    /**
     * Running bottom edges of the stake rows, starting from -halfHeight; with halfHeight 100 and
     * rows 60 high it holds -40, 20, 80.
     */
    private List<Float> windowEndPositions = new ArrayList<>();

    private ScrollPane leftPanelScroll = null;
    private Table rightPanelTable = new Table();
    private Group rightPanelGroup = new Group();
    private ScrollPane rightPanelScroll = null;
    private float halfHeight = 0;


    /**
     * Both fields must be assigned before addActors runs, since addBackground reads position and
     * createBodyPanel reads nlBootResponse.
     */
    public MultipleTableBootSelectionPopup(Vector2 position, NLBootResponse nlBootResponse){
        this.nlBootResponse = nlBootResponse;
        this.position = position;
        addActors();
        removeGrayBg();
    }

    private void addActors() {
        addBackground();
        addArrow();
        addHeader();
        addCloseButton();
        createButtons();
    }

    private void addBackground() {
        backGround = new Image(skin.getDrawable("multiple_table_selection_popup_bg"));
        Assets.setActorSize(backGround);

        // Sizes the popup to the background image; the header, close button and body panel all
        // measure against this size.
        setChildDimension(backGround.getWidth(), backGround.getHeight());
        centerGroup.setX(position.x);
        // Lowers the popup by 40% of the background height; a 300-high background at position.y
        // 500 lands at y 380.
        centerGroup.setY(position.y - backGround.getHeight() * 0.40f);
        addActor(backGround);

        this.smileyGrp = new Group();
    }

    private void addArrow() {
        Image arrow= new Image(skin.getDrawable("multiple_table_selection_popup_arrow"));
        Assets.setActorSize(arrow);
        // Places the arrow to the left of the background, overlapping 18% of its own width; a
        // 40-wide arrow sits at background x minus 32.8.
        arrow.setX(backGround.getX() - arrow.getWidth()*0.82f);
        arrow.setY(backGround.getY() + backGround.getHeight() * 0.55f);
        addActor(arrow);
    }

    private void addHeader()  {
        Label labelText = new Label("Choose Stake", new Label.LabelStyle(Assets.getFont30(), Color.WHITE));
        labelText.setAlignment(Align.center);
        Assets.horizontalCenterActor(labelText, centerGroup);
        Assets.setPositionFromTop(labelText, centerGroup, 8);
        addActor(labelText);
        labelText.setTouchable(Touchable.disabled);
    }

    private void addCloseButton()  {
        Button closeButton = new Button(skin.getDrawable("small_close_btn_green_normal"), skin.getDrawable("small_close_btn_green_click"));
        Assets.setActorSize(closeButton);
        // Offsets of -25 from the top and the right are passed to the positioning helpers.
        Assets.setPositionFromTop(closeButton, centerGroup, -25);
        Assets.setPositionFromRight(closeButton, centerGroup, -25);
        closeButton.setName("Button_close");
        addActor(closeButton);
        closeButton.addListener(buttonListener);
    }

    private void createButtons() {
        addRows();
    }

    /**
     * Amounts below 10000 get the full localized number, so 5000 is formatted by
     * getLocalizedNumber. Amounts of 10000 and up, such as 25000, go to getNormalizedNumber with
     * arguments 2 and 4. The group is 25 wider than the button, and the button is centred in it to
     * leave spacing between rows.
     */
    private Group getTableButton(int bootAmt, String name) {
        Group btnGroup = new Group();
        String formatterStr;
        if(bootAmt < 10000) {
            formatterStr = ConvertionUtility.getLocalizedNumber(bootAmt);
        } else {
            formatterStr = ConvertionUtility.getNormalizedNumber(bootAmt, 2, 4);
        }
        Button  button = new Button(skin.getDrawable("mt_table_select_btn_normal"),skin.getDrawable("mt_table_select_btn_sel"));
        Assets.setActorSize(button);
        // The click listener parses the template id back out of this name, so it must keep the
        // "btn" + id form.
        button.setName(name);
        btnGroup.setSize(button.getWidth() + 25, button.getHeight());
        Assets.horizontalCenterActor(button,btnGroup);
        btnGroup.addActor(button);

        Label labelText = new Label(formatterStr+"/Pt", new Label.LabelStyle(Assets.getFont24(), Color.valueOf("642f0e")));
        labelText.setAlignment(Align.center);
        Assets.horizontalCenterActor(labelText, button);
        Assets.verticalCenterActor(labelText, button);
        button.addActor(labelText);
        // Touches pass through the label to the button underneath.
        labelText.setTouchable(Touchable.disabled);
        button.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("button_click.mp3");
                // The name comes from the button itself, so "btn57" yields template 57. The cast
                // below throws if the current controller is not a GamePlayScreenController.
                String selectedTableName = event.getListenerActor().getName();
                // button names are "btn" followed by the template id
                int selectedTemplateId = Integer.parseInt(selectedTableName.substring(3,selectedTableName.length()));
                ((GamePlayScreenController) GlobalData.getInstance().getCurrController()).sendRequestForMultiTablePlay(selectedTemplateId);
                dismiss();
            }
        });
        return btnGroup;
    }


    private void addRows() {
        createBodyPanel();
    }

    private void createBodyPanel() {

        // The rows table is wrapped in a scroll pane hosted inside rightPanelGroup.
        rightPanelScroll = ViewUtils.createScrollPane(rightPanelTable, rightPanelGroup, true, false, true, null);
        rightPanelScroll.setFadeScrollBars(true);
        // The border is 7.5% of the popup width. A 400-wide popup gives a border of 30, a group y
        // of 20, a group width of 340 and a right offset of 28.5.
        float borderSize = getWidth() * 0.075f;
        rightPanelGroup.setHeight(getHeight() * 0.65f);
        rightPanelGroup.setY(borderSize - 10);
        addActor(rightPanelGroup);
        // Half of the group's width as it stands at this point; it serves as the negative starting
        // offset for windowEndPositions.
        halfHeight = rightPanelGroup.getWidth() * 0.5f;

        helpButtonList.clear();
        float previousHeight = -halfHeight;
        int len = nlBootResponse.getGetAllTemplate().size();
        for(int i=0;i<len;i++) {

            // Only templates with a fixed limit of 2 get a button. If none match, the panel stays
            // empty.
            if(nlBootResponse.getGetAllTemplate().get(i).getFixedLimit() == 2){
                int templateId = nlBootResponse.getGetAllTemplate().get(i).getTemplateID();
                Group row = getTableButton(nlBootResponse.getGetAllTemplate().get(i).getAnte(), "btn"+templateId);
                previousHeight += row.getHeight();
                windowEndPositions.add(previousHeight);
                // Every button goes into the same table row, so the stakes run horizontally, each
                // at least 100 wide.
                rightPanelTable.add(row).minWidth(100);
                rightPanelTable.columnDefaults(i);
            }

        }
        // The width is set only after the rows are added, and the right-edge placement below
        // depends on it.
        rightPanelGroup.setWidth(getWidth() - borderSize * 2);
        Assets.setPositionFromRight(rightPanelGroup, this, borderSize * 0.95f);

    }

    @Override
    public void removingFromBackKey() {
        super.removingFromBackKey();
    }
    @Override
    protected void closedByClickingOutside(float xPos, float yPos) {
        super.closedByClickingOutside(xPos, yPos);
    }

    /**
     * Reached both from the close button and from every stake button click.
     */
    @Override
    protected void dismiss() {
        super.dismiss();
    }
}
