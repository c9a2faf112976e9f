// Stands in for com.baidu.mapapi.map.OverlayOptions of the Baidu map SDK (served only as AARs with
// native libraries): the description of something to put on a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	/** The overlay these options describe, made when it is added to a map. */
	abstract Overlay createOverlay();
}
