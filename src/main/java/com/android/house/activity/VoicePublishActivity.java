/*
 * Records a voice clip while the user holds a button, capped at 20 seconds, then opens the submit
 * screen with the clip's length. ACTION_DOWN starts a counting thread and an MP3 recorder. The
 * thread adds one to num every 100 ms and posts to handler, which updates the seconds label and
 * the progress bar. A release, a cancel or the 200-tick limit each stop the recorder, interrupt
 * the thread, send the rounded-up seconds to VoiceSubmitActivity and finish the screen. The
 * isFinishing() checks keep that ending from running twice. num is written by the thread and read
 * on the main thread.
 */
package com.android.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.galsavio.house.R;
import com.uraroji.garage.android.mp3recvoice.RecMicToMp3;

import java.io.IOException;

/**
 * @Classname VoicePublishActivity
 * @Description 语音发布
 */
public class VoicePublishActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{

	private TextView title;
	private ImageView title_back;
	private TextView hold_speak,time_run;
	private ProgressBar bar;
	private Thread thread;
	private ImageView image_up_reset;
	/**
	 * Tenths of a second held; 200 means 20 s, and the value is passed to the progress bar as is.
	 */
	private int num=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_publish);
		intView();
	}

	/**
	 * 初始化控件
	 */
	private void intView() {
		title = (TextView) findViewById(R.id.title_text);
		title_back = (ImageView) findViewById(R.id.title_back);
		title.setText("语音发布");
		hold_speak=(TextView) findViewById(R.id.hold_speak);
		time_run=(TextView) findViewById(R.id.time_run);
		bar=(ProgressBar) findViewById(R.id.time_progressbar);
		image_up_reset=(ImageView) findViewById(R.id.image_up_reset);
		setOnClickListener();
	}

	private void setOnClickListener() {
		hold_speak.setOnTouchListener(this);
		title_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A cancelled gesture ends like a release; once the screen is finishing (the 20 s limit
		// ended the recording) the release does nothing more.
		if((event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && !isFinishing()){
			//释放，进行后续操作
			image_up_reset.setVisibility(View.GONE);
			// 没有SD卡时录音未创建
			if(mRecMicToMp3!=null){
				mRecMicToMp3.stop();
			}
			thread.interrupt();
			Intent intent=new Intent(this,VoiceSubmitActivity.class);
			Bundle bundle=new Bundle();
			// Rounds the seconds up: 37 ticks (3.7 s) sends 4.
			bundle.putSerializable("second",Math.round(Math.ceil(num/10.0)));
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}else if(event.getAction()==MotionEvent.ACTION_DOWN){
			image_up_reset.setVisibility(View.VISIBLE);
			// The counter starts even when startRecording gives up for lack of external storage,
			// so a length is still sent on release.
			startThread();
			startRecording();
		}
		return true;
	}
	private RecMicToMp3 mRecMicToMp3 =null;
	private void startRecording() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "SD卡不存在，请插入SD卡！", Toast.LENGTH_SHORT).show();
		}else{
			try {
				// The same file path is used on every hold, so each new recording replaces the
				// previous clip.
				mRecMicToMp3 = new RecMicToMp3(Environment
						.getExternalStorageDirectory().getCanonicalFile()
						+ "/Recondsound.mp3", 8000);

				mRecMicToMp3
						.setHandle(new Handler() {
							public void handleMessage(Message msg) {
								switch (msg.what) {
								default:
									return;
								}
							}
						});

				mRecMicToMp3.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void startThread() {
		thread=new Thread(){
			public void run(){
				super.run();
				try {
					// An interrupt during sleep throws and ends the loop through the catch; an
					// interrupt between sleeps ends it at this check.
					while(!Thread.currentThread().isInterrupted()){
						Thread.sleep(100);
						num++;
						// Each tick posts an empty message; handler reads num itself rather than a
						// value carried in the message.
						handler.obtainMessage().sendToTarget();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	Handler handler=new Handler(){
		public void handleMessage(Message msg){
			// At 20 s, recording ends exactly as on release. Ticks may be handled late, so a count
			// already past 200 ends it too, once.
			if(num>=200 && !isFinishing()){
				if(mRecMicToMp3!=null){
					mRecMicToMp3.stop();
				}
				thread.interrupt();
				Intent intent=new Intent(VoicePublishActivity.this,VoiceSubmitActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("second",Math.round(Math.ceil(num/10.0)));
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
			// Rounds up like the value sent on: num 1 shows 1 s, and num 200 shows 20 s.
			time_run.setText(Math.round(Math.ceil(num/10.0))+"秒");
			bar.setProgress(num);
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a recording and its counting still running if the screen is destroyed mid-hold.
		if(mRecMicToMp3!=null){			
			mRecMicToMp3.stop();
		}
		if(thread!=null){
			thread.interrupt();
		}
	}
}
