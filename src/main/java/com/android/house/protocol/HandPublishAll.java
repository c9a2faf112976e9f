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
	private int units;
	private String price;
	private String acreage;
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

	public int getUnits() {
		return units;
	}

	public String getPrice() {
		return price;
	}

	public String getAcreage() {
		return acreage;
	}

	public String getFloor() {
		return floor;
	}

	public String getFloorAll() {
		return floorAll;
	}

	public String getRoomBuilding() {
		return roomBuilding;
	}

	public String getRoomUnits() {
		return roomUnits;
	}

	public String getRoomNumber() {
		return roomNumber;
	}
}
