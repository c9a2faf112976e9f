/*
 * Builds the views used as house markers on a map. getHouseMarker shows a house's name with its
 * average price, and getHandHouseMarker shows the name with its price. getHouseZoom picks a layout
 * by zoom level: an area with a count of new developments, or the single-house marker. Each call
 * inflates a new view with no parent; the view argument is overwritten before it is read, except
 * at an unknown zoom level.
 */
package com.android.house.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.house.protocol.House;
import com.android.house.protocol.HouseShow;
import com.galsavio.house.R;

public class HouseMarker {

	static public View getHouseMarker(Context context, House house, View view) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The passed view is replaced here, so callers always get a new view and cannot recycle
		// one.
		view=inflater.inflate(R.layout.item_house_map_marker, null);
		TextView mapHouseName = (TextView) view
				.findViewById(R.id.map_house_name);
		TextView mapHousePrice = (TextView) view
				.findViewById(R.id.map_house_price);
		
		mapHouseName.setText(house.getName());
		mapHousePrice.setText(house.getAverage());

		return view;
	}
	
	static public View getHandHouseMarker(Context context, House house, View view) {
		LayoutInflater inflater = LayoutInflater.from(context);
		view=inflater.inflate(R.layout.item_house_map_marker, null);
		TextView mapHouseName = (TextView) view
				.findViewById(R.id.map_house_name);
		TextView mapHousePrice = (TextView) view
				.findViewById(R.id.map_house_price);
		
		mapHouseName.setText(house.getName());
		// The price is joined with 元, so a price of 300 shows as "300元".
		mapHousePrice.setText(house.getPrice()+"元");

		return view;
	}
	
	static public View getHouseZoom(Context context, House house, HouseShow houseShow, View view, int houseZoom, int number, String cityName) {
		
		// Levels 1 and 2 share the zoom layout with a count such as "12个新盘". Level 1 labels it
		// with cityName, so house and houseShow may be null there. Level 2 uses houseShow's name,
		// and level 3 uses the single-house marker. Any other level returns the passed view
		// unchanged.
		if(houseZoom == 1){
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_house_zoom_show, null);
			TextView mapHouseArea = (TextView) view.findViewById(R.id.house_area);
			TextView mapHouseNum = (TextView) view.findViewById(R.id.house_number);
			
			mapHouseArea.setText(cityName);
			mapHouseNum.setText(number + "个新盘");
			
		}else if(houseZoom == 2){
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_house_zoom_show, null);
			TextView mapHouseArea = (TextView) view.findViewById(R.id.house_area);
			TextView mapHouseNum = (TextView) view.findViewById(R.id.house_number);
			
			mapHouseArea.setText(houseShow.getName());
			mapHouseNum.setText(number + "个新盘");
			
		}else if(houseZoom == 3){
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_house_map_marker, null);
			TextView mapHouseName = (TextView) view
					.findViewById(R.id.map_house_name);
			TextView mapHousePrice = (TextView) view
					.findViewById(R.id.map_house_price);
			
			mapHouseName.setText(house.getName());
			mapHousePrice.setText(house.getAverage());
		}
		return view;
	}
}
