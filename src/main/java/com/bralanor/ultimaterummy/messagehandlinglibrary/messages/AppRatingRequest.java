/*
 * Sends a single int rating count as a message. It is written under ratingCnt on top of the base
 * message's JSON and read back with getInt after the base class has parsed the same string.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class AppRatingRequest extends AbstractMessage {

  public AppRatingRequest() {
        super(2097203, 0,0);
    }
    public AppRatingRequest(long messageId, long senderId, int ratingCnt) {
    super(2097203, messageId, senderId);
    this.ratingCnt = ratingCnt;
  }
  
  private int ratingCnt;

  public int getRatingCnt() {
    return ratingCnt;
  }

  public void setRatingCnt(int ratingCnt) {
    this.ratingCnt = ratingCnt;
  }

  @Override
  public String toString() {
    // Unlike most messages here, this toString prefixes the base class's own text, with no
    // separator before the field. The output looks like AppRatingRequest{ followed by the base
    // text, then ratingCnt=3 and a closing brace.
    return "AppRatingRequest{" + super.toString() + "ratingCnt=" + this.ratingCnt + '}';
  }
  
  @Override
  public JSONObject toJSON() throws IOException {
    JSONObject json = super.toJSON();
    json.put("ratingCnt", this.ratingCnt);
    return json;
  }
  
  @Override
  public void fromJSON(String jsonString) throws IOException {
    // The base class parses its keys first; the string is parsed again here for ratingCnt alone.
    super.fromJSON(jsonString);
    JSONObject json = new JSONObject(jsonString);
    this.ratingCnt = json.getInt("ratingCnt");    
  }
}
