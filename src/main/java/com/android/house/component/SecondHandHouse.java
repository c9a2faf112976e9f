/*
 * Holds the widgets of one second-hand listing row and fills them in setSecondHandListInfo. The
 * image comes from the server address, and each text view takes one argument in declaration order.
 * priceLinear and moreScreenLinear are never touched here. The other eleven fields must be
 * assigned first, as the adapter does when it inflates a row.
 */
package com.android.house.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.view.WebImageHouse;
import com.android.house.protocol.ProtocolConst;
import com.android.house.util.JSONUtil;

public class SecondHandHouse {
	
	public LinearLayout priceLinear;
	public LinearLayout moreScreenLinear;
	public WebImageHouse houseImg;
	public TextView houseName;
	public TextView houseRoom;
	public TextView houseVillageName;
	public TextView houseType;
	public TextView houseArea;
	public TextView houseOrientations;
	public TextView houseTotalPrice;
	public TextView houseAreaPrice;
	public TextView houseAreaPriceNext;
	public TextView houseProperty;
	
	public void setSecondHandListInfo(Context mContext,
			String  houseImgs,
			String houseNames,
			String houseRooms,
			String houseVillageNames,
			String houseTypes,
			String houseAreas,
			String houseOrientationss,
			String houseTotalPricess,
			String houseAreaPrices,
			String houseAreaPriceNexts,
			String houseProperties){
		
		// Pass the raw image value. It goes through JSONUtil.getImagePath and is appended to the
		// server's base address.
		houseImg.setImageWithURL(mContext, ProtocolConst.SERVER + "/app/web/"+JSONUtil.getImagePath(houseImgs));
		// Strings are shown as given, so a value such as "@null" appears as that text.
		houseName.setText(houseNames);
		houseRoom.setText(houseRooms);
		houseVillageName.setText(houseVillageNames);
		houseType.setText(houseTypes);
		houseArea.setText(houseAreas);
		houseOrientations.setText(houseOrientationss);
		houseTotalPrice.setText(houseTotalPricess);
		houseAreaPrice.setText(houseAreaPrices);
		houseAreaPriceNext.setText(houseAreaPriceNexts);
		houseProperty.setText(houseProperties);
		
	}
	
	
}
