/*
 * Draws one outlined dot per banner page and a filled dot that follows the banner's horizontal
 * scroll. setViewFlow links the banner and reads its current page and scroll. After that the
 * banner calls onSwitched, onScrolled and onInvalidate, and each of them stores state and redraws.
 * onInvalidate also remeasures for a changed page count.
 */
package com.android.house.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的圆点指示器：一张图一个空心点，当前图的点实心，随滑动移动。
 */
public class CircleFlowIndicatorPicasso extends View implements FlowIndicatorPicasso {

	private BannerViewPicasso bannerView;
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private int currentPosition;
	private int currentScroll;

	public CircleFlowIndicatorPicasso(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 4 dp converted to pixels; at density 2 the radius is 8 px.
		radius = 4 * getResources().getDisplayMetrics().density;
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1);
		strokePaint.setColor(Color.WHITE);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);
	}

	private int getCount() {
		return bannerView == null ? 0 : bannerView.getViewsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Each dot takes 2r and each gap r, plus 2 px for the stroke. With 3 dots and r = 8 this
		// gives 48 + 16 + 2 = 66 px, plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(count - 1, 0) * radius + 2);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Dot centers are 3r apart: a diameter of 2r plus a gap of r.
		float step = 3 * radius;
		float left = getPaddingLeft() + radius + 1;
		float cy = getPaddingTop() + radius + 1;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, strokePaint);
		}
		int bannerWidth = bannerView.getWidth();
		// Scroll divided by banner width gives a fractional page index. With a width of 1000 and a
		// scroll of 1500, the filled dot sits halfway between dots 1 and 2. Before the banner is
		// laid out its width is 0, so the stored page index is used instead.
		float current = bannerWidth > 0 ? (float) currentScroll / bannerWidth : currentPosition;
		canvas.drawCircle(left + current * step, cy, radius, fillPaint);
	}

	@Override
	public void onSwitched(View view, int position) {
		currentPosition = position;
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		invalidate();
	}

	@Override
	public void onInvalidate() {
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewFlow(BannerViewPicasso view) {
		bannerView = view;
		currentPosition = view.getCurrentItem();
		currentScroll = view.getScrollX();
		onInvalidate();
	}
}
