// Stands in for com.baidu.mapapi.map.Projection of the Baidu map SDK (served only as AARs with
// native libraries): turns positions into points of the map view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * A Web Mercator projection of the map's status when it was made: the status's target at the
 * centre of the view, 256 * 2^zoom pixels round the world (tilt and rotation are not drawn).
 */
public final class Projection {
	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng position) {
		double worldSize = 256 * Math.pow(2, status.zoom);
		double x = (mercatorX(position) - mercatorX(status.target)) * worldSize;
		double y = (mercatorY(position) - mercatorY(status.target)) * worldSize;
		return new Point((int) Math.round(width / 2.0 + x), (int) Math.round(height / 2.0 + y));
	}

	private static double mercatorX(LatLng position) {
		return (position.longitude + 180) / 360;
	}

	private static double mercatorY(LatLng position) {
		double sin = Math.sin(Math.toRadians(position.latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
