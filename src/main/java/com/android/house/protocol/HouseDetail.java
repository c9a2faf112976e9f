/*
 * Holds a second-hand house detail parsed by fromJson. Every field except the coordinates is kept
 * as a string, so values such as price or acreage arrive unconverted. Missing keys become empty
 * strings.
 */
package com.android.house.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手房详情，由 m/user/getSecHouseDetail 回复的 entities 解析
 */
public class HouseDetail {

	private String name;
	private String areaname;
	private String price;
	private String unit;
	private String floor;
	private String apartmentId;
	private String acreage;
	private String orientation;
	private String decorationId;
	private String age;
	private String propertyType;
	private String paymethod;
	private String address;
	private double lat;
	private double lng;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		name = jsonObject.optString("name");
		areaname = jsonObject.optString("areaname");
		price = jsonObject.optString("price");
		// price and unit are stored separately; nothing here joins them into one display value.
		unit = jsonObject.optString("unit");
		floor = jsonObject.optString("floor");
		apartmentId = jsonObject.optString("apartmentId");
		acreage = jsonObject.optString("acreage");
		orientation = jsonObject.optString("orientation");
		decorationId = jsonObject.optString("decorationId");
		// age and propertyType stay as plain strings and are empty when absent.
		age = jsonObject.optString("age");
		propertyType = jsonObject.optString("propertyType");
		paymethod = jsonObject.optString("paymethod");
		address = jsonObject.optString("address");
		// Without a default, optDouble returns NaN when lat or lng is missing or not numeric, not
		// 0. Any distance computed from it with Util.getDistatce is then NaN as well.
		lat = jsonObject.optDouble("lat");
		lng = jsonObject.optDouble("lng");
	}

	public String getName() {
		return name;
	}

	public String getAreaname() {
		return areaname;
	}

	public String getPrice() {
		return price;
	}

	public String getUnit() {
		return unit;
	}

	public String getFloor() {
		return floor;
	}

	public String getApartmentId() {
		return apartmentId;
	}

	public String getAcreage() {
		return acreage;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getDecorationId() {
		return decorationId;
	}

	public String getAge() {
		return age;
	}

	public String getPropertyType() {
		return propertyType;
	}

	public String getPaymethod() {
		return paymethod;
	}

	public String getAddress() {
		return address;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
