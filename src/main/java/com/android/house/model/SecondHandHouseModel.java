/*
 * Sends three kinds of POST request, each with the cached session id as the PHPSESSID cookie. A
 * list request by house id fills list with one SecondHouse per entry. A detail request refills the
 * shared house object and the paths image URLs. An agent reservation passes its reply on unparsed.
 * Each callback parses first and then calls OnMessageResponse, so listeners should read getList,
 * house or paths only after they are notified.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.CacheInfo;
import com.android.house.protocol.ProtocolConst;
import com.android.house.protocol.SecondHouse;
import com.android.house.util.JSONUtil;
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

public class SecondHandHouseModel extends BaseModel{

	private Context mContext;
	private String path = "m/lbs/getHouseListByAreaName";
	private String pathDetail = "m/user/getSecHouseDetail";
	public SecondHandHouseModel(Context context) {
		super(context);
		mContext = context;
	}
	/**
	 * getList hands this object out without copying and setList replaces it. Callers and
	 * second_house therefore work on the same list, and the next reply clears whatever list was
	 * set.
	 */
	private List<SecondHouse> list = new ArrayList<SecondHouse>();
	/**
	 * One object is reused by every detail reply. fromJson overwrites its fields in place, so
	 * anyone holding it sees the new values.
	 */
	public SecondHouse house = new SecondHouse();
	/**
	 * Holds the full image URLs of the most recent detail reply only.
	 */
	public ArrayList<String> paths = new ArrayList<String>();
	public void secondHouseMethod(int houseId){
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String,Object> param = new HashMap<String,Object>();
		// The list and detail requests send the same houseId key; they differ only in endpoint and
		// callback.
		param.put("houseId", houseId);
		second_house.cookie("PHPSESSID", cache.getSessionId())
		.url(path).params(param).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(second_house);
	}
	
	public void houseDetailMethod(int houseId){
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("houseId", houseId);
		house_detail.cookie("PHPSESSID", cache.getSessionId())
		.url(pathDetail).params(param).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(house_detail);
	}
	BeeCallback<JSONObject> house_detail = new BeeCallback<JSONObject>() {
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			Log.i("rrr", "房子的数据："+jo);
			// Cleared before the null check, so a null reply leaves paths empty while house keeps
			// its previous values.
			paths.clear();
			try {
				if (jo!=null) {
					// A non-200 status skips parsing but still reaches OnMessageResponse, so
					// listeners must check the status themselves.
					if (jo.optInt("status")==200) {
						JSONObject object = jo.optJSONObject("entities");
						house.fromJson(object);
						JSONArray array = object.optJSONArray("mainpic");
						// The array != null test means a reply without mainpic adds no paths.
						for (int i = 0; array != null && i < array.length(); i++) {
							JSONObject obj = array.optJSONObject(i);
							String path = obj.optString("imagepath");
							// Each imagepath goes through JSONUtil.getImagePath and gets the
							// server prefix, which turns it into a full image URL.
							paths.add(ProtocolConst.SERVER + "/house/web/"+JSONUtil.getImagePath(path));
						}
					}
					OnMessageResponse(url, jo, status);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	BeeCallback<JSONObject> second_house = new BeeCallback<JSONObject>() {
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			Log.i("rrr", "小区列表："+jo);
			// Cleared first, so a null or failed reply leaves the list empty. Each entry gets its own
			// SecondHouse, so items never share state.
			list.clear();
			try {
				if(jo!=null){
					// Only a 200 reply carries the list; listeners are notified either way.
					if (jo.optInt("status")==200) {
						JSONObject object = jo.optJSONObject("entities");
						JSONArray array = object.optJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							SecondHouse house = new SecondHouse();
							JSONObject obj = array.optJSONObject(i);
							house.fromJson(obj);
							list.add(house);
						}
					}
					OnMessageResponse(url, jo, status);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
	public List<SecondHouse> getList() {
		return list;
	}
	public void setList(List<SecondHouse> list) {
		this.list = list;
	}
	public void appointmentAgent(int secAgent){
		String path = "m/user/reserveSecHouseAgent";
		// Created anew on each call, so each reservation gets its own callback object instead of
		// reconfiguring a shared one.
		BeeCallback<JSONObject> agent_appoint = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.i("rrr", "预约状态："+jo);
				if(jo!=null){
					try {
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
		};
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("agentId", secAgent);
		agent_appoint.cookie("PHPSESSID", cache.getSessionId())
		.url(path).params(param).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(agent_appoint);
	}
}
