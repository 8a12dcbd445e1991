package com.bralanor.sessions;

import java.util.UUID;

/**
 * Identifies one session of the app
 */
public class SessionID {

	/**
	 * Makes a new unique session id; the game asks once per session
	 */
	public static String getSessionId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
