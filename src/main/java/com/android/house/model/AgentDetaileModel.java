/*
 * Fetches agent data by POSTing to one protocol path with the cached session id in the PHPSESSID
 * cookie, then parses the JSON reply into public fields that callers read. getAgentDetaile sends
 * no parameters and fills list from the entities.records array. getOneAgentDetaile sends an id and
 * fills agent from entities.records and detaile from entities.comment, reading both as single
 * objects. Each request builds its own callback, but the replies from both requests write to the
 * same shared fields, and a successful reply from either request clears list.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.AgentDetaile;
import com.android.house.protocol.CacheInfo;
import com.android.house.protocol.ProtocolConst;
import com.android.house.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentDetaileModel extends BaseModel {
	/**
	 * Both requests use this one path, and only the presence of the id parameter tells them apart.
	 */
	private String path = ProtocolConst.GET_AGNETRESER;
    /**
     * Filled by getAgentDetaile with one entry per record, in reply order.
     */
    public List<AgentDetaile> list = new ArrayList<>();
    public AgentDetaile agent;
    public AgentDetaile detaile;


	public AgentDetaileModel(Context context) {
		super(context);

	}

	/**
	 * 获取所有经纪人信息
	 * 
	 */
	public void getAgentDetaile() {
		BeeCallback<JSONObject> bee_call = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.v("this", "所有经纪人：" + jo);
				// Only status 200 is handled; any other reply, or none, triggers no notification.
				if (jo != null && jo.optInt("status") == 200) {
                    // Clearing before parsing means a reply with two records leaves exactly two
                    // entries, not the old ones plus the new ones.
                    list.clear();
                    try {
                        JSONObject entities = jo.optJSONObject("entities");
                        // If entities or records is missing, the next line throws, the catch
                        // prints the error, and OnMessageResponse is skipped.
                        JSONArray records = entities.optJSONArray("records");
                        if (records.length() == 0) {

                        } else {

                            for (int i = 0; i < records.length(); i++) {
                                JSONObject object = records.optJSONObject(i);
                                AgentDetaile info = new AgentDetaile();
                                info.FormJson(object);
                                list.add(info);
                            }
                        }
                        // Also runs when records is empty, so the response is still reported with
                        // list empty.
                        OnMessageResponse(url, jo, status);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				}
			}
		};
		// The session id from the local cache goes in the PHPSESSID cookie, and the empty
		// parameter map sends a POST with no fields.
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, String> param = new HashMap<>();
		bee_call.cookie("PHPSESSID", cache.getSessionId());

		bee_call.url(path).params(param).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(bee_call);
	}
	/**
	 * 获取单独经纪人信息
	 * 
	 */
	public void getOneAgentDetaile(int agentId) {
		BeeCallback<JSONObject> bee_call = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.v("this", "单独经纪人：" + jo);
				// Same check as the list request: a null body or any status other than 200 is
				// ignored without notice.
				if (jo != null && jo.optInt("status") == 200) {
                    list.clear();
                    try {
                        JSONObject entities = jo.optJSONObject("entities");
                        // Here records is read as one object, not as the array that the list
                        // request expects.
                        JSONObject record = entities.optJSONObject("records");
                        JSONObject comment = entities.optJSONObject("comment");
                        // agent is replaced only when records is present, so if it is absent the
                        // earlier agent object stays.
                        if (record!=null && record.toString()!=null) {
                            agent = new AgentDetaile();
                            agent.FormJson(record);
                        }
                        // comment is parsed into a second AgentDetaile held in detaile, which
                        // likewise keeps its old value when comment is absent.
                        if (comment!=null && comment.toString()!=null) {
                            detaile =new AgentDetaile();
                            detaile.FormJson(comment);
                        }
                        OnMessageResponse(url, jo, status);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				}
			}
		};
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, String> param = new HashMap<>();
		// The id is sent as a decimal string, so agentId 42 becomes "42".
		param.put("id", agentId+"");
		bee_call.cookie("PHPSESSID", cache.getSessionId());
		bee_call.url(path).params(param).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(bee_call);
	}
}
