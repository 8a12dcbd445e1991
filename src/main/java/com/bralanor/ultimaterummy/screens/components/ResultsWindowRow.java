/*
 * Lays out one player's row in the results table: profile picture, name, result status, cards,
 * score, amount, and extra columns that depend on the game mode. The mode is read from the
 * GamePlayUtils singleton. For a name made only of English text, the rest of the row is built at
 * once. For other names, the text is sent out as a SCREENSHOT_TEXT message, and the rest of the
 * row is built only when the callback returns the rendered texture. The value columns are chained
 * left to right: amount starts at score's right edge, and total starts at amount's right edge, so
 * their creation order matters.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.DataCallback;
import com.bralanor.platform.libgdxlibrary.utils.ImageURLGenerator;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.LoadImageFromURL;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.DealInfo;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.Player;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.PlayerScore;
import com.bralanor.ultimaterummy.utils.GamePlayUtils;
import com.bralanor.ultimaterummy.utils.Utilities;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class ResultsWindowRow extends Group {																			
	
	protected final String CLASSNAME = this.getClass().getSimpleName();
	
	/**
	 * 105 is scaled by the library's dimension multiplier and truncated to an int. All vertical
	 * centring in the row is based on this value.
	 */
	private final int ROW_HEIGHT = (int)(105 * LibraryData.DIMENSION_MULTIPLIER);
	private Image profilePicBg = null;
	private Image profilePicImg = null;
	private int profilePicSize = 0;
	private PlayerScore playerScore = null;
	private Player playerObj = null;
	private String jokerCard = "";
	private Label.LabelStyle columnHeaderLabelStyle = null;
	/**
	 * Used only as the per-point figure when the player's score is zero.
	 */
	private long highestStakeValue = 0;
	private boolean isBetsRummyTable = false;
	
	public ResultsWindowRow(PlayerScore pScore, String jCard , long highestStakeValue) {
		super();
		
		// The bets flag and label style are read before addActors, because the score, chip strip
		// and name label all depend on them.
		isBetsRummyTable = GamePlayUtils.getInstance().isMaxBets();
		this.highestStakeValue = highestStakeValue;
		// The height is set before any child is placed with setPositionFromTop against this row.
		this.setHeight(ROW_HEIGHT);
		this.columnHeaderLabelStyle = new Label.LabelStyle(Assets.getFont24(), Color.WHITE);
		playerScore = pScore;
		jokerCard = jCard;
		playerObj = pScore.getGPlayer();
		
		addActors();
	}
	
	private void addActors() {
		addProfilePicBackground();
		addProfilePicture(this.playerObj.getFbuid(), this.playerObj.getImageURL());
		addPlayerName();
	}
	
	private void addProfilePicBackground() {
		this.profilePicBg = new Image(Assets.getMainGameSkin().getDrawable("HUD_player_profile_bg"));
		Assets.setActorSize(profilePicBg);
		profilePicBg.setSize(Float.parseFloat(Double.toString(profilePicBg.getWidth() * 0.7)),
				Float.parseFloat(Double.toString(profilePicBg.getHeight() * 0.7)));
		
		Assets.setPositionFromExtremeLeft(profilePicBg, 45);
		Assets.setPositionFromTop(profilePicBg, this, 7);
		this.addActor(profilePicBg);
	}
	
	private void addProfilePicture(long fbUID, String botImageUrl) {
		
		// The picture is 70% of the background's width, which is itself 70% of the asset size, so
		// about 49% of the asset width.
		profilePicSize = (int)(profilePicBg.getWidth() * 0.7);
		
		final String imageURL = ImageURLGenerator.getFbProfilePicUrl(fbUID, profilePicSize);
		// This social-profile load starts for every player, even when the id is not positive. Its
		// callback adds an image whenever it arrives.
		new LoadImageFromURL().loadImage(imageURL, new LoadImageFromURL.ImageLoadedInterface() {
			@Override
			public void imageLoaded(TextureRegion imageTexture , String localStoragePath ) {
				profilePicImg = new Image(imageTexture);
				profilePicImg.setSize(profilePicSize, profilePicSize);
				Assets.horizontalCenterActor(profilePicImg, profilePicBg, profilePicBg.getX()-3);
				Assets.verticalCenterActor(profilePicImg, profilePicBg, profilePicBg.getY()+4);
				addActor(profilePicImg);
			}
		});
		
		// With no positive id and a bot URL of "na", a silhouette is added at once. Otherwise a
		// bot image is loaded, so profilePicImg ends up as whichever image was assigned last.
		if(fbUID <= 0 && botImageUrl.equalsIgnoreCase("na")) {
			profilePicImg = new Image((Assets.getMainGameSkin().getDrawable("silhoutte_male")));
			int size = (int)(profilePicBg.getWidth() * 0.7);
			profilePicImg.setSize(size, size);
			Assets.horizontalCenterActor(profilePicImg, profilePicBg, profilePicBg.getX()-4);
			Assets.verticalCenterActor(profilePicImg, profilePicBg, profilePicBg.getY()+4);
			addActor(profilePicImg);
		} else {
			// Load bot image from URL.
			addBotImage(botImageUrl);
		}
	}
	
	private void addBotImage(String imageUrl) {
		new LoadImageFromURL().loadImage(ImageURLGenerator.getBotURL(imageUrl), new LoadImageFromURL.ImageLoadedInterface() {
			@Override
			public void imageLoaded(TextureRegion imageTexture , String localStoragePath ) {
				int size = (int)(profilePicBg.getWidth() * 0.7);
				profilePicImg = new Image(imageTexture);
				profilePicImg.setSize(size, size);
				Assets.horizontalCenterActor(profilePicImg, profilePicBg, profilePicBg.getX()-3);
				Assets.verticalCenterActor(profilePicImg, profilePicBg, profilePicBg.getY()+4);
				addActor(profilePicImg);
			}
		});
	}
	
	private Label name = null;
	
	private void addPlayerName() { 
		name = new Label("", columnHeaderLabelStyle);
		// The label gets a fixed width of 133.2 so that addResult can place the result image from
		// the label's right edge.
		name.setWidth(133.2f);
		
		addPlayerNameImage(getShorterPlayerName(playerObj.getLoginID()));
	}
	
	private Image playerNameImage = null;
	
	private void addPlayerNameImage(String playerNameStr) {
		//Check if String is complete English then display directly else display as image
		if(Utilities.isCompleteEnglish(playerNameStr)) {
			name.setText(playerNameStr);
			name.setAlignment(Align.center);
			Assets.setPositionFromTop(name, this, 70);
			Assets.setPositionFromExtremeLeft(name, 5);
			addActor(name);
			// In the English path, the row values are built right away. In the other path, they
			// are built inside the callback.
			createRowValues();
		}
		else {
			// The list entries are, in order: language, text, font size 28, a flag, max width 500,
			// and the callback that receives the texture.
			List<Object> screenshotData = new ArrayList<>();
			screenshotData.add(Assets.getCurrentLanguage()); //current language pref.
			screenshotData.add(playerNameStr); //text to be converted
			screenshotData.add(28); // font size
			screenshotData.add(false);
			screenshotData.add(500);//max width
			screenshotData.add(new DataCallback() {
				@Override
				public void dataCallback(Object texture) {
					// Any earlier name image is removed first, so a repeated callback replaces the
					// image instead of stacking another copy.
					if(playerNameImage != null)
						playerNameImage.remove();
					playerNameImage = new Image((Texture)texture);
					Assets.setPositionFromTop(playerNameImage, ResultsWindowRow.this, 60);
					// The name image is centred horizontally under the profile-picture background
					// rather than placed at a fixed x.
					playerNameImage.setX(profilePicBg.getX() + profilePicBg.getWidth()/2 - playerNameImage.getWidth()/2);
					addActor(playerNameImage);
					createRowValues();
				}
			});
			
			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SCREENSHOT_TEXT, screenshotData);
		}
	}
	
	private void createRowValues() {
		// Score must come before amount, and amount before total, because each one is positioned
		// from the previous one's x and width.
		addResult();
		addCards();
		addScore();
		if(isBetsRummyTable)//for max bets rummy
			addchipPerPoint();
		addAmount();
		
		if(GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy()) //for deals or knockout rummy
			addTotalAmount();
	}
	
	private String getShorterPlayerName(String playerName) {
		String subStr;
		// Names of 9 or more characters keep their first 7 and get "..." added. For example,
		// "PlayerName12" becomes "PlayerN...". An 8-character name is kept whole.
		if (playerName.length() >= 9) {
			subStr = playerName.substring(0, 7);
			subStr = subStr + "...";
		} else {
			subStr = playerName;
		}
		return subStr;
	}
	
	private void addResult() {
		String resultStr = "";
		
		// A status that matches no case leaves the key as "", which is still passed to
		// MultilingualImage.
		switch(playerScore.getStatus()) {
		case GamePlayUtils.GameResultTypes.LOST:
			resultStr = "resultLost";
			break;
		case GamePlayUtils.GameResultTypes.WON:
			resultStr = "resultWon";
			break;
		case GamePlayUtils.GameResultTypes.PLAYER_DROP:
			resultStr = "resultDrop";
			break;
		case GamePlayUtils.GameResultTypes.PLAYER_DECLARING:
			resultStr = "resultDeclaring";
			break;
		default:
			break;
		}
		
		MultilingualImage result = new MultilingualImage(resultStr);	
		String nameStr=name.getText().toString();
		
		// An empty name text means the label was never positioned, so its x stays 0 and the result
		// starts at 133.2 + 5. Otherwise it starts at the label's right edge.
		if(nameStr.isEmpty())
			Assets.setPositionFromExtremeLeft(result, name.getX()+name.getWidth()+5);
		else
			Assets.setPositionFromExtremeLeft(result, name.getX()+name.getWidth());
		
		// ROW_HEIGHT/2 uses integer division before the image's half height is subtracted, which
		// centres the image vertically.
		Assets.setPositionFromTop(result, this, ROW_HEIGHT/2-result.getHeight()/2);
		addActor(result);
	}

	private void addCards() {
		int cardsStartPos = 280;
		int distance = 0;
		
		int count = 0;
		// Cards come as groups, and count runs across all groups. Each card shifts by half a card
		// width, so cards overlap. Each finished group adds a 40-unit gap. With width 60, group 0
		// sits at 290, 320 and 350, and the next group starts at 280 + 40 + 90 + 10 = 420. An
		// empty group still adds its 40-unit gap.
		for(int i=0; i<playerScore.getCards().size(); i++) {
			List<String> cardsList = playerScore.getCards().get(i);
			for(int j=0; j < cardsList.size(); j++) {
				// Every card gets the row's joker with the cap display on.
				ResultWindowCard card = new ResultWindowCard(cardsList.get(j), this.jokerCard , true);
				this.addActor(card);
				float xPos = card.getCardWidth()/2*count + 10;
				card.setX(distance + cardsStartPos + xPos);
				Assets.setPositionFromTop(card, this, 10);
				count++;
			}
			distance = (i+1)*40;
		}
	}
	
	private Label score = null;
	private Label amount = null;
	
	private void addScore() {
		int scoreWidth =0;
		if(GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy())
			scoreWidth = 100;
		else
			scoreWidth = 126;
		score = new Label(""+playerScore.getScore(), columnHeaderLabelStyle);
		score.setWidth(scoreWidth*0.9f);
		score.setAlignment(Align.center);
		Assets.setPositionFromExtremeLeft(score, 840.1f);
		// In bets mode, the score moves 13 units higher to leave room for the chip-per-point strip
		// below it.
		Assets.setPositionFromTop(score, this, ROW_HEIGHT/2-score.getHeight()/2-(isBetsRummyTable ? 13 : 0));
		addActor(score);
	}
	
	private void addchipPerPoint()
	{
		Image chipPerPointBg = new Image(Assets.getMainGameSkin().getDrawable("Max_bet_scoreboard_strip"));
		Assets.setActorSize(chipPerPointBg);
		
		Assets.setPositionFromExtremeLeft(chipPerPointBg, 844.1f);
		Assets.setPositionFromTop(chipPerPointBg, this, ROW_HEIGHT/2  + chipPerPointBg.getHeight()/2-14);
	
		addActor(chipPerPointBg);
	
		Label pointsLable;
		if(playerScore.getScore() == 0)
		{
			pointsLable = new Label(highestStakeValue >999?ConvertionUtility.getNormalizedNumber(highestStakeValue,2,4):""+ConvertionUtility.getLocalizedNumber(highestStakeValue), columnHeaderLabelStyle);
		}
		else
		{	
			// This is the chips per point: the negated chip value divided by the score, using long
			// integer division. For example, a chip value of -400 with a score of 80 gives 5.
			long points =  -(playerScore.getChipValue())/playerScore.getScore();	
			// Values above 999 use the normalised form with arguments (2, 4). Smaller values are
			// shown localised.
			pointsLable = new Label(points >999?ConvertionUtility.getNormalizedNumber(points,2,4):""+ConvertionUtility.getLocalizedNumber(points), columnHeaderLabelStyle);
		}
		
		Label scorePointsLabel = new Label("/pt", columnHeaderLabelStyle);
		float totalWidth = pointsLable.getWidth()+scorePointsLabel.getWidth();
  
		// The number and the "/pt" label are centred together as one block inside the strip. Their
		// widths come from each label's text size.
		pointsLable.setX(chipPerPointBg.getX()+(chipPerPointBg.getWidth()-totalWidth)*.5f);
		Assets.setPositionFromTop(pointsLable, this, ROW_HEIGHT/2  + chipPerPointBg.getHeight()/2-12);
		addActor(pointsLable);

		scorePointsLabel.setPosition(pointsLable.getX()+pointsLable.getWidth(), pointsLable.getY());
		addActor(scorePointsLabel);
	}
	
	private void addAmount() {
		int amountWidth = 0;
		String formmattedStr;

		if(GamePlayUtils.getInstance().isDealsRummy() || GamePlayUtils.getInstance().isKnockOutRummy())
			amountWidth = 103;
		else
			amountWidth = 204;
		
		// Values above 99,999 or below -99,999 use the normalised form, and the negative case gets
		// a "-" prefix. Everything in between is shown localised.
		if(playerScore.getChipValue()>99999)
		{
			formmattedStr = ConvertionUtility.getNormalizedNumber(playerScore.getChipValue(),2,4);
		}
		else if(playerScore.getChipValue()<0)
		{
			if(playerScore.getChipValue()< -99999)
			{
				formmattedStr = "-"+ConvertionUtility.getNormalizedNumber(playerScore.getChipValue(),2,4);
			}
			else formmattedStr = ConvertionUtility.getLocalizedNumber(playerScore.getChipValue());	
		}
		else formmattedStr = ConvertionUtility.getLocalizedNumber(playerScore.getChipValue());
		
		amount = new Label(formmattedStr, columnHeaderLabelStyle);
		amount.setWidth(amountWidth*0.9f);
		amount.setAlignment(Align.center);
		// The amount starts exactly at the score label's right edge, so the score label must
		// already exist.
		Assets.setPositionFromExtremeLeft(amount, score.getX()+score.getWidth());
		Assets.setPositionFromTop(amount, this, ROW_HEIGHT/2-amount.getHeight()/2);
		addActor(amount);
	}

	private void addTotalAmount() {
		DealInfo di = GlobalData.getInstance().getDealInfo();
		String formmattedStr;
		if(playerScore.getFinalChipValue()>99999)
		{
			formmattedStr = ConvertionUtility.getNormalizedNumber(playerScore.getFinalChipValue(),2,4);
		}
		else if(playerScore.getFinalChipValue()<0)
		{
			if(playerScore.getFinalChipValue()< -99999)
			{
				formmattedStr = "-"+ConvertionUtility.getNormalizedNumber(playerScore.getFinalChipValue(),2,4);
			}
			else formmattedStr = ConvertionUtility.getLocalizedNumber(playerScore.getFinalChipValue());	
		}
		else formmattedStr = ConvertionUtility.getLocalizedNumber(playerScore.getFinalChipValue());
		Label totalAmount;
	
		// In knockout mode, a final chip count below the chips needed for the next deal is drawn
		// in red. If there is no deal info, the white style is used.
		if(GamePlayUtils.getInstance().isKnockOutRummy() && di != null && playerScore.getFinalChipValue() < di.getNextDealChipsRequired()) {
			totalAmount = new Label(formmattedStr, new Label.LabelStyle(Assets.getFont24(), Color.RED));
		} else {
			totalAmount = new Label(formmattedStr, columnHeaderLabelStyle);
		}
		
		totalAmount.setWidth(112.5f);
		totalAmount.setAlignment(Align.center);
		Assets.setPositionFromExtremeLeft(totalAmount, amount.getX()+amount.getWidth());
		Assets.setPositionFromTop(totalAmount, this, ROW_HEIGHT/2-totalAmount.getHeight()/2);
		addActor(totalAmount);
	}

	/**
	 * Returns the scaled, truncated row height.
	 */
	public int rowHeight() {
		return ROW_HEIGHT;
	}
}
