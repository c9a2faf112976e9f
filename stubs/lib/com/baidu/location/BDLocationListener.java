// Stands in for com.baidu.location.BDLocationListener of the Baidu location SDK (served only as
// AARs with native libraries): receives the position fixes of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
