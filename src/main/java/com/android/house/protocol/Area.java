/*
 * Holds an id and a name parsed from JSON; a missing id reads as 0 and a missing name as an empty
 * string.
 */
package com.android.house.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省、市或区域：编号与名称
 */
public class Area {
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
