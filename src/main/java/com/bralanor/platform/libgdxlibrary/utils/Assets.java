package com.bralanor.platform.libgdxlibrary.utils;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.platform.libgdxlibrary.utils.animation.ParabolaActor;
import com.bralanor.platform.libgdxlibrary.utils.animation.SkewActor;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the game's assets (atlases, skins, sounds, fonts, language images), the shared
 * tween manager and the layout helpers for the 1280x720 design.
 */
public class Assets {

	/**
	 * Size of the design the whole layout is written for
	 */
	private static final float SCREEN_WIDTH = 1280;
	private static final float SCREEN_HEIGHT = 720;

	private static final String LANGUAGE_LIST_FILE = "languages.txt";

	private static AssetManager assetManager = null;
	private static TweenManager tweenManager = null;
	private static LanguageChangeCallback languageChangeCallback = null;

	private static final ObjectMap<String, Skin> skins = new ObjectMap<String, Skin>();
	private static final ObjectMap<String, Skin> languageSkins = new ObjectMap<String, Skin>();
	private static Skin mainGameSkin = null;
	private static Skin languageSkin = null;
	private static String currentLanguage = null;

	private static String availableLanguageFolder = null;
	private static final List<String> availableLanguageList = new ArrayList<String>();
	private static final ObjectMap<String, Texture> availableLanguages = new ObjectMap<String, Texture>();
	private static final ObjectMap<String, Texture> availableLanguageSelect = new ObjectMap<String, Texture>();

	private static String fontFile = null;
	private static FreeTypeFontGenerator fontGenerator = null;
	private static final ObjectMap<String, BitmapFont> fonts = new ObjectMap<String, BitmapFont>();

	/**
	 * Told after every loadNewLanguage whether the language actually changed
	 */
	public interface LanguageChangeCallback {
		void languageChanged(boolean languageChanged);
	}

	public static void setLanguageChangeCallback(LanguageChangeCallback callback) {
		languageChangeCallback = callback;
	}

	/**
	 * Creates the asset and tween managers. Tweens may combine up to 4 values (colour, skew) and
	 * take up to 3 waypoints; these limits must be set before the first tween exists.
	 */
	public static void initManagers() {
		assetManager = new AssetManager();
		tweenManager = new TweenManager();
		Tween.setCombinedAttributesLimit(4);
		Tween.setWaypointsLimit(3);
		Tween.registerAccessor(Actor.class, new ActorAccessor());
	}

	/**
	 * Queues the atlases (under LibraryData.TEXTURE_PATH), the sounds (under LibraryData.SOUNDS_PATH)
	 * and the images naming each available language. The language list is read at once from
	 * languages.txt in the given folder. The fonts are made from LibraryData.FONTS_PATH + font when
	 * first asked for. Loading advances through getAssetManager().
	 */
	public static void loadAssets(String[] atlases, String[] sounds, String font, String availableLangFolder) {
		for (String atlas : atlases) {
			assetManager.load(LibraryData.TEXTURE_PATH + atlas, TextureAtlas.class);
		}
		for (String sound : sounds) {
			assetManager.load(LibraryData.SOUNDS_PATH + sound, Sound.class);
		}
		fontFile = LibraryData.FONTS_PATH + font;
		availableLanguageFolder = availableLangFolder;
		availableLanguageList.clear();
		for (String line : Gdx.files.internal(availableLangFolder + LANGUAGE_LIST_FILE).readString("UTF-8").split("\n")) {
			String language = line.trim();
			if (!language.isEmpty()) {
				availableLanguageList.add(language);
				assetManager.load(availableLangFolder + language + ".png", Texture.class);
			}
		}
	}

	/**
	 * Each call advances the queued loading by one step, so a screen that polls the progress every
	 * frame also drives the loading.
	 */
	public static AssetManager getAssetManager() {
		assetManager.update();
		return assetManager;
	}

