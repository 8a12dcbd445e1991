/*
 * Turns touches on the game table into card picks. A touch that starts inside one of two
 * side-by-side panels (left for the closed deck, right for the open deck) and is released at a
 * smaller y, fast or far enough, calls pickACard on the current GamePlayScreenController.
 * touchDown records the start point, start time and whether the touch began on a deck image, and
 * touchUp uses them to measure distance and speed. Rejected drags longer than 100 units go to
 * TrackingUtility instead. setSwipeCardPickEnabled turns the feature on or off and shows or hides
 * the two translucent panels.
 */
package com.bralanor.ultimaterummy.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryUtils;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.screens.GamePlayScreen;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.handcards.SingleCard;
import com.bralanor.ultimaterummy.screens.components.playerprofile.PlayerTurnAnimation;
import com.bralanor.ultimaterummy.utils.data.CardData;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.Date;

public class GameTableTouchHandler extends InputListener {
	
	/**
	 * Panel sizes are fractions of the screen, so the hit areas scale with the device.
	 */
	private final float SWIPE_HEIGHT = Assets.getScreenTotalHeight() * 0.75f;
	private final float SWIPE_WIDTH = Assets.getScreenTotalWidth() * 0.485f;
	private final float SWIPE_HALF_GAP = Assets.getScreenTotalWidth() * 0.025f * 0.5f;
	
	private final float SWIPE_AREA_Y_START = Assets.getScreenTotalHeight() * 0.275f;
	private final float SWIPE_AREA_Y_END = SWIPE_AREA_Y_START + SWIPE_HEIGHT;
	
	/**
	 * The panels sit on either side of the screen centre with a small gap between them. For a
	 * width of 1000 the half gap is 12.5 and each panel is 485 wide, so left covers 2.5 to 487.5
	 * and right covers 512.5 to 997.5.
	 */
	private final float SWIPE_LEFT_START = Assets.getScreenTotalWidth() * 0.5f - SWIPE_WIDTH - SWIPE_HALF_GAP;
	private final float SWIPE_LEFT_END = SWIPE_LEFT_START + SWIPE_WIDTH;
	
	private final float SWIPE_RIGHT_START = Assets.getScreenTotalWidth() * 0.5f + SWIPE_HALF_GAP;
	private final float SWIPE_RIGHT_END = SWIPE_RIGHT_START + SWIPE_WIDTH;
	
	/**
	 * A swipe must start above this line, which is higher than the panel bottom at 27.5% of the
	 * height.
	 */
	private final float SWIPE_Y_START = Assets.getScreenTotalHeight() * 0.325f;

	private final int SWIPE_DISPLACEMENT = 50;
	/**
	 * Compared against distance divided by milliseconds, so this means 0.7 units per millisecond.
	 */
	private final float SWIPE_VELOCITY = 0.7f;

	private final String SWIPE_AREA_LEFT = "SwipeAreaLeft";
	private final String SWIPE_AREA_RIGHT = "SwipeAreaRight";

	private boolean swipeCardPickEnabled = false;
	private boolean canSwipeCardPick = false;
	private boolean pickingOpenCard = false;
	private boolean pickingClosedCard = false;
	
	private Image swipeLeftPanel = null;
	private Image swipeRightPanel = null;
	
	private float touchDownX = 0f;
	private float touchDownY = 0f;
	private long swipeStartTime = 0;
	/**
	 * Only its width is read, to size the deck hit box in startedFromDeck.
	 */
	private SingleCard dummyCard = null;

	public GameTableTouchHandler() {
		dummyCard = new SingleCard(new CardData("1s", false));
		swipeLeftPanel = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
		swipeLeftPanel.setSize(SWIPE_WIDTH, SWIPE_HEIGHT);
		swipeLeftPanel.setColor(0, 0, 0, 0.5f);
		swipeLeftPanel.setPosition(SWIPE_LEFT_START, SWIPE_AREA_Y_START);
		
		swipeRightPanel = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
		swipeRightPanel.setSize(SWIPE_WIDTH, SWIPE_HEIGHT);
		swipeRightPanel.setColor(0, 0, 0, 0.5f);
		swipeRightPanel.setPosition(SWIPE_RIGHT_START, SWIPE_AREA_Y_START);
	}

