/*
 * Builds a URL-encoded query string for gameplay tracking from five text fields. Each setter
 * encodes its input as UTF-8 before storing it, each private getter prefixes the stored value with
 * its parameter name, and getData joins the five pairs with ampersands.
 */
package com.bralanor.platform.libgdxlibrary.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Class to create the data required to be sent for track gameplay
 * 
 * 
 */
public class TrackingData {

	/**
	 * Fields hold already-encoded text and start empty, so a field that is never set still yields
	 * its key with an empty value, such as st3=.
	 */
	private String st1 = "";
	private String st2 = "";
	private String st3 = "";
	private String name = "";
	private String value = "";

	public TrackingData() {
	}

	public TrackingData(String st1, String st2, String st3, String stName,
			String stOrignalValue, String nujResponsePath) {
		setSt1(st1);
		setSt2(st2);
		setSt3(st3);
		setName(stName);
		setValue(stOrignalValue);
	}

	private String getSt1() {
		return "st1=" + st1;
	}

	public void setSt1(String st1) {
		try {
			// If encoding throws, the field keeps its previous value.
			this.st1 = URLEncoder.encode(st1, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private String getSt2() {
		return "st2=" + st2;
	}

	public void setSt2(String st2) {
		try {
			this.st2 = URLEncoder.encode(st2, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private String getSt3() {
		return "st3=" + st3;
	}

	public void setSt3(String st3) {
		try {
			this.st3 = URLEncoder.encode(st3, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private String getName() {
		return "n=" + name;
	}

	public void setName(String name) {
		try {
			this.name = URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private String getValue() {
		return "v=" + value;
	}

	public void setValue(String value) {
		try {
			this.value = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method returns data to be passed for tracking game play
	 * 
	 * @return
	 */
	public String getData() {
		// Example: with st1 set to "a b" and the others left empty, the result is
		// st1=a+b&st2=&st3=&n=&v=.
		String jsonData = getSt1() + "&" + getSt2() + "&" + getSt3() + "&"
				+ getName() + "&" + getValue();
		return jsonData;
	}
}
