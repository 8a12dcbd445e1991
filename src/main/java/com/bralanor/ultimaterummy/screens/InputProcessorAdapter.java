package com.bralanor.ultimaterummy.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

/**
 * The screens' own input handler: the back key (Escape on a desktop) reaches the current
 * controller. Every other event is left to the stage.
 */
public class InputProcessorAdapter extends InputAdapter {

	@Override
	public boolean keyDown(int keycode) {
		if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
				&& GlobalData.getInstance().getCurrController() != null) {
			GlobalData.getInstance().getCurrController().backKeyPressed();
			return true;
		}
		return false;
	}
}
