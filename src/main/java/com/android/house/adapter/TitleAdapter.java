/*
 * Fills the base pager's urls with image paths. For each page asked for, it creates one ImageView
 * loaded through ImageLoader's shared instance.
 */
package com.android.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.house.protocol.ProtocolConst;
import com.android.house.util.JSONUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 房屋图片轮播：每页一张图片，页码按图片数取余，配合 PiontAdapter 的无限页数循环显示
 */
public class TitleAdapter extends PiontAdapter {

	private Context mContext;

	public TitleAdapter(Context context) {
		this.mContext = context;
	}

	public void bindData(List<String> imagePaths) {
		this.urls = imagePaths;
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The modulo wraps the page index: with 3 images, page 7 shows image 1, since 7 % 3 is 1.
		String url = ProtocolConst.SERVER + "/house/web/" + JSONUtil.getImagePath(urls.get(position % urls.size()));
		ImageLoader.getInstance().displayImage(url, imageView);
		// The view is added here and removed in destroyItem, which receives this returned object.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
