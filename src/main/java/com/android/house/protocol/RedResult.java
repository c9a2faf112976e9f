/*
 * Holds a draw result parsed from JSON. zhongjiang is read as an int and becomes 0 when absent,
 * while name and desc become empty strings.
 */
package com.android.house.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇奖结果：奖项名称、说明，zhongjiang 为中奖标记
 */
public class RedResult {
	private String name;
	private String desc;
	private int zhongjiang;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		name = jsonObject.optString("name");
		desc = jsonObject.optString("desc");
		zhongjiang = jsonObject.optInt("zhongjiang");
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public int getZhongjiang() {
		return zhongjiang;
	}
}
