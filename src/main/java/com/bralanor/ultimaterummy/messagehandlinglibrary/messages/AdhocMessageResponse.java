/*
 * Carries ten display settings as a message that converts to and from JSON: image, two button
 * texts, an action, a redirect string, two labels, minimize and priority ints, and a showClose
 * flag. Values come from the full constructor or the setters. toJSON layers each one under its own
 * name onto the base message's JSON. fromJSON lets the base class parse first, then reads every
 * key back from the same string. Both constructors pass the base class the same fixed code.
 */
package com.bralanor.ultimaterummy.messagehandlinglibrary.messages;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion.AbstractMessage;

import java.io.IOException;

public class AdhocMessageResponse extends AbstractMessage {
	
	/**
	 * Empty instance for fromJSON to fill. The seven strings stay null, minimize and priority stay
	 * 0, and showClose stays false until parsing.
	 */
	public AdhocMessageResponse(){
		super(2097287, 0,0);
	}

        /**
         * Seven of the arguments are Strings and two are ints, so the compiler cannot catch a swap
         * such as passing label2 before label1 or priority before minimize. Callers must follow
         * this order exactly.
         */
        public AdhocMessageResponse(long messageId, long senderGuid, String image, String button1, String button2, String action, int minimize, int priority, String strRedirect, String label1, String label2,boolean showClose) {
        super(2097287, messageId, senderGuid);
        this.image = image;
        this.button1 = button1;
        this.button2 = button2;
        this.action = action;
        this.minimize = minimize;
        this.priority = priority;
        this.strRedirect = strRedirect;
        this.label1 = label1;
        this.label2 = label2;
        this.showClose = showClose;
    }


    private String image;
    private String button1;
    private String button2;
    private String action;
    /**
     * minimize is an int, not a boolean, while showClose is a real boolean. The reads in fromJSON
     * use getInt and getBoolean to match.
     */
    private int minimize;
    private int priority;
    private String strRedirect;
    private String label1;
    private String label2;
    private boolean showClose;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getButton1() {
        return button1;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public String getButton2() {
        return button2;
    }

    public void setButton2(String button2) {
        this.button2 = button2;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getMinimize() {
        return minimize;
    }

    public void setMinimize(int minimize) {
        this.minimize = minimize;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getStrRedirect() {
        return strRedirect;
    }

    public void setStrRedirect(String strRedirect) {
        this.strRedirect = strRedirect;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    /**
     * Prints only the ten fields of this class; the base message's id and sender are left out.
     */
    @Override
    public String toString() {
        return "AdhocMessageResponse{" + "image=" + image + ",button1=" + button1 + ",button2=" + button2 + ",action=" + action + ",minimize=" + minimize + ",priority=" + priority + ",strRedirect=" + strRedirect + ",label1=" + label1 + ",label2=" + label2 + ",showClose=" + showClose + '}';
    }
    
    @Override
    public JSONObject toJSON() throws IOException {
        // Every key equals its field name, and fromJSON reads the same ten keys, so renaming a key
        // on only one side breaks the round trip.
        JSONObject json = super.toJSON();
        json.put("image", this.image);
        json.put("button1", this.button1);
        json.put("button2", this.button2);
        json.put("action", this.action);
        json.put("minimize", this.minimize);
        json.put("priority", this.priority);
        json.put("strRedirect", this.strRedirect);
        json.put("label1", this.label1);
        json.put("label2", this.label2);
        json.put("showClose", this.showClose);
        return json;
    }
    
    
    @Override
    public void fromJSON(String jsonString) throws IOException {
        // The base class reads its keys first. The string is then parsed again here for the ten
        // subclass keys.
        super.fromJSON(jsonString);
        JSONObject json = new JSONObject(jsonString);
        // Each read uses the getter that matches the written type: getString for the seven texts,
        // getInt for minimize and priority, and getBoolean for showClose.
        this.image = json.getString("image");
        this.button1 = json.getString("button1");
        this.button2 = json.getString("button2");
        this.action = json.getString("action");
        this.minimize = json.getInt("minimize");
        this.priority = json.getInt("priority");
        this.strRedirect = json.getString("strRedirect");
        this.label1 = json.getString("label1");
        this.label2 = json.getString("label2");
        this.showClose = json.getBoolean("showClose");
    }
}
