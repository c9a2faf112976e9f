/*
 * Shows filter options as single text rows and reports the tapped row's position through a
 * ScreenHouseInterface. The num given at construction picks the label: 1 shows each ScreenHouse's
 * description, and any other value shows its name. setHouseInterface must be called before any row
 * is tapped, because the click handler calls houseInterface directly.
 */
package com.android.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.house.ScreenHouseInterface;
import com.android.house.protocol.ScreenHouse;
import com.galsavio.house.R;

import java.util.List;

public class HouseScreenAdapter extends BaseAdapter{

	private Context mContext;
	private List<ScreenHouse> list;
	private ScreenHouseInterface houseInterface;
	private int num;
	
	public HouseScreenAdapter(Context mContext, List<ScreenHouse> list, int num) {
		super();
		this.mContext = mContext;
		this.list = list;
		this.num = num;
	}

	public void setHouseInterface(ScreenHouseInterface houseInterface) {
		this.houseInterface = houseInterface;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner, null);
			textView = (TextView) convertView.findViewById(R.id.item_spinner_text);
			// The row holds only this text view, so the view itself is stored as the tag instead
			// of a holder object.
			convertView.setTag(textView);
		}else {
			textView = (TextView) convertView.getTag();
		}
		
		if (num == 1) {
			textView.setText(list.get(position).getDesc());
		}else {
			textView.setText(list.get(position).getName());
		}
		
		// A new listener is set on every bind, so a recycled row reports its current position, not
		// the one it was first built for.
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				houseInterface.callBack(position);
			}
		});
		
		return convertView;
	}

}
