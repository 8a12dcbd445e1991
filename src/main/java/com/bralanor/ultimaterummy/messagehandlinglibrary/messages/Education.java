/*
 * Holds an education entry made of two strings and one long, next to the superclass's receiver and
 * player ids. Besides being a message of its own, the type is the element type of one of the lists
 * inside FacebookDetails. toJSON adds the three fields to the superclass's object under keys named
 * like them. fromJSON reads the same keys after super.fromJSON has consumed the string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class Education extends AbstractMessage{
    private String edutype;
    private long eduschoolid;
    private String eduschoolname;
	/**
	 * Leaves both strings null and eduschoolid 0 until a setter or fromJSON assigns them.
	 */
	public Education() {
		super(2097154,0,0);
	}
    public Education(long receiverID,long playerID,String edutype ,long eduschoolid ,String eduschoolname ) {
		super(2097154,receiverID ,playerID );
		this.edutype=edutype ;
		this.eduschoolid=eduschoolid ;
		this.eduschoolname=eduschoolname ;
	}
	public String getEdutype() {
        return edutype;
    }
    public void setEdutype(String edutype) {
       this.edutype = edutype ;
    }
	public long getEduschoolid() {
        return eduschoolid;
    }
    public void setEduschoolid(long eduschoolid) {
       this.eduschoolid = eduschoolid ;
    }
	public String getEduschoolname() {
        return eduschoolname;
    }
    public void setEduschoolname(String eduschoolname) {
       this.eduschoolname = eduschoolname ;
    }
	public String toString() {
		return "Education{" + 
            super.toString() + "" + 
            "edutype=" +edutype + "" + 
            ",eduschoolid=" +eduschoolid + "" + 
            ",eduschoolname=" +eduschoolname + "" + 
            "}";
	}
	public JSONObject toJSON() throws IOException {
		JSONObject jsonObj = super.toJSON();
         jsonObj.put("edutype", edutype);
        jsonObj.put("eduschoolid", eduschoolid);
        jsonObj.put("eduschoolname", eduschoolname);
        
        return jsonObj;
	}
	/**
	 * The string is parsed twice, once by the superclass and once here. Only the three keys below
	 * are taken from this second parse.
	 */
	public void fromJSON(String jsonStr) throws IOException {
	    super.fromJSON(jsonStr);
    	JSONObject jsonObj = new JSONObject(jsonStr); 
    	this.edutype = jsonObj.getString("edutype");
    	this.eduschoolid = jsonObj.getLong("eduschoolid");
    	this.eduschoolname = jsonObj.getString("eduschoolname");
    	
	}
}
