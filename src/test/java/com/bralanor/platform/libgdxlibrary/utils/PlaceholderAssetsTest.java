/*
 * Loads the game's real atlases, sounds, font and language list through Assets inside a
 * HeadlessTestApp. It then checks them against region lists kept as text resources next to this
 * class. The atlases must hold every listed region and enough frames of each animation. Each
 * language must supply the listed images and chat images. Every sound file, font and particle
 * effect must load. All tests share the single load done in loadAll, and close restores the global
 * state afterwards.
 */
package com.bralanor.platform.libgdxlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bralanor.platform.libgdxlibrary.HeadlessTestApp;
import com.bralanor.ultimaterummy.utils.constants.PathConstants;
import com.bralanor.ultimaterummy.utils.constants.ValuesConstants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Every file and region the code names loads from assets/, through Assets as the splash screen
 * loads them. The region lists (resources beside this class) were taken from the code.
 */
public class PlaceholderAssetsTest {

	private static HeadlessTestApp app;

	@BeforeClass
	public static void loadAll() throws Exception {
		app = new HeadlessTestApp();
		// The paths UltimateRummy.setLibraryData sets
		LibraryData.TEXTURE_PATH = PathConstants.TEXTURE_FOLDER_PATH;
		LibraryData.SOUNDS_PATH = "sounds/";
		LibraryData.FONTS_PATH = "fonts/";
		LibraryData.LANGUAGE_PATH = PathConstants.LANGUAGE_FOLDER;
		Assets.initManagers();
		Assets.loadAssets(new String[] {"ultimaterummy.atlas", "screenbgjpeg.atlas"}, PathConstants.SOUND_FILES, "Roboto.ttf",
				PathConstants.AVAILABLE_LANG_FOLDER);
		// Waits until the asset manager reports full progress, and fails the test if that takes
		// more than two minutes.
		long end = System.currentTimeMillis() + 120000;
		while (Assets.getAssetManager().getProgress() < 1f) {
			assertTrue("loading stalled", System.currentTimeMillis() < end);
		}
	}

	@AfterClass
	public static void close() {
		app.close();
	}

	private static List<String> lines(String name) throws Exception {
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(PlaceholderAssetsTest.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
			// Blank lines are dropped. The result is an ArrayList because callers add names to it
			// and remove names from it.
			return reader.lines().filter(line -> !line.isEmpty()).collect(Collectors.toCollection(ArrayList::new));
		}
	}

	private static List<String> missing(Skin skin, List<String> names) {
		// Returns the names the skin lacks as texture regions; comparing with an empty list makes
		// a failure print them.
		return names.stream().filter(name -> !skin.has(name, TextureRegion.class)).collect(Collectors.toList());
	}

	@Test
	public void atlasesHoldEveryRegionAndAnimationFrame() throws Exception {
		TextureAtlas main = Assets.getAtlas("ultimaterummy.atlas");
		List<String> animations = new ArrayList<String>();
		for (String line : lines("regions-main-anim.tsv")) {
			// Each line is a region name and, after a tab, the fewest frames it must have;
			// createSprites returns every frame of that name.
			String[] columns = line.split("\t");
			animations.add(columns[0]);
			assertTrue(columns[0], main.createSprites(columns[0]).size >= Integer.parseInt(columns[1]));
		}
		// Frames carry an index, so the skin names them name_index: only the other names are drawables.
		List<String> names = lines("regions-main.txt");
		names.removeAll(animations);
		assertEquals(new ArrayList<String>(), missing(Assets.getSkin("ultimaterummy.atlas"), names));

		// The splash atlas is loaded by the splash screen itself.
		Skin splash = new Skin(new TextureAtlas(PathConstants.TEXTURE_FOLDER_PATH + "splash.atlas"));
		// Each line names the atlas and then, after a tab, the region that atlas must hold.
		for (String line : lines("regions-other.txt")) {
			String[] columns = line.split("\t");
			Skin skin = columns[0].equals("splash.atlas") ? splash : Assets.getSkin(columns[0]);
			assertTrue(line, skin.has(columns[1], TextureRegion.class));
		}
	}

	@Test
	public void everyLanguageHasItsSkinAndImages() throws Exception {
		List<String> names = lines("regions-language.txt");
		// Each chat key needs its own image and its "<key>Msg" bubble image.
		for (String chat : ValuesConstants.PREDEFINED_CHAT_LIST) {
			names.add(chat);
			names.add(chat + "Msg");
		}
		List<String> languages = Assets.getAvailableLanguageList();
		assertTrue(languages.contains(LibraryData.DEFAULT_LANGUAGE));
		for (String language : languages) {
			// Languages load one after another, and the last one stays loaded until close puts the
			// saved one back.
			Assets.loadNewLanguage(language);
			assertEquals(language, new ArrayList<String>(), missing(Assets.getLanguageSkin(), names));
			assertNotNull(language, Assets.getAvailableLanguages().get(language));
		}
		// There must be one selection image for each available language.
		assertEquals(languages.size(), Assets.getAvailableLanguageSelect(PathConstants.LANGUAGE_SELECTION_FOLDER).size);
	}

	@Test
	public void soundsFontsAndParticlesLoad() {
		// Headless sounds are mocks that read nothing, so the files are looked for as well.
		for (String sound : PathConstants.SOUND_FILES) {
			assertTrue(sound, Gdx.files.internal(LibraryData.SOUNDS_PATH + sound).exists());
		}
		BitmapFont[] fonts = {Assets.getFont18BlackBorder(), Assets.getFont20(), Assets.getFont20EqualWidth(), Assets.getFontBold20(),
				Assets.getFont24(), Assets.getFont27(), Assets.getFont30(), Assets.getFont30Shadow(), Assets.getFont35Shadow(),
				Assets.getFont36()};
		for (BitmapFont font : fonts) {
			// Each font must at least have a glyph for the digit 7.
			assertNotNull(font.getData().getGlyph('7'));
		}
		// The paths as PlayerView and the bonus popups write them
		String[][] effects = {{"particle//parttttnew", "particle//images"}, {"particle//parttttnew1", "particle//images"},
				{"particle//coindrop", "particle//coins"}};
		for (String[] effect : effects) {
			ParticleEffect particleEffect = new ParticleEffect();
			// Each effect loads from its file and the folder holding its images; an empty emitter
			// list means nothing was read.
			particleEffect.load(Gdx.files.internal(effect[0]), Gdx.files.internal(effect[1]));
			assertFalse(effect[0], particleEffect.getEmitters().isEmpty());
		}
	}
}
