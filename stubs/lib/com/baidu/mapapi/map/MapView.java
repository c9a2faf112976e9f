// Stands in for com.baidu.mapapi.map.MapView of the Baidu map SDK (served only as AARs with
// native libraries): the view of a map. It draws nothing; its BaiduMap keeps the status and
// overlays, and touches on it reach the map's touch listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class MapView extends ViewGroup {
	private final BaiduMap map = new BaiduMap(this);
	private boolean zoomControlsShown = true;
	private boolean scaleControlShown = true;

	public MapView(Context context) {
		super(context);
	}

	BaiduMap getMap() {
		return map;
	}

	/** Whether the zoom buttons are to be shown (none are drawn here). */
	public void showZoomControls(boolean show) {
		zoomControlsShown = show;
	}

	/** Whether the scale bar is to be shown (none is drawn here). */
	public void showScaleControl(boolean show) {
		scaleControlShown = show;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}

	/** A touch on the map goes to the map's touch listener; the map takes every touch. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.onTouch(event);
		return true;
	}
}
