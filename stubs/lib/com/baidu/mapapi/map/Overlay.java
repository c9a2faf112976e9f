// Stands in for com.baidu.mapapi.map.Overlay of the Baidu map SDK (served only as AARs with native
// libraries): something put on a map by BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class Overlay {

	Overlay() {
	}
}
