// Stands in for com.baidu.location.LocationClientOption of the Baidu location SDK (served only as
// AARs with native libraries): how a LocationClient locates.
package com.baidu.location;

/**
 * LocationClient acts on openGps (GPS besides the network provider) and scanSpan (ms between
 * fixes). The address, coordinate type and mode are kept as set: the platform's providers give
 * neither addresses nor Baidu coordinates.
 */
public class LocationClientOption {
	boolean openGps;
	int scanSpan;
	String addrType;
	String coorType;
	boolean isNeedAddress;
	LocationMode locationMode;

	public enum LocationMode {
		Hight_Accuracy
	}

	public LocationClientOption() {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
