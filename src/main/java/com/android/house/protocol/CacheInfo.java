/*
 * Read-only holder for uid, session id and login flag, all set once in the constructor;
 * UserInfoCacheUtil builds it from stored preferences.
 */
package com.android.house.protocol;

import java.io.Serializable;

/**
 * 缓存的登录信息
 */
public class CacheInfo implements Serializable {
	private int uid;
	private String sessionId;
	private boolean login;

	public CacheInfo(int uid, String sessionId, boolean login) {
		this.uid = uid;
		this.sessionId = sessionId;
		this.login = login;
	}

	public int getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public boolean isLogin() {
		return login;
	}
}
