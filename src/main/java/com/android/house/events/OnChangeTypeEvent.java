/*
 * Event that carries an integer display type, zero until the constructor assigns it.
 */
package com.android.house.events;

public class OnChangeTypeEvent {
	int showType = 0;

	public OnChangeTypeEvent(int type) {
		showType = type;
	}

	public int getShowType() {
		return showType;
	}

}
