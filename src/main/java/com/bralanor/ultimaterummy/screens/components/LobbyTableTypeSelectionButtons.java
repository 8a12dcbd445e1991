/*
 * Shows a toggle for the lobby's player count, two or five, between two decorative lines and under
 * a language-specific caption. The count lives in local storage under the
 * miscellaneousGroup/numberOfPlayers key. Each update reads the stored value, flips it, restyles
 * the button and sends a tracking event.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

public class LobbyTableTypeSelectionButtons extends Group {
	private Image leftLine;
	private Image rightLine;
	private Button toogleButton;
	MultilingualImage playersLabel;
	
	public LobbyTableTypeSelectionButtons() {
		addActors();
	}
	
	/**
	 * Order matters: each piece is placed from the right edge of the piece before it, and the
	 * button overlaps the left line by 5.
	 */
	private void addActors() {
		addLeftLine();
		addToggleButton();
		addRightLine();
	}
	
	private void addLeftLine(){
		leftLine = new Image(Assets.getMainGameSkin().getDrawable("extenders_left")); 
		Assets.setActorSize(leftLine);
		Assets.setPositionFromExtremeLeft(leftLine, 0); 
		addActor(leftLine);
	}
	
	private void addRightLine(){
		rightLine = new Image(Assets.getMainGameSkin().getDrawable("extenders_right")); 
		Assets.setActorSize(rightLine);
		Assets.setPositionFromExtremeLeft(rightLine, toogleButton.getX() + toogleButton.getWidth()); 
		addActor(rightLine);
	}
		
	private void addToggleButton(){
		toogleButton = new Button(Assets.getMainGameSkin().getDrawable("players_toggle_button_two"), Assets.getMainGameSkin().getDrawable("players_toggle_button_five"));
		Assets.setActorSize(toogleButton);
		
		Assets.setPositionFromExtremeLeft(toogleButton, leftLine.getX() + leftLine.getWidth() - 5);
		Assets.verticalCenterActor(toogleButton, this, 35);
		int playerCount = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
		updateToogleButton(playerCount);
		addActor(toogleButton);
		toogleButton.addListener(buttonListener);
		createPlayersLabel();
	}
	/**
	 * Touch is disabled so taps on the caption reach the button beneath. The caption is centered
	 * on the button, with its bottom 1.3 label heights above the button's bottom; a 20-high label
	 * sits 26 above.
	 */
	private void createPlayersLabel() {
		playersLabel = new MultilingualImage("playersText");
		Assets.setActorSize(playersLabel);
		playersLabel.setTouchable(Touchable.disabled);
		playersLabel.setX(toogleButton.getX() + toogleButton.getWidth()/2 - playersLabel.getWidth()/2);
		playersLabel.setY((float) (toogleButton.getY() + playersLabel.getHeight() + playersLabel.getHeight()* 0.3));
		addActor(playersLabel);
	}
	
	/**
	 * Flips rather than sets: 5 becomes 2, and any other value becomes 5. Stores the new count,
	 * switches the up drawable to the image named for it and sends a Lobby/Click/PlayerCount event
	 * with the count as text.
	 */
	public void updateToogleButton(int playerCount) {
		Button.ButtonStyle bs = new Button.ButtonStyle();
		int i;
		if (playerCount == 5) {
			i = 2;
			bs.up = Assets.getMainGameSkin().getDrawable("players_toggle_button_two");
		} else {
			i = 5;
			bs.up = Assets.getMainGameSkin().getDrawable("players_toggle_button_five");
		}
		LocalStorageUtility.storeLocally("miscellaneousGroup", "numberOfPlayers", i);
		toogleButton.setStyle(bs);
		
		TrackingData trackData = new TrackingData();
		trackData.setSt1("Lobby");  trackData.setSt2("Click");
		trackData.setName("PlayerCount"); trackData.setValue(""+i);
		TrackingUtility.trackAction(trackData);
	}
	
	/**
	 * Rebuilds the caption so it shows the image for the new language; does nothing before the
	 * caption exists.
	 */
	public void onLanguageChange() {
		if (playersLabel != null) {
			removeActor(playersLabel);
			createPlayersLabel();
		}
	}
	
	/**
	 * Instance initializers run before the constructor body, so this listener exists when
	 * addToggleButton attaches it. The click sound plays even when the button is disabled, but
	 * only an enabled button toggles the count.
	 */
	ChangeListener buttonListener = new ChangeListener() {
		@Override
		public void changed(ChangeEvent event, Actor actor) {
			Assets.playSound("button_click.mp3");
			if (!((Button)event.getListenerActor()).isDisabled()) {
				//toggle numberOfPlayers to 2 to 5 and vice versa
				int playerCount = LocalStorageUtility.getIntValue("miscellaneousGroup", "numberOfPlayers");
				updateToogleButton(playerCount);
			}
		}
	};
}
