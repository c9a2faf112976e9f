package com.android.house.component;

import android.widget.TextView;

public class MyHouseFailHolder {

	public TextView date;
	public TextView time;
	public TextView action;
	public TextView manager;
	
	/**
	 * Ignores its arguments and writes fixed header labels into every field.
	 */
	public void setFailListInfo(String Date,String Time,String Action,String Manager){
		
		date.setText("日期");
		time.setText("时间");
		action.setText("行为");
		manager.setText("经纪人");
		
	}
}
