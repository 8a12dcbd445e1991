/*
 * Variant of the store popup with a shorter item area (62.5% of the height instead of 73.5%),
 * which leaves space for a scratch card button at the upper right. Pressing the button plays a
 * click and asks the current controller to show the scratch card popup. The button is rebuilt
 * whenever the language changes.
 */
package com.bralanor.ultimaterummy.screens.components.popups.store;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.viewcomponents.MultilingualButton;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

public class StorePopupAD extends StorePopup {

    @Override
    protected float getStoreItemHolderHeight() {
        return getHeight() * 0.625f;
    }

    @Override
    protected void addScratchCard() {
        // Removing any existing button first means repeated calls replace the button instead of
        // stacking copies.
        if(scratchCardButton != null) {
            scratchCardButton.remove();
        }
        scratchCardButton = new MultilingualButton("scratchCardLabel", "scratch_button", "scratch_button_sel", -0.05f, 0.15f);
        Assets.setActorSize(scratchCardButton);
        Assets.setPositionFromRight(scratchCardButton, this, getWidth() * 0.03f);
        Assets.setPositionFromTop(scratchCardButton, this, getHeight() * 0.225f);
        addActor(scratchCardButton);

        scratchCardButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Assets.playSound("button_click.mp3");
                GlobalData.getInstance().getCurrController().showScratchCardPopup();
            }
        });
    }

    @Override
    public void onLanguageChange() {
        super.onLanguageChange();
        // Builds a new MultilingualButton after the header update, replacing the one created for
        // the previous language.
        addScratchCard();
    }
}
