/*
 * Shows a waiting screen after an agent is booked. It spins an indicator, counts down from 180 on
 * screen, and polls static response codes set by the TCP reader thread, opening MyManagerActivity
 * once both codes arrive. When a countdown ends first, onFinish cancels the current booking
 * through cagentModel, and subscribe books the next agent in HouseMainActivity.minAgent and
 * restarts the countdown. The index field tracks which list element is booked, and handler
 * messages 0 and 1 fill the photo and name, each after a one-second background delay.
 */
package com.android.house.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.WebImageView;
import com.android.house.adapter.ManagerDetailListAdapter;
import com.android.house.model.AgentModel;
import com.android.house.model.CancelReserAgentModel;
import com.android.house.model.FreeAppointmentModel;
import com.android.house.model.MyAgentModel;
import com.android.house.protocol.Agent;
import com.android.house.protocol.CacheInfo;
import com.android.house.protocol.ProtocolConst;
import com.android.house.socket.TCPClientReadThread;
import com.android.house.util.JSONUtil;
import com.android.house.util.UserInfoCacheUtil;
import com.android.house.util.Util;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.MyScrollView;
import com.galsavio.house.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the response listener of cagentModel and myAgentModel, so their results reach the
 * empty OnMessageResponse below.
 */
public class ManagerDetailActivity_radar extends Activity implements
		View.OnClickListener, BusinessResponse {

	private Button freeAppoint;

	private Agent agent;
	private CacheInfo cacheInfo;
	private AgentModel mAgentModel;
	private MyAgentModel myAgentModel;
	private TextView managerName;
	private TextView title;
	private TextView sellingAge;
	private TextView managerDistance;
	private TextView managerCar;
	private TextView managerSellings;
	private WebImageView managerImage;
	private ImageView back;
	private ListView evaluateList;
	private ManagerDetailListAdapter adapter;
	private TextView noCommentText;
	private HouseMainActivity.AgentBusinessResponse agentResponse;
	MyAgentModel agentModel;
	FreeAppointmentModel apointModel;
	CancelReserAgentModel cagentModel;
	private ImageView rotate_iv;

	int index2;
	int index1;
	/**
	 * Set by subscribe from the cached user id before each rebooking.
	 */
	static int userId;
	private int ismanagerImage;
	/**
	 * Position in HouseMainActivity.minAgent of the agent booked now; it starts at 0 and only
	 * subscribe raises it.
	 */
	int index = 0;
	private static int PORT;
	/**
	 * Number shown in time_tv. Each tick shows it and then lowers it by one; onFinish puts it back
	 * to 180 before the next round starts.
	 */
	int count = 180;
	/**
	 * Static, so it outlives one screen; 1 means the screen is leaving on purpose and a finishing
	 * countdown must not rebook.
	 */
	static int isexit = 0;
	CountDownTimer timer;
	/**
	 * 0 until the first countdown ends; it picks whether a cancel targets the "num" extra or the
	 * agent at index.
	 */
	int isActivity = 0;
	/**
	 * Lets only the first onResume schedule handler message 0; the background thread clears it
	 * after its one-second wait.
	 */
	boolean ifFirstIn = true;
	private MyScrollView my_scroll;
	RotateAnimation rotateAnimation = null;
	private ImageView exit_btn;
	private TextView time_tv;// 时间
	private Button rotate_btn;// 取消预约
	private TextView name_tv; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_detail_radar);
		Bundle bundle = getIntent().getExtras();
		// Reset because the static flag may still be 1 from an earlier screen, which would stop
		// this screen's countdown from rebooking.
		isexit = 0;
		if (bundle != null) {
			agent = (Agent) bundle.getSerializable("agent");
			cacheInfo = (CacheInfo) bundle.getSerializable("cacheInfo");
		}
		managerImage = (WebImageView) findViewById(R.id.manager_detail_img1);
		name_tv = (TextView) findViewById(R.id.name_tv);
		
		

		apointModel = new FreeAppointmentModel(this);
		agentModel = new MyAgentModel(this);
		myAgentModel = new MyAgentModel(this);
		cagentModel = new CancelReserAgentModel(this);
		mAgentModel = new AgentModel(this);

		mAgentModel.addResponseListener(agentResponse);
		cagentModel.addResponseListener(this);

		// Comment lists arrive through GetCommentsResponse, which reads agentModel.commentList.
		agentModel.addResponseListener(new GetCommentsResponse());
		myAgentModel.addResponseListener(this);
		rotate_iv = (ImageView) findViewById(R.id.rotate_iv);
		exit_btn = (ImageView) findViewById(R.id.exit_btn);
		rotate_btn = (Button) findViewById(R.id.rotate_btn);
		my_scroll = (MyScrollView) findViewById(R.id.my_scroll);
		time_tv = (TextView) findViewById(R.id.time_tv);
		
		exit_btn.setOnClickListener(this);

		rotate_btn.setOnClickListener(this);

		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.tip);
		// A linear interpolator keeps the rotation speed even instead of easing in and out.
		operatingAnim.setInterpolator(new LinearInterpolator());
		rotate_iv.startAnimation(operatingAnim);// 动画开始
		

		// Replaces any cacheInfo from the extras; subscribe later takes uid, login state and
		// session id from this value.
		cacheInfo = UserInfoCacheUtil.getCacheInfo(this);// 获取用户信息

		// 开始倒计时
		startCountDownTime(182);

		// 轮询服务器响应码，收到后跳转到我的经纪人页面
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Checks once per second until both codes are set (response_code_200 holds "200"
				// and response_code_400 holds "400"), also when they were set before this screen
				// opened. A destroyed screen stops checking.
				while (true) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (isDestroyed()) {
						break;
					}

					if (!TCPClientReadThread.response_code_200.equals("200")
							|| !TCPClientReadThread.response_code_400
									.equals("400")) {
						continue;
					}
					// Both codes go back to "0" so that a later screen does not act on the same
					// pair and jump straight away.
					TCPClientReadThread.response_code_200 = "0";
					TCPClientReadThread.response_code_400 = "0";
					Intent intent = new Intent(
							ManagerDetailActivity_radar.this,
							MyManagerActivity.class);
					// Set before leaving so a countdown that ends before onDestroy cancels it does
					// not start a rebooking.
					isexit = 1;
					startActivity(intent);
					finish();
					break;
				}
			}
		}).start();

	}

	/**
	 * Looks up the detail widgets and wires the back and free-appointment buttons through
	 * setClickListener.
	 */
	private void initView() {
		freeAppoint = (Button) findViewById(R.id.manager_detail_free_appoint);
		managerName = (TextView) findViewById(R.id.manager_name);
		title = (TextView) findViewById(R.id.title_text);
		sellingAge = (TextView) findViewById(R.id.manager_detail_age);
		managerCar = (TextView) findViewById(R.id.manager_detail_car);
		managerSellings = (TextView) findViewById(R.id.manager_detail_selling);
		back = (ImageView) findViewById(R.id.title_back);
		evaluateList = (ListView) findViewById(R.id.manager_detail_list);
		noCommentText = (TextView) findViewById(R.id.no_comment_text);
		noCommentText.setVisibility(View.GONE);
		
		managerImage = (WebImageView) findViewById(R.id.manager_detail_img);
		setClickListener();
	}

	private void initData() {
		title.setText(agent.getAgent_name());
		managerName.setText(agent.getAgent_name());
		sellingAge.setText(agent.getSale_long() + "年");
		managerSellings.setText(agent.getSale_num() + "套");
		managerCar.setText(agent.getCar_type());
		SharedPreferences sharedPreferences = getSharedPreferences(
				"userLocation", Context.MODE_PRIVATE);
		// Location comes from the "userLocation" preferences under "lat" and "lot", defaulting to
		// 100 and 90 when nothing was stored.
		double userlat = sharedPreferences.getFloat("lat", 100);
		double userlng = sharedPreferences.getFloat("lot", 90);
		double distance = Util.getDistatce(userlat, userlng, agent.getLat(),
				agent.getLng());
		// %.0f rounds to whole kilometres, so a distance of 3.6 is shown as 4.
		managerDistance.setText(String.format(
				"经纪人距离您%.0fKM。", distance));

	} 

	private void setClickListener() {
		back.setOnClickListener(this);
		freeAppoint.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_btn:
			finish();
			break;
		// The cancel target follows the rule in onFinish: the "num" extra in the first round, then
		// the user id of minAgent at index. The toast appears as soon as the request is sent, not
		// when a reply comes.
		case R.id.rotate_btn:// 取消预约
		if(index2!=1){	
	          if(isActivity==0){ 
                cagentModel.getSendMessge(getIntent().getExtras().getInt(
                        "num"), "");}
                 else{
                 cagentModel.getSendMessge(HouseMainActivity.minAgent.get(index)
                         .getUser_id(), "");
                	}
            Toast.makeText(ManagerDetailActivity_radar.this, "您已成功取消预约经纪人！", Toast.LENGTH_SHORT).show();
            isexit=1;
            finish();}
			break;
		default:
			break;
		}
		exit_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		rotate_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		my_scroll.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (ifFirstIn) {			

			new Thread() {
				public void run() {					
					try {
						sleep(1000);
					} catch (Exception e) {
					}
					ifFirstIn = false;
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}.start();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a running countdown so onFinish cannot send a cancel or a booking for a screen
		// that is gone; onCreate always sets timer, so it is not null here.
		timer.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Builds a fresh adapter from agentModel.commentList on every response. An empty list shows
	 * noCommentText and hides the list view; otherwise the list is shown with the new adapter.
	 */
	class GetCommentsResponse implements BusinessResponse {
		@Override
		public void OnMessageResponse(String url, JSONObject jo,
				AjaxStatus status) throws JSONException {
			adapter = new ManagerDetailListAdapter(
					ManagerDetailActivity_radar.this);
			adapter.bindData(ManagerDetailActivity_radar.this,
					agentModel.commentList);
			if (adapter.isEmpty()) {
				noCommentText.setVisibility(View.VISIBLE);
				evaluateList.setVisibility(View.GONE);
			} else {
				noCommentText.setVisibility(View.GONE);
				evaluateList.setVisibility(View.VISIBLE);
				evaluateList.setAdapter(adapter);
			}
		}
	}

	/**
	 * Receives cancel and agent results, but acts on none of them.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
	}

	/**
	 * time is in seconds: 182 gives a 182000 ms timer ticking every 1000 ms. Each call replaces
	 * the timer field with a new timer.
	 */
	private void startCountDownTime(final long time) {
		timer = new CountDownTimer(time * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Shows count rather than millisUntilFinished, so the display starts at whatever
				// count holds when the timer begins.
				time_tv.setText(count + "");
				count--;
			}

			@Override
			public void onFinish() {
				count = 180;
				// Rebooks only when the screen is not already leaving through the cancel button or
				// the poll.
				if (isexit != 1) {
					Toast.makeText(ManagerDetailActivity_radar.this,
							"正在为你重新预约经纪人中", Toast.LENGTH_SHORT).show();
                   if(isActivity==0){
					cagentModel.getSendMessge(getIntent().getExtras().getInt(
							"num"), "");
					isActivity=1;
                   }
                   else{
                      cagentModel.getSendMessge(HouseMainActivity.minAgent.get(index)
                              .getUser_id(), "");
                      isActivity=1;
                   }
					
					// Runs after the cancel request so the next agent is booked; subscribe starts
					// the next countdown itself.
					subscribe();
				}
			}
		};
		timer.start();

	}

	/**
	 * Books the agent after index in HouseMainActivity.minAgent for the cached user, then
	 * schedules message 1 to show that agent's photo and name.
	 */
	private void subscribe() {
		// 经纪人
		List<Agent> lists = null;
		if (mAgentModel != null) {
			lists = HouseMainActivity.minAgent;
			
				// With no agent left after the one booked, it only shows a toast. No booking is
				// made, the countdown is not restarted and the shown agent stays.
				if(index + 1 >= lists.size()){
				Toast.makeText(ManagerDetailActivity_radar.this, "当前区域没有其他经纪人", Toast.LENGTH_SHORT).show();
				return;
				}
				else{
				 // index is raised before use, so each rebooking takes the agent after the one
				 // booked before it (element 1 after HouseMainActivity booked element 0).
				 index++;
                 Agent defaultAgent = HouseMainActivity.minAgent.get(index);
                 // Clears the agent's cached bitmap so the photo is loaded again from its URL by
                 // message 1.
                 defaultAgent.setBitmap(null);
                 userId = cacheInfo.getUid();
                 // When not logged in, only a toast is shown. index has already moved on and no
                 // countdown restarts, yet message 1 still shows the new agent.
                 if (cacheInfo.isLogin()) {
                     apointModel = new FreeAppointmentModel(ManagerDetailActivity_radar.this);
                     apointModel.addResponseListener(new ApointAgentResponse());
                     apointModel.appointAgent(cacheInfo.getUid(),defaultAgent.getUser_id(), cacheInfo
                             .getSessionId());
                   
                     // 开始倒计时
                     startCountDownTime(182);
                 } else {
                     Toast.makeText(ManagerDetailActivity_radar.this, "尚未登录，请返回登录", Toast.LENGTH_SHORT).show();
                 }}
				}
			
		
		// Reached after a booking or the not-logged-in toast, but not after the early return. The
		// one-second wait comes before the photo and name of the agent at index are shown.
		new Thread(new Runnable() {	//加载头像//

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {

				}
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs where views may be
	 * changed; both background threads reach the UI only through it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Fills the photo and name passed by the caller in the "str" and "name" extras,
			// skipping either one when it is missing.
			case 0:	
				Intent in = getIntent();
				if(in.getExtras().getString("str")!=null){
				managerImage.setImageWithURL(ManagerDetailActivity_radar.this,
						JSONUtil.getImagePath(in.getExtras().getString("str")));
				}
				if(in.getExtras().getString("name")!=null){
				name_tv.setText(in.getExtras().getString("name"));
				}
				break;
			case 1:
				
				// Unlike case 0, the path is placed after ProtocolConst.SERVER and "/house/web/"
				// to form the full image URL.
				if (HouseMainActivity.minAgent.get(index).getPic() != null) {
                    managerImage.setImageWithURL(
                            ManagerDetailActivity_radar.this, ProtocolConst.SERVER + "/house/web/"
                                    + JSONUtil.getImagePath(HouseMainActivity.minAgent.get(index).getPic()));
                }
                if (HouseMainActivity.minAgent.get(index).getAgent_name() != null) {
                    name_tv.setText(HouseMainActivity.minAgent.get(index).getAgent_name());
                }
                
				break;
			}

		}
	};

}
