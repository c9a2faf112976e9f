// Replaces com.BeeFramework.BeeFrameworkApp of the BeeFramework library (not served by any
// registry): the Application class the app's HouseApp extends.
package com.BeeFramework;

import android.app.Application;

/**
 * Base Application of the framework. HouseApp does its own set-up in onCreate; the framework adds
 * nothing to the platform's Application.
 */
public class BeeFrameworkApp extends Application {
}
