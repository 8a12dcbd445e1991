/*
 * Builds a help popup with a scrollable column of chapter buttons on the left and, on the right, a
 * scrollable table that stacks every help page one below another. The page list is built first,
 * then each page adds one button and one table row, so HELP_ITEMS, helpButtonList and
 * windowEndPositions stay aligned by index. Clicking a button highlights it and scrolls the right
 * panel to its page. Scrolling the right panel works the other way: scrollCallback picks a page
 * from windowEndPositions and highlights its button. Closing reports the current and furthest
 * chapters to tracking and calls removingItems on every page.
 */
package com.bralanor.ultimaterummy.screens.components.popups.textTutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ABFeatures;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class TextTutorialPopup extends BasePopup{
	/**
	 * Order here sets both the button order and the page order, and indices into this list are
	 * what tracking reports.
	 */
	private final List<BaseHelpContent> HELP_ITEMS = new ArrayList<BaseHelpContent>();
	
	private List<MultilingualButton> helpButtonList = new ArrayList<MultilingualButton>();
	/**
	 * Entry i is the summed height of pages 0..i minus halfHeight; scrollCallback compares scroll
	 * positions against it.
	 */
	private List<Float> windowEndPositions = new ArrayList<Float>();
	
	private Table leftPanelTable = new Table();
	private Group leftPanelGroup = new Group();
	private ScrollPane leftPanelScroll = null;
	
	private Table rightPanelTable = new Table();
	private Group rightPanelGroup = new Group();
	private ScrollPane rightPanelScroll = null;
	
	private float halfHeight = 0;
	
	/**
	 * Index of the highlighted button, updated by changeButtonToSelection.
	 */
	private int currentSelButton = 0;    // For tracking
	/**
	 * Highest index ever highlighted, never lowered; the close button reports it as
	 * maxSelButton*10 + currentSelButton, so furthest 7 and current 3 give "73".
	 */
	private int maxSelButton = 0;    // For tracking
	public TextTutorialPopup() {
		// The page list must exist before createViews, because createBodyPanel builds one button
		// and one row per entry.
		createArrayList();
		createViews();
	}

	/***
	 * It will contains all pages which have to Push
	 */ 
	private void createArrayList(){
		// With no ABFeatures message (null), only the seven base pages appear; each flag that is
		// on adds one more page, so there are 7 to 10 pages.
		ABFeatures abFeatures = (ABFeatures)GlobalData.getInstance().getSocketMessage(ABFeatures.class);
		HELP_ITEMS.add(new RummyBasicHelp());
		HELP_ITEMS.add(new HowToGroupHelp());
		HELP_ITEMS.add(new HowToAddHelp());
		HELP_ITEMS.add(new HowToDiscardHelp());
		HELP_ITEMS.add(new HowToFinishHelp());
		HELP_ITEMS.add(new HowToDeclareHelp());
		HELP_ITEMS.add(new RummyExtreamHSHelp());
		if (abFeatures != null && abFeatures.isDealsRummyEnable()) {
			HELP_ITEMS.add(new DealsRummyHelp());
		}
		if (abFeatures != null && abFeatures.isKnockoutEnable()) {
			HELP_ITEMS.add(new KnockOutRummyHelp());
		}
		if(abFeatures != null && abFeatures.isIsMultiTableEnable()){
			HELP_ITEMS.add(new MultipleTablesHelp());
		}
	}
	
	private void createViews(){
		// addBg runs first, and the later steps size and place their actors from getWidth() and
		// getHeight().
		addBg();
		addCloseButton();
		addHeader();
		createBodyPanel();
	}
	
	/**
	 * Method to add background image
	 */
	private void addBg(){
		Image background = new Image(skin.getDrawable("big_popup_bg"));
		background.setWidth(1128.96f);
		background.setHeight(635.04004f);
		addActor(background);
		setChildDimension(background.getWidth(), background.getHeight());
		centerAlignPopup();
	}
	
	/**
	 * Method to add close button.
	 */
	private void addCloseButton(){
		Button closeBtn = new Button(skin.getDrawable("close_btn_green_normal"), skin.getDrawable("close_btn_green_click"));
		Assets.setActorSize(closeBtn);
		Assets.setPositionFromRight(closeBtn, this, -closeBtn.getWidth()*0.15f);
		Assets.setPositionFromTop(closeBtn, this, -closeBtn.getHeight()*0.1f);
		addActor(closeBtn);
		closeBtn.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Assets.playSound("button_click.mp3");
				// Dismiss runs before tracking, so the dismiss override has already scrolled and
				// cleared the pages when the event is sent.
				dismiss();
				TrackingData trackData = new TrackingData();
				trackData.setSt1("Tutorial");
				trackData.setSt2("Click");
				trackData.setName("TextCloseBtn");
				trackData.setValue(""+ (maxSelButton * 10 + currentSelButton));
				TrackingUtility.trackAction(trackData);
				// Closing help opened from tournaments shows the tournaments table again.
				// Resetting the counter to 0 means this happens only once.
				if (GlobalData.getInstance().getHelpOpenedFromTournaments() > 0
						&& GlobalData.getInstance().getCurrController() instanceof LobbyScreenController) {
					((LobbyScreenController)GlobalData.getInstance().getCurrController()).showTournamentsTable(true);
					GlobalData.getInstance().setHelpOpenedFromTournaments(0);
				}
			}
		});
	}
	
	/**
	 * Method to add header
	 */
	private void addHeader(){
		MultilingualImage tutorialHeader = new MultilingualImage("textHelpHeader");
		Assets.horizontalCenterActor(tutorialHeader, centerGroup);
		Assets.setPositionFromTop(tutorialHeader, centerGroup, getHeight() * 0.04f);
		addActor(tutorialHeader);
	}

	/**
	 * Method to draw help items.
	 */
	private void createBodyPanel(){
		leftPanelScroll = ViewUtils.createScrollPane(leftPanelTable, leftPanelGroup, false, true);
		leftPanelScroll.setFadeScrollBars(true);
		
		// This uses the scrollCallback field. Field initializers run before the constructor body,
		// so it is already set here even though it is declared lower in the class.
		rightPanelScroll = ViewUtils.createScrollPane(rightPanelTable, rightPanelGroup, false, true, true, scrollCallback);
		rightPanelScroll.setFadeScrollBars(true);
		
		float borderSize = getHeight() * 0.02f;
		
		leftPanelGroup.setPosition(borderSize, borderSize);
		leftPanelGroup.setHeight(getHeight() * 0.75f);
		addActor(leftPanelGroup);
		
		rightPanelGroup.setHeight(leftPanelGroup.getHeight());
		rightPanelGroup.setY(leftPanelGroup.getY());
		addActor(rightPanelGroup);
		
		halfHeight = rightPanelGroup.getHeight() * 0.5f;
		
		helpButtonList.clear();
		
		int index = 0;
		// Starting at -halfHeight moves every window end up by half the viewport. For example,
		// with halfHeight 238 and pages 500 and 300 high, the ends are 262 and 562.
		float previousHeight = -halfHeight;
		for(BaseHelpContent helpContent : HELP_ITEMS){
			index++;
			// The index is incremented before this test, so every button gets -10 bottom padding
			// except the last, where index equals the size. This makes the rows overlap by 10
			// units.
			MultilingualButton helpButton = addButton(helpContent.getButtonName(), index < HELP_ITEMS.size()?-10:0);
			previousHeight += helpContent.getHeight();
			windowEndPositions.add(previousHeight);
			helpButtonList.add(helpButton);
			
			// This is overwritten on each pass, so the final width comes from the last button.
			leftPanelGroup.setWidth(helpButton.getWidth()*1.2f);
			rightPanelTable.add(helpContent);
			rightPanelTable.row();
		}
		
		// The right panel takes the width left over after the left panel and the borders.
		rightPanelGroup.setWidth(getWidth() - (leftPanelGroup.getX()+leftPanelGroup.getWidth()) - 2*borderSize);
		Assets.setPositionFromRight(rightPanelGroup, this, 1.5f*borderSize);
		
		addDividerLine();
		
		// HELP_ITEMS always has at least seven entries, so index 0 exists and the first chapter
		// starts highlighted.
		changeButtonToSelection(helpButtonList.get(0));
	}

	/**
	 * Adding divider line between two tables.
	 */
	private void addDividerLine(){
		Image dividerLine = new Image(skin.getDrawable("divider"));
		Assets.setActorSize(dividerLine);
		dividerLine.setX(leftPanelGroup.getX() + leftPanelGroup.getWidth());
		dividerLine.setY(getHeight() * 0.02f);
		dividerLine.setHeight(getHeight() * 0.754f);
		addActor(dividerLine);
	}
	
	/**
	 * Method to add button to Left Panel in TextTutorial Screen
	 * 
	 * @param buttonName
	 * @param padding
	 * @return
	 */
	private MultilingualButton addButton(String buttonName, int padding){
		final MultilingualButton helpButton = new MultilingualButton(buttonName, "helpButton", "helpButton");
		helpButton.setSize(helpButton.getWidth() * 1.0f, helpButton.getHeight() * 1.0f);
		helpButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				Assets.playSound("button_click.mp3");
				selectedButton(helpButton);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		Group holder = new Group();
		holder.setSize(helpButton.getWidth(), helpButton.getHeight());
		holder.addActor(helpButton);
		// Wrapping the button in a fixed-size Group keeps the table cell at the button's measured
		// size.
		leftPanelTable.add(holder).padBottom(padding);
		leftPanelTable.row();
		
		return helpButton;
	}
	

	/**
	 * Changes selected button UI and scroll Right panel
	 * 
	 * @param helpButton
	 */
	private void selectedButton(MultilingualButton helpButton){
		changeButtonToSelection(helpButton);
		// Scroll Right panel
		int currentButtonPosition = helpButtonList.indexOf(helpButton);
		float scrollToPos = 0;
		// The loop adds the heights of the chosen page and every page after it, which gives the
		// distance from the table's bottom to the top of the chosen page. Rows are stacked top to
		// bottom, and scrollTo takes y-up coordinates.
		for(int i=helpButtonList.size()-1;i >= currentButtonPosition;i--){
			scrollToPos += HELP_ITEMS.get(i).getHeight();
		}
		// The target rectangle is one viewport tall and ends at that top edge, so the chosen page
		// is brought to the top of the right panel.
		rightPanelScroll.scrollTo(0, scrollToPos - rightPanelGroup.getHeight(), 0, rightPanelGroup.getHeight());
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Tutorial");
		trackData.setSt2("Click");
		trackData.setName("TextChapter");
		trackData.setValue(""+ currentButtonPosition);
		TrackingUtility.trackAction(trackData);
	}
	
	/**
	 * Changes selected button UI and scroll left panel
	 * 
	 * @param selectionButton
	 */
	private void changeButtonToSelection(MultilingualButton selectionButton){
		int index = 0;
		float scrollToPos = 0;
		for(MultilingualButton helpButton : helpButtonList){
			String baseButtonName = helpButton.getName();
			String buttonName = baseButtonName;
			String drawableName = "helpButton";
			
			if(helpButton == selectionButton){
				buttonName += "Selected";
				drawableName += "Selected";
				
				// Only an index above the recorded maximum raises maxSelButton.
				if(index > maxSelButton) {
					maxSelButton = index;
				}
				// For 10 buttons with index 2 selected, this is 9 button heights. It stays 0 if
				// selectionButton is not in the list.
				scrollToPos = helpButton.getHeight() * (helpButtonList.size() - index + 1);
				currentSelButton = index;
			}
			
			// The "Selected" suffix is applied only to the matching button, so every other button
			// is restyled back to the plain look on each call.
			helpButton.changeButtonStyle(buttonName, drawableName, drawableName);
			
			// Setting base name back again for further proceedings
			helpButton.setName(baseButtonName);
			index++;
		}
		leftPanelScroll.scrollTo(0, scrollToPos - leftPanelGroup.getHeight(), 0, leftPanelGroup.getHeight());
	}
	
	/**
	 * Method to select button from Tutorial screen.
	 * @param buttonName
	 * @param delay
	 */
	public void selectButton(final String buttonName, float delay){
		// The tween is used only to wait for delay. Its END callback selects every button whose
		// name equals buttonName, and if no name matches, nothing happens.
		Tween.to(this, 6, delay).target(getColor().r, getColor().g, getColor().b)
		.setCallbackTriggers(TweenCallback.END).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int arg0, BaseTween<?> arg1) {
				for(int i=0;i<helpButtonList.size();i++){
					MultilingualButton currButton = helpButtonList.get(i);
					if(currButton.getName().equals(buttonName)){
						selectedButton(currButton);
					}
				}
			}
		}).start(Assets.getTweenManager());
	}
	
	
	/**
	 *  When scroll value changes it will update selected Button.
	 */
	private ViewUtils.ScrollPaneCallback scrollCallback = new ViewUtils.ScrollPaneCallback() {
		// A page is chosen as the first one whose window end is greater than yPos. With ends 262
		// and 562, yPos 300 picks page 1. If no end is greater, the first button stays chosen.
		@Override
		public void scrolled(float xPos, float yPos) {
			MultilingualButton selectionButton = helpButtonList.get(0);
			int index = 0;
			for(float windowEnd : windowEndPositions){
				if(windowEnd > yPos){
					selectionButton = helpButtonList.get(index);
					break;
				}
				index++;
			}
			changeButtonToSelection(selectionButton);
		}
	};
	
	/**
	 * Called when back key is pressed.
	 */
	@Override
	public void removingFromBackKey() {
		// This mirrors the close button: when help was opened from tournaments in the lobby, the
		// tournaments table is shown again and the counter is reset to 0.
		super.removingFromBackKey();
		if (GlobalData.getInstance().getHelpOpenedFromTournaments() > 0
				&& GlobalData.getInstance().getCurrController() instanceof LobbyScreenController) {
			((LobbyScreenController)GlobalData.getInstance().getCurrController()).showTournamentsTable(true);
			GlobalData.getInstance().setHelpOpenedFromTournaments(0);
		}
	}

	@Override
	public void dismiss() {
		// rightPanelScroll is null only if createBodyPanel has not run. Scrolling to the last
		// window end, the largest stored value, moves the panel to its final position.
		if(rightPanelScroll != null){
			rightPanelScroll.scrollTo(0, 
					windowEndPositions.get(windowEndPositions.size()-1), 0, 
					rightPanelGroup.getHeight());
			// Applying the scroll at once updates the visual position without waiting for the
			// pane's smooth scrolling.
			rightPanelScroll.updateVisualScroll();
		}
		// Removing all UI dynamically created
		for(BaseHelpContent helpContent : HELP_ITEMS){
			// Each page clears its own created items before the base dismiss runs.
			helpContent.removingItems();
		}
		super.dismiss();
	}
}
