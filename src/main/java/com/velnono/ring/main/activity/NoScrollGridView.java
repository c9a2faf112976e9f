/*
 * Measures the grid at its full content height, so every row shows and scrolling is left to the
 * enclosing list.
 */
package com.velnono.ring.main.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表行里的 GridView：高度按全部格子撑开，自己不滚动
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted right two bits because a MeasureSpec keeps its mode in the top two bits; AT_MOST
		// with this huge limit lets the grid take its whole content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
