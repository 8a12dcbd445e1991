/*
 * Builds and shows the end-of-round score popup, with one row per player. The constructor orders
 * the players: by final chip value in deals and knockout rummy, otherwise rotated so the logged-in
 * player comes first. It then adds the background, header, close button, column headers, rows and
 * footer in that order. When isAutoClose is false, a timer dismisses the popup after
 * popupDuration. On dismiss, the current game-play controller is told either that the score window
 * closed or to try the next table, depending on showWonPopup.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.TrackingData;
import com.bralanor.platform.libgdxlibrary.utils.TrackingUtility;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.controllers.GamePlayScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerScore;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.ScoreWindow;
import com.bralanor.ultimaterummy.screens.components.MultipleTables.MultipleTables;
import com.bralanor.ultimaterummy.screens.components.ResultsWindowRow;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is used for populating score window.
 */

public class ResultsWindow extends BasePopup {
	private List<PlayerScore> playerScoreList = null;
	private String joker = null;
	/**
	 * Set only for deals and knockout rummy; dismiss clears it so onScoreWindowClosed is called at
	 * most once per popup.
	 */
	private boolean showWonPopup = false;
	/**
	 * In milliseconds, so ten seconds before the timer dismisses the popup.
	 */
	private int popupDuration = 10*1000;
	/**
	 * Stays null when isAutoClose is true; dismiss checks for null before cancelling.
	 */
	private Timer timer = null;
	
	/**
	 * Orders players from highest to lowest final chip value: a player with 500 sorts before one
	 * with 300.
	 */
	private Comparator<PlayerScore> sortPlayerList = new Comparator<PlayerScore>() {
		public int compare(PlayerScore player1, PlayerScore player2) {
			long score1 = player1.getFinalChipValue();
			long score2 = player2.getFinalChipValue();
			return score1 < score2 ? 1 : -1;
		}
	};

	public ResultsWindow(ScoreWindow playerScores, boolean isAutoClose) {
		playerScoreList = playerScores.getPlayerScoreList();
		if(GamePlayUtils.getInstance().isDealsRummy() ||
				GamePlayUtils.getInstance().isKnockOutRummy()) {
			Collections.sort(playerScoreList, sortPlayerList);
			showWonPopup = true;
		}
		else {
			rotateRows();
		}
		joker = playerScores.getJokerCard();
		// A joker value of "j" is replaced with "1s" before it is handed to each ResultsWindowRow.
		if(joker.equals("j")) {
			joker = "1s";
		}
		addActors();
		if (!isAutoClose) {
			// TimerTask.run executes on the java.util.Timer thread, so dismiss is posted to the
			// render thread.
			timer = new Timer();
			timer.schedule(new TimerTask() {
			    @Override
			    public void run() {
			        Gdx.app.postRunnable(new Runnable() {
			            @Override
			            public void run() {
			                dismiss();
			            }
			        });
			    }
			}, popupDuration);
		}
	}

	/**
	 * Moves the logged-in player's row to the front and keeps the others in their circular order.
	 * With [A, B, Me, C], myPosition is 2 and rotating by -2 gives [Me, C, A, B]. If the player is
	 * not found, myPosition equals the list size, and a full rotation leaves the list unchanged.
	 */
	private void rotateRows() {
		int myPosition = 0;
		for (PlayerScore scoreRow : playerScoreList) {
			if (LoggedInUserData.getInstance().getPlayerID() == scoreRow.getGPlayer().getUserID()) {
				break;
			}
			myPosition++;
		}
		Collections.rotate(playerScoreList, -myPosition);
	}

	/**
	 * Order matters: the background passes its size to setChildDimension and centres centerGroup,
	 * and the later steps position their actors against centerGroup or the popup's own width and
	 * height.
	 */
	private void addActors() {
		addBackground();
		addHeader();
		addCloseButton();
		addColumnHeaders();
		addResultRows();
		addGrayBottom();
		infoLable();
	}

	private void addBackground() {
		String resultWindow = "result_window_bg";
		if (GamePlayUtils.getInstance().isDealsRummy() ||
				GamePlayUtils.getInstance().isKnockOutRummy()) {
			resultWindow += "_totalScore";
		}
		Image backGround = new Image(skin.getDrawable(resultWindow));
		Assets.setActorSize(backGround);
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}

