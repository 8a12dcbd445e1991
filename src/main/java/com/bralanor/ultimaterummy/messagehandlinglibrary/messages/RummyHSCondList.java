/*
 * Carries the lists and the int rewardButton value that make up one message, and converts them to
 * and from JSON under a fixed message type code. toJSON starts from the base message's JSON and
 * adds one entry per field, encoding each list through WrapperJSONType. fromJSON first lets the
 * base class read its part, then parses the same string again and reads each key back. Each field
 * name doubles as its JSON key, so a key renamed on only one side breaks the round trip.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class RummyHSCondList extends AbstractMessage {

    /**
     * Held by reference: the constructor and setter store the caller's list as given, so later
     * changes to that list show up in this message and in its JSON.
     */
    private List<RummyHSCondDet> getAllTemplate;
    private List<Long> totalTime;
    private List<Long> timeLeft;
    private int rewardButton;

    /**
     * Uses receiver and player IDs of zero, so the instance can be filled in afterwards by
     * fromJSON or the setters.
     */
    public RummyHSCondList() {
        super(2097291, 0L, 0L);
    }

    public RummyHSCondList(long receiverID, long playerID, List<RummyHSCondDet> getAllTemplate, List<Long> totalTime, List<Long> timeLeft, int rewardButton) {
        super(2097291,receiverID,playerID);
        this.getAllTemplate = getAllTemplate;
        this.totalTime = totalTime;
        this.timeLeft = timeLeft;
        this.rewardButton = rewardButton;
    }

    public List<RummyHSCondDet> getGetAllTemplate() {
        return getAllTemplate;
    }

    public void setGetAllTemplate(List<RummyHSCondDet> getAllTemplate) {
        this.getAllTemplate = getAllTemplate;
    }

    public List<Long> getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(List<Long> totalTime) {
        this.totalTime = totalTime;
    }

    public List<Long> getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(List<Long> timeLeft) {
        this.timeLeft = timeLeft;
    }

    public int getRewardButton() {
        return rewardButton;
    }

    public void setRewardButton(int rewardButton) {
        this.rewardButton = rewardButton;
    }

    @Override
    public String toString() {
        // Prints only this class's fields; the base message's own text is not included here.
        return "RummyHSCondList" + "{" +
                "getAllTemplate=" + getAllTemplate +
                "," +
                "totalTime=" + totalTime +
                "," +
                "timeLeft=" + timeLeft +
                "," +
                "rewardButton=" + rewardButton +
        "}";
    }

    @Override
	public JSONObject toJSON() throws IOException{
		JSONObject jsonObj = super.toJSON();
		// Each list goes through a fresh WrapperJSONType and is stored as a nested JSON object,
		// not as a plain array; fromJSON reads these entries back with getJSONObject and readList.
		jsonObj.put("getAllTemplate",new WrapperJSONType().getJSONObject(getAllTemplate));
		jsonObj.put("totalTime",new WrapperJSONType().getJSONObject(totalTime));
		jsonObj.put("timeLeft",new WrapperJSONType().getJSONObject(timeLeft));
		jsonObj.put("rewardButton",rewardButton);
		return jsonObj;
	}

	@Override
	public void fromJSON(String str) throws IOException {
		super.fromJSON(str);
		JSONObject jsonObj = new JSONObject(str);
		// Nothing here checks the element type; the list holds whatever WrapperJSONType.readList
		// builds from the nested object.
		getAllTemplate = new WrapperJSONType().readList(jsonObj.getJSONObject("getAllTemplate"));
		totalTime = new WrapperJSONType().readList(jsonObj.getJSONObject("totalTime"));
		timeLeft = new WrapperJSONType().readList(jsonObj.getJSONObject("timeLeft"));
		// Read with getInt to match the int written by toJSON.
		rewardButton = jsonObj.getInt("rewardButton");
	}
}
