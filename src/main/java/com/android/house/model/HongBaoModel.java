/*
 * Fetches two amounts for the current session: getUserinfo posts the session id to a fixed
 * account-history path through the shared hongbao_back callback, and the callback copies the
 * "moneys" values of the reply's hongBao and fanXian objects into public fields before notifying
 * listeners.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.CacheInfo;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HongBaoModel extends BaseModel{

	private String path="m/account/getHistorynew";
	/**
	 * Filled only by a successful reply and null until then; returnMoney comes from the fanXian
	 * object.
	 */
	public String hongMoney;
	public String returnMoney;
	
	private Context myContext;

	public HongBaoModel(Context context) {
		super(context);
	}
	
	public void getUserinfo(CacheInfo cachinfo){
		Map<String, String> params = new HashMap<String, String>();
		params.put("PHPSESSID", cachinfo.getSessionId());
		// The session id is sent twice, as a POST parameter and as a cookie.
		hongbao_back.cookie("PHPSESSID", cachinfo.getSessionId());
		// The single hongbao_back instance is reconfigured on every call, so each request
		// overwrites the previous settings.
		hongbao_back.url(path).params(params).type(JSONObject.class)
		.method(AQuery.METHOD_POST);
		aq.ajax(hongbao_back);
	}
	
	BeeCallback<JSONObject> hongbao_back = new BeeCallback<JSONObject>() {

		@Override
		public void callback(String url, JSONObject object, AjaxStatus status) {
			Log.d("pux", "红包："+object);
			// Only a status of "200" updates the amounts and notifies listeners; any other status,
			// or no reply, leaves both fields unchanged and sends no response.
			if (object != null && object.optString("status").equals("200")) {
				try {
					JSONObject jsonObject = object.optJSONObject("entities");
					JSONObject obHongBao = jsonObject.optJSONObject("hongBao");
					JSONObject obreturn = jsonObject.optJSONObject("fanXian");
					hongMoney = obHongBao.optString("moneys");
					returnMoney = obreturn.optString("moneys");
					// Listeners are notified only after both fields are updated, so they can read
					// the new amounts.
					OnMessageResponse(url, object, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
