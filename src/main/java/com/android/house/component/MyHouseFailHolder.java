/*
 * Holds a row's date, time, action and manager text views. All four must be assigned before
 * setFailListInfo writes to them.
 */
package com.android.house.component;

import android.widget.TextView;

public class MyHouseFailHolder {

	public TextView date;
	public TextView time;
	public TextView action;
	public TextView manager;
	
	public void setFailListInfo(String Date,String Time,String Action,String Manager){
		
		date.setText(Date);
		time.setText(Time);
		action.setText(Action);
		manager.setText(Manager);
		
	}
}
