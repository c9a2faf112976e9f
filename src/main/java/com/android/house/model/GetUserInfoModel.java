/*
 * Fetches the profile for the cached session and keeps it in the public user field. getUserInfo
 * reads the session id through UserInfoCacheUtil and sends it as the PHPSESSID cookie on a POST
 * with no parameters. bee_call passes the reply to the base callback first, then parses
 * entities.user into a new User when status is 200, and only then calls OnMessageResponse, so
 * listeners see the new user already set.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.CacheInfo;
import com.android.house.protocol.User;
import com.android.house.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前登录用户的资料（entities.user）。status 200 时先填好 user，再通知监听者
 */
public class GetUserInfoModel extends BaseModel {

	private String path = "m/user/getUserInfo";
	public User user;

	public GetUserInfoModel(Context context) {
		super(context);
	}

	public void getUserInfo() {
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, String> params = new HashMap<String, String>();
		bee_call.cookie("PHPSESSID", cache.getSessionId());
		bee_call.url(path).params(params).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(bee_call);
	}

	BeeCallback<JSONObject> bee_call = new BeeCallback<JSONObject>() {

		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			try {
				// The base callback refuses a failed request (null reply) before anything is read.
				GetUserInfoModel.this.callback(url, jo, status);
			} catch (Exception e1) {
				e1.printStackTrace();
				// Any exception from the base callback ends handling here, so user keeps its old
				// value and OnMessageResponse is not called.
				return;
			}
			Log.v("this", "用户信息：" + jo.toString());
			try {
				// Any status other than 200 leaves the previous user in place but still reaches
				// OnMessageResponse.
				if (jo.optInt("status") == 200) {
					User info = new User();
					info.fromJson(jo.optJSONObject("entities").optJSONObject("user"));
					user = info;
				}
				OnMessageResponse(url, jo, status);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
