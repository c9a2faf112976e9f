/*
 * Posts a city id with the cached session cookie to the agent-list path, building a fresh callback
 * for each call. On a 200 reply the callback rebuilds agents from entities and only then notifies
 * listeners, so a listener sees the new list. Non-200 replies notify no listener.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.Agent;
import com.android.house.protocol.CacheInfo;
import com.android.house.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市的经纪人（带位置、评分、头像与用户编号），回复为 200 时填入 agents 后通知监听者
 */
public class AgentModel extends BaseModel {

	private String path = "m/lbs/getAgentList";
	public List<Agent> agents = new ArrayList<Agent>();

	public AgentModel(Context context) {
		super(context);
	}

	/**
	 * 获取城市的经纪人
	 */
	public void getAgentList(int cityId) {
		BeeCallback<JSONObject> agent_call = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.v("this", "城市经纪人：" + jo);
				if (jo != null && jo.optInt("status") == 200) {
					// Cleared only on success, so a failed request leaves the previous agents in
					// place.
					agents.clear();
					try {
						JSONArray array = jo.optJSONArray("entities");
						for (int i = 0; i < array.length(); i++) {
							Agent agent = new Agent();
							agent.fromJson(array.optJSONObject(i));
							agents.add(agent);
						}
						// Called inside the try, so a JSONException from a listener is printed
						// here and goes no further.
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityId", cityId);
		agent_call.cookie("PHPSESSID", cache.getSessionId());
		agent_call.url(path).params(params).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(agent_call);
	}
}
