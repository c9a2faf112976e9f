/*
 * Shows a countdown to the red-packet start time and switches to MyWave when it reaches zero.
 * timerTask works out hours, minutes and seconds from two saved date strings into static fields. A
 * Timer then posts code 5 each second to the main-thread handler, which decrements the time and
 * redraws the three buttons. The same handler shows status texts for codes 0 to 4, posted from
 * onResume, from timerTask or by the RedBusinessResponse it is given. The static fields use -1 to
 * mean "not yet computed", and onDestroy restores that, so the countdown is recomputed only after
 * the activity is destroyed.
 */
package com.android.house.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.android.house.businessresponse.RedBusinessResponse;
import com.android.house.model.RedModle;
import com.android.house.protocol.Red;
import com.galsavio.house.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyStartRed extends BaseActivity implements View.OnClickListener{

	
	private RedModle redModle;					// 红包首页数据请求model
	private RedBusinessResponse businessResponse;	//服务器响应消息
	
	private Button hourBtn;			// 时
	private Button minuteBtn;			// 分
	private Button secondBtn;			// 秒
	private TextView textView;
	public SharedPreferences preferences;
	private Timer timer;					//定时器
	private TimerTask timerTask;			//定时任务
	private LinearLayout layout;
	private String startTime;
	private String endTime;
	static final String tag = "tag";
	/**
	 * Static, so the remaining time is shared by every instance; -1 in all three tells timerTask
	 * to recompute them, and onDestroy sets that state again.
	 */
	static long minute = -1;				// 分钟
	static long second = -1;				// 秒
	static long hour = -1;				// 小时
	private Button walletBtn;				// 返回钱包
	private Button ruleBtn;				// 玩法规则
	private Message msg;
	private Red red = new Red();
	
	int enable;
	private int userId;
	
	/**
	 * Runs on the main thread, so the Timer thread never touches views directly. Code 5 is one
	 * second's tick; codes 0, 2, 3 and 4 hide the time row and show a status text; code 1 shows
	 * zeros with a too-late text.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==5){
				// Decrements with borrowing: a zero second becomes 59 and takes one from minute,
				// and a zero minute with a zero second becomes 59 and takes one from hour. Each
				// value under 10 gets a leading 0, so 1:05:09 shows as 01, 05, 09.
				if(hour == 0){
					if(minute == 0){
						// All three are at zero: open MyWave, close this screen and cancel the
						// timer so no further ticks arrive.
						if(second == 0){
							Intent intent = new Intent(MyStartRed.this,MyWave.class);
							startActivity(intent);
							finish();
							Toast.makeText(MyStartRed.this, "时间到！", Toast.LENGTH_LONG).show();
							if(timer!=null){
								timer.cancel();
								timer = null;
							}
							if(timerTask!=null){
								timerTask = null;
							}
						}else{
							second--;
							if(second>=10){
								hourBtn.setText("0"+hour);
								minuteBtn.setText("0"+minute);
								secondBtn.setText(second + "");
							}else{
								hourBtn.setText("0"+hour);
								minuteBtn.setText("0"+minute);
								secondBtn.setText("0"+second);
							}
						}
					}else{
						if(second==0){
							second = 59;
							minute--;
							if(minute>=10){
								hourBtn.setText("0"+hour);
								minuteBtn.setText(minute+"");
								secondBtn.setText(second + "");
								}else{
								hourBtn.setText("0"+hour);
								minuteBtn.setText("0"+minute);
								secondBtn.setText(second + "");
								}
							}else{
								second--;
								if(second>=10){
									if(minute>=10){
										hourBtn.setText("0"+hour);
										minuteBtn.setText(minute+"");
										secondBtn.setText(second + "");
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText("0"+minute);
										secondBtn.setText(second + "");
									}
								}else{
									if(minute>=10){
										hourBtn.setText("0"+hour);
										minuteBtn.setText(minute+"");
										secondBtn.setText("0"+second);
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText("0"+minute);
										secondBtn.setText("0"+second);
									}
								}
							}
					}
				}else{
					// Hour is above zero here; with minute and second both zero, a tick rolls
					// 2:00:00 to 1:59:59.
					if(minute == 0){
						if(second==0){
							minute = 59;
							hour--;
							second = 59;
							if(hour>=10){
								hourBtn.setText(hour+"");
								minuteBtn.setText(minute+"");
								secondBtn.setText(second + "");
								}else{
								hourBtn.setText("0"+hour);
								minuteBtn.setText(minute+"");
								secondBtn.setText(second + "");
								}
							}else{
								second--;
								if(second>=10){
									if(hour>=10){
										hourBtn.setText(hour+"");
										// Minute is 0 in this branch, so its padded form is always
										// 00.
										minuteBtn.setText("0"+minute);
										secondBtn.setText(second + "");
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText("0"+minute);
										secondBtn.setText(second + "");
									}
								}else{
									if(hour>=10){
										hourBtn.setText(hour+"");
										minuteBtn.setText("0"+minute);
										secondBtn.setText("0"+second);
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText("0"+minute);
										secondBtn.setText("0"+second);
									}
								}
							}
					}else{
						if(second == 0){
							second = 59;
							minute--;
							if(minute>=10){
								if(hour>=10){
									hourBtn.setText(hour+"");
									minuteBtn.setText(minute+"");
									secondBtn.setText(second + "");
								}else{
									hourBtn.setText("0"+hour);
									minuteBtn.setText(minute+"");
									secondBtn.setText(second + "");
								}
							}else{
								if(hour>=10){
									hourBtn.setText(hour+"");
									minuteBtn.setText("0"+minute);
									secondBtn.setText(second + "");
								}else{
									hourBtn.setText("0"+hour);
									minuteBtn.setText("0"+minute);
									secondBtn.setText(second + "");
								}
							}
						}else{
							second--;
							if(second>=10){
								if(minute>=10){
									if(hour>=10){
										hourBtn.setText(hour+"");
										minuteBtn.setText(minute+"");
										secondBtn.setText(second + "");
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText(minute+"");
										secondBtn.setText(second + "");
									}
								}else{
									if(hour>=10){
										hourBtn.setText(hour+"");
										minuteBtn.setText("0"+minute);
										secondBtn.setText(second + "");
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText("0"+minute);
										secondBtn.setText(second + "");
									}
								}
							}else{
								if(minute>=10){
									if(hour>=10){
										hourBtn.setText(hour+"");
										minuteBtn.setText(minute+"");
										secondBtn.setText("0"+second);
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText(minute+"");
										secondBtn.setText("0"+second);
									}
								}else{
									if(hour>=10){
										hourBtn.setText(hour+"");
										minuteBtn.setText("0"+minute);
										secondBtn.setText("0"+second);
									}else{
										hourBtn.setText("0"+hour);
										minuteBtn.setText("0"+minute);
										secondBtn.setText("0"+second);
									}
								}
							}
						}
					}
				}
			}else if(msg.what==1){
				// Code 1 is posted by timerTask when the start time has already passed.
				hourBtn.setText("00");
				minuteBtn.setText("00");
				secondBtn.setText("00");
				textView.setText("sorry您来晚了，红包没了！");
			}else if(msg.what==0){
				// onResume posts codes 0, 2 and 3 from the saved enable value; hiding the time row
				// leaves only the message visible.
				layout.setVisibility(View.GONE);
				textView.setText("抱歉没有摇奖活动了！");
			}else if(msg.what==2){
				layout.setVisibility(View.GONE);
				textView.setText("抱歉摇奖活动已结束！");
			}else if(msg.what==3){
				layout.setVisibility(View.GONE);
				textView.setText("抱歉您已参与过活动，期待下次！");
			}else if(msg.what==4){
				layout.setVisibility(View.GONE);
				textView.setText("抱歉摇奖活动未开始，请等待！");
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start_red);
		initView();
		redModle = new RedModle(this);
		// The handler is shared with the response object, so server replies can post the same
		// status codes.
		businessResponse = new RedBusinessResponse(this,handler);
		redModle.addResponseListener(businessResponse);
		setOnClick();
		// Must run after initView, since timerTask writes to the hour, minute and second buttons.
		timerTask();
	}

	private void initView(){
		hourBtn = (Button) findViewById(R.id.hour);
		minuteBtn = (Button) findViewById(R.id.minute);
		secondBtn = (Button) findViewById(R.id.second);
		textView = (TextView) findViewById(R.id.textView1);
		walletBtn = (Button) findViewById(R.id.button1);
		ruleBtn = (Button) findViewById(R.id.button2);
		layout = (LinearLayout) findViewById(R.id.time_linear);
	}
	
	/**
	 * 点击监听
	 * */
	private void setOnClick(){
		walletBtn.setOnClickListener(this);
		ruleBtn.setOnClickListener(this);
	}
	
	private void timerTask(){
		Log.v("pux", "enable状态1："+ redModle.getNum());
	// Skips the recomputation while the static fields already hold a countdown, so the ticks
	// continue from those values.
	if((hour==-1 && minute==-1 && second==-1)){
		Log.v("pux", "timerTask启动");
		preferences = getSharedPreferences("user",MODE_PRIVATE);
		startTime = preferences.getString("now", "");
		endTime = preferences.getString("format_start_date", "");
		Log.v("this", "startTime:"+startTime+" "+endTime);
		
		// Both strings must match this pattern; a parse failure is swallowed below, the fields
		// stay -1 and the timer still starts.
		DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
		    Date d1=df.parse(endTime);
		    Date d2=df.parse(startTime);
		    // diff is the saved start date minus the saved current time, in milliseconds.
		    long diff=d1.getTime()-d2.getTime();
		    Log.v("this", "diff:"+diff);
		     
		    // Days are folded into hour, so the hour count can exceed 23. Example: diff 90061000
		    // gives days 1, hour 1+24 = 25, hours 1, minute 1, second 1, shown as 25:01:01.
		    long days=diff/(1000*60*60*24);
		    hour=(diff-days*(1000*60*60*24))/(1000*60*60)+days*24;
		    long hours=(diff-days*(1000*60*60*24))/(1000*60*60);
		    minute=(diff-days*(1000*60*60*24)-hours*(1000*60*60))/(1000*60);
		    second=(diff-days*(1000*60*60*24)-hours*(1000*60*60)-minute*(1000*60))/(1000);

		    // A start that has already passed: the user came too late, and no countdown runs.
		    if(diff<0){
		    	hour = 0;
				minute = 0;
				second = 0;
				msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
				return;
		    }
		} catch (Exception e) {
		}
	
		Log.v("pux", "时间："+hour+":"+minute+":"+second);
	}
	
	// Scheduled with no delay and a one-second period, so the first tick arrives at once; the task
	// only posts code 5 and leaves the counting to the handler.
	timerTask = new TimerTask(){
		public void run() {
			msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);
		}
	};
	timer=new Timer();
	timer.schedule(timerTask, 0, 1000);
	// These unpadded values show until the first tick redraws them.
	hourBtn.setText(String.valueOf(hour));
	minuteBtn.setText(String.valueOf(minute));
	secondBtn.setText(String.valueOf(second));
	}
	
	@Override
	protected void onDestroy() {
		Log.v(tag,"log---------->onDestroy!");
		// Cancelling the timer keeps it from posting ticks after the activity is gone; resetting
		// the static fields to -1 makes the next instance recompute from the saved dates.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		if(timerTask!=null){
			timerTask=null;
		}
		hour = -1;
		minute = -1;
		second = -1;
		super.onDestroy();
	}
	
	/**
	 * 点击事件
	 * */
	@Override
	public void onClick(View v) {
		// The rules screen opens on top of this one, while the wallet button also finishes this
		// screen.
		switch (v.getId()) {
		case R.id.button2:			// 玩法规则
			Intent intent1 = new Intent(MyStartRed.this,MyRedRule.class);
			startActivity(intent1);
			break;
		case R.id.button1:			// 返回钱包
			Intent intent = new Intent(MyStartRed.this,MyWalletActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// enable defaults to 1 when absent; 1 posts nothing and leaves the countdown showing.
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		userId = preferences.getInt("id", 1);
		Log.v("pux", "userId值："+ userId);
		enable = preferences.getInt("enable", 1);
		Log.v("pux", "enable值："+ enable);
		
		Message message = new Message();
		if(enable==0){
			Log.v("pux", "进入："+ redModle.getNum());
			message.what = 0;
			handler.sendMessage(message);
		}else if(enable==2){
			Log.v("pux", "进入："+ redModle.getNum());
			message.what = 2;
			handler.sendMessage(message);
		}else if(enable==3){
			Log.v("pux", "进入："+ redModle.getNum());
			message.what = 3;
			handler.sendMessage(message);
		}
	}
	
}
