/*
 * Holds an integer status, a template id, an error text and a short link as a message with JSON
 * support. The no-argument constructor gives an empty instance for fromJSON to fill, while the
 * full one sets every field. toJSON adds the four fields to the superclass's object, and fromJSON
 * reads them back under the same keys after the superclass has read its own part of the text.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PrivateTableStatus extends AbstractMessage{
	 private int status;
	 private int templateId;
	 private String errMsg;
	 private String shortUrl;
	 
	 public PrivateTableStatus(){
		 super(3145739,0,0);
	 }
	 
	 public PrivateTableStatus(long senderId, long receiverId,int status,int templateId,String errMsg,String shortUrl){
		 super(3145739,senderId,receiverId);
		  this.status = status;
		  this.templateId = templateId;
		  this.errMsg = errMsg;
		  this.shortUrl = shortUrl;
	 }
	  public int getStatus(){
		  return status;
	  }
	  public void setStatus(int status){
		  this.status=status;
	  }
	  
	  public int getTemplateId(){
		  return templateId;
	  }
	  public void setTemplateId(int templateId){
		  this.templateId=templateId;
	  }
	  
	  public String getErrMsg(){
		  return errMsg;
	  }
	  public void setErrMsg(String errMsg){
		  this.errMsg=errMsg;
	  }
	  
	  public String getShortUrl(){
		  return shortUrl;
	  }
	  public void setShortUrl(String shortUrl){
		  this.shortUrl=shortUrl;
	  }
	  
	  public String toString(){
			return "PrivateTableStatus{" + super.toString()
			+ "status="
			+ this.status
			+ ","
			+ "templateId="
			+ this.templateId
			+ ","
			+ "errMsg="
			+ this.errMsg
			+ ","
			+ "shortUrl="
			+ this.shortUrl
			+ "}";
		}
	  
	  public JSONObject toJSON()
	  	  throws IOException
	   {
        // Starting from the superclass's object keeps the base fields in the output alongside the
        // four added here.
        JSONObject object = super.toJSON();
        object.put("status", this.status);
        object.put("templateId", this.templateId);
        object.put("errMsg", this.errMsg);
        object.put("shortUrl", this.shortUrl);
        return object;
	   }
	   
	   /**
	    * The text is parsed twice, once inside super.fromJSON and once here, and if a read throws,
	    * the fields assigned before it keep their new values.
	    */
	   public void fromJSON(String jsonMessage)
	     throws IOException
	   {
	     super.fromJSON(jsonMessage);
	     JSONObject object = new JSONObject(jsonMessage);
	     this.status = object.getInt("status");
	     this.templateId = object.getInt("templateId");
	     this.errMsg = object.getString("errMsg");
	     this.shortUrl = object.getString("shortUrl");
	   }
}