	/**
	 * Skin over a loaded atlas, or null while that atlas is not loaded yet
	 */
	public static Skin getSkin(String atlasName) {
		Skin skin = skins.get(atlasName);
		if (skin == null) {
			TextureAtlas atlas = getAtlas(atlasName);
			if (atlas != null) {
				skin = new Skin(atlas);
				skins.put(atlasName, skin);
			}
		}
		return skin;
	}

	/**
	 * A loaded atlas, or null while it is not loaded yet
	 */
	public static TextureAtlas getAtlas(String atlasName) {
		String path = LibraryData.TEXTURE_PATH + atlasName;
		if (assetManager == null || !assetManager.isLoaded(path)) {
			return null;
		}
		return assetManager.get(path, TextureAtlas.class);
	}

	public static Skin getMainGameSkin() {
		return mainGameSkin;
	}

	public static void setMainGameSkin(Skin skin) {
		mainGameSkin = skin;
	}

	public static Skin getLanguageSkin() {
		return languageSkin;
	}

	public static String getCurrentLanguage() {
		return currentLanguage;
	}

	/**
	 * Loads the skin of the given language at once from LibraryData.LANGUAGE_PATH/L/L.atlas, saves
	 * the choice and tells the language callback. Skins already loaded are kept, because actors
	 * still on screen may draw from them.
	 */
	public static void loadNewLanguage(String language) {
		boolean changed = !language.equals(currentLanguage);
		Skin skin = languageSkins.get(language);
		if (skin == null) {
			skin = new Skin(new TextureAtlas(Gdx.files.internal(LibraryData.LANGUAGE_PATH + language + "/" + language + ".atlas")));
			languageSkins.put(language, skin);
		}
		languageSkin = skin;
		currentLanguage = language;
		LocalStorageUtility.saveCurrentLanguage(language);
		if (languageChangeCallback != null) {
			languageChangeCallback.languageChanged(changed);
		}
	}

	/**
	 * A java.util list, so callers may look up language images while iterating it
	 */
	public static List<String> getAvailableLanguageList() {
		return availableLanguageList;
	}

	/**
	 * Image of each available language's name, keyed by the language
	 */
	public static ObjectMap<String, Texture> getAvailableLanguages() {
		for (String language : availableLanguageList) {
			if (!availableLanguages.containsKey(language)) {
				availableLanguages.put(language, assetManager.get(availableLanguageFolder + language + ".png", Texture.class));
			}
		}
		return availableLanguages;
	}

	public static Texture getCurrentLanguageImage() {
		return getAvailableLanguages().get(currentLanguage);
	}

	/**
	 * Loads folder/LSelect.png for each available language L, keyed "LSelect"
	 */
	public static ObjectMap<String, Texture> getAvailableLanguageSelect(String folder) {
		for (String language : availableLanguageList) {
			String key = language + "Select";
			if (!availableLanguageSelect.containsKey(key)) {
				availableLanguageSelect.put(key, new Texture(Gdx.files.internal(folder + key + ".png")));
			}
		}
		return availableLanguageSelect;
	}

	public static TweenManager getTweenManager() {
		return tweenManager;
	}

	/************************** Fonts (made from the loaded ttf on first use) **************************/

	public static BitmapFont getFont18BlackBorder() {
		return getFont("18BlackBorder", 18, 1.5f, Color.BLACK, 0, false);
	}

	public static BitmapFont getFont20() {
		return getFont("20", 20, 0, null, 0, false);
	}

	/**
	 * Every digit, the space and A, J, Q, K take the width of the widest one, so columns of ranks line up
	 */
	public static BitmapFont getFont20EqualWidth() {
		return getFont("20EqualWidth", 20, 0, null, 0, true);
	}

	/**
	 * A border in the glyph colour thickens the strokes
	 */
	public static BitmapFont getFontBold20() {
		return getFont("Bold20", 20, 1f, Color.WHITE, 0, false);
	}

	public static BitmapFont getFont24() {
		return getFont("24", 24, 0, null, 0, false);
	}

