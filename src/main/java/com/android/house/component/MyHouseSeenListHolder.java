/*
 * Holds a row's name, time and position views and writes one string into each; all three must be
 * assigned first.
 */
package com.android.house.component;

import android.widget.TextView;

public class MyHouseSeenListHolder {
	
	public TextView name;
	public TextView time;
	public TextView position;
	
	public void setSeenListInfo(String Name,String Time,String Position){
		name.setText(Name);
		time.setText(Time);
		position.setText(Position);
	}

}
