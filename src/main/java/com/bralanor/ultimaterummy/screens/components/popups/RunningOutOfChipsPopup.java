/*
 * Shows a small popup with a header image, an info image and an OK button, all positioned against
 * centerGroup once the background has set its size. Pressing the button plays a click sound and
 * dismisses the popup.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualImage;

public class RunningOutOfChipsPopup extends BasePopup {
	/**
	 * The click sound plays on every change event, but dismiss runs only when the button that owns
	 * the listener is not disabled.
	 */
	ChangeListener buttonListener = new ChangeListener() {
		@Override
		public void changed(final ChangeEvent event, final Actor actor) {
			Assets.playSound("button_click.mp3");
			if (!((Button) event.getListenerActor()).isDisabled()) {
				dismiss();
			}
		}
	};

	public RunningOutOfChipsPopup() {
		addActors();
	}

	private void addActors() {
		addBackground();
		addHeader();
		addInfoText();
		addOkeyButton();
	}

	private void addBackground() {
		Image backGround = new Image(skin.getDrawable("smallPopup"));
		Assets.setActorSize(backGround);
		setChildDimension(backGround.getWidth(), backGround.getHeight());
		Assets.horizontalCenterActor(centerGroup);
		Assets.verticalCenterActor(centerGroup);
		addActor(backGround);
	}

	private void addHeader() {
		MultilingualImage header = new MultilingualImage(Assets.getLanguageSkin().getDrawable("outOfChipsHeader"));
		Assets.horizontalCenterActor(header, centerGroup);
		// The header's offset from the top of centerGroup is 6% of the popup's own height.
		Assets.setPositionFromTop(header, centerGroup, getHeight() * 0.06f);
		addActor(header);
	}

	private void addInfoText() {
		MultilingualImage info = new MultilingualImage(Assets.getLanguageSkin().getDrawable("outOfChipsInfo"));
		Assets.horizontalCenterActor(info, centerGroup);
		// Centred vertically in centerGroup with an offset of 30 applied by verticalCenterActor.
		Assets.verticalCenterActor(info, centerGroup, 30f);
		addActor(info);
	}

	private void addOkeyButton() {
		MultilingualButton okayButton = new MultilingualButton("okayButton", "empty_green_btn_normal",
				"empty_green_btn_hilight", -0.06f, 0f);
		Assets.setActorSize(okayButton);
		Assets.horizontalCenterActor(okayButton, centerGroup);
		// The button sits 50 above the bottom of centerGroup.
		Assets.setPositionFromBottom(okayButton, centerGroup, 50f);
		okayButton.addListener(buttonListener);
		addActor(okayButton);
	}
}
