package com.bralanor.platform.libgdxlibrary.utils;

import com.badlogic.gdx.Gdx;

/**
 * General helpers of the library
 */
public class LibraryUtils {

	/**
	 * Writes a debug log line
	 */
	public static void showLog(String tag, String message) {
		if (Gdx.app != null) {
			Gdx.app.debug(tag, message);
		}
	}
}
