/*
 * Holds one house record that fromJson fills from a JSON object, with a getter and a setter for
 * each field. Implementing Serializable lets the whole record be written with Java serialization.
 */
package com.android.house.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AllHouse implements Serializable{
	
	/**
	 * Read from the status key of the same object as the rest of the record, not from a
	 * surrounding reply wrapper.
	 */
	private int status;
	private int id;
	private String name;
	private String areaName;
	/**
	 * These values are kept as text. optString turns a numeric JSON value into its string form, so
	 * 85 becomes "85", and nothing here parses them back into numbers.
	 */
	private String price;
	private String unit;
	private String floor;
	private String apartmentId;
	private String decorationId;
	private String acreage;
	private String age;
	private String propertyType;
	private String paymethod;
	private String secAgent;
	private String orientation;
	private String locationInfo;
	/**
	 * optDouble gives NaN when lat or lng is missing or not numeric, so check with Double.isNaN
	 * before using the coordinate.
	 */
	private double lat;
	private double lng;
	private String houseDesc;
	private String houseIntro;
	private String areaIntro;
	
	
	/**
	 * Overwrites every field from jsonObject, so reusing one instance replaces all earlier values.
	 * A missing key gives 0 for ints, NaN for doubles and an empty string for strings, and a
	 * numeric string is coerced, so "id":"7" gives id 7. JSONException is declared for callers,
	 * but the opt lookups return these defaults instead of throwing. jsonObject must not be null.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optInt("id");
		name = jsonObject.optString("name");
		areaName = jsonObject.optString("areaName");
		price = jsonObject.optString("price");
		unit = jsonObject.optString("unit");
		floor = jsonObject.optString("floor");
		apartmentId = jsonObject.optString("apartmentId");
		decorationId = jsonObject.optString("decorationId");
		acreage = jsonObject.optString("acreage");
		age = jsonObject.optString("age");
		propertyType = jsonObject.optString("propertyType");
		paymethod = jsonObject.optString("paymethod");
		// secAgent is a string here, while SecondHouse reads the same key as an int with optInt.
		secAgent = jsonObject.optString("secAgent");
		orientation = jsonObject.optString("orientation");
		locationInfo = jsonObject.optString("locationInfo");
		status = jsonObject.optInt("status");
		lat = jsonObject.optDouble("lat");
		lng = jsonObject.optDouble("lng");
		houseDesc = jsonObject.optString("houseDesc");
		houseIntro = jsonObject.optString("houseIntro");
		areaIntro = jsonObject.optString("areaIntro");
	}


	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getAreaName() {
		return areaName;
	}


	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}


	public String getPrice() {
		return price;
	}


	public void setPrice(String price) {
		this.price = price;
	}


	public String getUnit() {
		return unit;
	}


	public void setUnit(String unit) {
		this.unit = unit;
	}


	public String getFloor() {
		return floor;
	}


	public void setFloor(String floor) {
		this.floor = floor;
	}


	public String getApartmentId() {
		return apartmentId;
	}


	public void setApartmentId(String apartmentId) {
		this.apartmentId = apartmentId;
	}


	public String getDecorationId() {
		return decorationId;
	}


	public void setDecorationId(String decorationId) {
		this.decorationId = decorationId;
	}


	public String getAcreage() {
		return acreage;
	}


	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}


	public String getAge() {
		return age;
	}


	public void setAge(String age) {
		this.age = age;
	}


	public String getPropertyType() {
		return propertyType;
	}


	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}


	public String getPaymethod() {
		return paymethod;
	}


	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}


	public String getSecAgent() {
		return secAgent;
	}


	public void setSecAgent(String secAgent) {
		this.secAgent = secAgent;
	}


	public String getOrientation() {
		return orientation;
	}


	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}


	public String getLocationInfo() {
		return locationInfo;
	}


	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}


	public double getLat() {
		return lat;
	}


	public void setLat(double lat) {
		this.lat = lat;
	}


	public double getLng() {
		return lng;
	}


	public void setLng(double lng) {
		this.lng = lng;
	}


	public String getHouseDesc() {
		return houseDesc;
	}


	public void setHouseDesc(String houseDesc) {
		this.houseDesc = houseDesc;
	}


	public String getHouseIntro() {
		return houseIntro;
	}


	public void setHouseIntro(String houseIntro) {
		this.houseIntro = houseIntro;
	}


	public String getAreaIntro() {
		return areaIntro;
	}


	public void setAreaIntro(String areaIntro) {
		this.areaIntro = areaIntro;
	}
	
}
