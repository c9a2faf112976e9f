// Replaces com.BeeFramework.view.WebImageHouse of the BeeFramework library (not served by any
// registry): the web ImageView the lists use for house and agent pictures.
package com.BeeFramework.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Loads its picture exactly as WebImageView does (setImageWithURL, the same memory-caching
 * setting).
 */
public class WebImageHouse extends WebImageView {

	public WebImageHouse(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
