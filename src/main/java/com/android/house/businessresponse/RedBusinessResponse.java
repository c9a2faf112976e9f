/*
 * Turns a JSON reply's status into a handler message: 200 sends what 100 and 300 sends what 400. A
 * null reply or any other status sends nothing. Only the two-argument constructor sets the
 * handler, so an object made with just a context has a null handler when a 200 or 300 reply comes.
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

public class RedBusinessResponse implements BusinessResponse {

	Context context;
	Handler handler;

	public RedBusinessResponse(Context context) {
		this.context = context;
	}

	public RedBusinessResponse(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		Log.v("this", "jo启动:" + jo);
		Message message = new Message();
		if (jo != null) {
			// optInt gives 0 when status is missing, which matches neither branch.
			int repleyCode = jo.optInt("status");
			if (200 == repleyCode) {
				message.what = 100;
				handler.sendMessage(message);

			} else if (300 == repleyCode) {
				message.what = 400;
				handler.sendMessage(message);
			}
		}
	}
}
