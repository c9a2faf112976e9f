/*
 * Grid adapter for report reasons, with a toggle on each cell. chosen holds one flag per reason. A
 * tap flips that flag, restyles the cell, and rebuilds the static conuntStr from all the flags in
 * list order, so other classes can read the current choice without a reference to the adapter.
 */
package com.velnono.ring.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsavio.house.R;

import java.util.ArrayList;

/**
 * 举报原因的格子：点一下选中，再点取消；conuntStr 是选中的原因，按格子顺序用逗号隔开
 */
public class RingGrivViewAdpter extends BaseAdapter {

	/**
	 * Static and reset by the constructor, so it reflects only the most recently created adapter.
	 */
	public static String conuntStr = "";
	private ArrayList<String> reasons;
	private Context ctx;
	/**
	 * Kept apart from the views because cells are recycled; getView restyles each cell from this
	 * array.
	 */
	private boolean[] chosen;

	public RingGrivViewAdpter(ArrayList<String> reasons, Context ctx) {
		this.reasons = reasons;
		this.ctx = ctx;
		chosen = new boolean[reasons.size()];
		conuntStr = "";
	}

	@Override
	public int getCount() {
		return reasons.size();
	}

	@Override
	public Object getItem(int position) {
		return reasons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.ring_report_item, null);
		}
		final TextView report_reason = (TextView) convertView
				.findViewById(R.id.report_reason);
		report_reason.setText(reasons.get(position));
		// Styles a reused cell from its own position's flag, so the look of a previous row is not
		// carried over.
		showChosen(report_reason, chosen[position]);
		// A new listener on each bind captures this position and this TextView, replacing the
		// listener from the cell's previous use.
		report_reason.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chosen[position] = !chosen[position];
				showChosen(report_reason, chosen[position]);
				String str = "";
				for (int i = 0; i < chosen.length; i++) {
					if (chosen[i]) {
						// Order follows the reason list, not the tap order: choosing reasons 2
						// then 0 of [A, B, C] gives "A,C".
						str = str.length() == 0 ? reasons.get(i) : str + "," + reasons.get(i);
					}
				}
				conuntStr = str;
			}
		});
		return convertView;
	}

	private void showChosen(TextView tv, boolean isChosen) {
		tv.setSelected(isChosen);
		if (isChosen) {
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundColor(Color.parseColor("#E8453C"));
		} else {
			tv.setTextColor(Color.parseColor("#333333"));
			tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
		}
	}
}
