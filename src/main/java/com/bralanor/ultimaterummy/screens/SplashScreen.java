/*
 * Shows a splash screen drawn from its own small atlas while the main game assets load in the
 * background. The constructor loads that atlas, builds the background, rotating rays, logo and
 * progress bar, then tells the app the splash is ready, and show() starts loading the language,
 * the main atlases, the sounds and the font. Each frame, render sends PROGRESS_BAR_LOADED once,
 * sizes the bar to the asset manager's progress, and installs the main skin and reports completion
 * the first time progress reaches 1. It also cycles the four localized splash messages once per
 * second. dispose frees the splash skin and atlas.
 */
package com.bralanor.ultimaterummy.screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.platform.libgdxlibrary.viewcomponents.GameStage;
import com.bralanor.ultimaterummy.UltimateRummy;
import com.bralanor.ultimaterummy.utils.constants.PathConstants;

public class SplashScreen extends BaseScreen {

	private Skin splashSkin = null;
	private TextureAtlas splashAtlas = null;
	private Image progressBase = null;
	private Image barBg = null;
	private Image barFiller = null;
	private Image rightCurve = null;
	private Image splashText = null;

	/**
	 * These two flags are one-shot guards, so the messages they protect go out only on the first
	 * frame that qualifies.
	 */
	private boolean firstRenderCall = true;
	private boolean assetsLoadingComplete = false;

	private final String SPLASH_MESSAGE = "splashMsg";
	private final int TOTAL_SPLASH_MESSAGES = 4;
	private final float MESSAGE_CHANGE_DURATION = 1f;
	private float messageChangeCounter = 0f;
	/**
	 * -1 means no message is shown yet, and render does not cycle until loadSplashScreenMessage(0)
	 * sets it to 0.
	 */
	private int currentMessageID = -1;

	public SplashScreen() {
		super();

		loadSplashPack();
		addActors();

		UltimateRummy.getInstance().splashScreenReady();
	}

	private void loadSplashPack() {
		// The splash atlas is loaded directly, outside the asset manager, so the screen can draw
		// before the main assets exist.
		splashAtlas = new TextureAtlas(PathConstants.TEXTURE_FOLDER_PATH
				+ "splash.atlas");
		splashSkin = new Skin(splashAtlas);
	}

	private void addActors() {
		addBackground();
		addGameLogo();
		addProgressBar();
	}

