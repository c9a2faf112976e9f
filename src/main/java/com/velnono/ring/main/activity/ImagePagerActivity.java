/*
 * Full-screen image browser. It reads an address list and a start index from the intent, pages
 * through the images with a ViewPager, and keeps the title showing the 1-based position over the
 * total. Each page is a new ImageView filled by Picasso and removed when the pager drops it. The
 * back image finishes the activity.
 */
package com.velnono.ring.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavio.house.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 查看帖子图片（extras: image_urls, image_index），标题显示第几张
 */
public class ImagePagerActivity extends Activity implements View.OnClickListener {

	private ImageView title_back;
	private TextView title_text;
	private ViewPager image_pager;
	private ArrayList<String> urls;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ring_image_pager_activity);
		// Read from a serializable extra, so the caller passes an ArrayList; this unchecked cast
		// is why onCreate suppresses the warning.
		urls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
		// Defaults to the first image when no index is passed.
		int index = getIntent().getIntExtra("image_index", 0);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		image_pager = (ViewPager) findViewById(R.id.image_pager);
		title_back.setOnClickListener(this);
		image_pager.setAdapter(new ImageAdapter());
		// Registered before setCurrentItem, so the title follows every later swipe.
		image_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				title_text.setText((position + 1) + "/" + urls.size());
			}
		});
		// A start index of 0 gives no page-change event because the pager is already there, so the
		// title is also set directly. For index 2 of 5 images the title reads 3/5.
		image_pager.setCurrentItem(index);
		title_text.setText((index + 1) + "/" + urls.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(ImagePagerActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// MATCH_PARENT lets FIT_CENTER scale the picture to the whole page.
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			Picasso.with(ImagePagerActivity.this).load(urls.get(position)).into(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
