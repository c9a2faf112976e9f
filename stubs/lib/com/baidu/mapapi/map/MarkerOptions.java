// Stands in for com.baidu.mapapi.map.MarkerOptions of the Baidu map SDK (served only as AARs with
// native libraries): a marker's position and picture.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;

	public MarkerOptions() {
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Marker(position, icon == null ? null : new BitmapDescriptor(icon.getView()));
	}
}
