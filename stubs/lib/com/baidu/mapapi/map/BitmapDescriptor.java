// Stands in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu map SDK (served only as AARs
// with native libraries): the picture of a marker, here the View it was made from.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * Keeps the View the picture was made from. A marker keeps a descriptor of its own, so recycling
 * this one after addOverlay leaves the marker's icon as it is.
 */
public final class BitmapDescriptor {
	private View view;

	BitmapDescriptor(View view) {
		this.view = view;
	}

	/** The View the picture was made from; null once recycled. */
	public View getView() {
		return view;
	}

	/** Lets go of the View. */
	public void recycle() {
		view = null;
	}
}
