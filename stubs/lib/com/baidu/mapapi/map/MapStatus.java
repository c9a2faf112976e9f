// Stands in for com.baidu.mapapi.map.MapStatus of the Baidu map SDK (served only as AARs with
// native libraries): where a map looks (centre, zoom level, tilt, rotation).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A map's status. A status built with Builder leaves out what was not set (target null, the
 * others NaN); when a map is given such a status, the map keeps its own values for those.
 */
public final class MapStatus {
	public final LatLng target;
	final float zoom;
	final float overlook;
	final float rotate;

	MapStatus(LatLng target, float zoom, float overlook, float rotate) {
		this.target = target;
		this.zoom = zoom;
		this.overlook = overlook;
		this.rotate = rotate;
	}

	/** This status, with what it leaves out taken from base. */
	MapStatus over(MapStatus base) {
		return new MapStatus(target != null ? target : base.target,
				Float.isNaN(zoom) ? base.zoom : zoom,
				Float.isNaN(overlook) ? base.overlook : overlook,
				Float.isNaN(rotate) ? base.rotate : rotate);
	}

	public static final class Builder {
		private LatLng target;
		private float zoom = Float.NaN;
		private float overlook = Float.NaN;
		private float rotate = Float.NaN;

		public Builder() {
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder overlook(float overlook) {
			this.overlook = overlook;
			return this;
		}

		public Builder rotate(float rotate) {
			this.rotate = rotate;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom, overlook, rotate);
		}
	}
}
