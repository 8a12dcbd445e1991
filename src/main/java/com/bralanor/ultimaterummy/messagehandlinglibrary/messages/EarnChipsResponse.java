/*
 * Carries one int and five string fields on top of the superclass's receiver and player ids. The
 * full constructor sets all six at once. The no-argument constructor leaves the strings null and
 * the int 0 until setters or fromJSON fill them. toJSON writes each field into the superclass's
 * object under a key spelled like the field. fromJSON reads the same keys from a second parse of
 * the string, after the superclass has read its part.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class EarnChipsResponse extends AbstractMessage{
    private String code;
    private int bonusStatus;
    private String image;
    private String subject;
    private String content;
    private String textImage;
	public EarnChipsResponse() {
		super(5242890,0,0);
	}
    public EarnChipsResponse(long receiverID,long playerID,String code ,int bonusStatus ,String image ,String subject ,String content ,String textImage ) {
		super(5242890,receiverID ,playerID );
		this.code=code ;
		this.bonusStatus=bonusStatus ;
		this.image=image ;
		this.subject=subject ;
		this.content=content ;
		this.textImage=textImage ;
	}
	public String getCode() {
        return code;
    }
    public void setCode(String code) {
       this.code = code ;
    }
	public int getBonusStatus() {
        return bonusStatus;
    }
    public void setBonusStatus(int bonusStatus) {
       this.bonusStatus = bonusStatus ;
    }
	public String getImage() {
        return image;
    }
    public void setImage(String image) {
       this.image = image ;
    }
	public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
       this.subject = subject ;
    }
	public String getContent() {
        return content;
    }
    public void setContent(String content) {
       this.content = content ;
    }
	public String getTextImage() {
        return textImage;
    }
    public void setTextImage(String textImage) {
       this.textImage = textImage ;
    }
	/**
	 * Shows only this class's six fields; the superclass's state is not included in the text.
	 */
	public String toString() {
		return "EarnChipsResponse{" + 
            "code=" +code + "" + 
            ",bonusStatus=" +bonusStatus + "" + 
            ",image=" +image + "" + 
            ",subject=" +subject + "" + 
            ",content=" +content + "" + 
            ",textImage=" +textImage + "" + 
            "}";
	}
	/**
	 * Builds on the superclass's object rather than a new one, so the receiver and player ids
	 * travel in the same JSON object as these six fields.
	 */
	public JSONObject toJSON() throws IOException {
		JSONObject jsonObj = super.toJSON();
         jsonObj.put("code", code);
        jsonObj.put("bonusStatus", bonusStatus);
        jsonObj.put("image", image);
        jsonObj.put("subject", subject);
        jsonObj.put("content", content);
        jsonObj.put("textImage", textImage);
        
        return jsonObj;
	}
	/**
	 * Each key read here must be spelled as in toJSON. The superclass's own keys are read by
	 * super.fromJSON, not here.
	 */
	public void fromJSON(String jsonStr) throws IOException {
	    super.fromJSON(jsonStr);
    	JSONObject jsonObj = new JSONObject(jsonStr); 
    	this.code = jsonObj.getString("code");
    	this.bonusStatus = jsonObj.getInt("bonusStatus");
    	this.image = jsonObj.getString("image");
    	this.subject = jsonObj.getString("subject");
    	this.content = jsonObj.getString("content");
    	this.textImage = jsonObj.getString("textImage");
    	
	}
}
