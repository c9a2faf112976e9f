/*
 * Fetches the signed-in user's account detail records from the server and keeps them in the public
 * incomes list. getIncomeDetaile sends the POST with the cached session id as a cookie. The
 * bee_call callback rebuilds the list from the reply and only then hands the reply to
 * OnMessageResponse, so anything handling that response reads incomes already filled.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.CacheInfo;
import com.android.house.protocol.Income;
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

public class IncomeModel extends BaseModel {
	
	private String path = "m/base/getMyAccountInfoDetail";
	public List<Income> incomes = new ArrayList<Income>();
	
	public IncomeModel(Context context) {
		super(context);
	}
	
	public void getIncomeDetaile(int income) {
		
		CacheInfo user = UserInfoCacheUtil.getCacheInfo(mContext);
		
		Map<String, String> params = new HashMap<String, String>();
		
		// The int is sent as text, so 5 goes out as "5".
		params.put("income", income+"");
		
		// The session id is read from the cached user info and goes out as the PHPSESSID cookie of
		// this request.
		bee_call.cookie("PHPSESSID", user.getSessionId());
		
		bee_call.url(path).params(params).method(AQuery.METHOD_POST).type(JSONObject.class);
		
		aq.ajax(bee_call);
		
	}

	BeeCallback<JSONObject> bee_call = new BeeCallback<JSONObject>() {

		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			Log.v("this", "收益明细："+jo);
			if (jo != null && jo.optInt("status") == 200) {
				// The list is cleared only on status 200. Any other reply, or none (the request
				// failed), keeps the earlier records and notifies no one.
				incomes.clear();
				JSONArray array;
				try {
					array = jo.optJSONObject("entity").optJSONArray("records");
					// An empty records array leaves the list empty after the clear above, yet the
					// reply is still passed on below.
					if (array.length() !=0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.optJSONObject(i);
							Income income = new Income();
							income.FromJson(object);
							incomes.add(income);
						}
					}
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
