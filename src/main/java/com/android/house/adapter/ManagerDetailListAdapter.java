/*
 * Adapter for an agent's reviews. bindData swaps in a new list and context, then refreshes.
 * getView inflates a row once, caches its views in a ManagerDetailListHolder tag, then fills it
 * from the review at that position. Two of the text arguments to setDetail are passed as empty
 * strings.
 */
package com.android.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.BeeFramework.view.WebImageView;
import com.android.house.component.ManagerDetailListHolder;
import com.android.house.protocol.AgentDetaile;
import com.android.house.protocol.ProtocolConst;
import com.galsavio.house.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人的评价，一条一行
 */
public class ManagerDetailListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty, so getCount returns 0 before bindData. bindData keeps the caller's list object
	 * rather than a copy of it.
	 */
	private List<AgentDetaile> list = new ArrayList<AgentDetaile>();

	public ManagerDetailListAdapter(Context context) {
		this.mContext = context;
	}

	public void bindData(Context context, List<AgentDetaile> list) {
		this.mContext = context;
		this.list = list;
		// Refreshes after the swap, so the list view asks getCount again for the new size.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay the same for an item across bindData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManagerDetailListHolder holder;
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// only for newly inflated rows.
		if (convertView == null) {
			holder = new ManagerDetailListHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_manager_detail_evaluate_list, null);
			holder.imag = (WebImageView) convertView
					.findViewById(R.id.manager_detail_img);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_manager_detail_time);
			holder.phone = (TextView) convertView
					.findViewById(R.id.item_manager_detail_phone);
			holder.house = (TextView) convertView
					.findViewById(R.id.item_manager_detail_house);
			holder.customer = (TextView) convertView
					.findViewById(R.id.item_manager_detail_customer);
			holder.evaluate = (TextView) convertView
					.findViewById(R.id.item_manager_detail_evaluate);
			holder.evaluateRate = (RatingBar) convertView
					.findViewById(R.id.item_manager_detail_rating);
			convertView.setTag(holder);
		} else {
			holder = (ManagerDetailListHolder) convertView.getTag();
		}
		AgentDetaile comment = list.get(position);
		// The score is narrowed to float for the rating bar. The avatar URL is the server base
		// plus /app/web/ plus the raw thumbnail path, with no JSONUtil cleaning.
		holder.setDetail(mContext, comment.getCreatetime(), comment.getNickname(), "", "",
				comment.getContent(), (float) comment.getAvgScore(),
				ProtocolConst.SERVER + "/app/web/" + comment.getHeadthumbpic());
		return convertView;
	}
}
