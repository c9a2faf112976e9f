/*
 * Grid adapter with one cell per image address. Picasso loads each address into the cell's image
 * view, resized to fit and center-cropped.
 */
package com.velnono.ring.main.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galsavio.house.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 帖子图片九宫格：一格一张图
 */
public class NoScrollGridAdapter extends BaseAdapter {

	private Context ctx;
	private ArrayList<String> imageUrls;

	public NoScrollGridAdapter(Context ctx, ArrayList<String> imageUrls) {
		this.ctx = ctx;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its inflated layout and only the image is reloaded. Picasso
		// replaces any load still pending for that view, so the cell does not end up showing an
		// older address.
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.ring_grid_item, null);
		}
		ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
		Picasso.with(ctx).load(imageUrls.get(position)).fit().centerCrop()
				.into(iv_image);
		return convertView;
	}
}
