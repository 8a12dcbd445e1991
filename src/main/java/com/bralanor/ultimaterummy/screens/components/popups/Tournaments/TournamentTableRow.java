/*
 * Builds one row of a tournament list as a scene2d Group: a background image, a gold first-prize
 * column, an optional silver second-prize column, a players/deals column and a join button showing
 * the minimum buy-in. The constructor either adds only an invisible background, giving a blank
 * spacer row, or stores the RummyTournamentDet and type and then calls addActors. The columns read
 * rowData, prizes and tournamentType, so those fields must be set before addActors runs. A click
 * on the enabled join button hands the row's data and type to the current LobbyScreenController
 * and clears the tournament-popup-open flag.
 */
package com.bralanor.ultimaterummy.screens.components.popups.Tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.ultimaterummy.controllers.LobbyScreenController;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.RummyTournamentDet;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.List;

public class TournamentTableRow extends Group {
	Image bg;
	private Group playerGroup;
	private Group joinBtnGroup;
	private Group secondPrizeGrp;
	private Group fristPrizeGrp;
	private String buttonName = "";
	/**
	 * Shared by the join button only, so the listener actor is always that Button. The click sound
	 * plays on every change event, but buttonClicked runs only while the button is enabled.
	 */
	ChangeListener buttonListener = new ChangeListener() {

		@Override
		public void changed(ChangeEvent event, Actor actor) {
			Assets.playSound("button_click.mp3");
			if (!((Button) event.getListenerActor()).isDisabled()) {
				buttonClicked(event);
			}
		}
	};
	private int tournamentType;
	int templateId;
	private boolean esEmptyRow;
	RummyTournamentDet rowData;
	private List<Long> prizes;

	/**
	 * When emtpyScreen is true, rowData, prizes and tournamentType keep their defaults (null,
	 * null, 0) and buttonName stays "". Otherwise rowData must be non-null, and its prize list
	 * must hold at least one entry, because the first-prize column reads index 0.
	 */
	public TournamentTableRow(RummyTournamentDet rowData, String buttonName, boolean emtpyScreen,int tournamentType) {
		if (emtpyScreen) {
			addBackGround(false);
		} else {
			this.tournamentType=tournamentType;
			this.templateId = 28;
			this.buttonName = buttonName;
			// Always false on this branch, so addActors always builds every column.
			this.esEmptyRow = emtpyScreen;
			this.rowData = rowData;
			prizes = rowData.getPrizes();
			addActors();
		}
	}

	private void addActors() {
		addBackGround(true);
		if (!esEmptyRow) {
			addFirstPrizeColumn();
			addSecondPrizeCoulumn();
			addPlayersColumn();
			addJoinColumn();
		}
	}

	/**
	 * Row height depends on visibility: with a 100px background, a visible row is 115px tall and a
	 * blank row 85px. The row width set here is later used to right-align the join column.
	 */
	private void addBackGround(boolean visible) {
		bg = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_row_bg"));
		Assets.setActorSize(bg);
		bg.setVisible(visible);
		addActor(bg);
		if (visible) {
			setSize(bg.getWidth(), bg.getHeight() + 15);
		} else {
			setSize(bg.getWidth(), bg.getHeight() * 0.85f);
		}
	}

	private void addFirstPrizeColumn() {
		fristPrizeGrp = new Group();
		fristPrizeGrp.setHeight(bg.getHeight());
		Image goldCup = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_gold_cup"));
		Assets.setActorSize(goldCup);
		Assets.verticalCenterActor(goldCup, fristPrizeGrp);
		Assets.setPositionFromLeft(goldCup, fristPrizeGrp, 20);
		fristPrizeGrp.addActor(goldCup);

		Image chip = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_row_chip1"));
		Assets.setActorSize(chip);
		Assets.verticalCenterActor(chip, fristPrizeGrp, -6);
		Assets.setPositionFromLeft(chip, fristPrizeGrp, goldCup.getX() + goldCup.getWidth() + 8);
		fristPrizeGrp.addActor(chip);

		String formattedStr;
		// The first prize is used as a long, like the second prize. Values of 100000 and above
		// use the shortened form, and smaller ones use localized digits.
		if (prizes.get(0) >= 100000L) {
			formattedStr = ConvertionUtility.getNormalizedNumber(prizes.get(0), 2, 4);
		} else {
			formattedStr = ConvertionUtility.getLocalizedNumber(prizes.get(0));
		}
		Label chipCount = new Label(formattedStr, new Label.LabelStyle(Assets.getFont27(), Color.WHITE));
		Assets.verticalCenterActor(chipCount, fristPrizeGrp, -4);
		Assets.setPositionFromLeft(chipCount, fristPrizeGrp, chip.getX() + chip.getWidth() + 8);
		fristPrizeGrp.addActor(chipCount);
		// The group's x is never set, so it sits at the row's left edge. Its width is the three
		// children's widths plus 20.
		fristPrizeGrp.setWidth(goldCup.getWidth() + chip.getWidth() + chipCount.getWidth() + 20);
		addActor(fristPrizeGrp);

	}

