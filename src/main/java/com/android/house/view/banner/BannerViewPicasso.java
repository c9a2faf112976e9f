/*
 * Image carousel built on ViewPager. setBannerImageViewUrl makes one ImageView per address, loads
 * it with Picasso and installs a new adapter over that list. setFlowIndicator links an indicator
 * that is told of page selections, scroll offsets and data changes. startAutoFlowTimer posts a
 * main-thread runnable that moves one page every timeSpan milliseconds, wraps back to the first
 * page and reposts itself until the view is detached.
 */
package com.android.house.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每个地址用 Picasso 加载成一页；startAutoFlowTimer 后每隔 timeSpan 毫秒切到下一页（末页后回到首页）；
 * 每次切换告知指示器；点击一页回调 OnItemClickListener.OnItemClick。
 */
public class BannerViewPicasso extends ViewPager {

	/**
	 * Pages are built once per data set and reused by the adapter, so this list alone supplies the
	 * page count and the views.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private FlowIndicatorPicasso indicator;
	private OnItemClickListener onItemClickListener;
	/**
	 * Default interval in milliseconds; setTimeSpan takes effect at the next repost.
	 */
	private long timeSpan = 3000;
	private Handler flowHandler = new Handler(Looper.getMainLooper());

	private Runnable flowRunnable = new Runnable() {
		@Override
		public void run() {
			int count = imageViews.size();
			if (count > 1) {
				// With 3 pages the sequence is 0, 1, 2, 0. With one page or none, nothing moves,
				// but the runnable keeps rescheduling.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			// Reposting from inside run keeps the loop going; it stops only when removeCallbacks
			// runs.
			flowHandler.postDelayed(this, timeSpan);
		}
	};

	public BannerViewPicasso(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (indicator != null) {
					// position indexes imageViews, which the adapter mirrors, so page and view
					// stay in step.
					indicator.onSwitched(imageViews.get(position), position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void setBannerImageViewUrl(Context context, ArrayList<String> urls) {
		// Clearing first makes each call replace the pages rather than add to them.
		imageViews.clear();
		for (int i = 0; i < urls.size(); i++) {
			// Copied to a final local so each click handler reports its own index.
			final int position = i;
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setOnItemClickListener has to be called before a page is tapped.
					onItemClickListener.OnItemClick(v, position);
				}
			});
			Picasso.with(context).load(urls.get(i)).into(imageView);
			imageViews.add(imageView);
		}
		// A new adapter makes the pager rebuild its pages from the new list.
		setAdapter(new BannerAdapter());
		if (indicator != null) {
			// Lets the indicator remeasure for the new page count.
			indicator.onInvalidate();
		}
	}

	public void setFlowIndicator(FlowIndicatorPicasso flowIndicator) {
		indicator = flowIndicator;
		// Gives the indicator this pager, so it can read the page count and width.
		indicator.setViewFlow(this);
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		// Removing first keeps repeated calls from running two loops at once.
		flowHandler.removeCallbacks(flowRunnable);
		flowHandler.postDelayed(flowRunnable, timeSpan);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * 页数，指示器据此画点
	 */
	int getViewsCount() {
		return imageViews.size();
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			// Forwards the raw horizontal scroll, so the indicator can follow a drag between
			// pages.
			indicator.onScrolled(h, v, oldh, oldv);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop, so no posted runnable stays queued for a detached view.
		flowHandler.removeCallbacks(flowRunnable);
		super.onDetachedFromWindow();
	}

	class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = imageViews.get(position);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public interface ViewSwitchListener {
		/**
		 * 切换到第 position 页时调用
		 */
		void onSwitched(View view, int position);
	}

	public interface OnItemClickListener {
		void OnItemClick(View view, int position);
	}
}
