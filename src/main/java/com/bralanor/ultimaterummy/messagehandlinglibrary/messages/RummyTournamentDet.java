/*
 * Describes one tournament template as a message with a fixed type code: a template ID, a list of
 * long prize values and several int settings. toJSON builds on the base message's JSON, adding the
 * ints directly and encoding the prize list through WrapperJSONType. fromJSON lets the base class
 * read the string first, then parses it again and reads each field by its key. Since every value
 * is fetched by name, the order of keys in the incoming JSON does not matter, but each key written
 * by toJSON must be present for fromJSON to fill that field.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class RummyTournamentDet extends AbstractMessage {

    private int templateId;
    /**
     * Stored by reference from the constructor or setter; changing the caller's list later changes
     * what this message serializes.
     */
    private List<Long> prizes;
    private int noOfPlayers;
    private int noOfDeals;
    private int minBuyIn;
    private int tournamentType;

    /**
     * Zero receiver and player IDs; the fields keep Java defaults (0 and null) until they are set
     * or read from JSON.
     */
    public RummyTournamentDet() {
        super(3145746, 0L, 0L);
    }

    /**
     * Arguments are stored as given with no range or null check, so a null prizes list reaches
     * toJSON unchanged.
     */
    public RummyTournamentDet(long receiverID, long playerID, int templateId, List<Long> prizes, int noOfPlayers, int noOfDeals, int minBuyIn, int tournamentType) {
        super(3145746,receiverID,playerID);
        this.templateId = templateId;
        this.prizes = prizes;
        this.noOfPlayers = noOfPlayers;
        this.noOfDeals = noOfDeals;
        this.minBuyIn = minBuyIn;
        this.tournamentType = tournamentType;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public List<Long> getPrizes() {
        return prizes;
    }

    public void setPrizes(List<Long> prizes) {
        this.prizes = prizes;
    }

    public int getNoOfPlayers() {
        return noOfPlayers;
    }

    public void setNoOfPlayers(int noOfPlayers) {
        this.noOfPlayers = noOfPlayers;
    }

    public int getNoOfDeals() {
        return noOfDeals;
    }

    public void setNoOfDeals(int noOfDeals) {
        this.noOfDeals = noOfDeals;
    }

    public int getMinBuyIn() {
        return minBuyIn;
    }

    public void setMinBuyIn(int minBuyIn) {
        this.minBuyIn = minBuyIn;
    }

    public int getTournamentType() {
        return tournamentType;
    }

    public void setTournamentType(int tournamentType) {
        this.tournamentType = tournamentType;
    }

    @Override
    public String toString() {
        // Lists only this class's fields, in declaration order; the base message's text is not
        // part of it.
        return "RummyTournamentDet" + "{" +
                "templateId=" + templateId +
                "," +
                "prizes=" + prizes +
                "," +
                "noOfPlayers=" + noOfPlayers +
                "," +
                "noOfDeals=" + noOfDeals +
                "," +
                "minBuyIn=" + minBuyIn +
                "," +
                "tournamentType=" + tournamentType +
        "}";
    }

    @Override
	public JSONObject toJSON() throws IOException{
		JSONObject jsonObj = super.toJSON();
		jsonObj.put("templateId",templateId);
		// Encoded as a nested JSON object through WrapperJSONType, matching the readList call in
		// fromJSON.
		jsonObj.put("prizes",new WrapperJSONType().getJSONObject(prizes));
		jsonObj.put("noOfPlayers",noOfPlayers);
		jsonObj.put("noOfDeals",noOfDeals);
		jsonObj.put("minBuyIn",minBuyIn);
		jsonObj.put("tournamentType",tournamentType);
		return jsonObj;
	}

	@Override
	public void fromJSON(String str) throws IOException {
		super.fromJSON(str);
		JSONObject jsonObj = new JSONObject(str);
		templateId = jsonObj.getInt("templateId");
		// The list comes back from WrapperJSONType.readList; nothing here checks that its elements
		// are Long values.
		prizes = new WrapperJSONType().readList(jsonObj.getJSONObject("prizes"));
		noOfPlayers = jsonObj.getInt("noOfPlayers");
		noOfDeals = jsonObj.getInt("noOfDeals");
		minBuyIn = jsonObj.getInt("minBuyIn");
		// Every int setting is read with getInt, mirroring the int values that toJSON writes.
		tournamentType = jsonObj.getInt("tournamentType");
	}
}
