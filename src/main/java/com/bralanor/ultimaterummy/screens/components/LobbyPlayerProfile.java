/*
 * Builds a lobby HUD panel as one scene2d Group: a background, a framed profile picture, the
 * logged-in user's shortened first name and a chip count row, all created in the constructor. The
 * profile picture arrives asynchronously, and so does the name when it is not plain English; their
 * callbacks add actors to the group when they complete. Callers drive the chip count through
 * initializeChipCount and updateChips. The chip icon's position and size are exposed so other code
 * can place things relative to it.
 */
package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.ConvertionUtility;
import com.bralanor.platform.libgdxlibrary.utils.DataCallback;
import com.bralanor.platform.libgdxlibrary.utils.ImageURLGenerator;
import com.bralanor.platform.libgdxlibrary.utils.LoadImageFromURL;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.utils.login.LoggedInUserData;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class LobbyPlayerProfile extends Group{
	private Skin assetsSkin;
	private Image bg;
	private Image chipImage;
	private LabelTick chipCountLabel;
	/**
	 * Only read during construction, when it is passed on to addProfilePicture.
	 */
	private Long fbUserId;
	private String botImageUrl;
	private Image profilePicBg;
	private Image profilePicImg;
	private int profilePicSize;
	
	public LobbyPlayerProfile(Skin skin, long fbUId, String botImgUrl) {
		this.assetsSkin = skin;
		this.fbUserId = fbUId;
		this.botImageUrl = botImgUrl;
		addActors();
	}
	
	/**
	 * Build order matters: the profile frame must exist before the picture, whose size and
	 * centering read the frame's width and position, and later children draw over earlier ones.
	 */
	private void addActors() {
		addBackground();
		addProfilePicBackground();
		addProfilePicture(fbUserId, botImageUrl);
		addPlayerName();
		addChipsRow(1, 0l);
	}
	
	private void addBackground() {
		bg = new Image(assetsSkin.getDrawable("HUD_player-info_bg"));
		Assets.setActorSize(bg);
		Assets.setPositionFromExtremeLeft(bg, 0);
		Assets.setPositionFromTop(bg, -1);
		addActor(bg);
	}
	
	private void addProfilePicBackground() {
		profilePicBg = new Image(assetsSkin.getDrawable("HUD_player_profile_bg"));
		Assets.setActorSize(profilePicBg);
		Assets.setPositionFromExtremeLeft(profilePicBg, 5);
		Assets.setPositionFromTop(profilePicBg, 7);
		addActor(profilePicBg);
	}
	
	/**
	 * Always requests the profile picture for the id at 70% of the frame width, so a 100-wide
	 * frame gives a 70x70 square, and adds it whenever it loads. For a non-positive id with bot
	 * URL "na" in any case, a silhouette is added at once; otherwise the bot URL image is
	 * requested too. Each arriving image gets its own actor, and the field keeps the latest one.
	 */
	private void addProfilePicture(long fbUID, String botImageUrl) {
		profilePicSize = (int)(profilePicBg.getWidth() * 0.7);
		new LoadImageFromURL().loadImage(ImageURLGenerator.getFbProfilePicUrl(fbUID, (int)(profilePicBg.getWidth() * 0.7)), new LoadImageFromURL.ImageLoadedInterface() {
			@Override
			public void imageLoaded(TextureRegion imageTexture, String localStoragePath) {
				profilePicImg = new Image(imageTexture);
				profilePicImg.setSize(profilePicSize, profilePicSize);
				Assets.horizontalCenterActor(profilePicImg, profilePicBg, profilePicBg.getX() - 4);
				Assets.verticalCenterActor(profilePicImg, profilePicBg, profilePicBg.getY() + 6);
				addActor(profilePicImg);
			}
		});
		if (fbUID <= 0 && botImageUrl.equalsIgnoreCase("na")) {
			profilePicImg = new Image(assetsSkin.getDrawable("silhoutte_male"));
			int size = (int)(profilePicBg.getWidth() * 0.7);
			profilePicImg.setSize(size, size);
			Assets.horizontalCenterActor(profilePicImg, profilePicBg, profilePicBg.getX() - 4);
			Assets.verticalCenterActor(profilePicImg, profilePicBg, profilePicBg.getY() + 6);
			addActor(profilePicImg);
		}
		else {
			addBotImage(botImageUrl);
		}
	}
	
	private void addBotImage(String imageUrl) {
		new LoadImageFromURL().loadImage(ImageURLGenerator.getBotURL(imageUrl), new LoadImageFromURL.ImageLoadedInterface() {
			@Override
			public void imageLoaded(TextureRegion imageTexture, String localStoragePath) {
				int size = (int) (profilePicBg.getWidth() * 0.7);
				profilePicImg = new Image(imageTexture);
				profilePicImg.setSize(size, size);
				Assets.horizontalCenterActor(profilePicImg, profilePicBg,profilePicBg.getX()-3);
				Assets.verticalCenterActor(profilePicImg, profilePicBg,profilePicBg.getY()+4);
				addActor(profilePicImg);
			}
		});
	}
	
	/**
	 * The name shown is the logged-in user's first name, not one tied to the constructor's id.
	 * Text the utility accepts as fully English becomes a font label. Any other text is rendered
	 * through a SCREENSHOT_TEXT message, and the callback adds the returned Texture as an image at
	 * the same left offset but at top offset 0 instead of 5.
	 */
	private void addPlayerName() {
		String shorterPlayerName = getShorterPlayerName(LoggedInUserData.getInstance().getFirstName());
		if(Utilities.isCompleteEnglish(shorterPlayerName)) {
			Label playerName = new Label(shorterPlayerName, new Label.LabelStyle(Assets.getFont30(), Color.WHITE));
			Assets.setPositionFromTop(playerName, 5);
			Assets.setPositionFromExtremeLeft(playerName, 92);
			addActor(playerName);
		}
		else {
			// The entries are added in a fixed order: language, text, three settings, then the
			// callback that receives the Texture.
			List<Object> screenshotData = new ArrayList<Object>();
			screenshotData.add(Assets.getCurrentLanguage());
			screenshotData.add(shorterPlayerName);
			screenshotData.add(35);
			screenshotData.add(false);
			screenshotData.add(500);
			screenshotData.add(new DataCallback() {
				public void dataCallback(Object texture) {
					Image playerName = new Image((Texture)texture);
					Assets.setPositionFromTop(playerName, 0);
					Assets.setPositionFromExtremeLeft(playerName, 92);
					addActor(playerName);
				}
			});
			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.SCREENSHOT_TEXT, screenshotData);
		}
	}
	
	/**
	 * Names over 15 characters keep their first 13 and get "..." appended, so a 20-character name
	 * becomes 16 characters; a 15-character name is left unchanged.
	 */
	private String getShorterPlayerName(String playerName){
		String subStr;
		if(playerName.length() > 15){
			subStr = playerName.substring(0, 13);
			subStr = subStr + "...";
		}
		else subStr = playerName;
		return subStr;
	}
	
	/**
	 * The row starts at a count of 0 next to the red chip icon, and one billion is passed as the
	 * point where the label's shorter form starts.
	 */
	private void addChipsRow(int chipType, Long chipCount) {
		addChip(chipType);
		Label.LabelStyle pNameLabelStype = new Label.LabelStyle(Assets.getFont30(), Color.WHITE);
		String pChips = ConvertionUtility.getNormalizedNumber(chipCount, 2, 4);
		chipCountLabel = new LabelTick(pChips, pNameLabelStype);
		chipCountLabel.setShorterFormStartsFrom(1000000000l);
		Assets.setPositionFromTop(chipCountLabel, 43);
		Assets.setPositionFromExtremeLeft(chipCountLabel, 130);
		addActor(chipCountLabel);
	}
	
	/**
	 * Sets the label's tick target to the new count and starts ticking with argument 8, instead of
	 * writing the text directly.
	 */
	public void updateChips(Long chipsCount){
		chipCountLabel.setTick(chipsCount);
		chipCountLabel.startTicking(8);
	}
	
	/**
	 * Sets the stored value and writes the text straight away, without starting a tick.
	 */
	public void initializeChipCount(long chipsCount){
		chipCountLabel.initializeValue(chipsCount);
		chipCountLabel.setMyText(chipsCount, false);
	}

	private void addChip(int chitType) {
		chipImage = new Image(assetsSkin.getDrawable("chip_red"));
		Assets.setActorSize(chipImage);
		Assets.setPositionFromExtremeLeft(chipImage, 90);
		Assets.setPositionFromTop(chipImage, 43);
		addActor(chipImage);
	}

	/**
	 * Returns local coordinates within this group; both getters build a fresh vector, zero when
	 * there is no chip image, so callers may change it.
	 */
	public Vector2 getChipPosition() {
		return chipImage == null ? new Vector2() : new Vector2(chipImage.getX(), chipImage.getY());
	}

	public Vector2 getChipDimension() {
		return chipImage == null ? new Vector2() : new Vector2(chipImage.getWidth(), chipImage.getHeight());
	}

}
