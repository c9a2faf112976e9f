package com.android.house.businessresponse;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the city-list reply into a handler message: what 3 when status is 200, what 4 for any
 * other status or no reply.
 */
public class LoadCityResponse extends AbstractBusinessResponse {

	public LoadCityResponse(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		Log.d("mao", "获取城市列表  回调信息：" + jo);
		// A null reply (the request failed) is a failure too.
		if (jo != null && jo.optInt("status") == 200) {
			handleMessage(3);
		} else {
			handleMessage(4);
		}
	}

	@Override
	void handleMessage(int reply) {
		Message message = new Message();
		message.what = reply;
		handler.sendMessage(message);
	}

}