	public void setSwipeCardPickEnabled(boolean swipeEnabled) {
		swipeCardPickEnabled = swipeEnabled;
		// Both panels are created in the constructor, so checking one covers both.
		if (swipeLeftPanel != null) {
			swipeLeftPanel.setVisible(swipeEnabled);
			swipeRightPanel.setVisible(swipeEnabled);
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		long tableId = MultipleTables.getInstance().getRelevantTableId();
		super.touchDown(event, x, y, pointer, button);
		// Remember whether the touch began on top of one of the decks
		pickingOpenCard = startedFromDeck(x, y, SWIPE_AREA_RIGHT);
		pickingClosedCard = startedFromDeck(x, y, SWIPE_AREA_LEFT);
		touchDownX = x;
		touchDownY = y;
		if (UltimateRummy.getInstance().getScreen() instanceof GamePlayScreen) {
			((GamePlayScreen)UltimateRummy.getInstance().getScreen()).clickedOnGameScreen();
		}
		if (swipeCardPickEnabled) {
			// Picking is armed only if no card has been picked on this table yet and the touch
			// starts inside a panel above SWIPE_Y_START. When swiping is disabled, this keeps its
			// old value, so touchUp checks swipeCardPickEnabled again.
			canSwipeCardPick = (!GamePlayUtils.getInstance().isCardPicked(tableId) && getSwipeArea(x, y) != null)
					&& (y > SWIPE_Y_START);
			if (canSwipeCardPick) {
				swipeStartTime = new Date().getTime();
			}
		}
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchUp(event, x, y, pointer, button);
		long tableId = MultipleTables.getInstance().getRelevantTableId();
		// The release must be on the player's turn and at a smaller y than the touch-down point.
		if ((GamePlayUtils.getInstance().isMyTurn(tableId) && canSwipeCardPick
				&& swipeCardPickEnabled) && (touchDownY > y)) {
			// The release point must also lie inside a panel; a release in the centre gap or
			// outside the panels does nothing.
			String swipeArea = getSwipeArea(x, y);
			if (swipeArea != null) {
				float xDisplacement = (float) Math.pow((x - touchDownX), 2);
				float yDisplacement = (float) Math.pow((y - touchDownY), 2);
				float totalDisplacement = (float) Math.sqrt(xDisplacement
						+ yDisplacement);
				long timeTaken = new Date().getTime() - swipeStartTime;
				// For example, 200 units covered in 250 ms gives 0.8, which is above
				// SWIPE_VELOCITY.
				float velocity = totalDisplacement / timeTaken;

				boolean canTakeSwipeCard = true;
				// A swipe that starts on a deck image needs only one of distance over 87.5 or fast
				// speed. The deck is then chosen by where the touch began, not where it ended.
				if (pickingClosedCard || pickingOpenCard) {
					// A swipe starting on a deck picks from that deck
					if (totalDisplacement > 87.5f
							|| velocity > SWIPE_VELOCITY) {
						canTakeSwipeCard = true;
						swipeArea = getSwipeArea(touchDownX, touchDownY);
					}
					else {
						canTakeSwipeCard = false;
					}
				} else {
					// A swipe that starts elsewhere needs both at least 50 units and at least
					// SWIPE_VELOCITY.
					if (totalDisplacement < SWIPE_DISPLACEMENT
							|| velocity < SWIPE_VELOCITY) {
						canTakeSwipeCard = false;
					}
				}
				if (canTakeSwipeCard) {
					// The left panel maps to the closed deck (first argument false), the right
					// panel to the open deck.
					if (swipeArea.equals(SWIPE_AREA_LEFT)) {
						LibraryUtils.showLog(UltimateRummy.TAG, "Swipe Picking from Closed Deck");
						((GamePlayScreenController) GlobalData.getInstance()
								.getCurrController()).pickACard(false, true);
					} else {
						LibraryUtils.showLog(UltimateRummy.TAG, "Swipe Picking from Opened Deck");

						((GamePlayScreenController) GlobalData.getInstance()
								.getCurrController()).pickACard(true, true);
					}
				} else if (totalDisplacement > 100) {
					// Not null, since touchDown armed picking only for a start point inside a
					// panel.
					String swipeStartArea = getSwipeArea(touchDownX, touchDownY);
					TrackingData trackData = new TrackingData();
					trackData.setSt1("GamePlay");
					trackData.setSt2("Drag");
					trackData.setName(swipeStartArea.equals(SWIPE_AREA_LEFT)?"DeckClosed":"DeckOpen");
					trackData.setValue(""+PlayerTurnAnimation.getInstance().getElapsedTurnTime());
					TrackingUtility.trackAction(trackData);
				}
			}
		}
	}

	private String getSwipeArea(float x, float y) {
		// Bounds are inclusive; points between the panels or outside the band return null.
		if (y >= SWIPE_AREA_Y_START && y <= SWIPE_AREA_Y_END) {
			if (x >= SWIPE_LEFT_START && x <= SWIPE_LEFT_END) {
				return SWIPE_AREA_LEFT;
			}
			if (x >= SWIPE_RIGHT_START && x <= SWIPE_RIGHT_END) {
				return SWIPE_AREA_RIGHT;
			}
		}
		return null;
	}
	
	private boolean startedFromDeck(float x, float y, String swipeArea) {
		Vector2 deckPos = null;
		float deckHeight = 0;
		Vector2 deckScale = GamePlayUtils.getInstance().deckScale();
		if (swipeArea.equals(SWIPE_AREA_LEFT)) {
			deckPos = GamePlayUtils.getInstance().getClosedDeckPosition();
			deckHeight = GamePlayUtils.getInstance().getClosedDeckHeight();
		}
		else {
			deckPos = GamePlayUtils.getInstance().getOpenDeckPosition();
			deckHeight = GamePlayUtils.getInstance().getOpenDeckHeight();
		}
		// The hit box width is the card width times the deck's x scale, while the height is the
		// deck height as GamePlayUtils reports it.
		return (x >= deckPos.x  && y >= deckPos.y
				&& x <= deckPos.x + dummyCard.getWidth()*deckScale.x && y <= deckPos.y + deckHeight);
	}

}
