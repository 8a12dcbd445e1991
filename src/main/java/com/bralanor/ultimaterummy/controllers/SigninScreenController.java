package com.bralanor.ultimaterummy.controllers;

import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.ultimaterummy.screens.SigninScreen;
import com.bralanor.ultimaterummy.utils.constants.NameConstants;

/**
 * 
 *	This class provides lifecycle and event listeners for SigninScreen
 */
public class SigninScreenController extends BaseController {

	public SigninScreenController(ObjectMap<String, Object> launchData) {
		super(new SigninScreen(), launchData);
	}

	public SigninScreenController() {
		this(null);
	}

	@Override
	protected void screenLoaded() {
		// A logout caused by a login elsewhere carries "MultipleLogin", which shows the notice.
		if (launchData != null && Boolean.TRUE.equals(launchData.get(NameConstants.MULTIPLE_LOGIN))) {
			((SigninScreen) currentScreen).addMultipleLogin();
		}
	}
}
