/*
 * Builds a CacheInfo from the private userInfo preferences. Missing entries give uid 0, an empty
 * session id and a logged-out flag.
 */
package com.android.house.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.house.protocol.CacheInfo;

/**
 * 读取缓存的登录信息（文件 userInfo：uid, sessionId, isLogin）
 */
public class UserInfoCacheUtil {
	public static CacheInfo getCacheInfo(Context context) {
		SharedPreferences share = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		return new CacheInfo(share.getInt("uid", 0), share.getString("sessionId", ""),
				share.getBoolean("isLogin", false));
	}
}
