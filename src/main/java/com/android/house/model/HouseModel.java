/*
 * Searches houses for a city, with optional filters, and hands a wrapped reply to
 * OnMessageResponse. searchHouseBee creates its own callback and puts cityId and houseChoseType
 * into the POST params. When house is non-null it also adds every filter field and the location.
 * It then sends the params with the cached session id as the PHPSESSID cookie.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.CacheInfo;
import com.android.house.protocol.SearchHouse;
import com.android.house.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按城市与筛选条件找房。监听者收到的是包装后的对象 {type, status, object}：
 * type 为调用时给的 type，status 为回复的 status，object 为回复本身。
 */
public class HouseModel extends BaseModel{

	private String searchPath = "m/lbs/searchHouse";

	public HouseModel(Context context) {
		super(context);
	}

	/**
	 * houseChoseType 1 为新房，2 为二手房；house 为 null 时不带条件
	 */
	public void searchHouseBee(int cityId, int houseChoseType, final int type, SearchHouse house){
		// A new callback is created for each call, so it captures that call's type. For example,
		// type 3 and a reply with status 200 give {type:3, status:200, object:reply}. A null reply
		// is logged and dropped.
		BeeCallback<JSONObject> search_house = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.i("pux", "找房结果："+jo);
				if(jo!=null){
					try {
						JSONObject object = new JSONObject();
						object.put("type", type);
						// optInt yields 0 when the reply has no numeric status, so the wrapper
						// then carries status 0.
						object.put("status", jo.optInt("status"));
						object.put("object", jo);
						OnMessageResponse(url, object, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
		};
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("cityId", cityId);
		param.put("houseChoseType", houseChoseType);
		if(house!=null){
			param.put("area", house.getArea());
			param.put("price", house.getPrice());
			param.put("apartment", house.getApartment());
			param.put("acreage", house.getAcreage());
			param.put("orientation", house.getOrientation());
			param.put("decoration", house.getDecoration());
			param.put("property", house.getProperty());
			param.put("lat", house.getLat());
			param.put("lng", house.getLng());
		}
		search_house.cookie("PHPSESSID", cache.getSessionId())
		.url(searchPath).params(param).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(search_house);
	}
}
