/*
 * Holds one visit record parsed from JSON, with all five fields as strings. fromJson fills each
 * field with its value, or with an empty string when the key is missing. status stays text rather
 * than being read as a number.
 */
package com.android.house.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看房记录：带看的买家、手机号、时间与状态
 */
public class AgentTrends {
	private String headthumbpic;
	private String nickname;
	private String phone;
	private String createtime;
	private String status;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		headthumbpic = jsonObject.optString("headthumbpic");
		nickname = jsonObject.optString("nickname");
		phone = jsonObject.optString("phone");
		createtime = jsonObject.optString("createtime");
		status = jsonObject.optString("status");
	}

	public String getHeadthumbpic() {
		return headthumbpic;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getStatus() {
		return status;
	}
}
