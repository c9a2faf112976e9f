/*
 * Shows house search results in the second-hand house row layout, with two forms chosen by the
 * houseChoseType given at construction. getView looks up all row views into a SecondHandHouse
 * holder once and takes it back from the tag on reuse. Type 1 shows picture, name, location,
 * average price and a property-right label. Any other type shows picture, name, apartment, area,
 * orientation and total and unit prices. Both forms call the holder's setSecondHandListInfo and
 * pass empty strings for the fields they do not use.
 */
package com.android.house.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.view.WebImageHouse;
import com.android.house.component.SecondHandHouse;
import com.android.house.protocol.House;
import com.galsavio.house.R;

import java.util.List;

public class ScreenResultHouseAdapter extends BaseAdapter{

	private Context mContext;
	private List<House> list;
	private int houseChoseType;
	
	public ScreenResultHouseAdapter(Context mContext, List<House> list,
			int houseChoseType) {
		super();
		this.mContext = mContext;
		this.list = list;
		this.houseChoseType = houseChoseType;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		SecondHandHouse holder;
		if (convertView == null) {
			holder = new SecondHandHouse();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.second_hand_house, null);
			holder.houseImg = (WebImageHouse) convertView.findViewById(R.id.house_img);
			holder.houseName = (TextView) convertView.findViewById(R.id.house_name);
			holder.houseRoom = (TextView) convertView.findViewById(R.id.house_room);
			holder.houseVillageName = (TextView) convertView.findViewById(R.id.house_village_name);
			holder.houseType = (TextView) convertView.findViewById(R.id.house_type);
			holder.houseArea = (TextView) convertView.findViewById(R.id.house_area);
			holder.houseOrientations = (TextView) convertView.findViewById(R.id.house_orientations);
			holder.houseTotalPrice = (TextView) convertView.findViewById(R.id.house_total_price);
			holder.houseAreaPrice = (TextView) convertView.findViewById(R.id.house_area_price);
			holder.houseAreaPriceNext = (TextView) convertView.findViewById(R.id.house_area_price_next);
			holder.houseProperty = (TextView) convertView.findViewById(R.id.house_property);
			holder.moreScreenLinear = (LinearLayout) convertView.findViewById(R.id.more_screen_linear);
			holder.priceLinear = (LinearLayout) convertView.findViewById(R.id.price_linear);
			convertView.setTag(holder);
		}else {
			holder = (SecondHandHouse) convertView.getTag();
		}
		
		if (houseChoseType == 1) {
			// Both branches set all four views, so each layout hides the other's parts.
			holder.houseAreaPriceNext.setVisibility(View.VISIBLE);
			holder.houseProperty.setVisibility(View.VISIBLE);
			holder.moreScreenLinear.setVisibility(View.GONE);
			holder.priceLinear.setVisibility(View.GONE);
			
			// This branch reads getHead_pic_thumb and getAverage, while the other reads
			// getHeadPicThumb, getUnitPrice and getPrice.
			String url = list.get(position).getHead_pic_thumb();
			String name = list.get(position).getName();
			String locat = list.get(position).getLocation_info();
			String price = list.get(position).getAverage();
			// Logs each bound row's price and property id at verbose level under the tag "this".
			Log.v("this", "price:"+price);
			int proper = list.get(position).getProyrightId();
			Log.v("this", "proper:"+proper);
			
			String property ="";
			// Id 1 maps to 40-year commercial, 2 to 70-year residential and 3 to other; any other
			// id, including 0, shows the not-available label.
			if (proper == 1) {
				property = "40年商业";
			}else if(proper == 2){
				property = "70年住宅";
			}else if (proper == 3){
				property = "其它";
			}else {
				property = "暂无";
			}
			
			// The arguments are positional. Counting after the context, type 1 fills slot 1 (url),
			// 2 (name), 4 (location), 10 (average price) and 11 (property), and every other slot
			// is "".
			holder.setSecondHandListInfo(mContext, url, name, "", locat, "", "", "", "", "", price, property);
		}else {
			holder.houseAreaPriceNext.setVisibility(View.GONE);
			holder.houseProperty.setVisibility(View.GONE);
			holder.moreScreenLinear.setVisibility(View.VISIBLE);
			holder.priceLinear.setVisibility(View.VISIBLE);
			
			String url = list.get(position).getHeadPicThumb();
			String name = list.get(position).getName();
			String area = list.get(position).getAcreage();
			String apartment = list.get(position).getApartmentId();
			String orientations = list.get(position).getOrientation();
			String price = list.get(position).getUnitPrice();
			String totalPrice = list.get(position).getPrice();
			
			// This form fills slot 1 (url), 2 (name), 5 (apartment), 6 (area), 7 (orientation), 8
			// (total price) and 9 (unit price). Its unit price sits one slot before the one type 1
			// uses for the average price.
			holder.setSecondHandListInfo(mContext, url, name, "", "", apartment, area, orientations, totalPrice, price, "", "");
		}
		
		return convertView;
	}

}
