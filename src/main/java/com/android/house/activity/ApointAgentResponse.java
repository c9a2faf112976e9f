package com.android.house.activity;

import com.BeeFramework.model.BusinessResponse;
import com.android.house.socket.TCPClient;
import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

class ApointAgentResponse implements BusinessResponse {
	int index;

	ApointAgentResponse() {

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {

		if (null != jo) {
			int status_code = jo.optInt("status");
			// Status 300 ends handling. Any other status queues a waitAgentReply request for the
			// socket client by assigning TCPClient.command.
			if (status_code == 300) {
				return;
			} else {
				// 通知服务端等待经纪人回复
				String waitCommand = "{\"bi\": \"User\",\"action\": \"waitAgentReply\",\"parameter\": {\"userId\": \""
						+ ManagerDetailActivity_radar.userId + "\"}}";
				TCPClient.command = waitCommand;
			}

		}
	}

}
