// Stands in for com.baidu.mapapi.model.LatLng of the Baidu map SDK (served only as AARs with
// native libraries): a geographic position.
package com.baidu.mapapi.model;

/**
 * A latitude and a longitude, in degrees.
 */
public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
