/*
 * Holds the widgets of one manager-detail row and fills them in setDetail. Each field is written
 * without a check, so all must be assigned before that call.
 */
package com.android.house.component;

import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

import com.BeeFramework.view.WebImageView;

public class ManagerDetailListHolder {

	public TextView time;
	public TextView phone;
	public TextView house;
	public TextView customer;
	public TextView evaluate;
	public WebImageView imag;
	public RatingBar evaluateRate;

	public void setDetail(Context mContext, String times, String phones,
			String houses, String customers, String evaluates, float evaluateRates, String imags){
		
		time.setText(times);
		phone.setText(phones);
		// The house text gets the 购买: prefix and the evaluation gets four leading spaces, so "A栋"
		// shows as "购买:A栋".
		house.setText("购买:"+houses);
		customer.setText(customers);
		evaluate.setText("    "+evaluates);
		imag.setImageWithURL(mContext, imags);
		evaluateRate.setRating(evaluateRates);
	}
	
}
