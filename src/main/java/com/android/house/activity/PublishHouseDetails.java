/*
 * Shows one published second-hand house to its owner. After the first resume, a background thread
 * waits one second and posts message 3. The handler then asks HosuePublishModel for the house by
 * houseId, and OnMessageResponse fills the detail fields, the trade and buyer panels, and the
 * button set chosen by the returned status. The model also reports the cancel and resale requests
 * started from the buttons, and on success the handler swaps the visible buttons. When the detail
 * carries images, they are bound to a ViewPager, and LooperThread posts message 2 every five
 * seconds to advance it until onDestroy shuts it down. Worker threads reach the views only by
 * sending messages to the handler.
 */
package com.android.house.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.WebImageView;
import com.android.house.adapter.TitleAdapter;
import com.android.house.animations.DepthPageTransformer;
import com.android.house.model.HosuePublishModel;
import com.android.house.protocol.ProtocolConst;
import com.android.house.util.JSONUtil;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishHouseDetails extends BaseActivity implements View.OnClickListener,BusinessResponse{
	
	private TextView title_text;
	private ImageView title_back;
	private RelativeLayout relat_layout;
	private TextView house_name;
	private TextView house_price;
	private TextView house_one_price;
	private TextView house_floor;
	private TextView house_type;
	private TextView house_area;
	private TextView house_direction;
	private TextView house_decoration;
	private TextView house_age;
	private TextView house_style;
	private TextView payment_type;
	private TextView house_location;
	
	private LinearLayout  sellTrends;
	private WebImageView nextImg;
	private TextView nextName;
	private TextView nextType;
	private TextView nextPhone;
	private TextView nextTime;
	private TextView btn_check_more;
	private TextView sell_text;
	
	private LinearLayout turnover_trends;
	private TextView agent_name;
	private TextView agent_phone;
	private TextView person_name;
	private TextView person_phone;
	private TextView person_progress;
	private TextView person_money_time;
	private TextView person_sign_time;
	private TextView person_transfer_time;
	private TextView person_fetched;
	private TextView person_payment_type;
	private TextView person_payment_way;
	private TextView flow_number;
	private Button edit_house_detail;
	
	private LinearLayout sell_house_now;
	private Button phone;
	private Button error;
	private Button remove;
	private LinearLayout sell_house_success;
	private Button phone_next;
	private Button close_house;
	private Button cancel_sell;
	
	private ViewPager pager;
	private TitleAdapter adapter;
	/**
	 * Issues the detail, cancel and resale requests. Its house, agent, preson, trends and imgList
	 * fields are read after a detail response.
	 */
	private HosuePublishModel publishModel;
	/**
	 * Read from the "houseId" extra in onCreate, sent with every model request and passed on to
	 * HouseTrendsActivity.
	 */
	private int houseId;
	private List<String> headUrls;                   //接收房屋图片列表
	/**
	 * Cleared on the first onResume, so coming back to the screen later does not reload the
	 * detail.
	 */
	boolean isFirstIn = true;
	/**
	 * Sale state taken from entities.status of the last detail response; intButton turns it into a
	 * button set.
	 */
	private int status;
	/**
	 * Created in onCreate but started only when more than one image arrives; onDestroy sets its
	 * shutdown flag whether or not it ever ran.
	 */
	private LooperThread looperThread;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_house);
		// The cast needs the caller to put an Integer under "houseId"; a missing extra makes the
		// unboxing fail.
		houseId = (Integer) this.getIntent().getSerializableExtra("houseId");
		publishModel = new HosuePublishModel(this);
		// Registered before any request is made, so the detail response started by message 3
		// reaches OnMessageResponse.
		publishModel.addResponseListener(this);
		looperThread = new LooperThread();  
        intView();
	}
	
	 /**
	  * Only the first resume triggers a load, because isFirstIn is read and cleared here on the
	  * main thread before the worker starts. The loop body runs exactly once, so the worker waits
	  * one second before asking the handler for message 3.
	  */
	 protected void onResume() {
		 super.onResume();
		 final boolean first = isFirstIn;
		 isFirstIn = false;
		 new Thread(){
				public void run() {
					if (first) {  
			               for (int i = 1; i > 0; i--) {
			                   try {  
			                       Thread.sleep(1000);  
			                   } catch (InterruptedException e) {  
			                       e.printStackTrace();  
			                   }  
			               }  
			               Message msg = new Message();
			               msg.what = 3;
			               handler.sendMessage(msg);
			           }
				}
			}.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Sets the flag the looper checks after each sleep, so the thread exits within five
        // seconds without posting another page change.
        looperThread.shutDown();
        // Clears ImageLoader's in-memory bitmap cache and then requests a garbage collection.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
	}
	
	private void intView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_back = (ImageView) findViewById(R.id.title_back);
		relat_layout = (RelativeLayout) findViewById(R.id.relat_layout);
		house_name = (TextView) findViewById(R.id.house_name);
		house_price = (TextView) findViewById(R.id.house_price);
		house_one_price = (TextView) findViewById(R.id.house_one_price);
		house_floor = (TextView) findViewById(R.id.house_floor);
		house_type = (TextView) findViewById(R.id.house_type);
		house_area = (TextView) findViewById(R.id.house_area);
		house_direction = (TextView) findViewById(R.id.house_direction);
		house_decoration = (TextView) findViewById(R.id.house_decoration);
		house_age = (TextView) findViewById(R.id.house_age);
		house_style = (TextView) findViewById(R.id.house_style);
		payment_type = (TextView) findViewById(R.id.payment_type);
		house_location = (TextView) findViewById(R.id.house_location);
		
		sellTrends = (LinearLayout) findViewById(R.id.sell_trends);
		nextImg = (WebImageView) findViewById(R.id.next_img);
		nextName = (TextView) findViewById(R.id.next_name);
		nextType = (TextView) findViewById(R.id.next_type);
		nextPhone = (TextView) findViewById(R.id.next_phone);
		nextTime = (TextView) findViewById(R.id.next_time);
		btn_check_more = (TextView) findViewById(R.id.btn_check_more);		
		sell_text = (TextView) findViewById(R.id.sell_text);

		turnover_trends = (LinearLayout) findViewById(R.id.turnover_trends);
		agent_name = (TextView) findViewById(R.id.agent_name);
		agent_phone = (TextView) findViewById(R.id.agent_phone);
		person_name = (TextView) findViewById(R.id.person_name);
		person_phone = (TextView) findViewById(R.id.person_phone);
		person_progress = (TextView) findViewById(R.id.person_progress);
		person_money_time = (TextView) findViewById(R.id.person_money_time);
		person_sign_time = (TextView) findViewById(R.id.person_sign_time);
		person_transfer_time = (TextView) findViewById(R.id.person_transfer_time);
		person_fetched = (TextView) findViewById(R.id.person_fetched);
		person_payment_type = (TextView) findViewById(R.id.person_payment_type);
		person_payment_way = (TextView) findViewById(R.id.person_payment_way);
		flow_number = (TextView) findViewById(R.id.flow_number);
		edit_house_detail = (Button) findViewById(R.id.edit_house_detail);
		
		sell_house_now = (LinearLayout) findViewById(R.id.sell_house_now);
		phone = (Button) findViewById(R.id.phone);
		error = (Button) findViewById(R.id.error);
		remove = (Button) findViewById(R.id.remove);
		sell_house_success = (LinearLayout) findViewById(R.id.sell_house_success);
		phone_next = (Button) findViewById(R.id.phone_next);
		close_house = (Button) findViewById(R.id.close_house);
		cancel_sell = (Button) findViewById(R.id.cancel_sell);
		pager = (ViewPager) findViewById(R.id.house_detail_outter_gallery);  
	    pager.setClickable(false);  
	    // Passing true makes the pager draw its pages in reverse order while DepthPageTransformer
	    // animates them.
	    pager.setPageTransformer(true, new DepthPageTransformer());
	    // Reflection swaps ViewPager's private mScroller for FixedSpeedScroller, so every page
	    // change, including the looper's automatic ones, takes 1000 ms. Any failure is swallowed
	    // and the pager keeps its default scroller.
	    try {  
	        Field mScroller;  
	        mScroller = ViewPager.class.getDeclaredField("mScroller");  
	        mScroller.setAccessible(true);  
	        FixedSpeedScroller scroller = new FixedSpeedScroller(PublishHouseDetails.this, new AccelerateDecelerateInterpolator());  
	        mScroller.set(pager, scroller);  
	    } catch (Exception e) {}
		// The adapter receives its data only in message 1, once the image URLs are known.
		adapter = new TitleAdapter(this);
		setOnClickListener();
	}

	private void setOnClickListener() {
		title_back.setOnClickListener(this);
		btn_check_more.setOnClickListener(this);
		edit_house_detail.setOnClickListener(this);
		phone.setOnClickListener(this);
		error.setOnClickListener(this);
		remove.setOnClickListener(this);
		phone_next.setOnClickListener(this);
		close_house.setOnClickListener(this);
		cancel_sell.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by view id; ids without a case are ignored.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.btn_check_more:
			Intent intent = new Intent(this,HouseTrendsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("houseId", houseId);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.edit_house_detail:
			// edit_house_detail is visible only for status 7 or after a successful cancel; it
			// passes this houseId to sellHouseCallBack.
			publishModel.sellHouseCallBack(houseId);
			break;
		case R.id.cancel_sell:
			publishModel.cancelSellHouseCallBack(houseId);
			break;
		// phone, error and phone_next all dial the agent's number from the loaded detail.
		// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
		case R.id.phone:
			Intent intent1 = new Intent(
					Intent.ACTION_CALL, Uri.parse("tel:" + publishModel.agent.getAgent_phone()));
			startActivity(intent1);
			break;
		case R.id.error:
			Intent intent2 = new Intent(
					Intent.ACTION_CALL, Uri.parse("tel:" + publishModel.agent.getAgent_phone()));
			startActivity(intent2);
			break;
		case R.id.remove:
			// remove sends the same cancel request as cancel_sell.
			publishModel.cancelSellHouseCallBack(houseId);
			break;
		case R.id.phone_next:
			Intent intent3 = new Intent(
					Intent.ACTION_CALL, Uri.parse("tel:" + publishModel.agent.getAgent_phone()));
			startActivity(intent3);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Responses are told apart by the end of their URL. dispatchMessage runs the handler at
		// once on this thread instead of queuing the message.
		if(url.endsWith("m/user/cancelHouseSale")){
			// Only status 200 counts as success; a null body or any other status shows a toast and
			// leaves the buttons as they were.
			if (jo != null && jo.optInt("status") == 200) {
				Message msg = new Message();
				msg.what = 4;
				// Message 4 shows edit_house_detail alone, the same set that status 7 gives.
				handler.dispatchMessage(msg);
				
			}else {
				Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}else if (url.endsWith("m/user/resaleHouse")) {
			if (jo != null && jo.optInt("status") == 200) {
				Message msg = new Message();
				// Message 5 shows cancel_sell alone, the same set that status 1 gives.
				msg.what = 5;
				handler.dispatchMessage(msg);
			} else {
				Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}else if(url.endsWith("m/user/getSecHouseDetail")){
			// A null detail body is ignored with no toast, unlike the two requests above.
			if (jo != null) {
				// The status is stored before intButton runs, so the buttons match this response.
				this.status = jo.optJSONObject("entities").optInt("status");
				JSONObject object = jo.optJSONObject("entities");
				intButton();
				// Name, price, unit, floor, apartment and area are set only when present, so a
				// missing value keeps the layout's text. The fields after area are set even when
				// null.
				if (publishModel.house.getName() != null) {
					title_text.setText(publishModel.house.getName());
					house_name.setText(publishModel.house.getName());
				}
				if (publishModel.house.getPrice() != null) {
					house_price.setText(publishModel.house.getPrice());
				}
				if (publishModel.house.getUnit() != null) {
					house_one_price.setText(publishModel.house.getUnit());
				}
				if (publishModel.house.getFloor() != null) {
					house_floor .setText(publishModel.house.getFloor());
				}
				if (publishModel.house.getApartmentId() != null) {
					house_type .setText(publishModel.house.getApartmentId());
				}
				if (publishModel.house.getAcreage() != null) {
					// Area gets a square-metre suffix, for example 89 is shown as "89m²".
					house_area  .setText(publishModel.house.getAcreage()  + "m²");
				}
				house_direction .setText(publishModel.house.getOrientation());
				house_decoration .setText(publishModel.house.getDecorationId());
				house_age  .setText(publishModel.house.getAge());
				house_style .setText(publishModel.house.getPropertyType());
				payment_type .setText(publishModel.house.getPaymethod());
				house_location.setText(publishModel.house.getLocationInfo());
				// A trainfo object fills the agent and buyer fields; without it the whole turnover
				// panel is hidden.
				if (object.optJSONObject("trainfo") != null) {
					agent_name.setText(publishModel.agent.getName());
					agent_phone.setText(publishModel.agent.getAgent_phone());
					person_name.setText(publishModel.preson.getBuyer());
					person_phone.setText(publishModel.preson.getTelphone());
					person_progress.setText(publishModel.preson.getProgress());
					person_money_time.setText(publishModel.preson.getOrder_time());
					person_sign_time.setText(publishModel.preson.getSign_time());
					person_transfer_time.setText(publishModel.preson.getTra_time());
					if (publishModel.preson.getPrice() != null) {
						person_fetched.setText(publishModel.preson.getPrice() + "元");
					}
					person_payment_type.setText(publishModel.preson.getPaymethod());;
					person_payment_way.setText(publishModel.preson.getBuytype());
					flow_number.setText(publishModel.preson.getTrano());			
				}else {
					turnover_trends.setVisibility(View.GONE);
				}
				// Without accomRecor, the trends panel is hidden and sell_text is shown instead.
				// Otherwise the trend entry from the model is displayed.
				if (object.optJSONObject("accomRecor") == null) {
					sellTrends.setVisibility(View.GONE);
					sell_text.setVisibility(View.VISIBLE);
				}else {
					// The head image URL is the server from the house.server setting plus the path that
					// JSONUtil.getImagePath derives from the thumbnail field.
					nextImg.setImageWithURL(this, ProtocolConst.SERVER + "/yiwuzhijia/web/" + JSONUtil.getImagePath(publishModel.trends.getHeadthumbpic()));
					nextName.setText(publishModel.trends.getNickname());
					nextType.setText(publishModel.trends.getStatus());
					// Masks the phone number to its first three and last three digits, for example
					// "13812345678" becomes "138***678". It expects at least 11 characters.
					nextPhone.setText(publishModel.trends.getPhone().substring(0, 3)  + "***" + publishModel.trends.getPhone().substring(8,11));
					// Keeps only the first ten characters of createtime.
					nextTime.setText(publishModel.trends.getCreatetime().substring(0, 10));
				}
				// headUrls now refers to the model's own list object. An empty list hides the
				// gallery; otherwise message 1 is queued, so binding happens after this callback
				// returns.
				headUrls = publishModel.imgList;
				if (headUrls.size() != 0) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					relat_layout.setVisibility(View.GONE);
				}
			} 
		}
	}

	/**
	 * Chooses buttons from status: 1 shows cancel_sell; 2 or 3 shows sell_house_now; 4, 5 or 6
	 * shows sell_house_success with close_house labelled per status; 7 shows edit_house_detail.
	 * Any other value leaves visibility unchanged.
	 */
	private void intButton() {
		if (status == 1) {
			cancel_sell.setVisibility(View.VISIBLE);
			edit_house_detail.setVisibility(View.GONE);
			sell_house_now.setVisibility(View.GONE);
			sell_house_success.setVisibility(View.GONE);
		}else if (status == 2 || status == 3) {
			cancel_sell.setVisibility(View.GONE);
			edit_house_detail.setVisibility(View.GONE);
			sell_house_now.setVisibility(View.VISIBLE);
			sell_house_success.setVisibility(View.GONE);
		}else if (status == 4 || status == 5 || status == 6) {
			cancel_sell.setVisibility(View.GONE);
			edit_house_detail.setVisibility(View.GONE);
			sell_house_now.setVisibility(View.GONE);
			sell_house_success.setVisibility(View.VISIBLE);
			if (status == 4) {
				close_house.setText("已付定金");
			}else if (status == 5) {
				close_house.setText("已过户");
			}else if (status == 6) {
				close_house.setText("已成交");
			}
		}else if (status == 7) {
			cancel_sell.setVisibility(View.GONE);
			edit_house_detail.setVisibility(View.VISIBLE);
			sell_house_now.setVisibility(View.GONE);
			sell_house_success.setVisibility(View.GONE);
		}
	}

	/**
	 * Created on the main thread, so every case runs there. Codes 1 and 2 drive the gallery, 3
	 * starts the detail load, and 4 and 5 follow a successful cancel or resale.
	 */
	Handler  handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(PublishHouseDetails.this, "房屋图片加载失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				//适配数据
				if (PublishHouseDetails.this.headUrls.size() != 0) {
					PublishHouseDetails.this.adapter.bindData(headUrls);
					PublishHouseDetails.this.pager.setAdapter(adapter);
					// The looper starts only for two or more images, while message 2 moves the
					// pager only when there are at least three.
					if (PublishHouseDetails.this.headUrls.size() > 1) {
						looperThread.start();
					}
				} else {
					Log.i("this", "被触发");
				}
				break;
			case 2:
				if (PublishHouseDetails.this.headUrls.size() >= 3) {
					// Moves one page forward from the current page, animated over
					// FixedSpeedScroller's duration.
					pager.setCurrentItem(PublishHouseDetails.this.pager.getCurrentItem() + 1);
				}
				break;
			case 3:
				// Asks the model for this house's detail; the result comes back through
				// OnMessageResponse.
				publishModel.oneHouseCallBack(houseId);	
				break;
			case 4:
				cancel_sell.setVisibility(View.GONE);
				edit_house_detail.setVisibility(View.VISIBLE);
				sell_house_now.setVisibility(View.GONE);
				sell_house_success.setVisibility(View.GONE);
				break;
			case 5:
				cancel_sell.setVisibility(View.VISIBLE);
				edit_house_detail.setVisibility(View.GONE);
				sell_house_now.setVisibility(View.GONE);
				sell_house_success.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Ignores any requested duration and always uses mDuration, 1000 ms unless setmDuration
	 * changes it. The interpolator passed in from initView eases each scroll in and out.
	 */
	class FixedSpeedScroller extends Scroller {
		private int mDuration = 1000;
		
		public FixedSpeedScroller(Context context) {
			   super(context);
		}
		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			   super(context, interpolator);
		}         
		
		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration ) {
			   super.startScroll(startX, startY, dx, dy, mDuration);   
		}
		@Override
		public void startScroll(int startX, int startY, int dx, int dy  ) {//设置速度
			   super.startScroll(startX, startY, dx, dy, mDuration);
		} 
		public void setmDuration(int time) {     
		   mDuration = time;    
		}
		
		public int getmDuration() {     
		  return mDuration;     
		}
	}
	
	 /**  
     * 轮询线程,每隔5秒运行一次  
     *   
     */  
	 private class LooperThread extends Thread {  
	    /**
	     * Read and written only while holding this thread's monitor, which makes the main thread's
	     * shutDown visible to run.
	     */
	    private boolean isShutdown = false;  
	    @Override  
	    public void run() {  
	        // Sleeps first, so the first advance comes five seconds after start. The flag is
	        // checked after each sleep, so no message is posted once shutdown is seen. Any
	        // exception, including an interrupt, is logged and the loop continues.
	        while (true) {  
	            try {  
	                Thread.sleep(5000);// 休眠5秒  
	                synchronized (this) {  
	                    if (isShutdown)  
	                        break;  
	                }  
	                Message message=new Message();
	                message.what= 2;
	                handler.sendMessage(message);
	            } catch (Exception e) {  
	                Log.d("mao", "thread error " + e.getMessage());  
	            }  
	        }  
	        Log.d("mao", "thread shutdown when activity is destroyed");  
	    }  
	  
	    public void shutDown() {  
	        synchronized (this) {  
	            isShutdown = true;  
	        }  
	    }  
	  } 
}
