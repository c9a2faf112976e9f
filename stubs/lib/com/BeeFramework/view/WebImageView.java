// Replaces com.BeeFramework.view.WebImageView of the BeeFramework library (not served by any
// registry): an ImageView showing a picture from the web, loaded with universal-image-loader.
package com.BeeFramework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * setImageWithURL hands the address to universal-image-loader, which downloads the picture on its
 * own threads and shows it here. The loader must have been initialised first (HouseApp does it).
 */
public class WebImageView extends ImageView {
	/** Whether loaded pictures are kept in memory; pictures are always kept on disk. */
	private static boolean memoryCachingEnabled = false;

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setMemoryCachingEnabled(boolean enabled) {
		memoryCachingEnabled = enabled;
	}

	public void setImageWithURL(Context context, String url) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(memoryCachingEnabled).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, this, options);
	}
}
