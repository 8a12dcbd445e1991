/*
 * Carries a long id, four strings and two lists, one of Education and one of Work messages, on top
 * of the superclass's receiver and player ids. Scalar fields go straight into the superclass's
 * JSON object. Each list is first turned into a nested JSON object by a fresh WrapperJSONType.
 * fromJSON turns those nested objects back into lists with readList, after reading the scalar keys
 * from a second parse of the string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.WrapperJSONType;

import java.io.IOException;
import java.util.List;

public class FacebookDetails extends AbstractMessage{
    private long fbUid;
    private String link;
    private String gender;
    private String fName;
    private String lName;
    /**
     * Both lists are held by reference: the constructor and setters store the caller's list
     * itself, so later changes to that list show up in the next toJSON.
     */
    private List<Education> education;
    private List<Work> work;
	/**
	 * Leaves the four strings and both lists null and fbUid 0.
	 */
	public FacebookDetails() {
		super(2097227,0,0);
	}
    public FacebookDetails(long receiverID,long playerID,long fbUid ,String link ,String gender ,String fName ,String lName ,List<Education> education ,List<Work> work ) {
		super(2097227,receiverID ,playerID );
		this.fbUid=fbUid ;
		this.link=link ;
		this.gender=gender ;
		this.fName=fName ;
		this.lName=lName ;
		this.education=education ;
		this.work=work ;
	}
	public long getFbUid() {
        return fbUid;
    }
    public void setFbUid(long fbUid) {
       this.fbUid = fbUid ;
    }
	public String getLink() {
        return link;
    }
    public void setLink(String link) {
       this.link = link ;
    }
	public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
       this.gender = gender ;
    }
	public String getFName() {
        return fName;
    }
    public void setFName(String fName) {
       this.fName = fName ;
    }
	public String getLName() {
        return lName;
    }
    public void setLName(String lName) {
       this.lName = lName ;
    }
	public List<Education> getEducation() {
        return education;
    }
    public void setEducation(List<Education> education) {
       this.education = education ;
    }
	public List<Work> getWork() {
        return work;
    }
    public void setWork(List<Work> work) {
       this.work = work ;
    }
	/**
	 * Lists print through their own toString, which calls each element's toString, so every
	 * Education entry appears with its full text.
	 */
	public String toString() {
		return "FacebookDetails{" + 
            super.toString() + "" + 
            "fbUid=" +fbUid + "" + 
            ",link=" +link + "" + 
            ",gender=" +gender + "" + 
            ",fName=" +fName + "" + 
            ",lName=" +lName + "" + 
            ",education=" +education + "" + 
            ",work=" +work + "" + 
            "}";
	}
	public JSONObject toJSON() throws IOException {
		JSONObject jsonObj = super.toJSON();
         jsonObj.put("fbUid", fbUid);
        jsonObj.put("link", link);
        jsonObj.put("gender", gender);
        jsonObj.put("fName", fName);
        jsonObj.put("lName", lName);
	    // Each list is wrapped by its own new WrapperJSONType and stored as a nested object under
	    // its key, the form that readList takes back in fromJSON.
	    jsonObj.put("education",new WrapperJSONType().getJSONObject(education));
	    jsonObj.put("work",new WrapperJSONType().getJSONObject(work));
        
        return jsonObj;
	}
	public void fromJSON(String jsonStr) throws IOException {
	    super.fromJSON(jsonStr);
    	JSONObject jsonObj = new JSONObject(jsonStr); 
    	this.fbUid = jsonObj.getLong("fbUid");
    	this.link = jsonObj.getString("link");
    	this.gender = jsonObj.getString("gender");
    	this.fName = jsonObj.getString("fName");
    	this.lName = jsonObj.getString("lName");
		// Reads each nested object under the same key toJSON used for it, so the two key names
		// must stay in step.
		this.education = new WrapperJSONType().readList(jsonObj.getJSONObject("education"));
		this.work = new WrapperJSONType().readList(jsonObj.getJSONObject("work"));
    	
	}
}
