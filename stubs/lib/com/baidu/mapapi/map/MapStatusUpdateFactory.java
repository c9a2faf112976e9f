// Stands in for com.baidu.mapapi.map.MapStatusUpdateFactory of the Baidu map SDK (served only as
// AARs with native libraries).
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

	private MapStatusUpdateFactory() {
	}

	/** A change to the given status (what it leaves out stays as the map has it). */
	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status);
	}
}
