/*
 * Posts a city id and a new-house flag to the query-condition endpoint, using the cached session
 * id as the PHPSESSID cookie. Any non-null JSON reply goes unparsed to BaseModel's
 * OnMessageResponse.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.CacheInfo;
import com.android.house.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenHouseModel extends BaseModel{
	
	private Context mContext;
	
	public ScreenHouseModel(Context context) {
		super(context);
		mContext = context;
	}
	private String screenPath = "m/lbs/getQueryCondtion";
	public void screenHouseBee(int cityId,int isNewHouse){
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("cityId", cityId);
		param.put("isNewHouse", isNewHouse);
		// The shared callback object is set up again on each call, so its url, params and cookie
		// are always those of the latest request.
		screen_house.cookie("PHPSESSID", cache.getSessionId())
		.url(screenPath).params(param).method(AQuery.METHOD_POST).type(JSONObject.class);
		aq.ajax(screen_house);
	}
	BeeCallback<JSONObject> screen_house = new BeeCallback<JSONObject>() {
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			Log.i("pux", "筛选结果："+jo);
			// A null reply is only logged, and no listener hears of it.
			if(jo!=null){
				try {
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};	
}
