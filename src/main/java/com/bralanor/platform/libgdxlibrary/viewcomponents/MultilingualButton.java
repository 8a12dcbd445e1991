package com.bralanor.platform.libgdxlibrary.viewcomponents;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.bralanor.platform.libgdxlibrary.utils.Assets;

/**
 * Button whose up and down looks come from the main skin and whose label is an image from the
 * language skin, drawn over them. The displacements are fractions of the button's width and height:
 * the label is centred between hDisplace x width and the right edge (a negative value reaches past
 * the left edge) and between vDisplace x height and the top. With imageAlign 2 the label instead
 * starts at hDisplace x width, leaving room for an icon or check box on the left. The button's name
 * is the label key.
 */
public class MultilingualButton extends Button {

	private static final int ALIGN_LEFT = 2;

	private final MultilingualImage label;
	private String textKey;
	private int imageAlign;
	private float hDisplace;
	private float vDisplace;

	public MultilingualButton(String textKey, String upDrawable, String downDrawable) {
		this(textKey, upDrawable, downDrawable, 0, 0, 0, 0);
	}

	public MultilingualButton(String textKey, String upDrawable, String downDrawable, float hDisplace, float vDisplace) {
		this(textKey, upDrawable, downDrawable, 0, 0, hDisplace, vDisplace);
	}

	/**
	 * textAlign is accepted for the label's vertical placement; every caller passes 0, centred
	 */
	public MultilingualButton(String textKey, String upDrawable, String downDrawable, int imageAlign, int textAlign,
			float hDisplace, float vDisplace) {
		super(Assets.getMainGameSkin().getDrawable(upDrawable), Assets.getMainGameSkin().getDrawable(downDrawable));
		Assets.setActorSize(this);
		label = new MultilingualImage(textKey);
		// Touches on the label reach the button, so click listeners see the button as the target
		label.setTouchable(Touchable.disabled);
		addActor(label);
		changeButtonStyle(textKey, upDrawable, downDrawable, imageAlign, textAlign, hDisplace, vDisplace);
	}

	/**
	 * Changes the looks and the label, keeping the label's alignment
	 */
	public void changeButtonStyle(String textKey, String upDrawable, String downDrawable) {
		changeButtonStyle(textKey, upDrawable, downDrawable, imageAlign, 0, hDisplace, vDisplace);
	}

	/**
	 * Changes the looks, the label and its alignment; the name becomes the new label key
	 */
	public void changeButtonStyle(String textKey, String upDrawable, String downDrawable, int imageAlign, int textAlign,
			float hDisplace, float vDisplace) {
		setStyle(new ButtonStyle(Assets.getMainGameSkin().getDrawable(upDrawable), Assets.getMainGameSkin().getDrawable(downDrawable), null));
		this.textKey = textKey;
		setName(textKey);
		onLanguageChange();
		resetButtonAlignment(imageAlign, textAlign, hDisplace, vDisplace);
	}

	public void resetButtonAlignment(int imageAlign, int textAlign, float hDisplace, float vDisplace) {
		this.imageAlign = imageAlign;
		this.hDisplace = hDisplace;
		this.vDisplace = vDisplace;
		placeLabel();
	}

	/**
	 * Reloads the label from the current language skin
	 */
	public void onLanguageChange() {
		label.setDrawable(Assets.getLanguageSkin().getDrawable(textKey));
		Assets.setActorSize(label);
		placeLabel();
	}

	@Override
	public void layout() {
		super.layout();
		placeLabel();
	}

	private void placeLabel() {
		float left = hDisplace * getWidth();
		float bottom = vDisplace * getHeight();
		float x = (imageAlign == ALIGN_LEFT) ? left : left + (getWidth() - left - label.getWidth()) / 2;
		label.setPosition(x, bottom + (getHeight() - bottom - label.getHeight()) / 2);
	}
}
