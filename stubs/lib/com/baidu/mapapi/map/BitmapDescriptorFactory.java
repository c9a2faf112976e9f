// Stands in for com.baidu.mapapi.map.BitmapDescriptorFactory of the Baidu map SDK (served only as
// AARs with native libraries).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	/** A marker picture showing the given View. */
	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(view);
	}
}
