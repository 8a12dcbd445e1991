/*
 * Returns a single int rating type as a message. It is written under ratingType on top of the base
 * message's JSON and read back with getInt after the base class has parsed the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class AppRatingResponse extends AbstractMessage {

  public AppRatingResponse() {
        super(2097204, 0,0);
    }
    public AppRatingResponse(long messageId, long senderId, int ratingType) {
    super(2097204, messageId, senderId);
    this.ratingType = ratingType;
  }
  
  private int ratingType;

  public int getRatingType() {
    return ratingType;
  }

  public void setRatingType(int ratingType) {
    this.ratingType = ratingType;
  }

  @Override
  public String toString() {
    // Includes the base class's own text before the field, with no separator in between. The
    // output looks like AppRatingResponse{ followed by the base text, then ratingType=2 and a
    // closing brace.
    return "AppRatingResponse{" + super.toString() + "ratingType=" + this.ratingType + '}';
  }
  
  @Override
  public JSONObject toJSON() throws IOException {
    JSONObject json = super.toJSON();
    json.put("ratingType", this.ratingType);
    return json;
  }
  
  @Override
  public void fromJSON(String jsonString) throws IOException {
    // The base class parses its keys first; the string is parsed again here for ratingType alone.
    super.fromJSON(jsonString);
    JSONObject json = new JSONObject(jsonString);
    this.ratingType = json.getInt("ratingType");    
  }
}
