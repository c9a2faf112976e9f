/*
 * For a status of 200 or 300, sends a handler message whose what equals that status. A null reply
 * or any other code sends no message, so the caller gets no failure signal. Each call builds a
 * fresh Message.
 */
package com.android.house.businessresponse;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultBusineResponse implements BusinessResponse{
	Context context;
	Handler handler;
	
	
	public ResultBusineResponse(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}


	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		Message msg = new Message();
		// The inline null check keeps this log from throwing before the guard below.
		Log.d("this", jo+" | "+(jo != null ? jo.optInt("status") : ""));
		if(jo != null){
			// A missing status reads as 0 and falls through both branches.
			int repleyCode = jo.optInt("status");
			Log.v("this","repleyCode:"+repleyCode);
		if(200 == repleyCode){
			Log.v("this","测试1");
			msg.what = 200;
			handler.sendMessage(msg);
			
		}else if(300 == repleyCode){
			Log.v("this","测试2");
			msg.what = 300;
			handler.sendMessage(msg);
		}
		}
	}

}
