package com.bralanor.platform.libgdxlibrary.utils;

/**
 * Receives data produced asynchronously (e.g. a rendered text texture)
 */
public interface DataCallback {

	public void dataCallback(Object data);
}
