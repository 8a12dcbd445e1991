package com.bralanor.platform.libgdxlibrary.utils;

/**
 * Callback between the game and the platform it runs on
 */
public interface IGdxCallbacks {

	/**
	 * Delivers a message with its data
	 */
	public void callbackMessage(MessageCallbackTags tag, Object data);
}
