// Stands in for com.baidu.mapapi.map.MapStatusUpdate of the Baidu map SDK (served only as AARs
// with native libraries): a change of a map's status, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

/**
 * Carries the status a map is to take.
 */
public final class MapStatusUpdate {
	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