	private void addSecondPrizeCoulumn() {
		// With fewer than two prizes no silver column is built and secondPrizeGrp stays null.
		if (prizes.size() < 2) {
			return;
		}
		secondPrizeGrp = new Group();
		secondPrizeGrp.setHeight(bg.getHeight());

		Image cup = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_silver_cup"));
		Assets.setActorSize(cup);
		Assets.verticalCenterActor(cup, secondPrizeGrp);
		secondPrizeGrp.addActor(cup);

		Image chip = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_row_chip2"));
		Assets.setActorSize(chip);
		Assets.verticalCenterActor(chip, secondPrizeGrp, -6);
		Assets.setPositionFromLeft(chip, secondPrizeGrp, cup.getX() + cup.getWidth() + 10);
		secondPrizeGrp.addActor(chip);

		String formattedStr;
		// Same threshold as the first prize: 250000 goes through getNormalizedNumber with
		// arguments 2 and 4, while 99999 goes through getLocalizedNumber.
		if (prizes.get(1) >= 100000L) {
			formattedStr = ConvertionUtility.getNormalizedNumber(prizes.get(1), 2, 4);
		} else {
			formattedStr = ConvertionUtility.getLocalizedNumber(prizes.get(1));
		}
		Label chipCount = new Label(formattedStr, new Label.LabelStyle(Assets.getFont27(), Color.WHITE));
		Assets.verticalCenterActor(chipCount, secondPrizeGrp, -4);
		Assets.setPositionFromLeft(chipCount, secondPrizeGrp, chip.getX() + chip.getWidth() + 8);
		secondPrizeGrp.addActor(chipCount);

		secondPrizeGrp.setWidth(cup.getWidth() + chip.getWidth() + chipCount.getWidth() + 18);
		secondPrizeGrp.setX(275);
		addActor(secondPrizeGrp);
	}

