/*
 * Holds the widgets of one published-house row. setPublishListInfo loads the image from a URL and
 * sets the name, type icon, status, creation time and update time. Every field must be assigned
 * before that call.
 */
package com.android.house.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.view.WebImageHouse;

public class PublishHouseHolder {
	
	public WebImageHouse webImageView;
	public TextView house_name;
	public ImageView house_img_type;
	public TextView cur_stats;
	public TextView house_create_time;
	public TextView house_up_time;
	
	public void setPublishListInfo(Context mContext,String imageUrl,String Name,Drawable ImgType,String Stats,String Create,String UpTime){
		
		webImageView.setImageWithURL(mContext, imageUrl);
		house_name.setText(Name);
		// A null drawable clears the type icon.
		house_img_type.setImageDrawable(ImgType);
		cur_stats.setText(Stats);
		house_create_time.setText(Create);
		house_up_time.setText(UpTime);
	}
	
}
