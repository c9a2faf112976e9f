/*
 * Supplies a ListView with one row per second-hand house listing. getView inflates the
 * second_hand_house layout only when no row is offered for reuse, stores its widgets in a
 * SecondHandHouse holder kept as the view's tag, and has that holder fill them from the
 * SecondHouse at the row's position. getCount follows the list's size, so the list must be
 * non-null. getItem returns null and getItemId returns 0 for every position.
 */
package com.android.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BeeFramework.view.WebImageHouse;
import com.android.house.component.SecondHandHouse;
import com.android.house.protocol.SecondHouse;
import com.galsavio.house.R;

import java.util.List;

public class SecondHandHouseAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Held by reference as passed, and read again on each getView call, so changes the caller
	 * makes show up on the next redraw.
	 */
	private List<SecondHouse> list;
	
	public SecondHandHouseAdapter(Context mContext,List<SecondHouse> list) {
		super();
		this.mContext = mContext;
		this.list = list;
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
	public View getView(int position, View view, ViewGroup parent) {
		SecondHandHouse secondHandHouse;

		// A null view means there is no row to reuse, so widgets are found once here. A reused
		// view already carries its holder in the tag, which lets the else branch skip every
		// findViewById.
		if (null == view) {
			secondHandHouse = new SecondHandHouse();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.second_hand_house, null);

			secondHandHouse.houseImg = (WebImageHouse) view
					.findViewById(R.id.house_img);
			secondHandHouse.houseName = (TextView) view
					.findViewById(R.id.house_name);
			secondHandHouse.houseRoom = (TextView) view
					.findViewById(R.id.house_room);
			secondHandHouse.houseVillageName = (TextView) view
					.findViewById(R.id.house_village_name);
			secondHandHouse.houseType = (TextView) view
					.findViewById(R.id.house_type);
			secondHandHouse.houseArea = (TextView) view
					.findViewById(R.id.house_area);
			secondHandHouse.houseOrientations = (TextView) view
					.findViewById(R.id.house_orientations);
			secondHandHouse.houseTotalPrice = (TextView) view
					.findViewById(R.id.house_total_price);
			secondHandHouse.houseAreaPrice = (TextView) view
					.findViewById(R.id.house_area_price);
			secondHandHouse.houseAreaPriceNext = (TextView) view
					.findViewById(R.id.house_area_price_next);
			secondHandHouse.houseProperty = (TextView) view
					.findViewById(R.id.house_property);
			
			// The else branch reads this tag back; without it a reused row would have no holder.
			view.setTag(secondHandHouse);
		} else {
			secondHandHouse = (SecondHandHouse) view.getTag();
		}

		// Arguments map by position onto the holder's fields: picture and name, then apartment id
		// into the type text, acreage into area, orientation, price into total price and unit into
		// area price. Room, next-price and property get the literal "@null", and village name gets
		// an empty string.
		secondHandHouse.setSecondHandListInfo(
				mContext,
				list.get(position).getHeadPicThumb(),
				list.get(position).getHosueName(),
				"@null",
				"",
				list.get(position).getHouseApartmentId(),
				list.get(position).getHouseAcreage(),
				list.get(position).getHouseOrientation(),
				list.get(position).getHousePrice(),
				list.get(position).getHouseUnit(),
				"@null",
				"@null");

		return view;
	}

}
