// Replaces com.BeeFramework.activity.BaseActivity of the BeeFramework library (not served by any
// registry): the Activity most screens of the app extend.
package com.BeeFramework.activity;

import android.app.Activity;

/**
 * Base Activity of the framework screens. The screens use only the platform Activity's members
 * (setContentView, getFragmentManager, onKeyDown, ...), so it adds none of its own.
 */
public class BaseActivity extends Activity {
}
