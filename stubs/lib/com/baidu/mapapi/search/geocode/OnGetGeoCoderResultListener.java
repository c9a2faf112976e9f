// Stands in for com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener of the Baidu map SDK
// (served only as AARs with native libraries): receives a GeoCoder's answers.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);

	void onGetGeoCodeResult(GeoCodeResult result);
}
