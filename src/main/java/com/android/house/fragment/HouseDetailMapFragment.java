/*
 * Map fragment that adds nothing to the Baidu MapFragment it extends, so all its behavior is
 * inherited.
 */
package com.android.house.fragment;

import com.baidu.mapapi.map.MapFragment;

public class HouseDetailMapFragment extends MapFragment {
	
}
