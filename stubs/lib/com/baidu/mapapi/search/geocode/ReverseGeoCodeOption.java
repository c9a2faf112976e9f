// Stands in for com.baidu.mapapi.search.geocode.ReverseGeoCodeOption of the Baidu map SDK (served
// only as AARs with native libraries): the position a reverse geocoding asks about.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
	LatLng location;

	public ReverseGeoCodeOption() {
	}

	public ReverseGeoCodeOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
