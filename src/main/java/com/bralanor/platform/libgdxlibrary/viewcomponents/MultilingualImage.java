package com.bralanor.platform.libgdxlibrary.viewcomponents;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.bralanor.platform.libgdxlibrary.utils.Assets;

/**
 * Image of a text in the current language, sized to its art
 */
public class MultilingualImage extends Image {

	/**
	 * Takes the region languageKey of the language skin; the key becomes the actor's name
	 */
	public MultilingualImage(String languageKey) {
		this(Assets.getLanguageSkin().getDrawable(languageKey));
		setName(languageKey);
	}

	public MultilingualImage(Drawable drawable) {
		super(drawable);
		Assets.setActorSize(this);
	}
}
