/*
 * Holds one income entry parsed by FromJson. money is a double that becomes NaN when absent,
 * income is an int that becomes 0, and title, the dates and time are strings that become empty.
 */
package com.android.house.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益明细：金额、类型（1-6）、时间；按期记录另有标题与起止日期
 */
public class Income {
	private double money;
	private String title;
	private String startDate;
	private String endDate;
	private int income;
	private String time;

	public void FromJson(JSONObject jsonObject) throws JSONException {
		money = jsonObject.optDouble("money");
		title = jsonObject.optString("title");
		startDate = jsonObject.optString("startDate");
		endDate = jsonObject.optString("endDate");
		income = jsonObject.optInt("income");
		time = jsonObject.optString("time");
	}

	public double getMoney() {
		return money;
	}

	public String getTitle() {
		return title;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getIncome() {
		return income;
	}

	public String getTime() {
		return time;
	}
}
