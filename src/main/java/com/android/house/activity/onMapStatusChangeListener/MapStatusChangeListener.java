/*
 * Re-tilts and rotates a map after the user pans it. onMapListener registers a status listener
 * that stores the map target when a change starts and compares it with the target when the change
 * finishes. If the target moved by more than one screen pixel on either axis, it sets a new status
 * on that target with overlook -15 and rotation 180. mBaiduMap must be set before onMapListener
 * runs, and a start event must come before each finish event, because the finish handler reads
 * startTarget.
 */
package com.android.house.activity.onMapStatusChangeListener;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

public class MapStatusChangeListener {
	
	private LatLng startTarget, finishTarget;
	private BaiduMap mBaiduMap;
	
	@SuppressWarnings("unused")
	private void onMapListener(){
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
				startTarget = mapStatus.target;
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				finishTarget = mapStatus.target;
				// Exact double comparison: only an identical latitude and longitude count as no
				// move.
				if (startTarget.latitude == finishTarget.latitude && startTarget.longitude == finishTarget.longitude) {
					
				}else { // 地图移动后重新设置俯角和旋转角
					Projection projection = mBaiduMap.getProjection();
					// Both targets are turned into integer screen points so the threshold is in
					// pixels. For example, start (100,200) and finish (101,200) give changeX 1 and
					// changeY 0, so nothing happens; finish (103,200) gives changeX 3, so the
					// status is set.
					Point startPoint = projection.toScreenLocation(startTarget);
					Point finishPoint = projection.toScreenLocation(finishTarget);
					double changeX = Math.abs(finishPoint.x - startPoint.x);
					double changeY = Math.abs(finishPoint.y - startPoint.y);
					
					// A move of at most 1 screen pixel on both axes is ignored. The status set
					// below keeps finishTarget as its target, so any change it triggers ends in the
					// equal-target branch.
					if (changeX <= 1 && changeY <=1) {
					}else {
						
						MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
			            .target(finishTarget)
			            .overlook(-15)
			            .rotate(180).build());
						mBaiduMap.setMapStatus(mapStatusUpdate);
					}
				}
			}
			
			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
				
			}
		});
	}

}
