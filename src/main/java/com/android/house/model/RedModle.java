/*
 * Requests the current lucky-draw activity for a user, stores its summary values in the "user"
 * SharedPreferences and rebuilds a list of Red entries from the reply. red must run before a reply
 * arrives, because it creates the editor the callback writes with. The list is static, so every
 * instance, getRedlist and getRed read and change one shared list; clearData empties it and
 * setRedList appends to it.
 */
package com.android.house.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.Red;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedModle extends BaseModel {
	private String path = "m/base/getHuodong";
	public SharedPreferences preferences; 
	public SharedPreferences.Editor editor; 
	Context myContext; 
	private String result_red; 
	private int num; 
	private int useCase;
	private String endTimes;
	private String startTimes;
	/**
	 * Static, so a reply received by any instance replaces the contents seen by all of them.
	 */
	private static final List<Red> redlist = new ArrayList<Red>(); 
	

	public RedModle(Context context) {
		super(context);
		myContext = context;

	}

	public void red(int useCase, int userId) {
		preferences = myContext.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("useCase", useCase);
		params.put("id", userId);
		bcb_getRed.url(path).params(params).type(JSONObject.class)
				.method(AQuery.METHOD_POST);
		aq.ajax(bcb_getRed);
	}
	
	/**
	 * Index into the shared list; an index outside 0 to size minus one throws from List.get.
	 */
	public Red getRed(int index){
		return redlist.get(index);
	}

	BeeCallback<JSONObject> bcb_getRed = new BeeCallback<JSONObject>() {

		@Override
		public void callback(String url, JSONObject object, AjaxStatus status) {
			Log.d("mao", "" + object);
			try {
				// The base class callback runs first; if it throws, the reply is dropped and
				// nothing below runs.
				RedModle.this.callback(url, object, status);

			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
			try {
				if (object.optInt("status") == 200) {
					JSONObject jsonObject = object.optJSONObject("entities");
					// The reply's enable value is kept in num and in the preferences under the
					// same key.
					num = jsonObject.optInt("enable");
					useCase = jsonObject.optInt("useCase");
					JSONArray jsonArraysValue = jsonObject.optJSONArray("jiangxDetail"); 
					JSONObject jsonObjectDesc = jsonObject.optJSONObject("jiangxConfig"); 
					result_red =jsonObjectDesc.optString("hudong_desc"); 
					
					// startTimes holds the reply's now value and endTimes holds format_start_date
					// from jiangxConfig, stored under those same keys.
					startTimes = jsonObject.optString("now"); 
					endTimes =jsonObjectDesc.optString("format_start_date"); 
					editor.putInt("enable", num); 
					editor.putString("now", startTimes); 
					editor.putString("format_start_date", endTimes); 
					editor.putString("hudong_desc", result_red); 
			        // The preferences are committed before the list is rebuilt, so they change
			        // even if reading jiangxDetail then fails.
			        editor.commit(); 
					redlist.clear();
					for (int i = 0; i < jsonArraysValue.length(); i++) {
						Red red = new Red();
						red.fromJson(jsonArraysValue.optJSONObject(i));
						redlist.add(red);
					}
					
					OnMessageResponse(url, object, status);

				} else {
					// A non-200 reply shows a long toast and leaves the list and stored values
					// unchanged.
					Toast.makeText(mContext, "网络错误，请稍后再试", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}
	};

	public void clearData() {
		redlist.clear();
	}

	/**
	 * Appends each given entry after those already in the shared list; clearData must run first to
	 * replace them instead.
	 */
	public void setRedList(List<Red> Reds) {
		for (Red red : Reds) {
			redlist.add(red);
		}
	}

	public static List<Red> getRedlist() {
		return redlist;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getUseCase() {
		return useCase;
	}

	public void setUseCase(int useCase) {
		this.useCase = useCase;
	}

	public String getEndTimes() {
		return endTimes;
	}

	public void setEndTimes(String endTimes) {
		this.endTimes = endTimes;
	}

	public String getStartTimes() {
		return startTimes;
	}

	public void setStartTimes(String startTimes) {
		this.startTimes = startTimes;
	}
	
	
}
