/*
 * Event that carries an integer login flag, set once at construction.
 */
package com.android.house.events;

public class OnChangeLoginEvent {

    private int isLogin;

	public OnChangeLoginEvent(int isLogin) {
		this.isLogin = isLogin;
	}

    public int getIsLogin() {
        return isLogin;
    }
}
