/*
 * Event with no fields, so its type alone is the message.
 */
package com.android.house.events;

public class OnMyHouseActivityOk {
	public OnMyHouseActivityOk(){
		
	}
}
