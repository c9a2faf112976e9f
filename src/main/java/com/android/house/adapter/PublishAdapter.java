/*
 * Lists the user's published houses, one row per PubliceHouse. getView builds or reuses a
 * PublishHouseHolder. It then works out the row's display values: an icon from the publish type, a
 * status label from the status code, an image URL from the stored picture list, and a name with
 * the literal text "null" blanked. All of these go to the holder's setPublishListInfo in a single
 * call.
 */
package com.android.house.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.view.WebImageHouse;
import com.android.house.component.PublishHouseHolder;
import com.android.house.protocol.PubliceHouse;
import com.android.house.protocol.ProtocolConst;
import com.android.house.util.JSONUtil;
import com.galsavio.house.R;

import java.util.List;

public class PublishAdapter extends BaseAdapter{

	Context mContext;
	List<PubliceHouse> publishList;
	
	public PublishAdapter(Context mContext,List<PubliceHouse> publishList){
		super();
		this.mContext = mContext;
		this.publishList = publishList;
	}
	
	
	@Override
	public int getCount() {
		return publishList.size();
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
		PublishHouseHolder holder;
		if (convertView== null) {
			holder  = new PublishHouseHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.publish_house_list, null);
			// The holder's fields are assigned directly here, because PublishHouseHolder has no
			// lookup method of its own.
			holder.webImageView = (WebImageHouse) convertView.findViewById(R.id.house_img);
			holder.house_name = (TextView) convertView.findViewById(R.id.house_name);
			holder.house_img_type = (ImageView) convertView.findViewById(R.id.house_img_type);
			holder.cur_stats = (TextView) convertView.findViewById(R.id.cur_stats);
			holder.house_create_time = (TextView) convertView.findViewById(R.id.house_create_time);
			holder.house_up_time = (TextView) convertView.findViewById(R.id.house_up_time);
			convertView.setTag(holder);
		}else {
			holder = (PublishHouseHolder) convertView.getTag();
		}
		
		Drawable drawable;
		// Type 1 gets the voice icon; every other type gets the written one.
		if (publishList.get(position).getPubType() == 1) {
			drawable = mContext.getResources().getDrawable(R.drawable.publish_type_voice);
		}else {
			drawable = mContext.getResources().getDrawable(R.drawable.publish_type_write);
		}
		
		String cur_stats = "";
		// Codes 1 to 7 map to the listing stages, from under review through sold to taken down;
		// any other code leaves the label empty.
		switch (publishList.get(position).getStatus()) {
		case 1:
			cur_stats ="审核中";
			break;
		case 2:
			cur_stats = "出售中";
			break;
		case 3:
			cur_stats = "看房中";
			break;
		case 4:
			cur_stats = "已付定金";
			break;
		case 5:
			cur_stats = "已过户";
			break;
		case 6:
			cur_stats = "已成交";
			break;
		case 7:
			cur_stats = "已下架";
			break;
		default:
			break;
		}
		
		// The path that JSONUtil.getImagePath returns for list_pic is appended after SERVER and
		// the "/app/web/" prefix.
		String url = ProtocolConst.SERVER + "/app/web/" + JSONUtil.getImagePath(publishList.get(position).getList_pic());
		String name;
		// Only the four-letter string "null" is blanked. A Java null from getName would throw
		// NullPointerException on equals.
		if (publishList.get(position).getName().equals("null")) {
			name = "";
		}else {
			name = publishList.get(position).getName();
		}
		holder.setPublishListInfo(mContext, url, name, drawable, cur_stats, publishList.get(position).getCreate_time(), publishList.get(position).getUp_time());
		
		return convertView;
	}

}
