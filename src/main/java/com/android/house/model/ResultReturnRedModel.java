/*
 * Reports a chosen draw detail for a user to the server and records the draw result it returns.
 * redResult opens the "user" preferences and sends the POST, so it must be called before the reply
 * is handled. The callback keeps the reply status in postNum; on status 200 it fills redResult and
 * saves its name, desc and zhongjiang in the preferences before passing the reply on, while status
 * 300 is passed on with nothing saved.
 */
package com.android.house.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.RedResult;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResultReturnRedModel extends BaseModel {

	 
	private String path = "m/base/sendYaojiangResult";
	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
	Context myContext;
	private int num; 
	/**
	 * Status of the last reply, read through getPostNum, which lets a listener tell a 200 result
	 * from a 300 reply.
	 */
	private int postNum; 
	private RedResult redResult; 
	private int userId;

	public ResultReturnRedModel(Context context) {
		super(context);
		myContext = context;
	}

	public void redResult(int jxDetailId, int userId) {
		preferences = myContext.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("jxDetailId", jxDetailId);
		params.put("id", userId);
		bcb_getResultRed.url(path).params(params).type(JSONObject.class)
				.method(AQuery.METHOD_POST);
		Log.v("this", "redResult启动");
		aq.ajax(bcb_getResultRed);
	}

	BeeCallback<JSONObject> bcb_getResultRed = new BeeCallback<JSONObject>() {

		@Override
		public void callback(String url, JSONObject object, AjaxStatus status) {
			Log.d("mao", "" + object);
			// postNum is set before anything else, so it reflects the reply even when parsing
			// fails. It is 0 when the status or the whole reply is missing.
			postNum = object == null ? 0 : object.optInt("status"); 	
			Log.v("this", "测试status："+postNum);
			try {
				// If the base class callback throws, processing stops here, though postNum has
				// already been set.
				ResultReturnRedModel.this.callback(url, object, status);

			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
			try {
				if (object.optInt("status") == 200) {
					JSONObject jsonObject = object.optJSONObject("entities");
					
					
					Log.v("this", "测试jsonArray："+jsonObject.optString("yaoJiangResult"));
					
					redResult = new RedResult(); 
					
					// Parses the yaoJiangResult object inside entities; the log line above prints
					// that same object as text.
					redResult.fromJson(jsonObject.optJSONObject("yaoJiangResult"));
					
					Log.v("this", "name:"+redResult.getName()+"    desc:"+redResult.getDesc()+"   zhongjiang:"+redResult.getZhongjiang());
					
				
					editor.putString("name", redResult.getName()); 
					editor.putString("desc", redResult.getDesc()); 
					editor.putInt("zhongjiang", redResult.getZhongjiang()); 
					
					editor.commit(); 

					OnMessageResponse(url, object, status);

				}
				// A separate check from the one above: a 300 reply skips parsing and saving, and
				// redResult keeps its earlier value.
				if (object.optInt("status") == 300) {
					OnMessageResponse(url, object, status);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void setPostNum(int postNum) {
		this.postNum = postNum;
	}

	public int getPostNum() {
		return postNum;
	}

	public RedResult getRedResult() {
		return redResult;
	}

	public void setRedResult(RedResult redResult) {
		this.redResult = redResult;
	}


	

}
