/*
 * Plain form holder with a getter and setter for each field and no parsing or checks, so any
 * value, including null strings and zero ids, is stored as given. Province, city, area and units
 * are ints. Price, acreage, floor and the room fields stay strings, so numeric text is kept
 * unconverted.
 */
package com.android.house.protocol;

/**
 * 手动发布的表单：省、市、区域编号，小区与位置，户型、价格、面积、楼层和门牌
 */
public class HandPublishAll {
	private int province;
	private int city;
	private int area;
	private String neighborhoodName;
	private String houseLocation;
	/**
	 * units is an int and is separate from roomUnits, which is a string field.
	 */
	private int units;
	/**
	 * price and acreage are strings here, whereas SearchHouse holds option ids as ints.
	 */
	private String price;
	private String acreage;
	/**
	 * floor and floorAll are separate strings; nothing here checks that floor lies within
	 * floorAll.
	 */
	private String floor;
	private String floorAll;
	private String roomBuilding;
	private String roomUnits;
	private String roomNumber;

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public String getNeighborhoodName() {
		return neighborhoodName;
	}

	public void setNeighborhoodName(String neighborhoodName) {
		this.neighborhoodName = neighborhoodName;
	}

	public String getHouseLocation() {
		return houseLocation;
	}

	public void setHouseLocation(String houseLocation) {
		this.houseLocation = houseLocation;
	}

	public int getUnits() {
		return units;
	}

	public void setUnits(int units) {
		this.units = units;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAcreage() {
		return acreage;
	}

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getFloorAll() {
		return floorAll;
	}

	public void setFloorAll(String floorAll) {
		this.floorAll = floorAll;
	}

	public String getRoomBuilding() {
		return roomBuilding;
	}

	public void setRoomBuilding(String roomBuilding) {
		this.roomBuilding = roomBuilding;
	}

	public String getRoomUnits() {
		return roomUnits;
	}

	public void setRoomUnits(String roomUnits) {
		this.roomUnits = roomUnits;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}
}
