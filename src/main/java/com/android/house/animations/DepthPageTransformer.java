/*
 * Page transformer for a ViewPager. position is a page's offset from the centre in page widths,
 * with -1 fully left and 1 fully right.
 */
package com.android.house.animations;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画：离开的一页原地淡出并缩小，下一页正常滑入
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		if (position < -1 || position > 1) {
			// 屏幕外的页
			view.setAlpha(0);
		} else if (position < 0) {
			// 离开的页：抵消滑动留在原地，随滑动淡出并缩小
			view.setAlpha(1 + position);
			view.setTranslationX(pageWidth * -position);
			// At position -0.5 the page is half faded, shifted back half a width, and scaled to
			// 0.75 + 0.25 × 0.5 = 0.875.
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 + position);
			view.setScaleX(scale);
			view.setScaleY(scale);
		} else {
			// 当前页与滑入的页
			view.setAlpha(1);
			view.setTranslationX(0);
			view.setScaleX(1);
			view.setScaleY(1);
		}
	}
}
