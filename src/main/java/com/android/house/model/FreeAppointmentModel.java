/*
 * Sends agent appointment requests as POST calls and forwards each non-null JSON reply to
 * OnMessageResponse. Both request methods put their parameters into a fresh map. Each then
 * configures the one shared appoint_call object with the PHPSESSID cookie, path, params and JSON
 * reply type before handing it to aq.ajax, so the callback's settings are always those of the
 * latest call.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约经纪人。回复 200 为预约成功，300 为失败（msg 说明原因），都交给监听者
 */
public class FreeAppointmentModel extends BaseModel {

	private String path = "m/user/freeAppointAgent";
	private String oldPath = "m/user/oldAppointAgent";

	public FreeAppointmentModel(Context context) {
		super(context);
	}

	/**
	 * 预约经纪人，agentId 为经纪人的用户编号
	 */
	public void appointAgent(int uid, int agentId, String sessionId) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		param.put("agentId", agentId);
		appoint_call.cookie("PHPSESSID", sessionId)
				.url(path).params(param).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(appoint_call);
	}

	/**
	 * 按旧方式预约经纪人（非新房经纪人）
	 */
	public void oldappointAgent(int agentId, String sessionId) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("agentId", agentId);
		appoint_call.cookie("PHPSESSID", sessionId)
				.url(oldPath).params(param).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(appoint_call);
	}

	/**
	 * Shared by both request methods. A null reply is only logged, and OnMessageResponse is not
	 * called.
	 */
	BeeCallback<JSONObject> appoint_call = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			Log.i("rrr", "预约经纪人：" + jo);
			if (jo != null) {
				try {
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
