/*
 * Event with no fields, so its type alone is the message.
 */
package com.android.house.events;

public class OnChangeUserInfoEvent {

    public OnChangeUserInfoEvent() {

    }


}
