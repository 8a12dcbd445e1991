/*
 * Builds one row of a help screen: a background, a localized title image, an optional info image
 * and a line of cards scaled to 60% and grouped into sets. The constructor stores its inputs and
 * then adds the background, the title and the cards in that order. The order matters because the
 * title is placed from the top of the size set with the background, and the info image uses that
 * height.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;

import java.util.List;

public class HelpWindowRow extends Group  {

	/**
	 * The skin is fetched at field initialization, before the constructor body runs.
	 */
	private Skin assetsSkin = Assets.getMainGameSkin();
	Image bg;
	private List<List<String>> helpSets;
	private String rowTitle;
	private String rowInfo;

	public HelpWindowRow(List<List<String>> cards, String typeOfRow, String rowInfo) {
		this.helpSets = cards;
		this.rowTitle = typeOfRow;
		this.rowInfo = rowInfo;
		addActors();
	}

	private void addActors() {
		addBackGround();
		addTitle();
		addCards();
	}	

	private void addBackGround() {		
		bg = new Image(assetsSkin.getDrawable("help_row_bg"));
		Assets.setActorSize(bg);
		addActor(bg);
		// The row is 30 taller than its background, leaving room above it for the title.
		setSize(bg.getWidth(), bg.getHeight()+30);
		// An empty rowInfo skips the info image; a null one passes this check but is rejected
		// inside addRowInfoRow.
		if(!"".equals(rowInfo)){
			addRowInfoRow();
		}
	}

	private void addTitle() {
		MultilingualImage titleLabel = new MultilingualImage(rowTitle);
		Assets.setPositionFromTop(titleLabel, this, 35);
		Assets.horizontalCenterActor(titleLabel, bg);
		addActor(titleLabel);
	}

	private void addCards() {
		Group cardsHolder = new Group();
		ResultWindowCard card = null;
		int distance = 0;
		int count = 0;
		// The count is not reset between sets, and distance grows by one scaled card width for
		// each finished set. With per-card step s and scaled width w, sets of 2 and 1 cards give x
		// = 0, then s, then w + 2s.
		for (int i = 0; i < helpSets.size(); i++) {			
			List<String> cardsList = helpSets.get(i);
			for(int j=0;j<cardsList.size();j++){
				boolean isJokerCard = GamePlayUtils.getInstance().isJokerCard(cardsList.get(j).toString());
				card = new ResultWindowCard(cardsList.get(j).toString(), "", isJokerCard);
				cardsHolder.addActor(card);
				card.setWidth((float)(card.getWidth()*0.6));
				card.setHeight((float)(card.getHeight()*0.6));
				float xPos = card.getCardWidth()*0.6f*count;
				card.setX(distance+xPos);
				count+=1;
			}	
			// Gap between consecutive card sets
			distance = (int) ((i+1) * card.getWidth());
		}
		addActor(cardsHolder);
		// The width runs to the right edge of the last card, which is also the rightmost card.
		cardsHolder.setWidth(card.getX() + card.getWidth());
		cardsHolder.setHeight(card.getHeight()*0.6f);
		// The cards are centered in the row, shifted left by a quarter of a card width.
		Assets.horizontalCenterActor(cardsHolder, this, -card.getWidth()*0.25f);
		// With an info image, the cards are raised to card height + 10 to clear it; otherwise they
		// sit at 70% of the card height.
		if(!"".equals(rowInfo)){
			cardsHolder.setY(card.getHeight()+10);
		}else{
			cardsHolder.setY((float)(card.getHeight()*0.7));
		}
	}
	private void addRowInfoRow() {
		if(rowInfo!=null && rowInfo.length()>0){
			MultilingualImage rowInfoImg = new MultilingualImage(rowInfo);
			// The info image is vertically centered at 17.5% of the row height.
			rowInfoImg.setY(getHeight()*0.175f - rowInfoImg.getHeight()*0.5f);
			Assets.horizontalCenterActor(rowInfoImg, bg);
			addActor(rowInfoImg);
		}		
	}
}
