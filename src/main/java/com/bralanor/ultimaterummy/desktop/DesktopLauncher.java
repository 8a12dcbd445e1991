package com.bralanor.ultimaterummy.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bralanor.ultimaterummy.UltimateRummy;

/**
 * Starts the game in a 1280x720 desktop window. The only argument is the launch settings as a URL
 * query string, e.g. "server=127.0.0.1&port=9443&inviteURL=&webCollectorURL=&automation=&JSONFileName=&atmtnrepeatCnt=".
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		UltimateRummy.getInstance().setCallbackListener(new DesktopPlatform(args.length > 0 ? args[0] : ""));
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ultimate Rummy");
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(UltimateRummy.getInstance(), config);
		// The window has closed; the game's java.util.Timer threads would keep the JVM alive
		System.exit(0);
	}
}
