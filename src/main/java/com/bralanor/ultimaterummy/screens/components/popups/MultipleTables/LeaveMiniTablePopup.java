/*
 * Shows a confirmation popup next to one mini table and, on confirmation, sends a request to leave
 * that table. The constructor stores the anchor point and table id, then builds the background,
 * arrow, header, close button, text and Yes/No buttons. The background must be added first,
 * because it sizes the centre group and the arrow reads the background's position. Yes marks the
 * quit as coming from the multiple-tables feature, sends a LeaveTable message and dismisses the
 * popup. No, Close and the back key clear the mini table's leave-popup-shown flag before the popup
 * closes.
 */
package com.bralanor.ultimaterummy.screens.components.popups.MultipleTables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.MessageHandler;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.LeaveTable;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;

public class LeaveMiniTablePopup extends BasePopup {
	
	/**
	 * Package-visible so that addArrow can place the arrow against the background added just
	 * before it.
	 */
	Image backGround;
	/**
	 * Anchor point for the popup; addBackground uses it to position the centre group.
	 */
	private Vector2 position = null;
	/**
	 * Identifies the mini table to leave: it is the receiver of the LeaveTable message and the key
	 * for looking up the MiniTable whose popup flag is cleared.
	 */
	private long tableId;
	
	public LeaveMiniTablePopup(Vector2 position,long tableId) {
		this.position  =  position;
		this.tableId = tableId;
		addActors();
		removeGrayBg();
	}
	
	
	/**
	 * Order matters: addBackground sets the child dimensions that the later centring and
	 * edge-offset calls measure against.
	 */
	private void addActors(){
		addBackground();
		addArrow();
		addHeader();
		addCloseButton();
		addInfoText();
		addYesButton();
		addNoButton();
	}
	
	private void addBackground(){
		backGround = new Image(skin.getDrawable("mini_table_leave_popup_bg"));
		Assets.setActorSize(backGround);
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		// The bottom of the group sits 45% of the background height below the anchor, so the
		// anchor lands at 45% of the height; for a 200 px background the group's y is position.y -
		// 90.
		centerGroup.setX(position.x);
		centerGroup.setY(position.y - backGround.getHeight()*0.45f);
		addActor(backGround);
	}
	
	private void addArrow(){
		Image arrow = new Image(skin.getDrawable("multiple_table_leave_popup_arrow"));
		Assets.setActorSize(arrow);
		// Moves the arrow left of the background so 20% of its width overlaps the background edge;
		// its base sits at 68% of the background's height.
		arrow.setX(backGround.getX()-arrow.getWidth()*0.8f);
		arrow.setY(backGround.getY()+backGround.getHeight()*0.68f);
		addActor(arrow);
	}
	
	private void addHeader() {
		MultilingualImage header = new MultilingualImage("leave_mini_table_popup_header");
		Assets.horizontalCenterActor(header, centerGroup);
		Assets.setPositionFromTop(header, centerGroup, 12);
		addActor(header);
	}
	
	private void addInfoText() {
		String infoStr = "Are you sure you want leave\nthis Game ?";
		Label labelText = new Label(infoStr, new LabelStyle(Assets.getFont24(), Color.WHITE));
		labelText.setAlignment(Align.center);
		Assets.horizontalCenterActor(labelText, centerGroup);
		Assets.verticalCenterActor(labelText,centerGroup,20);
		addActor(labelText);
		// Labels here and on the buttons are not touchable, so clicks reach the button or popup
		// underneath them.
		labelText.setTouchable(Touchable.disabled);
	}
	