	private void addPlayersColumn() {
		playerGroup = new Group();
		playerGroup.setHeight(bg.getHeight());
		Image leftLine = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_row_devider"));
		Assets.setActorSize(leftLine);
		Assets.verticalCenterActor(leftLine, playerGroup);
		playerGroup.addActor(leftLine);
		Label plyersCount = new Label("" + rowData.getNoOfPlayers(), new Label.LabelStyle(Assets.getFont27(), Color.WHITE));
		Assets.verticalCenterActor(plyersCount, playerGroup);
		Assets.setPositionFromLeft(plyersCount, playerGroup, leftLine.getX() + leftLine.getWidth() + 60);
		playerGroup.addActor(plyersCount);

		Image dealCountBg = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_deal_count_bg"));
		Assets.setActorSize(dealCountBg);
		dealCountBg.setY(-2);
		playerGroup.addActor(dealCountBg);
		String dealsStr;
		// Only counts above one are plural, so 0 and 1 both read "Deal".
		if (rowData.getNoOfDeals() > 1) {
			dealsStr = "Deals";
		} else {
			dealsStr = "Deal";
		}
		Label dealCount = new Label(rowData.getNoOfDeals() + " " + dealsStr, new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		playerGroup.addActor(dealCount);
		Assets.horizontalCenterActor(dealCount, dealCountBg);
		Assets.verticalCenterActor(dealCount, dealCountBg, -2);

		// Hiding keeps the badge's size and position, so the right divider below is still placed
		// from it.
		if (rowData.getNoOfDeals() == rowData.getNoOfPlayers() || tournamentType==ValuesConstants.TOURNAMENT_TYPE_KNOCK_OUT_RUMMY) {
			dealCountBg.setVisible(false);
			dealCount.setVisible(false);
		}
		Image rightLine = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_row_devider"));
		Assets.setActorSize(rightLine);
		Assets.verticalCenterActor(rightLine, playerGroup);
		// dealCountBg keeps x = 0, so the divider lands at 95% of the badge width, for example x =
		// 190 for a 200px badge.
		Assets.setPositionFromLeft(rightLine, playerGroup, dealCountBg.getX() + (dealCountBg.getWidth() * 0.95f));
		playerGroup.addActor(rightLine);
		// The width counts only the two dividers plus 60, not the badge or the player count.
		playerGroup.setWidth(leftLine.getWidth() + rightLine.getWidth() + 60);
		playerGroup.setX(455);
		addActor(playerGroup);
	}

	private void addJoinColumn() {
		Group chipsGroup = new Group();
		joinBtnGroup = new Group();
		joinBtnGroup.setHeight(bg.getHeight());
		Button joinBtn = new Button(Assets.getMainGameSkin().getDrawable("dr_popup_join_btn"), Assets.getMainGameSkin()
				.getDrawable("dr_popup_join_btn_sel"));
		Assets.setActorSize(joinBtn);
		joinBtnGroup.addActor(joinBtn);
		Image label = new Image(Assets.getLanguageSkin().getDrawable("dr_popup_join_btn_label"));
		Assets.setActorSize(label);
		Assets.verticalCenterActor(label, joinBtnGroup, 10);
		Assets.horizontalCenterActor(label, joinBtn);
		// The label and the chip group are children of joinBtn, so they move with the button when
		// it is repositioned.
		joinBtn.addActor(label);
		Image chip = new Image(Assets.getMainGameSkin().getDrawable("dr_popup_row_chip3"));
		Assets.setActorSize(chip);
		chipsGroup.addActor(chip);
		String shorterFrom;
		// Large buy-ins are shortened and then passed through getZeroTrimmedValue, a step the
		// prize columns don't take.
		if (rowData.getMinBuyIn() >= 100000) {
			shorterFrom = ConvertionUtility.getNormalizedNumber(rowData.getMinBuyIn(), 2, 4);
			shorterFrom = GamePlayUtils.getInstance().getZeroTrimmedValue(shorterFrom);
		} else {
			shorterFrom = ConvertionUtility.getLocalizedNumber(rowData.getMinBuyIn());
		}
		Label chipCount = new Label(shorterFrom, new Label.LabelStyle(Assets.getFont20(), Color.WHITE));
		chipsGroup.addActor(chipCount);
		chipCount.setX(chip.getX() + chip.getWidth() + 5);
		chipsGroup.setWidth(chip.getWidth() + chipCount.getWidth() + 5);
		joinBtn.addActor(chipsGroup);
		Assets.horizontalCenterActor(chipsGroup, joinBtn);
		Assets.setPositionFromBottom(chipsGroup, joinBtn, 11);
		joinBtnGroup.setWidth(joinBtn.getWidth());
		addActor(joinBtnGroup);
		// Depends on the row width already set by addBackGround. The vertical offset is applied to
		// joinBtn inside joinBtnGroup, not to the group itself.
		Assets.setPositionFromRight(joinBtnGroup, this, 27);
		Assets.setPositionFromBottom(joinBtn, this, 2);
		joinBtn.addListener(buttonListener);
	}

	/**
	 * Holds the name passed to the constructor, or "" for a blank row.
	 */
	public String getButtonName() {
		return buttonName;
	}

	/**
	 * The cast assumes the current controller is a LobbyScreenController; any other controller
	 * throws ClassCastException before the popup flag is cleared.
	 */
	private void buttonClicked(ChangeListener.ChangeEvent event) {
        ((LobbyScreenController) GlobalData.getInstance().getCurrController())
                .onTournamentJoinClick(rowData, tournamentType);
        GlobalData.getInstance().setIsTrnPopupOpened(false);
	}
}
