package com.bralanor.platform.libgdxlibrary;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.LibraryData;
import com.bralanor.platform.libgdxlibrary.utils.ViewUtils;

import java.nio.IntBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A headless application of a test's own: mocked GL (shaders report compiled) and net, a 1280x720
 * window, preferences in a temporary folder. Runnables posted to it run only in runPosted(), on the
 * test's thread, as the render thread would run them. close() puts back the libGDX, library and
 * asset state found at open, so other tests in the same JVM keep theirs.
 */
public class HeadlessTestApp {

	private final HeadlessApplication app;
	private final Application savedApp = Gdx.app;
	private final Graphics savedGraphics = Gdx.graphics;
	private final Audio savedAudio = Gdx.audio;
	private final Input savedInput = Gdx.input;
	private final Files savedFiles = Gdx.files;
	private final Net savedNet = Gdx.net;
	private final GL20 savedGl = Gdx.gl;
	private final GL20 savedGl20 = Gdx.gl20;
	private final String savedHome = System.getProperty("user.home");
	private final String savedTag = LibraryData.TAG;
	private final String savedLanguagePath = LibraryData.LANGUAGE_PATH;
	private final String savedLanguage = Assets.getCurrentLanguage();
	private final Skin savedMainSkin = Assets.getMainGameSkin();

	public HeadlessTestApp() throws Exception {
		Path home = java.nio.file.Files.createTempDirectory("coretests");
		System.setProperty("user.home", home.toString());
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// No render loop: the application thread only runs the empty listener's create and ends.
		config.updatesPerSecond = -1;
		// Relative to the external folder fixed when HeadlessFiles was first loaded
		config.preferencesDirectory = Paths.get(HeadlessFiles.externalPath).relativize(home.resolve(".prefs")) + "/";
		app = new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		Gdx.gl = Gdx.gl20 = mockGl();
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(1280);
		when(graphics.getHeight()).thenReturn(720);
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		Gdx.net = mock(Net.class);
	}

	/**
	 * A GL that does nothing, whose shaders and programs report compiled and linked
	 */
	public static GL20 mockGl() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(invocation -> {
			int name = invocation.getArgument(1);
			((IntBuffer) invocation.getArgument(2)).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(invocation -> {
			int name = invocation.getArgument(1);
			((IntBuffer) invocation.getArgument(2)).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		return gl;
	}

	/**
	 * Runs the runnables posted so far, and those they post
	 */
	public void runPosted() {
		while (app.executeRunnables()) {
		}
	}

	public void close() {
		Assets.setLanguageChangeCallback(null);
		Assets.clearInstance();
		ViewUtils.clearInstance();
		Gdx.app = savedApp;
		Gdx.graphics = savedGraphics;
		Gdx.audio = savedAudio;
		Gdx.input = savedInput;
		Gdx.files = savedFiles;
		Gdx.net = savedNet;
		Gdx.gl = savedGl;
		Gdx.gl20 = savedGl20;
		System.setProperty("user.home", savedHome);
		LibraryData.TAG = savedTag;
		LibraryData.LANGUAGE_PATH = savedLanguagePath;
		Assets.initManagers();
		if (savedLanguage != null) {
			Assets.loadNewLanguage(savedLanguage);
		}
		Assets.setMainGameSkin(savedMainSkin);
	}
}