	public static BitmapFont getFont27() {
		return getFont("27", 27, 0, null, 0, false);
	}

	public static BitmapFont getFont30() {
		return getFont("30", 30, 0, null, 0, false);
	}

	public static BitmapFont getFont30Shadow() {
		return getFont("30Shadow", 30, 0, null, 2, false);
	}

	public static BitmapFont getFont35Shadow() {
		return getFont("35Shadow", 35, 0, null, 2, false);
	}

	public static BitmapFont getFont36() {
		return getFont("36", 36, 0, null, 0, false);
	}

	private static BitmapFont getFont(String key, int size, float borderWidth, Color borderColor, int shadowOffset, boolean equalDigits) {
		BitmapFont font = fonts.get(key);
		if (font == null) {
			if (fontGenerator == null) {
				fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal(fontFile));
			}
			FreeTypeFontParameter parameter = new FreeTypeFontParameter();
			parameter.size = size;
			parameter.minFilter = Texture.TextureFilter.Linear;
			parameter.magFilter = Texture.TextureFilter.Linear;
			parameter.kerning = !equalDigits;
			if (borderColor != null) {
				parameter.borderWidth = borderWidth;
				parameter.borderColor = borderColor;
			}
			if (shadowOffset != 0) {
				parameter.shadowOffsetX = shadowOffset;
				parameter.shadowOffsetY = shadowOffset;
				parameter.shadowColor = new Color(0, 0, 0, 0.75f);
			}
			font = fontGenerator.generateFont(parameter);
			if (equalDigits) {
				int widest = 0;
				for (char digit : "0123456789 AJQK".toCharArray()) {
					widest = Math.max(widest, font.getData().getGlyph(digit).xadvance);
				}
				for (char digit : "0123456789 AJQK".toCharArray()) {
					font.getData().getGlyph(digit).xadvance = widest;
				}
			}
			fonts.put(key, font);
		}
		return font;
	}

	/************************** Sounds (played only while the sound preference is on) **************************/

	public static void playSound(String fileName) {
		Sound sound = getSound(fileName);
		if (sound != null && isSoundOn()) {
			sound.play();
		}
	}

	public static void playSoundInLooping(String fileName) {
		Sound sound = getSound(fileName);
		if (sound != null && isSoundOn()) {
			sound.loop();
		}
	}

	/**
	 * Stops every playing instance of the sound
	 */
	public static void stopSound(String fileName) {
		Sound sound = getSound(fileName);
		if (sound != null) {
			sound.stop();
		}
	}

	public static void stopSounds(String[] fileNames) {
		for (String fileName : fileNames) {
			stopSound(fileName);
		}
	}

	private static boolean isSoundOn() {
		return LocalStorageUtility.getBooleanValue(LocalStorageUtility.PREFERENCE_GROUP, LocalStorageUtility.SOUND_PREF_VALUE);
	}

	/**
	 * The sound, or null while it is not loaded
	 */
	private static Sound getSound(String fileName) {
		String path = LibraryData.SOUNDS_PATH + fileName;
		if (assetManager == null || !assetManager.isLoaded(path)) {
			return null;
		}
		return assetManager.get(path, Sound.class);
	}

	/************************** Layout helpers (design units of the 1280x720 screen) **************************/

	public static float getScreenTotalWidth() {
		return SCREEN_WIDTH;
	}

	public static float getScreenTotalHeight() {
		return SCREEN_HEIGHT;
	}

	/**
	 * Sizes the actor to its natural art size (preferred size for widgets, current size otherwise)
	 * scaled to design units by LibraryData.DENSITY_DIFFERENCE
	 */
	public static void setActorSize(Actor actor) {
		if (actor instanceof Layout) {
			setActorSize(actor, ((Layout) actor).getPrefWidth(), ((Layout) actor).getPrefHeight());
		} else {
			setActorSize(actor, actor.getWidth(), actor.getHeight());
		}
	}

	public static void setActorSize(Actor actor, float width, float height) {
		actor.setSize(width * LibraryData.DENSITY_DIFFERENCE, height * LibraryData.DENSITY_DIFFERENCE);
	}

	/**
	 * Images downloaded at run time are in design pixels and scale by LibraryData.DIMENSION_MULTIPLIER
	 */
	public static void setDownloadedActorSize(Actor actor) {
		float width = actor instanceof Layout ? ((Layout) actor).getPrefWidth() : actor.getWidth();
		float height = actor instanceof Layout ? ((Layout) actor).getPrefHeight() : actor.getHeight();
		actor.setSize(width * LibraryData.DIMENSION_MULTIPLIER, height * LibraryData.DIMENSION_MULTIPLIER);
	}

	public static void setSpriteSize(Sprite sprite) {
		sprite.setSize(sprite.getRegionWidth() * LibraryData.DENSITY_DIFFERENCE, sprite.getRegionHeight() * LibraryData.DENSITY_DIFFERENCE);
	}

	public static void stretchActorToFullscreen(Actor actor) {
		actor.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	/**
	 * Centres the actor on the point
	 */
	public static void setCenterPosition(Actor actor, Vector2 center) {
		actor.setPosition(center.x - actor.getWidth() / 2, center.y - actor.getHeight() / 2);
	}

	public static void horizontalCenterActor(Actor actor) {
		horizontalCenterActor(actor, 0);
	}

	/**
	 * Centres the actor on the screen width, then moves it right by offset
	 */
	public static void horizontalCenterActor(Actor actor, float offset) {
		actor.setX((SCREEN_WIDTH - actor.getWidth()) / 2 + offset);
	}

	public static void horizontalCenterActor(Actor actor, Actor reference) {
		horizontalCenterActor(actor, reference, 0);
	}

	/**
	 * Centres the actor on the reference's width, then moves it right by offset. The reference's
	 * own x is not added: a sibling of the reference passes it in the offset.
	 */
	public static void horizontalCenterActor(Actor actor, Actor reference, float offset) {
		actor.setX((reference.getWidth() - actor.getWidth()) / 2 + offset);
	}

	public static void verticalCenterActor(Actor actor) {
		verticalCenterActor(actor, 0);
	}

	/**
	 * Centres the actor on the screen height, then moves it up by offset
	 */
	public static void verticalCenterActor(Actor actor, float offset) {
		actor.setY((SCREEN_HEIGHT - actor.getHeight()) / 2 + offset);
	}

	public static void verticalCenterActor(Actor actor, Actor reference) {
		verticalCenterActor(actor, reference, 0);
	}

	/**
	 * Centres the actor on the reference's height, then moves it up by offset. The reference's own
	 * y is not added.
	 */
	public static void verticalCenterActor(Actor actor, Actor reference, float offset) {
		actor.setY((reference.getHeight() - actor.getHeight()) / 2 + offset);
	}

	/**
	 * Puts the actor's top edge offset below the top of the screen
	 */
	public static void setPositionFromTop(Actor actor, float offset) {
		actor.setY(SCREEN_HEIGHT - actor.getHeight() - offset);
	}

	/**
	 * Puts the actor's top edge offset below the reference's height; a negative offset goes past it
	 */
	public static void setPositionFromTop(Actor actor, Actor reference, float offset) {
		actor.setY(reference.getHeight() - actor.getHeight() - offset);
	}

	public static void setPositionFromBottom(Actor actor, float offset) {
		actor.setY(offset);
	}

	public static void setPositionFromBottom(Actor actor, Actor reference, float offset) {
		actor.setY(offset);
	}

	/**
	 * Puts the actor's right edge offset left of the right of the screen
	 */
	public static void setPositionFromRight(Actor actor, float offset) {
		actor.setX(SCREEN_WIDTH - actor.getWidth() - offset);
	}

	/**
	 * Puts the actor's right edge offset left of the reference's width
	 */
	public static void setPositionFromRight(Actor actor, Actor reference, float offset) {
		actor.setX(reference.getWidth() - actor.getWidth() - offset);
	}

	public static void setPositionFromLeft(Actor actor, Actor reference, float offset) {
		actor.setX(offset);
	}

	public static void setPositionFromExtremeLeft(Actor actor, float offset) {
		actor.setX(offset);
	}

	/**
	 * Frees everything loaded and resets the static state
	 */
	public static void clearInstance() {
		if (assetManager != null) {
			assetManager.dispose();
		}
		for (Skin skin : languageSkins.values()) {
			skin.dispose();
		}
		for (Texture texture : availableLanguageSelect.values()) {
			texture.dispose();
		}
		for (BitmapFont font : fonts.values()) {
			font.dispose();
		}
		if (fontGenerator != null) {
			fontGenerator.dispose();
		}
		assetManager = null;
		tweenManager = null;
		languageChangeCallback = null;
		skins.clear();
		languageSkins.clear();
		mainGameSkin = null;
		languageSkin = null;
		currentLanguage = null;
		availableLanguageFolder = null;
		availableLanguageList.clear();
		availableLanguages.clear();
		availableLanguageSelect.clear();
		fontFile = null;
		fontGenerator = null;
		fonts.clear();
	}

	/**
	 * Tween types used on actors: 1 x,y; 2 a timer that changes nothing; 3 scaleX,scaleY;
	 * 4 rotation; 5 alpha; 6 r,g,b; 7 and 8 the four corner offsets of a SkewActor in x and y;
	 * 9 x,y along the arc of a ParabolaActor; 12 x; 13 y.
	 */
	private static class ActorAccessor implements TweenAccessor<Actor> {

		@Override
		public int getValues(Actor actor, int tweenType, float[] values) {
			switch (tweenType) {
			case 1:
			case 9:
				values[0] = actor.getX();
				values[1] = actor.getY();
				return 2;
			case 3:
				values[0] = actor.getScaleX();
				values[1] = actor.getScaleY();
				return 2;
			case 4:
				values[0] = actor.getRotation();
				return 1;
			case 5:
				values[0] = actor.getColor().a;
				return 1;
			case 6:
				values[0] = actor.getColor().r;
				values[1] = actor.getColor().g;
				values[2] = actor.getColor().b;
				return 3;
			case 7:
				System.arraycopy(((SkewActor) actor).getSkewX(), 0, values, 0, 4);
				return 4;
			case 8:
				System.arraycopy(((SkewActor) actor).getSkewY(), 0, values, 0, 4);
				return 4;
			case 12:
				values[0] = actor.getX();
				return 1;
			case 13:
				values[0] = actor.getY();
				return 1;
			default:
				return 0;
			}
		}

		@Override
		public void setValues(Actor actor, int tweenType, float[] values) {
			switch (tweenType) {
			case 1:
				actor.setPosition(values[0], values[1]);
				break;
			case 9:
				if (actor instanceof ParabolaActor) {
					((ParabolaActor) actor).setPositionOnArc(values[0], values[1]);
				} else {
					actor.setPosition(values[0], values[1]);
				}
				break;
			case 3:
				actor.setScale(values[0], values[1]);
				break;
			case 4:
				actor.setRotation(values[0]);
				break;
			case 5:
				actor.getColor().a = values[0];
				break;
			case 6:
				actor.getColor().r = values[0];
				actor.getColor().g = values[1];
				actor.getColor().b = values[2];
				break;
			case 7:
				((SkewActor) actor).setSkewX(values[0], values[1], values[2], values[3]);
				break;
			case 8:
				((SkewActor) actor).setSkewY(values[0], values[1], values[2], values[3]);
				break;
			case 12:
				actor.setX(values[0]);
				break;
			case 13:
				actor.setY(values[0]);
				break;
			default:
				break;
			}
		}
	}
}
