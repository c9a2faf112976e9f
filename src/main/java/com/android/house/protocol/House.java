/*
 * Holds one search result parsed from a JSON record, used for both new and second-hand houses, and
 * Serializable so it can be passed whole. fromJson reads both head_pic_thumb and headPicThumb.
 * Whichever key the record uses fills its own field, and the other field is left empty.
 */
package com.android.house.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果中的一套房源（新房与二手房共用），由 m/lbs/searchHouse 的记录解析
 */
public class House implements Serializable{

	private int house_id;
	private String name;
	private String average;
	private String price;
	private String head_pic_thumb;
	private String headPicThumb;
	private String location_info;
	private int proyrightId;
	private String acreage;
	private String apartmentId;
	private String orientation;
	private String unitPrice;
	private double lat;
	private double lng;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A missing house_id or proyrightId becomes 0, and every missing text field becomes an
		// empty string.
		house_id = jsonObject.optInt("house_id");
		name = jsonObject.optString("name");
		average = jsonObject.optString("average");
		price = jsonObject.optString("price");
		head_pic_thumb = jsonObject.optString("head_pic_thumb");
		headPicThumb = jsonObject.optString("headPicThumb");
		location_info = jsonObject.optString("location_info");
		// proyrightId is parsed as a number, while apartmentId, price, average and unitPrice stay
		// strings as sent.
		proyrightId = jsonObject.optInt("proyrightId");
		acreage = jsonObject.optString("acreage");
		apartmentId = jsonObject.optString("apartmentId");
		orientation = jsonObject.optString("orientation");
		unitPrice = jsonObject.optString("unitPrice");
		// optDouble without a default gives NaN for a missing or non-numeric lat or lng, unlike
		// Agent, which falls back to 0.
		lat = jsonObject.optDouble("lat");
		lng = jsonObject.optDouble("lng");
	}

	public int getHouse_id() {
		return house_id;
	}

	public String getName() {
		return name;
	}

	public String getAverage() {
		return average;
	}

	public String getPrice() {
		return price;
	}

	public String getHead_pic_thumb() {
		return head_pic_thumb;
	}

	public String getHeadPicThumb() {
		return headPicThumb;
	}

	public String getLocation_info() {
		return location_info;
	}

	public int getProyrightId() {
		return proyrightId;
	}

	public String getAcreage() {
		return acreage;
	}

	public String getApartmentId() {
		return apartmentId;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
