package com.bralanor.platform.libgdxlibrary.utils;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bralanor.platform.libgdxlibrary.GdxTestSupport;
import com.bralanor.ultimaterummy.screens.components.popups.InformationPopup;

import org.junit.Test;

public class AssetsTest {

	/**
	 * InformationPopup lays out a 600x400 panel with a 60x60 close button and a 200x80 button
	 * carrying a 120x40 label
	 */
	@Test
	public void informationPopupPlacesCloseButtonAndLabelFromItsReferences() throws Exception {
		GdxTestSupport.start();
		InformationPopup popup = new InformationPopup("infoHeader", "infoMessage", "okayButton", true);
		Actor closeButton = popup.findActor("Button_close");
		Group button = popup.findActor("Button_information_popup");
		Actor label = button.findActor("okayButton");
		Group panel = closeButton.getParent();

		// The panel is centred on the 1280x720 screen.
		assertEquals(340, panel.getX(), 0.001f);
		assertEquals(160, panel.getY(), 0.001f);
		// setPositionFromTop(closeButton, centerGroup, -15): the negative offset pushes the
		// button's top 15 past the panel's top.
		assertEquals(400 + 15, closeButton.getY() + closeButton.getHeight(), 0.001f);
		// A label narrower than 80% of the button keeps "the 5% upward text offset": centred on the
		// button's height, then raised by 5% of it.
		assertEquals((80 - 40) / 2f + 0.05f * 80, label.getY(), 0.001f);
		assertEquals((200 - 120) / 2f, label.getX(), 0.001f);
	}
}
