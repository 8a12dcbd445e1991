package com.bralanor.platform.libgdxlibrary.utils;

/**
 * Configuration shared by the library, set by the game at start-up
 */
public class LibraryData {

	/**
	 * Log tag and prefix of the preference files
	 */
	public static String TAG = "UltimateRummy";

	/**
	 * Density the art was packed for, and the scale factor derived from it
	 */
	public static int CURRENT_DENSITY = 32;
	public static float DENSITY_DIFFERENCE = 1;

	/**
	 * Scale applied to hard-coded pixel sizes
	 */
	public static float DIMENSION_MULTIPLIER = 1;

	/**
	 * Asset folders (internal files)
	 */
	public static String TEXTURE_PATH = "textures/";
	public static String SOUNDS_PATH = "sounds/";
	public static String FONTS_PATH = "fonts/";
	public static String LANGUAGE_PATH = "languages/";

	/**
	 * Host the remote images are loaded from
	 */
	public static String IMAGE_LOAD_URL = "";

	public static boolean IS_PRODUCTION = false;

	public static String DEFAULT_LANGUAGE = "English";

	/**
	 * Logs every raw socket payload when true
	 */
	public static boolean SHOW_RAW_SOCKET_LOG = false;
}
