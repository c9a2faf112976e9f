/*
 * Holds one record parsed by fromJson. The numeric id defaults to 0 and the four text fields to
 * empty strings when keys are missing; the getters return them unchanged.
 */
package com.android.house.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条看房记录（m/user/getViewedHouseListDetail 的 entities）
 */
public class AgreementInfo {

	private int id;
	private String name;
	private String address;
	private String createtime;
	private String agent_name;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optInt("id");
		name = jsonObject.optString("name");
		address = jsonObject.optString("address");
		createtime = jsonObject.optString("createtime");
		agent_name = jsonObject.optString("agent_name");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getAgent_name() {
		return agent_name;
	}
}
