/*
 * Shows one card face as a small image inside a parabola-animatable actor, taking the drawable
 * from the main game skin by prefixing the card value with "mini_".
 */
package com.bralanor.ultimaterummy.screens.components.MultipleTables;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bralanor.platform.libgdxlibrary.utils.Assets;
import com.bralanor.platform.libgdxlibrary.utils.animation.ParabolaActor;
import com.bralanor.ultimaterummy.utils.data.CardData;

public class SingleCardMiniTable extends ParabolaActor {

	private Image openCard = null;

	public SingleCardMiniTable(CardData cardValue) {
		addOpenCard(cardValue);
	}

	private void addOpenCard(CardData cardValue) {
		// Drops any earlier face so only one card image stays attached if this runs again.
		if (openCard != null) {
			openCard.remove();
		}
		
		openCard = new Image(Assets.getMainGameSkin().getDrawable("mini_"+cardValue.getCardValue()));
		Assets.setActorSize(openCard);
		addActor(openCard);
	}
}
