/*
 * Event that carries an integer refresh type, fixed at construction and read through getType.
 */
package com.android.house.events;

public class OnRefreshEvent {
    int type = 0;

public OnRefreshEvent(int type) {
	this.type = type;
}

public int getType() {
	return type;
}

}
