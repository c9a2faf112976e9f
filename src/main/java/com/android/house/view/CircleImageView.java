/*
 * Draws the image clipped to a circle centered in the view, with a radius of half the shorter
 * side.
 */
package com.android.house.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示图片的 ImageView：绘制时裁成以视图中心为圆心、短边一半为半径的圆
 */
public class CircleImageView extends ImageView {

	private Path path = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For a 200x120 view the radius is 60, so the circle fits the height and the sides are cut
		// off.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		path.reset();
		path.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// save and restore keep the clip to this draw only.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
