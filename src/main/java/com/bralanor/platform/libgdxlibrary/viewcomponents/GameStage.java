package com.bralanor.platform.libgdxlibrary.viewcomponents;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.bralanor.platform.libgdxlibrary.utils.Assets;

/**
 * Stage of one screen, laid out on the 1280x720 design stretched over the window. Its children are
 * screen-sized layers drawn in this order: background, layer 1 to 4, popup layers 1 to 3, top. The
 * static accessors refer to the most recently constructed stage.
 */
public class GameStage extends Stage {

	private static GameStage instance = null;

	private final Group backgroundLayer = addLayer();
	private final Group layer1 = addLayer();
	private final Group layer2 = addLayer();
	private final Group layer3 = addLayer();
	private final Group layer4 = addLayer();
	private final Group popupsLayer1 = addLayer();
	private final Group popupsLayer2 = addLayer();
	private final Group popupsLayer3 = addLayer();
	private final Group topLayer = addLayer();

	public GameStage() {
		super(new StretchViewport(Assets.getScreenTotalWidth(), Assets.getScreenTotalHeight()));
		instance = this;
	}

	/**
	 * A layer only passes touches on to its children
	 */
	private Group addLayer() {
		Group layer = new Group();
		layer.setSize(Assets.getScreenTotalWidth(), Assets.getScreenTotalHeight());
		layer.setTouchable(Touchable.childrenOnly);
		addActor(layer);
		return layer;
	}

	public static GameStage getInstance() {
		return instance;
	}

	public static Group getBackgroundLayer() {
		return instance.backgroundLayer;
	}

	public static Group getLayer1() {
		return instance.layer1;
	}

	public static Group getLayer2() {
		return instance.layer2;
	}

	public static Group getLayer3() {
		return instance.layer3;
	}

	public static Group getLayer4() {
		return instance.layer4;
	}

	public static Group getPopupsLayer1() {
		return instance.popupsLayer1;
	}

	public static Group getPopupsLayer2() {
		return instance.popupsLayer2;
	}

	public static Group getPopupsLayer3() {
		return instance.popupsLayer3;
	}

	public static Group getTopLayer() {
		return instance.topLayer;
	}
}
