package com.bralanor.ultimaterummy.controllers;

import com.badlogic.gdx.utils.ObjectMap;
import com.bralanor.ultimaterummy.screens.SplashScreen;

/**
 * 
 *	This class provides lifecycle and event listeners for SplashScreen
 */
public class SplashScreenController extends BaseController {

	public SplashScreenController(ObjectMap<String, Object> launchData) {
		super(new SplashScreen(), launchData);
	}

	public SplashScreenController() {
		this(null);
	}
}
