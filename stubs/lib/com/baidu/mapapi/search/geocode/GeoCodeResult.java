// Stands in for com.baidu.mapapi.search.geocode.GeoCodeResult of the Baidu map SDK (served only as
// AARs with native libraries): the answer to an address search, a type of the listener only (the
// app makes no such search).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {

	GeoCodeResult() {
	}
}
