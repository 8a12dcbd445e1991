package com.bralanor.platform.libgdxlibrary.viewcomponents;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.animation.DottedLoader;

/**
 * A darkened window with a busy indicator in its middle, shown over a card while the server is
 * awaited
 */
public class CustomProcessing extends Group {

	private final DottedLoader loader;

	/**
	 * loaderSize is the indicator's width as a fraction of the window's width. The last argument
	 * is false at every caller and changes nothing.
	 */
	public CustomProcessing(float windowWidth, float windowHeight, float loaderSize, boolean unused) {
		setSize(windowWidth, windowHeight);

		Image shade = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
		shade.setColor(0, 0, 0, 0.5f);
		shade.setSize(windowWidth, windowHeight);
		addActor(shade);

		loader = new DottedLoader(Assets.getMainGameSkin().getDrawable("loadingDots"), 1);
		loader.setSize(windowWidth * loaderSize, loader.getHeight() * windowWidth * loaderSize / loader.getWidth());
		loader.setPosition((windowWidth - loader.getWidth()) / 2, (windowHeight - loader.getHeight()) / 2);
		addActor(loader);
	}

	public void startAnimation() {
		loader.startAnimation();
	}

	public void clearAnimation() {
		loader.stopAnimation();
	}
}
