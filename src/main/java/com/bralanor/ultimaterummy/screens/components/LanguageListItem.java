package com.bralanor.ultimaterummy.screens.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bralanor.platform.libgdxlibrary.utils.Assets;

/**
 * @class LanguageListItem
 * @brief represents individual item of the language list
 */
public class LanguageListItem extends Group {
    private Skin assetsSkin = Assets.getMainGameSkin();  ///< reference to the main game skin
    private Image bg = null;    ///< reference to the background image

    /**
     * @name LanguageListItem
     * @brief CTOR
     */
    public LanguageListItem() {
        addActors();
    }

    /**
     * @name addActors
     * @brief adds various UI actors to the screen
     * @return void
     */
    private void addActors() {
        // addBackground must run before addLabel because the label is centred using bg's size;
        // swapping them dereferences a null bg.
        addBackground();
        addLabel();
    }

    /**
     * @name addBackground
     * @brief adds background image to the list item
     * @return void
     */
    private void addBackground() {
        bg = new Image(assetsSkin.getDrawable("img_settings_item_bg"));
        Assets.setActorSize(bg);
        bg.setPosition(0, 0);
        addActor(bg);
    }

    /**
     * @name addLabel
     * @brief adds the label to the list item
     * @return void
     */
    private void addLabel() {
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont24(), Color.WHITE);
        Label languageLabel = new Label("Language", labelStyle);
        addActor(languageLabel);
        // Centres the label on the background, for example a 400 wide bg and a 100 wide label give
        // x = 400/2 - 100/2 = 150.
        languageLabel.setPosition(bg.getWidth() / 2 - languageLabel.getWidth() / 2,
        		bg.getHeight() / 2 - languageLabel.getHeight() / 2);
    }

    /**
     * @name getItemHeight
     * @brief return height of this list item, based on background image height
     */
    public float getItemHeight() {
        // Item size always follows the background image, so the label never changes it.
        return bg.getHeight();
    }

    /**
     * @name getItemWidth
     * @brief return the width of this list item, based on background image width
     */
    public float getItemWidth() {
        return bg.getWidth();
    }
}
