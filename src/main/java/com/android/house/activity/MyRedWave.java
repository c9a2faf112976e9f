/*
 * Entry screen for the electronic red packet offer, with three buttons. Shake opens MyWave and
 * closes this screen. The second button returns to HouseMainActivity with isLogin 2, the same way
 * the no-win screen does. Rules opens MyRedRule and leaves this screen on the back stack. A
 * RedModle is created in onCreate, and its responses are routed to a RedBusinessResponse.
 */
package com.android.house.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.android.house.businessresponse.RedBusinessResponse;
import com.android.house.model.RedModle;
import com.android.house.protocol.Red;
import com.galsavio.house.R;

import java.util.List;

/**
 * 电子红包
 */

public class MyRedWave extends BaseActivity implements View.OnClickListener {

	private Button red_wave_btn;
	private Button red_wave_next;
	private Button red_wave_rule;
	private RedModle redModle;
	private RedBusinessResponse response;
	Red red;
	List<Red> redlist;

	@Override
	@SuppressLint("ServiceCast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redshake);
		initView();
		redModle = new RedModle(this);
		response = new RedBusinessResponse(this);
		redModle.addResponseListener(response);
		setClickListener();

	}

	public void initView() {
		red_wave_btn = (Button) findViewById(R.id.button1);// 摇一摇
		red_wave_next = (Button) findViewById(R.id.button2);
		red_wave_rule = (Button) findViewById(R.id.button3);// 活动规则
	}

	public void setClickListener() {
		red_wave_btn.setOnClickListener(this);
		red_wave_next.setOnClickListener(this);
		red_wave_rule.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button1:
			// 摇一摇 点击事件
			Intent intent1 = new Intent(this, MyWave.class);
			startActivity(intent1);
			// Finishing here removes this screen, so backing out of the shake screen does not come
			// back to it.
			finish();
			break;
		case R.id.button2:
			Toast.makeText(getApplicationContext(), "欢迎回来!", Toast.LENGTH_SHORT)
					.show();
			Intent intent2 = new Intent(this, HouseMainActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putInt("isLogin", 2);
			intent2.putExtras(bundle);
			startActivity(intent2);
			finish();
			break;
		case R.id.button3:
			// 活动规则 点击事件
			Intent intent = new Intent(this, MyRedRule.class);
			startActivity(intent);
			// There is no finish here, so pressing back on the rules page returns to this screen.
			break;
		}
	}
}
