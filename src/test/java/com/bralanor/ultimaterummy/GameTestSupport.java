package com.bralanor.ultimaterummy;

import static org.junit.Assert.assertTrue;

import com.bralanor.platform.libgdxlibrary.HeadlessTestApp;
import com.bralanor.platform.libgdxlibrary.utils.IGdxCallbacks;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The real game started on a HeadlessTestApp, with a stand-in for the platform's part: it keeps the
 * callback the game hands out with SET_CALL_BACK, records every tag and payload the game sends, and
 * answers CHECK_FB_LOGIN with LOGGED_IN_USER_DATA (nobody logged in), as the desktop does.
 */
public class GameTestSupport implements IGdxCallbacks {

	/** Tags and payloads the game sent, in order (the sign-in screen sends from a timer thread) */
	public final List<MessageCallbackTags> tags = new CopyOnWriteArrayList<MessageCallbackTags>();
	public final List<Object> payloads = new CopyOnWriteArrayList<Object>();
	private final HeadlessTestApp app;
	private IGdxCallbacks game;

	/**
	 * Creates the game as the backend does
	 */
	public GameTestSupport() throws Exception {
		app = new HeadlessTestApp();
		UltimateRummy.getInstance().setCallbackListener(this);
		UltimateRummy.getInstance().create();
	}

	@Override
	public void callbackMessage(MessageCallbackTags tag, Object data) {
		tags.add(tag);
		payloads.add(data);
		if (tag == MessageCallbackTags.SET_CALL_BACK) {
			game = (IGdxCallbacks) data;
		} else if (tag == MessageCallbackTags.CHECK_FB_LOGIN) {
			game.callbackMessage(MessageCallbackTags.LOGGED_IN_USER_DATA, null);
		}
	}

	/**
	 * Hands a tag to the game's callback, then runs what it posted to the render thread
	 */
	public void send(MessageCallbackTags tag, Object data) {
		game.callbackMessage(tag, data);
		app.runPosted();
	}

	/**
	 * Renders frames (running what is posted between them) until a screen of the given class shows
	 */
	public void renderUntil(Class<?> screen) {
		long end = System.currentTimeMillis() + 120000;
		while (!screen.isInstance(UltimateRummy.getInstance().getScreen())) {
			assertTrue("no " + screen.getSimpleName(), System.currentTimeMillis() < end);
			render();
		}
	}

	/**
	 * Renders one frame, then runs what was posted
	 */
	public void render() {
		UltimateRummy.getInstance().render();
		app.runPosted();
	}

	/**
	 * Disposes the game, which resets its singletons, and puts back the state found before
	 */
	public void close() {
		UltimateRummy.getInstance().dispose();
		app.close();
	}
}
