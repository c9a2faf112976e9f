/*
 * Application start-up: after the base framework setup, it initializes the map SDK, enables memory
 * caching for web images, and gives the shared image loader its default configuration.
 */
package com.android.house;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.view.WebImageView;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HouseApp extends BeeFrameworkApp {
    public void onCreate() {
        super.onCreate();
    	/**
		 * 初始化
		 */
		SDKInitializer.initialize(getApplicationContext());
        WebImageView.setMemoryCachingEnabled(true);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
    }
}
