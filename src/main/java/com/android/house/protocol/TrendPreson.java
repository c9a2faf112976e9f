/*
 * Holds one transaction record parsed by fromJson, with all ten fields as strings. Every field
 * except price becomes an empty string when its key is missing.
 */
package com.android.house.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成交信息：买家、进度、各环节时间、成交价与付款方式
 */
public class TrendPreson {
	private String buyer;
	private String telphone;
	private String progress;
	/**
	 * The three times are stored as text exactly as sent, without parsing.
	 */
	private String order_time;
	private String sign_time;
	private String tra_time;
	private String price;
	private String paymethod;
	private String buytype;
	private String trano;

	/**
	 * A missing "price" leaves it null, so no price is shown.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		buyer = jsonObject.optString("buyer");
		telphone = jsonObject.optString("telphone");
		progress = jsonObject.optString("progress");
		order_time = jsonObject.optString("order_time");
		sign_time = jsonObject.optString("sign_time");
		tra_time = jsonObject.optString("tra_time");
		// The null default separates a missing price from an empty one. {"price":""} gives "",
		// while a record without the key gives null.
		price = jsonObject.optString("price", null);
		paymethod = jsonObject.optString("paymethod");
		buytype = jsonObject.optString("buytype");
		trano = jsonObject.optString("trano");
	}

	public String getBuyer() {
		return buyer;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getProgress() {
		return progress;
	}

	public String getOrder_time() {
		return order_time;
	}

	public String getSign_time() {
		return sign_time;
	}

	public String getTra_time() {
		return tra_time;
	}

	public String getPrice() {
		return price;
	}

	public String getPaymethod() {
		return paymethod;
	}

	public String getBuytype() {
		return buytype;
	}

	public String getTrano() {
		return trano;
	}
}
