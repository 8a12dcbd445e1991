/*
 * Builds a three-part help page: a language-skin text image, a middle section, and a second text
 * image. The middle section pairs a table image and its label with a column of five player-state
 * rows. The allStatesGrp field is created in addLineTwo just before getPlayerState fills it, so
 * getPlayerState depends on being called after that assignment. The constructor sets buttonName,
 * builds the parts, then calls resetYPos.
 */
package com.bralanor.ultimaterummy.screens.components.popups.textTutorial;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

public class MultipleTablesHelp extends BaseHelpContent {
	/**
	 * This field holds the column of five player-state rows. It is assigned and filled only inside
	 * addLineTwo.
	 */
	Group allStatesGrp;
	protected final float CARD_GAP_PERCENT = 0.35f;

	public MultipleTablesHelp() {
		buttonName = "multipleTables";
		createViews();
		resetYPos();
	}

	@Override
	protected void createViews() {
		super.createViews();
		addLineOne();
		addLineTwo();
		addLineThree();
	}

	private void addLineOne() {
		MultilingualImage aboutBetRummy = new MultilingualImage(Assets.getLanguageSkin().getDrawable("multipleTablesTextOne"));
		Assets.horizontalCenterActor(aboutBetRummy, this);
		addActor(aboutBetRummy);
	}
	


	private void addLineTwo() {
		Group middleGroup = new Group();
		Group tableGroup = new Group();
		// The table image is vertically centred in a group 240 tall that is as wide as the image.
		// The label image is centred on the table image with an offset of -10 and vertically
		// centred in the same group.
		Image multipleTableButton = new Image(Assets.getMainGameSkin().getDrawable("mini_table"));
		Assets.setActorSize(multipleTableButton);
		tableGroup.addActor(multipleTableButton);
		tableGroup.setSize(multipleTableButton.getWidth(), 240f);
		Assets.verticalCenterActor(multipleTableButton, tableGroup);
		Image labelText = new Image(Assets.getMainGameSkin().getDrawable("start_game_two_img"));
		Assets.setActorSize(labelText);
		Assets.horizontalCenterActor(labelText, multipleTableButton, -10.0f);
		Assets.verticalCenterActor(labelText, tableGroup);
		tableGroup.addActor(labelText);
		// The table group and the state column are centred in middleGroup with different offsets,
		// -180 and 70, so the two are not placed at the same x.
		Assets.horizontalCenterActor(tableGroup, middleGroup, -180f);
		middleGroup.addActor(tableGroup);
		allStatesGrp = new Group();
		// allStatesGrp must already be assigned on the line above, because getPlayerState
		// positions its rows against it and adds them to it.
		getPlayerState();
		allStatesGrp.setSize(200f, 230f);
		Assets.horizontalCenterActor(allStatesGrp, middleGroup,70f);
		// The column's Y is the table group's Y plus 80% of its own height of 230, which puts it
		// 184 above the table group's Y.
		allStatesGrp.setY(tableGroup.getY()+allStatesGrp.getHeight()*0.8f);
		middleGroup.addActor(allStatesGrp);
		Assets.horizontalCenterActor(middleGroup, this);
		middleGroup.setSize(200f, 230f);
		addActor(middleGroup);
	}
	
	/**
	 * Adds five rows to allStatesGrp, each a group holding a main-skin state icon followed by a
	 * language-skin text image. Row n uses drawable "playerState" followed by n, and rows are
	 * placed 0, 40, 80, 120 and 160 from the top of the column.
	 */
	private void getPlayerState() {
		Group playerState1 = new Group();
		Image state1 = new Image(Assets.getMainGameSkin().getDrawable("playerState1"));
		Assets.setActorSize(state1);
		playerState1.addActor(state1);
		Image info1 = new Image(Assets.getLanguageSkin().getDrawable("multipleTablesPlayerStateOne"));
		Assets.setActorSize(info1);
		// The text starts 10 units past the icon's right edge; for an icon 30 wide at x 0, the
		// text sits at x 40.
		info1.setX(state1.getX()+state1.getWidth()+10f);
		playerState1.addActor(info1);
		Assets.setPositionFromTop(playerState1, allStatesGrp, 0f);
		allStatesGrp.addActor(playerState1);

		Group playerState2 = new Group();
		Image state2 = new Image(Assets.getMainGameSkin().getDrawable("playerState2"));
		Assets.setActorSize(state2);
		playerState2.addActor(state2);
		Image info2 = new Image(Assets.getLanguageSkin().getDrawable("multipleTablesPlayerStateTwo"));
		Assets.setActorSize(info2);
		info2.setX(state2.getX()+state2.getWidth()+10f);
		playerState2.addActor(info2);
		// Each following row is offset a further 40 from the column's top, so the rows are 40
		// apart.
		Assets.setPositionFromTop(playerState2, allStatesGrp, 40f);
		allStatesGrp.addActor(playerState2);

		Group playerState3 = new Group();
		Image state3 = new Image(Assets.getMainGameSkin().getDrawable("playerState3"));
		Assets.setActorSize(state3);
		playerState3.addActor(state3);
		Image info3 = new Image(Assets.getLanguageSkin().getDrawable("multipleTablesPlayerStateThree"));
		Assets.setActorSize(info3);
		info3.setX(state3.getX()+state3.getWidth()+10f);
		playerState3.addActor(info3);
		Assets.setPositionFromTop(playerState3, allStatesGrp, 80f);
		allStatesGrp.addActor(playerState3);
		
		Group playerState4 = new Group();
		Image state4 = new Image(Assets.getMainGameSkin().getDrawable("playerState4"));
		Assets.setActorSize(state4);
		playerState4.addActor(state4);
		Image info4 = new Image(Assets.getLanguageSkin().getDrawable("multipleTablesPlayerStateFour"));
		Assets.setActorSize(info4);
		info4.setX(state4.getX()+state4.getWidth()+10f);
		playerState4.addActor(info4);
		Assets.setPositionFromTop(playerState4, allStatesGrp, 120f);
		allStatesGrp.addActor(playerState4);
		
		Group playerState5 = new Group();
		Image state5 = new Image(Assets.getMainGameSkin().getDrawable("playerState5"));
		Assets.setActorSize(state5);
		playerState5.addActor(state5);
		Image info5 = new Image(Assets.getLanguageSkin().getDrawable("multipleTablesPlayerStateFive"));
		Assets.setActorSize(info5);
		info5.setX(state5.getX()+state5.getWidth()+10f);
		playerState5.addActor(info5);
		Assets.setPositionFromTop(playerState5, allStatesGrp, 160f);
		allStatesGrp.addActor(playerState5);
	}


	private void addLineThree() {
		// The closing text image is centred horizontally on this group like the first one, and it
		// is added after the middle section.
		MultilingualImage aboutBetRummy = new MultilingualImage(Assets.getLanguageSkin().getDrawable("multipleTablesTextTwo"));
		Assets.horizontalCenterActor(aboutBetRummy, this);
		addActor(aboutBetRummy);

	}

}
