// Replaces com.external.maxwin.view.MyScrollView of the maxwin view library (not served by any
// registry): the scroll view of the agent detail screen.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView, inflated from the layouts; the app uses only what ScrollView offers.
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
