// Stands in for com.baidu.mapapi.map.BaiduMap of the Baidu map SDK (served only as AARs with
// native libraries): the map of a MapView. Nothing is rendered; the map keeps its status and the
// overlays added, so the app's markers can be seen, counted and redrawn.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's status (it opens on Beijing at zoom level 12), its overlays, and the listeners told of
 * touches on the map view and of status changes.
 */
public class BaiduMap {
	private final MapView mapView;
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12, 0, 0);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private OnMapTouchListener touchListener;
	private OnMapStatusChangeListener statusChangeListener;
	private boolean myLocationEnabled;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	/**
	 * Takes the new status at once; the status-change listener then hears of the change on the
	 * main thread (start with the former status, change and finish with the new one).
	 */
	public void setMapStatus(MapStatusUpdate update) {
		final MapStatus former = status;
		final MapStatus current = update.status.over(former);
		status = current;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener listener = statusChangeListener;
				if (listener != null) {
					listener.onMapStatusChangeStart(former);
					listener.onMapStatusChange(current);
					listener.onMapStatusChangeFinish(current);
				}
			}
		});
	}

	public MapStatus getMapStatus() {
		return status;
	}

	/** Adds the overlay the options describe and returns it (a Marker for MarkerOptions). */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	/** The overlays on the map, in the order they were added. */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** Removes every overlay from the map. */
	public void clear() {
		overlays.clear();
	}

	/** Whether the user's own position is to be shown (no layer draws it here). */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public Projection getProjection() {
		return new Projection(status, mapView.getWidth(), mapView.getHeight());
	}

	void onTouch(MotionEvent event) {
		OnMapTouchListener listener = touchListener;
		if (listener != null) {
			listener.onTouch(event);
		}
	}
}
