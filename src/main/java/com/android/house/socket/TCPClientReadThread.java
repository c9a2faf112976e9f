/*
 * Reads newline-delimited JSON from the push socket on a daemon thread and latches two static
 * flags. Status 200 sets response_code_200 to "200", and status 400 sets response_code_400 to
 * "400". Neither flag is reset here, and any other status is ignored.
 */
package com.android.house.socket;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 读取推送服务的回复（JSON，一条一行）：{"status":200} 等待已登记，{"status":400} 经纪人已接受
 */
public class TCPClientReadThread extends Thread {

	public static volatile String response_code_200 = "0";
	public static volatile String response_code_400 = "0";

	private InputStream in;

	public TCPClientReadThread(InputStream in) {
		this.in = in;
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				Log.v("this", "推送回复：" + line);
				// A line that is not valid JSON throws and stops all further reading.
				int status = new JSONObject(line).optInt("status");
				if (status == 200) {
					response_code_200 = "200";
				} else if (status == 400) {
					response_code_400 = "400";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
