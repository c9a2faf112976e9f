/*
 * Full-screen dialog that pages through image addresses with a ViewPager and loads each page
 * through Picasso; tapping any image dismisses it. onCreate runs on the first show and builds the
 * adapter, which reads the list field. setList does not notify the adapter, so the list is set
 * before show.
 */
package com.android.house.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsavio.house.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 全屏查看房屋图片：setList 给出的地址逐页显示，点击图片关闭
 */
public class HouseImageDialog extends Dialog implements View.OnClickListener {

	private ArrayList<String> list = new ArrayList<String>();
	private ViewPager pager;

	public HouseImageDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Keeps the caller's list reference instead of a copy, so the pager reads whatever that list
	 * holds.
	 */
	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_house_image);
		pager = (ViewPager) findViewById(R.id.house_image_pager);
		pager.setAdapter(new ImageAdapter());
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	/**
	 * Creates a fresh ImageView for each page and removes it in destroyItem, so only the pages the
	 * ViewPager keeps hold views.
	 */
	class ImageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Every page shares the dialog as its click listener, so a tap on any picture closes
			// it.
			imageView.setOnClickListener(HouseImageDialog.this);
			Picasso.with(getContext()).load(list.get(position)).into(imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
