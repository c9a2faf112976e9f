/*
 * Waits for a shake, then draws a random red-packet id from the list held by RedModle and requests
 * the result for that id and the saved user id. ShakeListener reports the shake, and IntResult
 * builds the prize array and calls returnRedModel.redResult. The handler given to
 * ResultBusineResponse then opens RedActivity on code 200 or MyRedNoWin on code 300, closing this
 * screen.
 */
package com.android.house.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.android.house.activity.shakelistener.ShakeListener;
import com.android.house.businessresponse.RedBusinessResponse;
import com.android.house.businessresponse.ResultBusineResponse;
import com.android.house.model.RedModle;
import com.android.house.model.ResultReturnRedModel;
import com.galsavio.house.R;

import java.util.Random;

public class MyStartWave extends BaseActivity {

	private ShakeListener shakeListener;
	
	private RedModle redModle;						// 红包首页数据请求
	private ResultReturnRedModel returnRedModel;
	private RedBusinessResponse businessResponse;	//服务器响应消息
	private ResultBusineResponse busineResponse;
	
	public Intent intent;
	public SharedPreferences preferences;
	
	private int[] prize;						// 奖品列表
	private int id;
	private int userId;
	
	Handler handler= new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==200){
				intent = new Intent(MyStartWave.this,RedActivity.class);
				startActivity(intent);
				finish();
			}else if(msg.what==300){
				intent = new Intent(MyStartWave.this,MyRedNoWin.class);
				startActivity(intent);
				finish();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_wave);
		shakeListener = new ShakeListener(MyStartWave.this);
		redModle = new RedModle(this);	// 后台返回数据获取类
		businessResponse = new RedBusinessResponse(this);
		redModle.addResponseListener(businessResponse);
		returnRedModel = new ResultReturnRedModel(this);
		busineResponse = new ResultBusineResponse(this,handler);
		returnRedModel.addResponseListener(busineResponse);
		AllListener();
	}
	
	public void AllListener(){
		shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				// Stopping the listener first makes one shake trigger a single draw and request.
				shakeListener.stop();
				IntResult();
				Toast.makeText(MyStartWave.this,"摇摇红包来啦！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 初始化结果
	 * */
	public void IntResult(){
		// The size comes from the static list, while each id comes from redModle.getRed, so both
		// must describe the same list; an empty list makes nextInt throw because its bound must be
		// positive.
		int length = RedModle.getRedlist().size();
		preferences = getSharedPreferences("user",MODE_WORLD_READABLE);
		// Falls back to user id 1 when none is saved.
		userId = preferences.getInt("id", 1);
		prize = new int[length];
		for(int i=0;i<length;i++){
			prize[i] = redModle.getRed(i).getRed_id();
			Log.v("this", "数组数据第"+i+"位："+prize[i]);
		}
		Random r = new Random();
		// Each index is equally likely; for example, with ids {7, 9, 12} and num 1 the id is 9.
		int num = r.nextInt(length);
		Log.v("this", "num:"+num);
		id = prize[num];
		// A drawn id of 0 sends no request.
		if(id != 0){
			returnRedModel.redResult(id,userId);
		}
	}

}
