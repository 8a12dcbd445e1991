/*
 * Sets up, once per JVM, the libGDX state that view tests need to build an InformationPopup. That
 * is a headless app, a GL mock, a mocked screen size, a main skin of named regions and a language
 * skin loaded from disk. Unlike HeadlessTestApp, nothing set here is put back, so later tests in
 * the same JVM see it.
 */
package com.bralanor.platform.libgdxlibrary;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;

import java.io.File;
import java.nio.file.Files;

/**
 * Headless libGDX with a mocked GL (shaders report compiled), a 1280x720 window and the art an InformationPopup needs:
 * a main skin made from a generated 1x1 texture and a language skin written to a temporary folder
 * and loaded by Assets.loadNewLanguage.
 */
public class GdxTestSupport {

	/**
	 * Static, so only the first start call does the setup; synchronized keeps two threads from
	 * both reading false.
	 */
	private static boolean started = false;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		started = true;
		new HeadlessApplication(new ApplicationAdapter() {
		});
		// Set after the application is built, so the mock replaces whatever GL the headless app
		// left.
		Gdx.gl = Gdx.gl20 = HeadlessTestApp.mockGl();
		// A 1280x720 window, so screen touches map one to one onto the design
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(1280);
		when(graphics.getHeight()).thenReturn(720);
		Gdx.graphics = graphics;
		LibraryData.TAG = "viewsTest";
		Assets.initManagers();

		// One white pixel backs every region below, in both the main and the language skin.
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		Skin main = new Skin();
		// Regions are cut at the design sizes, so layout code sees, for example, a 600x400 panel.
		addRegion(main, texture, "whiteimg", 1, 1);
		addRegion(main, texture, "smallPopup", 600, 400);
		addRegion(main, texture, "empty_green_btn_normal", 200, 80);
		addRegion(main, texture, "empty_green_btn_hilight", 200, 80);
		addRegion(main, texture, "close_btn_green_normal", 60, 60);
		addRegion(main, texture, "close_btn_green_click", 60, 60);
		Assets.setMainGameSkin(main);

		File languages = Files.createTempDirectory("languages").toFile();
		File folder = new File(languages, "Test");
		folder.mkdirs();
		PixmapIO.writePNG(new FileHandle(new File(folder, "page.png")), pixmap);
		// libGDX atlas text: a page header naming page.png, followed by one entry per region.
		StringBuilder atlas = new StringBuilder("\npage.png\nsize: 1,1\nformat: RGBA8888\nfilter: Nearest,Nearest\nrepeat: none\n");
		addAtlasRegion(atlas, "infoHeader", 300, 60);
		addAtlasRegion(atlas, "infoMessage", 400, 100);
		addAtlasRegion(atlas, "okayButton", 120, 40);
		new FileHandle(new File(folder, "Test.atlas")).writeString(atlas.toString(), false);
		// Ends with "/" like PathConstants.LANGUAGE_FOLDER, so the language name can be appended.
		LibraryData.LANGUAGE_PATH = languages.getAbsolutePath() + "/";
		Assets.loadNewLanguage("Test");
	}

	private static void addRegion(Skin skin, Texture texture, String name, int width, int height) {
		skin.add(name, new TextureRegion(texture, 0, 0, width, height), TextureRegion.class);
	}

	private static void addAtlasRegion(StringBuilder atlas, String name, int width, int height) {
		// Index -1 marks a plain region rather than an animation frame, so the skin keeps the bare
		// name.
		atlas.append(name).append("\n  rotate: false\n  xy: 0, 0\n  size: ").append(width).append(", ").append(height)
				.append("\n  orig: ").append(width).append(", ").append(height).append("\n  offset: 0, 0\n  index: -1\n");
	}
}
