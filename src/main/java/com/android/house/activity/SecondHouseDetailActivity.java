/*
 * Shows one second-hand listing: its text fields, an image banner and a map pin at its
 * coordinates. onCreate reads houseId and amount, then posts message 3 to handler, which asks
 * SecondHandHouseModel for the detail. The detail reply in OnMessageResponse fills the views and
 * sets up the map. It then starts a reverse-geocode and location updates, and posts message 1 so
 * the handler builds the banner from the model's image paths. The button sends an agent
 * appointment through the same model, and its reply comes back to OnMessageResponse, which tells
 * the two apart by URL. The map and the scroll body pass touch interception back and forth so that
 * drags on the map pan it.
 */
package com.android.house.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.android.house.model.SecondHandHouseModel;
import com.android.house.protocol.HouseDetail;
import com.android.house.view.HouseImageDialog;
import com.android.house.view.banner.BannerViewPicasso;
import com.android.house.view.banner.CircleFlowIndicatorPicasso;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @classname SecondHouseDetailActivity
 * @description 二手房详情
 */
public class SecondHouseDetailActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private TextView title_text;
	private ImageView title_back;
	private TextView house_price, house_one_price, house_floor, house_type, house_area, house_direction, house_decoration, house_age, house_style, house_name, payment_type, house_location;
	private Button edit_house_detail;
	private int houseId;
	private MapFragment mMapFragment;
	private BaiduMap mMap;
	private MapView mMapView;
	/**
	 * Created only in startLocate, so it stays null until a detail reply has arrived.
	 */
	private LocationClient mLocationClient;
	/**
	 * Latest device position, overwritten by the location listener on each fix.
	 */
	private double gg_lat, gg_lon;
	/**
	 * Street and city from reverse-geocoding the listing's coordinates.
	 */
	private String originCity,originName;
	private RelativeLayout relat;
	private CircleFlowIndicatorPicasso viewIndicator;
	private BannerViewPicasso bannerView;
	/**
	 * Replaced by the model's path list when a detail reply arrives; both the banner and the
	 * full-screen image dialog read it.
	 */
	private ArrayList<String> headUrls= new ArrayList<String>();
	private SecondHandHouseModel model;
	private HouseDetail detail;
	private ScrollView scrollView;
	/**
	 * Taken from the "amount" extra: 0 titles the page with the house name, any other value with
	 * the area name.
	 */
	private int amount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_house_details);
		model = new SecondHandHouseModel(this);
		model.addResponseListener(this);
		houseId = (Integer) getIntent().getSerializableExtra("houseId");
		amount = (Integer) getIntent().getSerializableExtra("amount");
		intView();
		// Sending the request through handler means it is handled on the main loop after onCreate
		// returns, when every view is already bound.
		handler.sendEmptyMessage(3);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		// 定位只在详情加载后才启动
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
	}
	@SuppressLint("NewApi")
	private void intView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_back = (ImageView) findViewById(R.id.title_back);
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
		edit_house_detail = (Button) findViewById(R.id.edit_house_detail);
		relat = (RelativeLayout) findViewById(R.id.relat);
		// The map is a MapFragment from the layout, so initMap takes its MapView and BaiduMap from
		// the fragment.
		mMapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.house_detail_fragment);
		bannerView = (BannerViewPicasso) findViewById(R.id.banner_view);
		viewIndicator = (CircleFlowIndicatorPicasso) findViewById(R.id.view_indecator);
		scrollView=(ScrollView) findViewById(R.id.house_detail_body);
		// Any touch on the scroll body clears the no-intercept request up the chain from the map
		// view, undoing the lock that the map's touch listener sets. Returning false keeps normal
		// scrolling.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mMapFragment.getMapView().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		setOnClickListener();
	}
	private void setOnClickListener() {
		title_back.setOnClickListener(this);
		edit_house_detail.setOnClickListener(this);
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Both model calls report here, and the URL suffix tells a detail reply from an
		// appointment reply.
		if (url.endsWith("m/user/getSecHouseDetail")) {
			headUrls=model.paths;
			if (jo != null) {
				JSONObject jsonObject = jo.optJSONObject("entities");
				detail = new HouseDetail();
				detail.fromJson(jsonObject);
			}
			initData(detail);
			initMap();
			// If there are images, the banner is set up through the handler with message 1;
			// otherwise its container is hidden.
			if(headUrls.size()!=0){
				Message message=new Message();
				message.what=1;
				handler.sendMessage(message);
			}else{
				relat.setVisibility(View.GONE);
			}
		}else if(url.endsWith("m/user/reserveSecHouseAgent")){
			if(jo.optInt("status")==200){
				Toast.makeText(this, "预约成功", Toast.LENGTH_SHORT).show();
			}else if(jo.optInt("status")==300){
				Toast.makeText(this, jo.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		}
	}
	Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			// 3 starts the detail request from onCreate, and 1 fills the banner after a detail
			// reply.
			case 3:
				model.houseDetailMethod(houseId);
				break;
			case 1:
				//设置轮播图数据；
				if(headUrls.size()!=0){
					bannerView.setBannerImageViewUrl(SecondHouseDetailActivity.this, headUrls);
					bannerView.setFlowIndicator(viewIndicator);
					// 2000 ms between automatic slides.
					bannerView.setTimeSpan(2000);
					bannerView.startAutoFlowTimer();
					bannerView.setOnItemClickListener(new BannerViewPicasso.OnItemClickListener() {
						public void OnItemClick(View view, int position) {
							// A tap on any slide opens the full-screen viewer with the whole path
							// list; the tapped position is not passed on.
							HouseImageDialog dialog=new HouseImageDialog(SecondHouseDetailActivity.this, R.style.Dialog_Fullscreen);
							dialog.setList(headUrls);
							dialog.show();
						}
					});
				}else{
					Log.i("this", "被触发");
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.edit_house_detail:
			// Books the agent held on the model's house object; the reply comes back through
			// OnMessageResponse under the reserveSecHouseAgent URL.
			model.appointmentAgent(model.house.getSecAgent());
			break;
		default:
			break;
		}
	}
	private void initData(HouseDetail detail) {
		//初始化title
		if(amount==0){
			title_text.setText(detail.getName());
			house_name.setText(detail.getName());
		}else{
			title_text.setText(detail.getAreaname());
			house_name.setText(detail.getAreaname());
		}
		house_price.setText(detail.getPrice());
		house_one_price.setText(detail.getUnit());
		house_floor.setText(detail.getFloor());
		house_type.setText(detail.getApartmentId());
		house_area.setText(detail.getAcreage());
		house_direction.setText(detail.getOrientation());
		house_decoration.setText(detail.getDecorationId());
		house_age.setText(detail.getAge());
		house_style.setText(detail.getPropertyType());
		payment_type.setText(detail.getPaymethod());
		house_location.setText(detail.getAddress());
	}
	private void initMap() {
		LatLng mapCenter = new LatLng(detail.getLat(), detail.getLng());// 经纬度
		// Both the map centre and the pin use the listing's lat/lng, so the pin starts centred at
		// zoom level 17.
		MapStatus mapStatus = new MapStatus.Builder().target(mapCenter).zoom(17).build(); // 缩放级别
		mMapView = mMapFragment.getMapView();
		 mMap = mMapFragment.getBaiduMap();
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);//标尺

		mMapView.setClickable(false);
		// While a finger is down on the map, scrollView is told not to intercept, so drags pan the
		// map. ACTION_UP allows interception again; any other action, cancel included, keeps the
		// lock.
		mMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
			}
		});

		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
		mMap.setMapStatus(msu);
		
		// The pin icon is a drawable wrapped in an ImageView, so that
		// BitmapDescriptorFactory.fromView can turn it into a marker bitmap.
		ImageView imageView=new ImageView(this);
		imageView.setImageResource(R.drawable.icon_gcoding);

		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(imageView);
		OverlayOptions olo=new MarkerOptions().position(mapCenter).icon(bitmapDescriptor);
		marker=(Marker) mMap.addOverlay(olo);
		bitmapDescriptor.recycle();
		// Geocoding and location start only here, after a detail reply, which is why onDestroy
		// checks mSearch and mLocationClient for null.
		geoCoder(mapCenter);
		startLocate();
	}
	// 逆地理编码
	private GeoCoder mSearch;
	public void geoCoder(LatLng latLng) {
		mSearch = GeoCoder.newInstance();
		ReverseGeoCodeOption reverseCode = new ReverseGeoCodeOption();
		reverseCode = reverseCode.location(latLng);
		/**
		 * 发起反地理编码请求
		 * 
		 */
		mSearch.reverseGeoCode(reverseCode);
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// A failed search, or one that finds no address, gives no address detail.
				if (result == null || result.getAddressDetail() == null) {
					return;
				}
				// Only the street and the city are kept from the address detail.
				originName = result.getAddressDetail().street;
				originCity=result.getAddressDetail().city;
				Log.v("this","chengshi:"+originCity+originName);
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}
		});
	}
	/**
	 * The listing's pin, added in initMap.
	 */
	Marker marker;
	
	private void startLocate() {
		// Enables the map's own-location layer.
		mMap.setMyLocationEnabled(true);
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		LocationClientOption llo = new LocationClientOption();
		llo.setOpenGps(true);// 打开gps
		llo.setAddrType("all");
		// A request every 3000 ms, so the listener keeps firing until onDestroy stops the client.
		llo.setScanSpan(3000); // 设置发起定位请求的时间间隔为3000ms
		llo.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 打开高精度定位模式
		// bd09ll asks for coordinates in Baidu's own lat/lng system.
		llo.setCoorType("bd09ll");
		llo.setIsNeedAddress(true);
		
		mLocationClient.setLocOption(llo);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation locat) {
				gg_lat = locat.getLatitude();
				gg_lon = locat.getLongitude();
			}
		});
		mLocationClient.start();
	}
	/**
	 * Scroller that makes every scroll last mDuration ms (1000 unless set) whatever the caller
	 * asks for. For example, a call asking for 250 ms still runs for 1000 ms, because both
	 * startScroll overloads pass mDuration to super.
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
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		/**
		 * Affects only scrolls started after the call; a scroll already running keeps its length.
		 */
		public void setmDuration(int time) {
			mDuration = time;
		}

		public int getmDuration() {
			return mDuration;
		}

	}
}
