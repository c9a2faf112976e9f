/*
 * Shows the activity rules, stored as HTML in the private "user" preferences under "hudong_desc".
 * onCreate reads the string once. Each onResume renders it in the WebView by calling the handler's
 * handleMessage directly, so it runs at once on the calling thread and not through the message
 * queue.
 */
package com.android.house.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.BeeFramework.activity.BaseActivity;
import com.galsavio.house.R;

public class MyRedRule extends BaseActivity {

	public SharedPreferences preferences;
	private WebView webView;
	private String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_rule);

		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// A missing key yields an empty string, so the WebView shows a blank page.
		result = preferences.getString("hudong_desc", "");

		webView = (WebView) findViewById(R.id.result_webView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Message msg = new Message();
		handler.handleMessage(msg);
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			webView.getSettings().setDefaultTextEncodingName("utf-8"); 
			webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
		}
	
	};

}
