/*
 * Carries a single tutorial id string as an AbstractMessage subclass. toJSON adds it to the
 * superclass's object under the key tutorialId. fromJSON reads it back with getString from a
 * second parse of the same string, after the superclass has read its part.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class TutorialDetails extends AbstractMessage {

	//generated variables
	private String tutorialId;
	//end generated variables

	public TutorialDetails() {
		// Room and sender are 0, and tutorialId stays null until it is set or read by fromJSON.
		super(2097267,0,0);
	}

	public TutorialDetails(long roomID, long sender, String tutorialId) {
		super(2097267,roomID, sender);
		this.tutorialId = tutorialId;
	}

	//generated getters & setters
	public String getTutorialId() {
		return tutorialId;
	}

	public void setTutorialId(String tutorialId) {
		this.tutorialId = tutorialId;
	}
	//end generated getters & setters

	public String toString() {
		return "TutorialDetails{" + super.toString()
+ "tutorialId="+ tutorialId
+ "}";
	}

	public JSONObject toJSON() throws IOException {
		JSONObject ob = super.toJSON();
		ob.put("tutorialId",tutorialId);
		return ob;
	}

	public void fromJSON(String message) throws IOException {
		JSONObject ob;
		super.fromJSON(message);
		ob = new JSONObject(message);
		tutorialId = ob.getString("tutorialId");
	}
}
