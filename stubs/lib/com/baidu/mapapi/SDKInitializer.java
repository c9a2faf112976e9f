// Stands in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK (served only as AARs with
// native libraries): the SDK's start-up, called once by HouseApp.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Keeps the application context for the SDK's services (the geocoder asks the platform's
 * android.location.Geocoder through it). There is no map engine to load and no key to check.
 */
public class SDKInitializer {
	private static Context applicationContext;

	public static void initialize(Context context) {
		applicationContext = context.getApplicationContext();
	}

	/** The application context given to initialize, or null before it. */
	public static Context getContext() {
		return applicationContext;
	}
}
