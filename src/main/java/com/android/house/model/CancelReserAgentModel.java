/*
 * Sends a request to cancel a reservation with an agent, posting agentId and isNewHouse with the
 * session cookie while a progress dialog is shown. A single callback field reports the reply
 * through OnMessageResponse, but only when its status is 200. Any other reply is dropped without
 * notice. The reply is forwarded without any parsing.
 */
package com.android.house.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.android.house.protocol.CacheInfo;
import com.android.house.protocol.ProtocolConst;
import com.android.house.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelReserAgentModel extends BaseModel {
    private String AgentStatus;
	/**
	 * The endpoint for the cancel request, the same on every call.
	 */
	private String path=ProtocolConst.CANCEL_RESER;
	private SharedPreferences share;
    Context context;
	public CancelReserAgentModel(Context context) {
		super(context);
        this.context=context;
	}
	/**
	 * 取消对经纪人的预约
	 */
	public void getSendMessge(int agentId,String isNewHouse) {
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		Map<String, String> param = new HashMap<>();
		// agentId is sent as a decimal string, and isNewHouse is passed through unchanged.
		param.put("agentId",""+agentId);
		param.put("isNewHouse",isNewHouse);
		// The callback field is shared by all calls, so each request overwrites its cookie and
		// params.
		CancelReserAgent.cookie("PHPSESSID", cache.getSessionId());
		CancelReserAgent.url(path).params(param)
				.type(JSONObject.class).method(AQuery.METHOD_POST);

		final MyProgressDialog dialog = new MyProgressDialog(mContext,
				"取消预约中...");
		// AQuery shows this dialog while the request runs.
		aq.progress(dialog.mDialog).ajax(CancelReserAgent);
	}
	BeeCallback<JSONObject> CancelReserAgent = new BeeCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			Log.v("rrr", "CancelReserAgent:" + jo);
			// A reply with status 200 is forwarded as is, and a JSONException thrown by
			// OnMessageResponse is caught and printed.
			if (jo != null && jo.optInt("status") == 200) {
						try {

							OnMessageResponse(url, jo, status);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

		}
	};

    public String getAgentStatus() {
        return AgentStatus;
    }

    public void setAgentStatus(String agentStatus) {
        AgentStatus = agentStatus;
    }
}
