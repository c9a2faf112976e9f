/*
 * Returns the current display width in pixels from the context's resources.
 */
package com.android.house.util;

import android.content.Context;

public class DisplayUtil {
	/**
	 * 屏幕宽度（像素）
	 */
	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
