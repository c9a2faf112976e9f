// Stands in for com.baidu.mapapi.search.geocode.GeoCoder of the Baidu map SDK (served only as AARs
// with native libraries): reverse geocoding, here asked of the platform's android.location.Geocoder
// instead of Baidu's servers.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.util.List;

/**
 * reverseGeoCode looks the position up on a background thread and hands the result to the
 * listener on the main thread. Where the platform has no geocoder or finds nothing, the
 * result has no address detail (null), as the SDK's failed search gives.
 */
public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Releases the search: no result reaches the listener any more. */
	public void destroy() {
		listener = null;
	}

	/** Starts the search. */
	public void reverseGeoCode(final ReverseGeoCodeOption option) {
		final Context context = SDKInitializer.getContext();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				ReverseGeoCodeResult.AddressComponent detail = null;
				if (context != null && Geocoder.isPresent()) {
					try {
						List<Address> found = new Geocoder(context).getFromLocation(
								option.location.latitude, option.location.longitude, 1);
						if (found != null && !found.isEmpty()) {
							detail = new ReverseGeoCodeResult.AddressComponent(found.get(0).getThoroughfare(),
									found.get(0).getLocality());
						}
					} catch (IOException e) {
						// no geocoding service reachable: the address stays unknown
					}
				}
				final ReverseGeoCodeResult result = new ReverseGeoCodeResult(detail);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onGetReverseGeoCodeResult(result);
						}
					}
				});
			}
		}, "GeoCoder").start();
	}
}
