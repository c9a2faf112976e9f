/*
 * Holds one filter option parsed from JSON: an id and a name, plus optional desc and current
 * coordinates. A missing currentLat or currentLng reads as NaN, because optDouble is called
 * without a default. Missing text becomes empty.
 */
package com.android.house.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个筛选条件选项（区域、价格、户型、面积、朝向、装修、产权），由 m/lbs/getQueryCondtion 解析
 */
public class ScreenHouse {

	private int id;
	private String name;
	private String desc;
	private double currentLat;
	private double currentLng;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optInt("id");
		name = jsonObject.optString("name");
		desc = jsonObject.optString("desc");
		currentLat = jsonObject.optDouble("currentLat");
		currentLng = jsonObject.optDouble("currentLng");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public double getCurrentLat() {
		return currentLat;
	}

	public double getCurrentLng() {
		return currentLng;
	}
}
