/*
 * Centred "like us" popup assembled in the constructor from main-skin images, a like button and a
 * two-line yellow label. Every actor is positioned relative to the background's size inside
 * centerGroup, and centerGroup is then sized to the background and centred on screen.
 */
package com.bralanor.ultimaterummy.screens.components.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.BasePopup;

public class LikeUsPopup extends BasePopup {

    Image bg = new Image(Assets.getMainGameSkin().getDrawable("rateus_popup"));
    Image header = new Image(Assets.getMainGameSkin().getDrawable("likeusheader"));
    Image ray = new Image(Assets.getMainGameSkin().getDrawable("rateus_star"));
    Image thumb = new Image(Assets.getMainGameSkin().getDrawable("fbthumb"));
    Button likebtn = new Button(Assets.getMainGameSkin().getDrawable("btnlike"), Assets.getMainGameSkin().getDrawable("btnlike_sel"));
    Label text;

    public LikeUsPopup() {

        Assets.setActorSize(bg);
        Assets.setActorSize(header);
        Assets.setActorSize(ray);
        Assets.setActorSize(thumb);
        Assets.setActorSize(likebtn);
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont24(), Color.YELLOW);
        text = new Label("Get a chance to take part in contests,\ngiveaways and get more prizes", labelStyle);

        centerGroup.addActor(bg);
        centerGroup.addActor(header);
        centerGroup.addActor(ray);
        centerGroup.addActor(thumb);
        centerGroup.addActor(likebtn);
        centerGroup.addActor(text);
        // The ray is centred on the background and lowered 70 px. The header starts 20 px above
        // the middle, and the thumb is 18 px right of centre at a quarter height plus 55.
        ray.setPosition((bg.getWidth() - ray.getWidth()) / 2, (bg.getHeight() - ray.getHeight()) / 2 - 70);

        header.setPosition((bg.getWidth() - header.getWidth()) / 2, bg.getHeight() / 2 + 20);
        thumb.setPosition((bg.getWidth() - thumb.getWidth()) / 2 + 18, bg.getHeight() / 4 + 55);
        text.setPosition((bg.getWidth() - text.getWidth()) / 2, bg.getHeight() / 4);
        // Alignment is set after the position, and it centres the two text lines within the
        // label's own width.
        text.setAlignment(Align.center);
        likebtn.setPosition((bg.getWidth() - likebtn.getWidth()) / 2, 60);

        // The group must take the background's size before centring, because the centring calls
        // use that size.
        centerGroup.setSize(bg.getWidth(), bg.getHeight());

        Assets.horizontalCenterActor(centerGroup);
        Assets.verticalCenterActor(centerGroup);
    }

}
