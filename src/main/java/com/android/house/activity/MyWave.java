/*
 * Picks one red-envelope id at random from the model's list, loads a shake sound, and on the first
 * shake plays it and sends that id with the saved user id to the result model. The result listener
 * answers through the handler, which opens the win or no-win screen and closes this one.
 */
package com.android.house.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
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

import java.io.IOException;
import java.util.Random;

public class MyWave extends BaseActivity {
	private RedModle redModle;
	private ShakeListener shakeListener;
	private int[] prize;
	private MediaPlayer mediaPlayer;
	private boolean flag = true;
	public Intent intent;
	private RedBusinessResponse businessResponse;
	private ResultReturnRedModel returnRedModel;
	private ResultBusineResponse busineResponse;
	public SharedPreferences preferences;
	private int userId;
	private int waveId;
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_wave);
		shakeListener = new ShakeListener(this);
		redModle = new RedModle(this);
		businessResponse = new RedBusinessResponse(MyWave.this);
		redModle.addResponseListener(businessResponse);

		returnRedModel = new ResultReturnRedModel(this);
		// The handler is a field initializer, so it already exists when it is passed here for the
		// result response to post 200 or 300 to.
		busineResponse = new ResultBusineResponse(this, handler);
		returnRedModel.addResponseListener(busineResponse);
		AllListener();
	}

	// 200: prize won, 300: no prize
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				intent = new Intent(MyWave.this, RedActivity.class);
				startActivity(intent);
				finish();
			} else if (msg.what == 300) {
				intent = new Intent(MyWave.this, MyRedNoWin.class);
				startActivity(intent);
				finish();
			}
		}
	};

	public void AllListener() {
		// An empty list gives length 0, and random.nextInt(0) throws IllegalArgumentException.
		int length = RedModle.getRedlist().size();
		preferences = getSharedPreferences("user", Context.MODE_WORLD_READABLE);
		// Falls back to 1 when no user id has been saved under "user".
		userId = preferences.getInt("user_id", 1);
		waveId = preferences.getInt("zhongjiang", 1);
		prize = new int[length];
		for (int i = 0; i < length; i++) {
			prize[i] = redModle.getRed(i).getRed_id();
			Log.v("this", "数组数据第" + i + "位：" + prize[i]);
		}
		Random random = new Random();
		// With three entries nextInt(3) returns 0, 1 or 2; a result of 2 selects prize[2] as the
		// id sent on shake.
		int num = random.nextInt(length);
		Log.v("this", "num:" + num);
		id = prize[num];

		AssetManager manager = getAssets();
		try {
			AssetFileDescriptor assetFileDescriptor = manager.openFd("glassx.wav");
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
			// prepare is synchronous, so the sound is ready to start the moment a shake arrives.
			mediaPlayer.prepare();
			assetFileDescriptor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (flag) {
			shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
				@Override
				public void onShake() {
					// Stopping the listener first means later shakes send no second result
					// request.
					shakeListener.stop();
					mediaPlayer.start();// 摇一摇声音
					returnRedModel.redResult(id, userId);
					flag = false;
					Toast.makeText(MyWave.this, "摇摇红包来啦！", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mediaPlayer stays null when openFd throws before the player is created, hence the check.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}
}
