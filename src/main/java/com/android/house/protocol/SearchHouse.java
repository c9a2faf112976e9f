/*
 * Serializable holder for search conditions, which HouseModel.searchHouseBee copies field by field
 * into its request params. A fresh instance has every option id and both coordinates at 0, so all
 * of them are sent as 0 unless set.
 */
package com.android.house.protocol;

import java.io.Serializable;

/**
 * 找房条件：各项为选中选项的 id，0 表示不限；lat/lng 为所选区域的位置
 */
public class SearchHouse implements Serializable{

	/**
	 * Each int is an option id, and the setters accept any value without checks, including
	 * negatives.
	 */
	private int area;
	private int price;
	private int apartment;
	private int acreage;
	private int orientation;
	private int decoration;
	private int property;
	private double lat;
	private double lng;

	public int getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getApartment() {
		return apartment;
	}

	public void setApartment(int apartment) {
		this.apartment = apartment;
	}

	public int getAcreage() {
		return acreage;
	}

	public void setAcreage(int acreage) {
		this.acreage = acreage;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getDecoration() {
		return decoration;
	}

	public void setDecoration(int decoration) {
		this.decoration = decoration;
	}

	public int getProperty() {
		return property;
	}

	public void setProperty(int property) {
		this.property = property;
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
}