	private void addBackground() {
		// If the background cannot be found or built, the error is printed and the splash goes on
		// without it.
		try {
			Image splashBg = new Image(splashSkin.getDrawable("splashbg"));
			Assets.setActorSize(splashBg);
			Assets.verticalCenterActor(splashBg);
			Assets.horizontalCenterActor(splashBg);

			GameStage.getBackgroundLayer().addActor(splashBg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addGameLogo() {
		Image splashRays = new Image(splashSkin.getDrawable("splashray")); 
		if (splashRays != null) {
			Assets.setActorSize(splashRays);
			Assets.verticalCenterActor(splashRays);
			Assets.horizontalCenterActor(splashRays);
			splashRays.setOrigin((splashRays.getWidth() / 2.0f),
					(splashRays.getHeight() / 2.0f));
			// Tween type 4 rotates the rays endlessly
			Tween.to(splashRays, 4, 10f).ease(TweenEquations.easeNone)
					.repeat(-1, 0f)
					.target(360.0f).start(Assets.getTweenManager());
		}
		Image gameLogo = new Image(splashSkin.getDrawable("loadingtitle"));
		Assets.setActorSize(gameLogo);
		Assets.horizontalCenterActor(gameLogo);
		Assets.verticalCenterActor(gameLogo, 40f);

		GameStage.getLayer1().addActor(splashRays);
		GameStage.getLayer2().addActor(gameLogo);
	}

	private void addProgressBar() {
		progressBase = new Image(splashSkin.getDrawable("loadingtop"));
		Assets.setActorSize(progressBase);
		Assets.horizontalCenterActor(progressBase);
		// The base is raised by half its own height above the bottom of the screen.
		progressBase.setY(progressBase.getHeight() / 2.0f);

		barBg = new Image(splashSkin.getDrawable("loadingloaderbg"));
		Assets.setActorSize(barBg);
		Assets.horizontalCenterActor(barBg);
		Assets.verticalCenterActor(barBg, progressBase, progressBase.getY() + 12f);

		barFiller = new Image(splashSkin.getDrawable("loadingloader"));
		// The filler starts with zero width at the bar's origin, and render widens it with
		// progress.
		barFiller.setSize(0,  barBg.getHeight());
		barFiller.setX(barBg.getX());
		barFiller.setY(barBg.getY());
		barFiller.setColor(Color.valueOf("74b709"));
		
		rightCurve = new Image(splashSkin.getDrawable("greenright"));
		Assets.setActorSize(rightCurve);
		// The curve starts just left of the bar, which is where render's formula also puts it at
		// zero progress.
		rightCurve.setX(barBg.getX() - rightCurve.getWidth());
		Assets.verticalCenterActor(rightCurve, barBg, barBg.getY());

		// This add order draws the bar background, then the filler, then the curve, with the
		// progress base on top.
		GameStage.getLayer1().addActor(barBg);
		GameStage.getLayer1().addActor(barFiller);
		GameStage.getLayer1().addActor(rightCurve);
		GameStage.getLayer1().addActor(progressBase);
	}

	public void show() {
		super.show();

		loadAssets();
	}

	private void loadAssets() {
		String currentLanguage = LocalStorageUtility.getCurrentLanguage();
		Assets.loadNewLanguage(currentLanguage);
		// This reads the language skin just requested above, and it sets currentMessageID to 0,
		// which starts the cycle in render.
		loadSplashScreenMessage(0);
		String[] textures = {"ultimaterummy.atlas", "screenbgjpeg.atlas"};
		Assets.loadAssets(textures, PathConstants.SOUND_FILES ,
				"Roboto.ttf", PathConstants.AVAILABLE_LANG_FOLDER);

	}

	@Override
	public void render(float delta)	{
		super.render(delta);

		// After the first complete frame render, report that the progress bar is loaded
		if (firstRenderCall) {
			firstRenderCall = false;
			UltimateRummy.getInstance().sendGdxMessage(MessageCallbackTags.PROGRESS_BAR_LOADED, null);
		}

		float loadProgress = Assets.getAssetManager().getProgress();
		// For progress 0.4 on a bar 300 wide, the filler is 120 wide, and the curve's right edge
		// follows the filler's right edge.
		barFiller.setWidth(barBg.getWidth() * loadProgress);
		rightCurve.setX(barFiller.getX() + barFiller.getWidth() - rightCurve.getWidth());

		// Progress stays at 1 on later frames, so the flag keeps the skin setup and the completion
		// call to a single run.
		if (loadProgress >= 1f && !assetsLoadingComplete) {
			assetsLoadingComplete = true;
			Assets.setMainGameSkin(Assets.getSkin("ultimaterummy.atlas"));
			UltimateRummy.getInstance().assetsLoadingComplete();
		}

		if (currentMessageID > -1 && currentMessageID < TOTAL_SPLASH_MESSAGES) {
			messageChangeCounter += delta;

			if (messageChangeCounter >= MESSAGE_CHANGE_DURATION) {
				messageChangeCounter = 0f;
				// The modulo wraps the last message back to the first, so 3 becomes (3 + 1) % 4 =
				// 0 and the cycle repeats for as long as this screen renders.
				int messageID = (currentMessageID + 1) % TOTAL_SPLASH_MESSAGES;
				loadSplashScreenMessage(messageID);
			}
		}
	}

	public void loadSplashScreenMessage(int messageID) {
		// The first call creates and positions the image, and later calls only swap its drawable,
		// keeping the size and position taken from the first message.
		if (splashText == null) {
			splashText = new Image(Assets.getLanguageSkin().getDrawable(SPLASH_MESSAGE + messageID));
			Assets.setActorSize(splashText);
			Assets.horizontalCenterActor(splashText, progressBase, progressBase.getX());
			splashText.setY(progressBase.getY() - (splashText.getHeight() * 0.5f));
			GameStage.getLayer1().addActor(splashText);
		} else if (messageID != currentMessageID) {
			splashText.setDrawable(Assets.getLanguageSkin().getDrawable(SPLASH_MESSAGE + messageID));
		}

		currentMessageID = messageID;
	}

	@Override
	public void dispose() {
		super.dispose();

		// The skin was built from this atlas, so both are released here along with the screen.
		splashSkin.dispose();
		splashAtlas.dispose();
	}
}
