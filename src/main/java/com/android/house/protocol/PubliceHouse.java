/*
 * Holds one published listing whose fields fromJson copies from keys with the same names. It also
 * carries a Bitmap that fromJson never sets and callers attach through setBitmap.
 */
package com.android.house.protocol;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class PubliceHouse {
	private int status;
	private int id;
	/**
	 * pubType is an int read from the pubType key, while pub_type is a string read from the
	 * separate pub_type key. fromJson fills the two independently.
	 */
	private int pubType;
	private String name;
	private String create_time;
	private String up_time;
	private String cur_stats;
	private String pub_type;
	private String list_pic;
	/**
	 * Package-private and untouched by fromJson, so a re-parse keeps whatever bitmap was set, or
	 * null.
	 */
	Bitmap bitmap;
	
	
	/**
	 * A missing key gives 0 for the ints and an empty string for the text fields. The time fields
	 * are kept as unparsed strings.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optInt("id");
		pubType = jsonObject.optInt("pubType");
		status = jsonObject.optInt("status");
		name = jsonObject.optString("name");
		create_time = jsonObject.optString("create_time");
		up_time = jsonObject.optString("up_time");
		cur_stats = jsonObject.optString("cur_stats");
		pub_type = jsonObject.optString("pub_type");
		list_pic = jsonObject.optString("list_pic");
	}


	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public int getPubType() {
		return pubType;
	}


	public void setPubType(int pubType) {
		this.pubType = pubType;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getCreate_time() {
		return create_time;
	}


	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}


	public String getUp_time() {
		return up_time;
	}


	public void setUp_time(String up_time) {
		this.up_time = up_time;
	}


	public String getCur_stats() {
		return cur_stats;
	}


	public void setCur_stats(String cur_stats) {
		this.cur_stats = cur_stats;
	}


	public String getPub_type() {
		return pub_type;
	}


	public void setPub_type(String pub_type) {
		this.pub_type = pub_type;
	}


	public String getList_pic() {
		return list_pic;
	}


	public void setList_pic(String list_pic) {
		this.list_pic = list_pic;
	}


	public Bitmap getBitmap() {
		return bitmap;
	}


	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	
}
