/*
 * Holds one record parsed from JSON by FormJson, which must run before the getters return data.
 * Until then strings are null and numbers are zero. After parsing, missing keys become empty
 * strings, 0 or 0.0 rather than null.
 */
package com.android.house.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约的经纪人记录，或经纪人的一条评价（同一结构）
 */
public class AgentDetaile {

	private String headthumbpic;
	private String nickname;
	private String trastatus;
	private String createtime;
	private String endtime;
	private int isDelete;
	private int agentType;
	private int agentId;
	private String agenttypes;
	private String saleLong;
	private String carType;
	private String carNo;
	private int saleNum;
	private double aveScore;
	private String scoreTime;
	private String content;
	private double avgScore;

	public void FormJson(JSONObject jsonObject) throws JSONException {
		headthumbpic = jsonObject.optString("headthumbpic");
		nickname = jsonObject.optString("nickname");
		trastatus = jsonObject.optString("trastatus");
		createtime = jsonObject.optString("createtime");
		endtime = jsonObject.optString("endtime");
		// isDelete, agentType, agentId and saleNum are read with optInt, so a numeric string such
		// as "3" is still converted, while non-numeric text gives 0.
		isDelete = jsonObject.optInt("isDelete");
		agentType = jsonObject.optInt("agentType");
		agentId = jsonObject.optInt("agentId");
		agenttypes = jsonObject.optString("agenttypes");
		// saleLong is kept as the raw string, unlike the int sale_long in Agent.
		saleLong = jsonObject.optString("saleLong");
		carType = jsonObject.optString("carType");
		carNo = jsonObject.optString("carNo");
		saleNum = jsonObject.optInt("saleNum");
		// aveScore and avgScore are two distinct keys, parsed independently, and each defaults to
		// 0.0 when absent.
		aveScore = jsonObject.optDouble("aveScore", 0);
		scoreTime = jsonObject.optString("scoreTime");
		content = jsonObject.optString("content");
		avgScore = jsonObject.optDouble("avgScore", 0);
	}

	public String getHeadthumbpic() {
		return headthumbpic;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTrastatus() {
		return trastatus;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public int getAgentType() {
		return agentType;
	}

	public int getAgentId() {
		return agentId;
	}

	public String getAgenttypes() {
		return agenttypes;
	}

	public String getSaleLong() {
		return saleLong;
	}

	public String getCarType() {
		return carType;
	}

	public String getCarNo() {
		return carNo;
	}

	public int getSaleNum() {
		return saleNum;
	}

	public double getAveScore() {
		return aveScore;
	}

	public String getScoreTime() {
		return scoreTime;
	}

	public String getContent() {
		return content;
	}

	public double getAvgScore() {
		return avgScore;
	}
}
