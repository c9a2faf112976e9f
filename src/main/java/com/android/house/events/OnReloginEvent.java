/*
 * Event that carries an integer message code, set at construction and read through getMsg.
 */
package com.android.house.events;

public class OnReloginEvent {
    private int msg;

    public OnReloginEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