	private void addHeader() {
		// The header band is the top 14% of centerGroup, and the image is centred vertically in
		// it. With height 500 and an image 40 high, the band is 70 and y = 15 + 430 = 445.
		float headerHeight = centerGroup.getHeight() * 0.14f;
		MultilingualImage resultHeader = new MultilingualImage("resultHeader");
		Assets.horizontalCenterActor(resultHeader, centerGroup);
		resultHeader.setY((headerHeight - resultHeader.getHeight()) * 0.5f + (centerGroup.getHeight() - headerHeight));
		addActor(resultHeader);
	}

	private void addCloseButton() {
		Button closeButton = new Button(skin.getDrawable("close_btn_green_normal"),
				skin.getDrawable("close_btn_green_click"));
		Assets.setActorSize(closeButton);
		closeButton.setSize(closeButton.getWidth() * 0.8f, closeButton.getHeight() * 0.8f);
		Assets.setPositionFromTop(closeButton, centerGroup, -5);
		Assets.setPositionFromRight(closeButton, centerGroup, -10);
		closeButton.setName("Button_close");
		addActor(closeButton);
		closeButton.addListener(new ChangeListener() {
			@Override
			public void changed(final ChangeEvent event, final Actor actor) {
				Assets.playSound("button_click.mp3");
				dismiss();
				TrackingData trackData = new TrackingData();
				trackData.setSt1("GamePlay");
				trackData.setSt2("Click");
				trackData.setName("GameBtnScoreBoardClose");
				TrackingUtility.trackAction(trackData);
			}
		});
		addActor(closeButton);
	}

	private void addColumnHeaders() {
		// Column titles are centred at fixed fractions of the popup width, all at 84.5% of its
		// height. The extra final-chips title is split over two lines, at 86.5% and 82.75%.
		final float TOP_POSITION = getHeight() * 0.845f;

		MultilingualImage playerName = new MultilingualImage("resultPlayer");
		Assets.setCenterPosition(playerName, new Vector2(getWidth() * 0.065f, TOP_POSITION));
		addActor(playerName);

		MultilingualImage result = new MultilingualImage("resultResult");
		Assets.setCenterPosition(result, new Vector2(getWidth() * 0.17650f, TOP_POSITION));
		addActor(result);

		MultilingualImage cards = new MultilingualImage("resultCards");
		Assets.setCenterPosition(cards, new Vector2(getWidth() * 0.475f, TOP_POSITION));
		addActor(cards);
		
		// Deals and knockout rummy show points, chips and a final-chips column; other variants
		// show score and chips.
		if(!GamePlayUtils.getInstance().isDealsRummy()&&
				!GamePlayUtils.getInstance().isKnockOutRummy()) {
			MultilingualImage score = new MultilingualImage("resultScore");
			Assets.setCenterPosition(score, new Vector2(getWidth() * 0.785f, TOP_POSITION));
			addActor(score);
	
			MultilingualImage amount = new MultilingualImage("resultChips");
			Assets.setCenterPosition(amount, new Vector2(getWidth() * 0.9125f, TOP_POSITION));
			addActor(amount);
		} else {
			MultilingualImage points = new MultilingualImage("resultPoints");
			Assets.setCenterPosition(points, new Vector2(getWidth() * 0.7740f, TOP_POSITION));
			addActor(points);
	
			MultilingualImage amount = new MultilingualImage("resultChips");
			Assets.setCenterPosition(amount, new Vector2(getWidth() * 0.855f, TOP_POSITION));
			addActor(amount);
			
			MultilingualImage totalScore = new MultilingualImage("resultFinalChips");
			Assets.setCenterPosition(totalScore, new Vector2(getWidth() * 0.95f, getHeight() * 0.865f));
			addActor(totalScore);
			
			MultilingualImage totalChips = new MultilingualImage("resultChips");
			Assets.setCenterPosition(totalChips, new Vector2(getWidth() * 0.95f, getHeight() * 0.8275f));
			addActor(totalChips);
			
			
		}
	}

