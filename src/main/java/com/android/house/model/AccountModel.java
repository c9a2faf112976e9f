/*
 * Sends account requests under the cached session. askCash posts an amount to the withdrawal
 * endpoint, and bindAccount posts a name and account to BIND_ACCOUNT. Both reuse the single
 * account_call callback, which passes each reply on to the listeners. The session id goes as the
 * PHPSESSID cookie.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.CacheInfo;
import com.android.house.protocol.ProtocolConst;
import com.android.house.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户：申请提现、绑定支付宝账号。回复（status 200 / 300 + msg）原样交给监听者
 */
public class AccountModel extends BaseModel {

	/**
	 * Public so that BindAccountActivity can match replies by their URL suffix.
	 */
	public static final String BIND_ACCOUNT = "m/account/bindAccount";

	public AccountModel(Context context) {
		super(context);
	}

	public void askCash(int amount) {
		CacheInfo user = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("amount", amount);
		account_call.cookie("PHPSESSID", user.getSessionId());
		account_call.url(ProtocolConst.ASK_WITHDRAWAL).params(params).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(account_call);
	}

	public void bindAccount(String name, String account) {
		CacheInfo user = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("account", account);
		account_call.cookie("PHPSESSID", user.getSessionId());
		account_call.url(BIND_ACCOUNT).params(params).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(account_call);
	}

	/**
	 * One callback object serves both requests, so each call sets its cookie, URL and params again
	 * on the same object.
	 */
	BeeCallback<JSONObject> account_call = new BeeCallback<JSONObject>() {

		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			try {
				// The base callback refuses a failed request (null reply) before anything is read.
				AccountModel.this.callback(url, jo, status);
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
			Log.v("this", "账户：" + jo.toString());
			try {
				// Listeners get every reply that passes the base callback, success or not, and
				// read status and msg themselves.
				OnMessageResponse(url, jo, status);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
