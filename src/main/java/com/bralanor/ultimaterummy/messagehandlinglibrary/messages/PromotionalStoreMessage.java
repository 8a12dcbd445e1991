/*
 * Holds the texts, timing values, graphic id, popup switch and sticker of a store message, with
 * conversion to and from JSON. The full constructor sets all ten fields, while the empty one
 * leaves them at Java defaults until fromJSON fills them. toJSON and fromJSON use the same ten
 * keys on top of the superclass's fields, so any key change must be made in both. Unlike toJSON,
 * toString lists only these ten fields and not the superclass's.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class PromotionalStoreMessage extends AbstractMessage {
  private String header;
  private String message;
  /**
   * autoClose and duration are longs, read with getLong, while graphicId and enablePopup are ints.
   */
  private long autoClose;
  private long duration;
  private int graphicId;
  private String leftMessage;
  /**
   * The key in toJSON and fromJSON uses this same spelling, rightessage, so changing it on only
   * one side stops the value from being read back.
   */
  private String rightessage;
  /**
   * This is an int, not a boolean, so it is sent as a number and read with getInt.
   */
  private int enablePopup;
  private String fullMessage;
  private String sticker;
  
  public PromotionalStoreMessage()
  {
    // Sender and receiver start at 0L here, and the first argument matches the full constructor's.
    super(2097296, 0L, 0L);
  }
  
  /**
   * Six of the ten values after sender and receiver are Strings, so passing two of them in swapped
   * order compiles but stores each text in the other's field.
   */
  public PromotionalStoreMessage(long senderId, long receiverId, String header, String message, long autoClose, long duration, int graphicId, String leftMessage, String rightessage, int enablePopup, String fullMessage, String sticker)
  {
    super(2097296,  senderId, receiverId);
    
    this.header = header;
    this.message = message;
    this.autoClose = autoClose;
    this.duration = duration;
    this.graphicId = graphicId;
    this.leftMessage = leftMessage;
    this.rightessage = rightessage;
    this.enablePopup = enablePopup;
    this.fullMessage = fullMessage;
    this.sticker = sticker;
  }
  public String getHeader() {
    return this.header;
  }
  
  public void setHeader(String header) {
    this.header = header;
  }
  
  
  public String getMessage()
  {
    return this.message;
  }
  
  public void setMessage(String message)
  {
    this.message = message;
  }
  
  
  public long getAutoClose()
  {
    return this.autoClose;
  }
  
  public void setAutoClose(long autoClose)
  {
    this.autoClose = autoClose;
  }
  
  
  public long getDuration()
  {
    return this.duration;
  }
  
  public void setDuration(long duration)
  {
    this.duration = duration;
  }
  
  
  public int getGraphicId()
  {
    return this.graphicId;
  }
  
  public void setGraphicId(int graphicId)
  {
    this.graphicId = graphicId;
  }
  
  public String getLeftMessage()
  {
    return this.leftMessage;
  }
  
  public void setLeftMessage(String leftMessage)
  {
    this.leftMessage = leftMessage;
  }
  
  
  public String getRightessage()
  {
    return this.rightessage;
  }
  
  public void setRightessage(String rightessage)
  {
    this.rightessage = rightessage;
  }
  
  
  public int getEnablePopup()
  {
    return this.enablePopup;
  }
  
  public void setEnablePopup(int enablePopup)
  {
    this.enablePopup = enablePopup;
  }
  
  
  public String getFullMessage()
  {
    return this.fullMessage;
  }
  
  public void setFullMessage(String fullMessage)
  {
    this.fullMessage = fullMessage;
  }
  
  
  public String getSticker()
  {
    return this.sticker;
  }
  
  public void setSticker(String sticker)
  {
    this.sticker = sticker;
  }
  
  public String toString()
  {
    return 
      "PromotionalStoreMessage{header=" + this.header + "," + "message=" + this.message + "," + "autoClose=" + this.autoClose + "," + "duration=" + this.duration + "," + "graphicId=" + this.graphicId + "," + "leftMessage=" + this.leftMessage + "," + "rightessage=" + this.rightessage + "," + "enablePopup=" + this.enablePopup + "," + "fullMessage=" + this.fullMessage + "," + "sticker=" + this.sticker + "}";
  }
  
  @Override
  public JSONObject toJSON()
    throws IOException
  {
    JSONObject object = super.toJSON();
    object.put("header", this.header);
    object.put("message", this.message);
    object.put("autoClose", this.autoClose);
    object.put("duration", this.duration);
    object.put("graphicId", this.graphicId);
    object.put("leftMessage", this.leftMessage);
    object.put("rightessage", this.rightessage);
    object.put("enablePopup", this.enablePopup);
    object.put("fullMessage", this.fullMessage);
    object.put("sticker", this.sticker);
    return object;
  }
  
  @Override
  public void fromJSON(String jsonMessage)
    throws IOException
  {
    // The superclass reads its fields from the text first, and the text is then parsed again here,
    // so a read that throws leaves the earlier fields already assigned.
    super.fromJSON(jsonMessage);
    JSONObject object = new JSONObject(jsonMessage);
    this.header = object.getString("header");
    this.message = object.getString("message");
    this.autoClose = object.getLong("autoClose");
    this.duration = object.getLong("duration");
    this.graphicId = object.getInt("graphicId");
    this.leftMessage = object.getString("leftMessage");
    this.rightessage = object.getString("rightessage");
    this.enablePopup = object.getInt("enablePopup");
    this.fullMessage = object.getString("fullMessage");
    this.sticker = object.getString("sticker");
  }
}