	private void addResultRows() {
		// highestStakeValue is the largest -chipValue / score among players with a positive score,
		// using integer division. A chip value of -400 with score 40 gives 10. Players with a
		// score of zero or less are skipped, which also avoids dividing by zero.
		long highestStakeValue = 0, points;
		for(PlayerScore playerScore : playerScoreList) {
			if(playerScore.getScore() > 0) {
				points  = (-playerScore.getChipValue())/playerScore.getScore();
				if(highestStakeValue < points) {
					highestStakeValue = points;
				}
			}
		}
		
		for (int i = 0; i < playerScoreList.size(); i++) {
			ResultsWindowRow resultRow = new ResultsWindowRow(playerScoreList.get(i), joker, highestStakeValue);
			addActor(resultRow);
			// Each row sits one row height further down than the previous one, starting 135 below
			// the top of centerGroup.
			Assets.setPositionFromTop(resultRow, centerGroup, (resultRow.rowHeight() * i) + 135);
		}
	}

	private void addGrayBottom() {
		Image bottomBar = new Image(skin.getDrawable("result_window_bottom_gradiant"));
		Assets.setActorSize(bottomBar);
		Assets.setPositionFromBottom(bottomBar, 7);
		Assets.horizontalCenterActor(bottomBar, this);
		bottomBar.setScaleY(0.75f);
		addActor(bottomBar);
	}

	/**
	 * Picks the footer from the last DealInfo message and the game variant. Deals rummy gets the
	 * next-deal image. Knockout rummy gets a chip-requirement group. Deals or knockout without
	 * DealInfo get nothing, and other variants get the next-game image.
	 */
	private void infoLable() {
		DealInfo di = (DealInfo) GlobalData.getInstance().getSocketMessage(DealInfo.class);
		MultilingualImage infoLable;
		if(di != null && GamePlayUtils.getInstance().isDealsRummy()) {
			infoLable = new MultilingualImage("nextDealStartsMessage");
		}
		else if(di != null && GamePlayUtils.getInstance().isKnockOutRummy()) {
			Group infoGroup = new Group();
			// Chip Image
			Image chip = new Image(Assets.getMainGameSkin().getDrawable("dr_stake_chip"));
			Assets.setActorSize(chip);
			infoGroup.addActor(chip);
			// Chip Value
			Label chipsLabel = new Label(ConvertionUtility.getLocalizedNumber(di.getNextDealChipsRequired()), new Label.LabelStyle(
					Assets.getFont20(), Color.WHITE));
			infoGroup.addActor(chipsLabel);
			chipsLabel.setY(-2);
			chipsLabel.setX(chip.getX() + chip.getWidth() + 5);
			// Needed For Next Deal text
			infoGroup.addActor(chipsLabel);
			Label infoLabel = new Label("needed for next deal", new Label.LabelStyle(
					Assets.getFont20(), Color.WHITE));
			infoGroup.addActor(infoLabel);
			infoLabel.setX(chipsLabel.getX() + chipsLabel.getWidth() + 5);
			
			// The total width adds the three parts plus the two 5-pixel gaps used for their x
			// positions, so horizontalCenterActor centres the whole row.
			infoGroup.setWidth(infoLabel.getWidth() + chip.getWidth() + chipsLabel.getWidth() + 10);
			infoGroup.setHeight(chip.getHeight());
			Assets.setPositionFromBottom(infoGroup, 14);
			Assets.horizontalCenterActor(infoGroup, centerGroup);
			addActor(infoGroup);
			// Returns early because the group is already positioned and added; the shared
			// positioning below applies only to the infoLable image.
			return;
		}
		else {
			if(GamePlayUtils.getInstance().isDealsRummy() ||
					GamePlayUtils.getInstance().isKnockOutRummy()) {
				return;
			}
			else {
				infoLable = new MultilingualImage("nextGameStartsMessage");
			}
		}
		
		Assets.setPositionFromBottom(infoLable, 15);
		Assets.horizontalCenterActor(infoLable, centerGroup);
		addActor(infoLable);
	}

	@Override
	protected void dismiss() {
		super.dismiss();
		// Cancels the auto-close timer so that a pending task does not dismiss the popup a second
		// time after a manual close.
		if(timer != null) timer.cancel();
		// Nothing further happens unless the active controller is the game-play screen controller.
		if(GlobalData.getInstance().getCurrController() instanceof GamePlayScreenController) {
			if(showWonPopup) {
				showWonPopup = false;
				((GamePlayScreenController)GlobalData.getInstance().getCurrController()).onScoreWindowClosed();
			}
			else {
				((GamePlayScreenController)GlobalData.getInstance().getCurrController()).
				tryNextTable(MultipleTables.getInstance().getRelevantTableId());
			}
		}
	}
}
