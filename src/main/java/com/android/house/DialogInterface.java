/*
 * Callback contract: one method receives a map coordinate, the other takes no arguments.
 */
package com.android.house;

import com.baidu.mapapi.model.LatLng;

public interface DialogInterface {
	void callDialog(LatLng latLng);
 void callBack();
}
