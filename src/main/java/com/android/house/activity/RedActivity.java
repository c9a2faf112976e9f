/*
 * Shows the outcome text stored in the "user" preferences and offers three ways out: the wallet,
 * the main house screen or the rule page. onCreate builds the views and connects
 * ResultReturnRedModel to ResultBusineResponse with this activity's handler. It also registers for
 * GetUserInfoModel responses, then writes the stored desc into the result text. Back and the
 * main-screen button both open HouseMainActivity as single top with isLogin 2 and finish this
 * screen.
 */
package com.android.house.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.android.house.businessresponse.ResultBusineResponse;
import com.android.house.model.GetUserInfoModel;
import com.android.house.model.ResultReturnRedModel;
import com.android.house.protocol.RedResult;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RedActivity extends BaseActivity implements View.OnClickListener,BusinessResponse{
	private Button moneyBtn;
	private Button housebtn;
	private Button red_wave_rule;
	private ImageView user_img;
	private TextView resultTextOn;
	private ResultReturnRedModel returnRedModel;
	private ResultBusineResponse busineResponse;
	private Intent intent;
	public SharedPreferences preferences;
	private int zhongjiang;
	private String desc;
	private GetUserInfoModel getUserInfoModel;
	private RedResult redResult;
	private int imagId;
	
	/**
	 * Codes 4 and 5 both show desc in the result text; other codes change nothing.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 4) {
				resultTextOn.setText(desc);
			}else if (msg.what == 5) {
				resultTextOn.setText(desc);
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_result);
		initView();
		initOnClickListener();
		returnRedModel = new ResultReturnRedModel(this);
		Log.v("this", "RedActivity启动1");
		// ResultBusineResponse receives this activity and its handler and listens to
		// returnRedModel in place of this activity.
		busineResponse = new ResultBusineResponse(this,handler);	
		returnRedModel.addResponseListener(busineResponse);
		getUserInfoModel = new GetUserInfoModel(this);
		getUserInfoModel.addResponseListener(this);
		redDesc();
		
	}
	
	

	private void initView() {
		moneyBtn = (Button) findViewById(R.id.button1);
		housebtn = (Button) findViewById(R.id.button2);
		red_wave_rule = (Button) findViewById(R.id.button3);
		resultTextOn = (TextView) findViewById(R.id.result_red);
		user_img = (ImageView) findViewById(R.id.user_img);
	}

	private void initOnClickListener() {
		moneyBtn.setOnClickListener(this);
		housebtn.setOnClickListener(this);
		red_wave_rule.setOnClickListener(this);
	}
	private void redDesc(){
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		// zhongjiang defaults to 1 when absent; values other than 0 and 1 leave the text as the
		// layout set it.
		zhongjiang = preferences.getInt("zhongjiang", 1);
		desc = preferences.getString("desc", "");
		Message message = new Message();
		if (zhongjiang == 0) {
			message.what = 4;
			// handleMessage is called directly, so the text is set synchronously during onCreate
			// rather than through the message queue.
			handler.handleMessage(message);
		}else if (zhongjiang == 1) {
			message.what = 5;
			handler.handleMessage(message);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			intent = new Intent(RedActivity.this,MyWalletActivity.class);
			startActivity(intent);
			// This screen closes after opening the wallet, so back from the wallet does not return
			// here.
			finish();
			break;
		case R.id.button2:
			intent = new Intent(RedActivity.this,HouseMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putInt("isLogin", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		case R.id.button3:
			intent = new Intent(RedActivity.this,MyRedRule.class);
			// The rule page opens on top without finishing this screen, so back returns here.
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		Message msg = new Message();
		// On status 200, reads entities.user.head_thumb_pic as an int into imagId; other statuses
		// do nothing.
		if (jo.optInt("status") == 200) {
			JSONObject object = jo.optJSONObject("entities");
			JSONObject user = object.optJSONObject("user");
			imagId = user.optInt("head_thumb_pic");
			Log.v("this", "RedActivity+imagId:" + imagId);
			msg.what = 100;
			handler.handleMessage(msg);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back press, not auto-repeats. It goes to the main screen like
		// button2 and consumes the event; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			intent = new Intent(RedActivity.this,HouseMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putInt("isLogin", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
}
