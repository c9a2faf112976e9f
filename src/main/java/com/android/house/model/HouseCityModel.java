/*
 * Loads the three levels of a place picker (provinces, cities and districts) from one endpoint,
 * which picks the level by which id is sent. Each request's callback clears its list and refills
 * it with Area objects from the entities array when the reply status is 200. It then notifies
 * listeners through OnMessageResponse, after which callers read the list through its getter.
 * Getters return the live lists, and setters replace the list object that a later reply will clear
 * and fill.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.android.house.protocol.Area;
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

public class HouseCityModel extends BaseModel{

	private Context mContext;
	/**
	 * The same path serves all three levels: no parameter returns provinces, proid returns cities,
	 * cityid returns districts.
	 */
	private String path = "m/base/getProCityArea";
	
	/**
	 * Each list belongs to one request kind and is cleared at the start of every reply to it, so
	 * only the latest reply's entries remain.
	 */
	List<Area> provinceList = new ArrayList<Area>();
    List<Area> cityList = new ArrayList<Area>();
    List<Area> districtList = new ArrayList<Area>();
	public HouseCityModel(Context context) {
		super(context);
		this.mContext = context;
	}

	public void getPublishAreaList() {
		
		BeeCallback<JSONObject> publishArea_call = new BeeCallback<JSONObject>(){    
		
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.i("pux", "获取省列表："+jo);
				// The list is cleared before the status check. A reply that is not 200, or none (the
				// request failed), leaves it empty and reaches the listeners as it is.
				provinceList.clear();
				int responseCode = jo == null ? 0 : jo.optInt("status");
				
				try {
				if (responseCode == 200) {
					JSONArray array = jo.optJSONArray("entities");
					
					for (int i = 0; i < array.length(); i++) {
						JSONObject newInfo = array.getJSONObject(i);
						
						Area info = new Area();
						info.fromJson(newInfo);
						provinceList.add(info);
					}
					
				}
				OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();		
		
		publishArea_call.cookie("PHPSESSID", cache.getSessionId());
		publishArea_call.url(path).params(params).method(AQuery.METHOD_POST).type(JSONObject.class);
		MyProgressDialog dialog = new MyProgressDialog(mContext, "加载省中...");
		aq.progress(dialog.mDialog).ajax(publishArea_call);
	}
	
	/**
	 * As with provinces, a status other than 200 leaves cityList empty and still notifies
	 * listeners.
	 */
	public void getPublishProidList(int proid) {
		
		BeeCallback<JSONObject> publishArea_call = new BeeCallback<JSONObject>(){    
		
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.i("this", "获取市列表："+jo);
				cityList.clear();
				int responseCode = jo == null ? 0 : jo.optInt("status");
				
				try {
				if (responseCode == 200) {
					JSONArray array = jo.optJSONArray("entities");
					
					for (int i = 0; i < array.length(); i++) {
						JSONObject newInfo = array.getJSONObject(i);
						Area info = new Area();
						info.fromJson(newInfo);
						cityList.add(info);
					}
					
				}
				OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();		
		params.put("proid", proid);
		
		publishArea_call.cookie("PHPSESSID", cache.getSessionId());
		publishArea_call.url(path).params(params).method(AQuery.METHOD_POST).type(JSONObject.class);
		MyProgressDialog dialog = new MyProgressDialog(mContext, "加载城市中...");
		aq.progress(dialog.mDialog).ajax(publishArea_call);
	}
	
    /**
     * Unlike the other two requests, listeners are notified only on status 200; any other reply,
     * or none, leaves districtList empty with no notification.
     */
    public void getPublishCityList(int cityid) {
		
		BeeCallback<JSONObject> publishArea_call = new BeeCallback<JSONObject>(){    
		
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.i("this", "获取区域列表："+jo);
				districtList.clear();
				int responseCode = jo == null ? 0 : jo.optInt("status");
				
				try {
				if (responseCode == 200) {
					JSONArray array = jo.optJSONArray("entities");
					
					for (int i = 0; i < array.length(); i++) {
						JSONObject newInfo = array.getJSONObject(i);
						Area info = new Area();
						info.fromJson(newInfo);
						districtList.add(info);
					}
					
					OnMessageResponse(url, jo, status);
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, Object> params = new HashMap<String, Object>();		
		params.put("cityid", cityid);
		
		publishArea_call.cookie("PHPSESSID", cache.getSessionId());
		publishArea_call.url(path).params(params).method(AQuery.METHOD_POST).type(JSONObject.class);
		MyProgressDialog dialog = new MyProgressDialog(mContext, "加载区域中...");
		aq.progress(dialog.mDialog).ajax(publishArea_call);
	}

	/**
	 * Returns the list itself, not a copy, so a later province reply clears and refills what the
	 * caller holds.
	 */
	public List<Area> getProvinceList() {
		return provinceList;
	}

	/**
	 * The given list is the one the next province reply clears and fills.
	 */
	public void setProvinceList(List<Area> provinceList) {
		this.provinceList = provinceList;
	}

	public List<Area> getCityList() {
		return cityList;
	}

	public void setCityList(List<Area> cityList) {
		this.cityList = cityList;
	}

	public List<Area> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<Area> districtList) {
		this.districtList = districtList;
	}

}
