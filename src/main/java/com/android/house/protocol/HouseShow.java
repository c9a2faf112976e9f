/*
 * Holds an id and a name parsed from JSON, defaulting to 0 and an empty string when the keys are
 * missing.
 */
package com.android.house.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图上放大显示的楼盘：编号与名称
 */
public class HouseShow {

	private int id;
	private String name;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optInt("id");
		name = jsonObject.optString("name");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