	private void addCloseButton() {
		Button closeButton = new Button(skin.getDrawable("small_close_btn_green_normal"), skin.getDrawable("small_close_btn_green_click"));
		Assets.setActorSize(closeButton);
		Assets.setPositionFromTop(closeButton, centerGroup, -25);
		Assets.setPositionFromRight(closeButton, centerGroup, -25);
		closeButton.setName("Button_close");
		addActor(closeButton);
		closeButton.addListener(buttonListener);
	}
	private void addYesButton(){
		Button yesBtn = new Button(skin.getDrawable("mt_yes_btn_normal"), skin.getDrawable("mt_yes_btn_sel"));
		Assets.setActorSize(yesBtn);
		Assets.setPositionFromBottom(yesBtn,centerGroup, 25);
		// Yes is shifted 90 px left of centre and No 90 px right, both 25 px above the bottom
		// edge, so they sit side by side.
		Assets.horizontalCenterActor(yesBtn,centerGroup, -90);
		yesBtn.setName("Button_mt_yes");
		addActor(yesBtn);
		
		String infoStr = "Yes";
		Label labelText = new Label(infoStr, new LabelStyle(Assets.getFont30(), Color.WHITE));
		labelText.setAlignment(Align.center);
		Assets.horizontalCenterActor(labelText, yesBtn);
		Assets.verticalCenterActor(labelText,yesBtn);
		yesBtn.addActor(labelText);
		labelText.setTouchable(Touchable.disabled);
		
		// Uses its own ClickListener instead of buttonListener, so this path plays no click sound
		// and does not reset the mini table's popup flag.
		yesBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				MultipleTables.getInstance().setMultipleTablesClose(false);
				sendLeaveTable(tableId);
				dismiss();
			}
		});
	}
	
	private void sendLeaveTable(long receiverID) {
		// This flag is set before the LeaveTable message goes out.
		MultipleTables.getInstance().setQuitTableViaMtFeatures(true);
		// The message carries the table id as receiver and the logged-in player's id.
		LeaveTable toLobbyRequest = new LeaveTable(receiverID, LoggedInUserData.getInstance().getPlayerID());
		MessageHandler.getInstance().sendMessage(toLobbyRequest);
	}
	private void addNoButton(){
		Button noBtn = new Button(skin.getDrawable("mt_no_btn_normal"), skin.getDrawable("mt_no_btn_sel"));
		Assets.setActorSize(noBtn);
		Assets.setPositionFromBottom(noBtn,centerGroup, 25);
		Assets.horizontalCenterActor(noBtn,centerGroup, 90);
		noBtn.setName("Button_mt_no");
		addActor(noBtn);
		noBtn.addListener(buttonListener);
		
		String infoStr = "No";
		Label labelText = new Label(infoStr, new LabelStyle(Assets.getFont30(), Color.WHITE));
		labelText.setAlignment(Align.center);
		Assets.horizontalCenterActor(labelText, noBtn);
		Assets.verticalCenterActor(labelText,noBtn);
		noBtn.addActor(labelText);
		labelText.setTouchable(Touchable.disabled);
	}
	
	/**
	 * After the base back-key handling, clears the mini table's popup flag if that table still
	 * exists.
	 */
	public void removingFromBackKey() {
		super.removingFromBackKey();
		MiniTable mt = MultipleTables.getInstance().getMiniTableByTableId(tableId);
		if(mt != null){
			mt.setIsLeaveTablePopupshown(false);
		}
	}
	
	/**
	 * Shared by Close and No: it plays the click sound before the disabled check, so a disabled
	 * button still clicks audibly but does nothing else.
	 */
	ChangeListener buttonListener = new ChangeListener() {
		public void changed(ChangeEvent event, Actor actor) {
			Assets.playSound("button_click.mp3");
			if(((Button)event.getListenerActor()).isDisabled()) {
				return;
			}
			MiniTable mt = MultipleTables.getInstance().getMiniTableByTableId(tableId);
			if(mt != null){
				mt.setIsLeaveTablePopupshown(false);
			}
			dismiss();
		}
	};

	protected void closedByClickingOutside(float xPos, float yPos) {
		super.closedByClickingOutside(xPos, yPos);
	}
	
	protected void dismiss() {
		super.dismiss();
	}
}
