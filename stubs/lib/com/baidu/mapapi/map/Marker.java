// Stands in for com.baidu.mapapi.map.Marker of the Baidu map SDK (served only as AARs with native
// libraries): a marker on a map, made by BaiduMap.addOverlay from MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	private final LatLng position;
	private final BitmapDescriptor icon;

	Marker(LatLng position, BitmapDescriptor icon) {
		this.position = position;
		this.icon = icon;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
