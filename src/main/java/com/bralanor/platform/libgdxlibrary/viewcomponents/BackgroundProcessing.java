package com.bralanor.platform.libgdxlibrary.viewcomponents;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.animation.DottedLoader;

/**
 * Full-screen "processing" overlay: a dark shade that blocks touches, with a busy indicator in the
 * middle. It is built once the main skin exists (createView); until then showing and hiding it do
 * nothing.
 */
public class BackgroundProcessing {

	private static BackgroundProcessing instance = null;

	private Group view = null;
	private DottedLoader loader = null;

	public static BackgroundProcessing getInstance() {
		if (instance == null) {
			instance = new BackgroundProcessing();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	public void createView() {
		view = new Group();
		Image shade = new Image(Assets.getMainGameSkin().getDrawable("whiteimg"));
		shade.setColor(0, 0, 0, 0.5f);
		Assets.stretchActorToFullscreen(shade);
		view.addActor(shade);

		loader = new DottedLoader(Assets.getMainGameSkin().getDrawable("loadingDots"), 1);
		Assets.horizontalCenterActor(loader);
		Assets.verticalCenterActor(loader);
		view.addActor(loader);
	}

	/**
	 * Shows the overlay above everything on the stage
	 */
	public void addTo(Stage stage) {
		if (view != null) {
			stage.addActor(view);
			loader.startAnimation();
		}
	}

	public void remove() {
		if (view != null) {
			view.remove();
			loader.stopAnimation();
		}
	}

	public void restartAnimation() {
		if (view != null && view.hasParent()) {
			loader.startAnimation();
		}
	}
}
