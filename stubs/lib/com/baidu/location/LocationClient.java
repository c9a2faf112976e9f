// Stands in for com.baidu.location.LocationClient of the Baidu location SDK (served only as AARs
// with native libraries): position fixes, here from the platform's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() asks the platform's network provider (and GPS when the option opens it) for updates
 * every scanSpan ms; each fix reaches the registered listeners on the main thread. A provider
 * the device lacks or may not use is left out. stop() ends the updates.
 */
public class LocationClient {
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	private final LocationListener platformListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(fix);
			}
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		List<String> providers = new ArrayList<String>();
		providers.add(LocationManager.NETWORK_PROVIDER);
		if (option.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		for (String provider : providers) {
			try {
				manager.requestLocationUpdates(provider, option.scanSpan, 0, platformListener,
						Looper.getMainLooper());
			} catch (IllegalArgumentException | SecurityException e) {
				// the device has no such provider, or the app may not use it
			}
		}
	}

	public void stop() {
		manager.removeUpdates(platformListener);
	}
}
