/*
 * Holds one second-hand listing as parsed by fromJson, for the list and detail replies handled in
 * SecondHandHouseModel. It is Serializable, so the record can be written whole.
 */
package com.android.house.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondHouse implements Serializable{

	/**
	 * Several fields have different names from their JSON keys: houseId comes from id, housePrice
	 * from price, houseUnit from unit and proyRight from proyright.
	 */
	private int houseId;
	private String housePrice;
	private String hosueName;
	private String locationInfo;
	private String proyRight;
	private String headPicThumb;
	private String houseUnit;
	private String houseOrientation;
	private String houseAcreage;
	private String houseApartmentId;
	/**
	 * An int read with optInt, so a missing key gives 0 and a numeric string such as "12" gives
	 * 12.
	 */
	private int secAgent;
	
	
	
	/**
	 * Overwrites every field in place. SecondHandHouseModel reuses one instance for detail replies
	 * but creates a new one for each list entry. A missing string key gives an empty string, and
	 * jsonObject must not be null.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		houseId = jsonObject.optInt("id");
		housePrice = jsonObject.optString("price");
		hosueName = jsonObject.optString("name");
		locationInfo = jsonObject.optString("locationInfo");
		proyRight = jsonObject.optString("proyright");
		// Stored as sent, without the server prefix that SecondHandHouseModel adds to detail image
		// paths.
		headPicThumb = jsonObject.optString("headPicThumb");
		houseUnit = jsonObject.optString("unit");
		houseOrientation = jsonObject.optString("orientation");
		houseAcreage = jsonObject.optString("acreage");
		houseApartmentId = jsonObject.optString("apartmentId");
		secAgent = jsonObject.optInt("secAgent");
	}



	public int getSecAgent() {
		return secAgent;
	}



	public void setSecAgent(int secAgent) {
		this.secAgent = secAgent;
	}



	public int getHouseId() {
		return houseId;
	}



	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}



	public String getHousePrice() {
		return housePrice;
	}



	public void setHousePrice(String housePrice) {
		this.housePrice = housePrice;
	}



	public String getHosueName() {
		return hosueName;
	}



	public void setHosueName(String hosueName) {
		this.hosueName = hosueName;
	}



	public String getLocationInfo() {
		return locationInfo;
	}



	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}



	public String getProyRight() {
		return proyRight;
	}



	public void setProyRight(String proyRight) {
		this.proyRight = proyRight;
	}



	public String getHeadPicThumb() {
		return headPicThumb;
	}



	public void setHeadPicThumb(String headPicThumb) {
		this.headPicThumb = headPicThumb;
	}



	public String getHouseUnit() {
		return houseUnit;
	}



	public void setHouseUnit(String houseUnit) {
		this.houseUnit = houseUnit;
	}



	public String getHouseOrientation() {
		return houseOrientation;
	}



	public void setHouseOrientation(String houseOrientation) {
		this.houseOrientation = houseOrientation;
	}



	public String getHouseAcreage() {
		return houseAcreage;
	}



	public void setHouseAcreage(String houseAcreage) {
		this.houseAcreage = houseAcreage;
	}



	public String getHouseApartmentId() {
		return houseApartmentId;
	}



	public void setHouseApartmentId(String houseApartmentId) {
		this.houseApartmentId = houseApartmentId;
	}
	
	
	
	
}
