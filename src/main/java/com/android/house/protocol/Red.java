/*
 * Holds one record that fromJson fills, with a getter and a setter per field. It is Serializable,
 * so the record can be written whole.
 */
package com.android.house.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Red implements Serializable{
	
	/**
	 * Filled from the id key, not from a key named red_id.
	 */
	private int red_id;
	private String jiangx_name;
	/**
	 * Both dates stay as the strings the server sends; nothing here parses or compares them.
	 */
	private String start_date;
	private String end_date;
	private String hudong_desc;
	private String jiangpin;
	/**
	 * Both are read with optInt, so a missing key gives 0 and a numeric string such as "50" gives
	 * 50.
	 */
	private int minge;
	private int jine;
	
	/**
	 * Overwrites every field, so one instance reused across replies holds only the last one.
	 * jsonObject must not be null.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		red_id = jsonObject.optInt("id");
		
		jiangx_name = jsonObject.optString("jiangx_name");
		start_date = jsonObject.optString("start_date");
		end_date = jsonObject.optString("end_date");
		hudong_desc = jsonObject.optString("hudong_desc");
		jiangpin = jsonObject.optString("jiangpin");
		minge = jsonObject.optInt("minge");
		jine = jsonObject.optInt("jine");
	}

	public int getRed_id() {
		return red_id;
	}

	public void setRed_id(int red_id) {
		this.red_id = red_id;
	}

	public String getJiangx_name() {
		return jiangx_name;
	}

	public void setJiangx_name(String jiangx_name) {
		this.jiangx_name = jiangx_name;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getHudong_desc() {
		return hudong_desc;
	}

	public void setHudong_desc(String hudong_desc) {
		this.hudong_desc = hudong_desc;
	}

	public String getJiangpin() {
		return jiangpin;
	}

	public void setJiangpin(String jiangpin) {
		this.jiangpin = jiangpin;
	}

	public int getMinge() {
		return minge;
	}

	public void setMinge(int minge) {
		this.minge = minge;
	}

	public int getJine() {
		return jine;
	}

	public void setJine(int jine) {
		this.jine = jine;
	}
	

}
