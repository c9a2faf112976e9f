/*
 * Home map screen. On create it starts the push client, begins locating the user, and loads the
 * current city, taken as the first city of the first province. Once the city is known, agents and
 * houses for it are requested. Each reply redraws the whole map from the shared fields agentScreen
 * and houseList, so the two replies may arrive in either order. Agents are sorted by distance from
 * the last stored location into the static minAgent, whose head is the agent the booking button
 * books.
 */
package com.android.house.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.android.house.businessresponse.LoadCityResponse;
import com.android.house.component.AgentListScreen;
import com.android.house.component.HouseMarker;
import com.android.house.component.ManagerMarker;
import com.android.house.model.AgentModel;
import com.android.house.model.FreeAppointmentModel;
import com.android.house.model.HouseCityModel;
import com.android.house.model.HouseModel;
import com.android.house.protocol.Agent;
import com.android.house.protocol.CacheInfo;
import com.android.house.protocol.House;
import com.android.house.protocol.ProtocolConst;
import com.android.house.protocol.SearchHouse;
import com.android.house.socket.TCPClient;
import com.android.house.util.JSONUtil;
import com.android.house.util.UserInfoCacheUtil;
import com.android.house.util.Util;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：当前城市（第一个省的第一个城市）的地图，标出经纪人与新房；定位用户，筛选、预约最近的经纪人，
 * 以及钱包、我的经纪人、语音发布、关于的入口
 */
public class HouseMainActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse {

	/**
	 * 当前城市的经纪人，离用户最近的在前；ManagerDetailActivity_radar 从这里重新预约
	 */
	public static List<Agent> minAgent = new ArrayList<Agent>();

	private Button filter, bookAgent, wallet, myAgent, voicePublish, about;
	private MapFragment mMapFragment;

	private HouseCityModel cityModel;
	private AgentModel agentModel;
	private HouseModel houseModel;
	private FreeAppointmentModel apointModel;

	/**
	 * Tells the handler whether the next message 3 answers the province request or the city
	 * request. It turns true once and is never reset here.
	 */
	private boolean cityAsked;
	/**
	 * Stays 0 until the city list arrives; the filter button passes whatever value is here, so a
	 * press before that sends 0.
	 */
	private int cityId;
	/**
	 * Null until the filter screen returns a result, so the first search after the city loads
	 * passes null conditions.
	 */
	private SearchHouse searchHouse;
	private AgentListScreen agentScreen;
	private List<House> houseList = new ArrayList<House>();
	private Agent bookedAgent;
	private CacheInfo cacheInfo;
	private LocationClient mLocationClient;
	/**
	 * Set by the first location fix, so only that fix moves the map; later fixes only update the
	 * stored position.
	 */
	private boolean located;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_main);
		// 推送客户端，每个进程只启动一次
		TCPClient.startClient();

		mMapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.main_map);
		filter = (Button) findViewById(R.id.main_filter);
		bookAgent = (Button) findViewById(R.id.main_book_agent);
		wallet = (Button) findViewById(R.id.main_wallet);
		myAgent = (Button) findViewById(R.id.main_my_agent);
		voicePublish = (Button) findViewById(R.id.main_voice_publish);
		about = (Button) findViewById(R.id.main_about);
		filter.setOnClickListener(this);
		bookAgent.setOnClickListener(this);
		wallet.setOnClickListener(this);
		myAgent.setOnClickListener(this);
		voicePublish.setOnClickListener(this);
		about.setOnClickListener(this);

		agentModel = new AgentModel(this);
		// Each model gets its own listener object, because this activity's own OnMessageResponse
		// does not check the URL and handles only the booking reply.
		agentModel.addResponseListener(new AgentBusinessResponse());
		houseModel = new HouseModel(this);
		houseModel.addResponseListener(new HouseBusinessResponse());
		apointModel = new FreeAppointmentModel(this);
		apointModel.addResponseListener(this);
		// 预约成功后通知服务端等待经纪人回复（用户编号取自 ManagerDetailActivity_radar.userId）
		apointModel.addResponseListener(new ApointAgentResponse());

		// 当前城市：先取省列表，再取第一个省的城市
		cityModel = new HouseCityModel(this);
		cityModel.addResponseListener(new LoadCityResponse(this, handler));
		// LoadCityResponse turns the location replies into handler messages; this call starts the
		// first step of the two-step city lookup.
		cityModel.getPublishAreaList();
		startLocate();
	}

	/**
	 * 定位：每次定位写入 userLocation（lat、lot），第一次定位时地图移到用户位置
	 */
	private void startLocate() {
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption llo = new LocationClientOption();
		llo.setOpenGps(true);
		// A 3000 ms scan span asks for a fix every three seconds. bd09ll gives Baidu coordinates,
		// the same system the map's LatLng uses.
		llo.setScanSpan(3000);
		llo.setCoorType("bd09ll");
		mLocationClient.setLocOption(llo);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation locat) {
				// Stored as floats under the keys lat and lot, which the agent sort reads back.
				// commit writes synchronously inside this callback.
				getSharedPreferences("userLocation", Context.MODE_PRIVATE).edit()
						.putFloat("lat", (float) locat.getLatitude())
						.putFloat("lot", (float) locat.getLongitude()).commit();
				if (!located) {
					located = true;
					centerMap(locat.getLatitude(), locat.getLongitude());
				}
			}
		});
		mLocationClient.start();
	}

	private void centerMap(double lat, double lng) {
		mMapFragment.getBaiduMap().setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(new LatLng(lat, lng)).build()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationClient.stop();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The first 3 means the province list is in, so the cities of the first province are
			// requested. The second 3 means the city list is in, so its first city becomes cityId
			// and agents and houses are requested with the current filter conditions.
			case 3:
				if (!cityAsked) {
					cityAsked = true;
					cityModel.getPublishProidList(cityModel.getProvinceList().get(0).getId());
				} else {
					cityId = cityModel.getCityList().get(0).getId();
					agentModel.getAgentList(cityId);
					houseModel.searchHouseBee(cityId, 1, 1, searchHouse);
				}
				break;
			// 4 reports a failed city load, and nothing is retried.
			case 4:
				Toast.makeText(HouseMainActivity.this, "城市加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_filter:
			Intent intent = new Intent(this, ScreenHouseActivity.class);
			Bundle bundle = new Bundle();
			// Passes houseChoseType 1 and the current cityId. Request code 100 is sent, but
			// onActivityResult checks only the result code.
			bundle.putSerializable("houseChoseType", 1);
			bundle.putSerializable("cityId", cityId);
			intent.putExtras(bundle);
			startActivityForResult(intent, 100);
			break;
		case R.id.main_book_agent:
			cacheInfo = UserInfoCacheUtil.getCacheInfo(this);
			// The checks run in order: login first, then whether any agent is known. The booked
			// agent is minAgent.get(0), the nearest; with agents 2 km, 500 m and 1 km away, the
			// 500 m one is booked.
			if (!cacheInfo.isLogin()) {
				Toast.makeText(this, "尚未登录，请先登录", Toast.LENGTH_SHORT).show();
			} else if (minAgent.size() == 0) {
				Toast.makeText(this, "当前区域没有经纪人", Toast.LENGTH_SHORT).show();
			} else {
				bookedAgent = minAgent.get(0);
				ManagerDetailActivity_radar.userId = cacheInfo.getUid();
				apointModel.appointAgent(cacheInfo.getUid(), bookedAgent.getUser_id(),
						cacheInfo.getSessionId());
			}
			break;
		case R.id.main_wallet:
			startActivity(new Intent(this, MyWalletActivity.class));
			break;
		case R.id.main_my_agent:
			startActivity(new Intent(this, MyManagerActivity.class));
			break;
		case R.id.main_voice_publish:
			startActivity(new Intent(this, VoicePublishActivity.class));
			break;
		case R.id.main_about:
			startActivity(new Intent(this, AboutMeActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 地图找房：按返回的条件重新找房并重画，选了区域时地图移到该区域
		if (resultCode == 200) {
			searchHouse = (SearchHouse) data.getSerializableExtra("house");
			if (searchHouse.getArea() != 0) {
				centerMap(searchHouse.getLat(), searchHouse.getLng());
			}
			houseModel.searchHouseBee(cityId, 1, 1, searchHouse);
		}
	}

	/**
	 * 预约最近的经纪人的回复：200 打开等待页，300 显示原因
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// optInt reads a missing status as 0, so a reply without a status does nothing here.
		if (jo.optInt("status") == 200) {
			Intent intent = new Intent(this, ManagerDetailActivity_radar.class);
			Bundle bundle = new Bundle();
			bundle.putInt("num", bookedAgent.getUser_id());
			bundle.putString("name", bookedAgent.getAgent_name());
			bundle.putString("str", ProtocolConst.SERVER + "/house/web/"
					+ JSONUtil.getImagePath(bookedAgent.getPic()));
			bundle.putSerializable("agent", bookedAgent);
			bundle.putSerializable("cacheInfo", cacheInfo);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (jo.optInt("status") == 300) {
			Toast.makeText(this, jo.optString("msg"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 城市经纪人的回复：按离用户的距离排好放入 minAgent，分组后标到地图上
	 */
	class AgentBusinessResponse implements BusinessResponse {
		@Override
		public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
				throws JSONException {
			// 用户位置，与 ManagerDetailActivity_radar 读的相同
			SharedPreferences sharedPreferences = getSharedPreferences("userLocation",
					Context.MODE_PRIVATE);
			// If no fix has been stored yet, the fallback values 100 and 90 are used as the user's
			// position, and the order is then relative to that point.
			final double userlat = sharedPreferences.getFloat("lat", 100);
			final double userlng = sharedPreferences.getFloat("lot", 90);
			// Cleared and refilled in place rather than replaced, because the static list object
			// is also read by ManagerDetailActivity_radar.
			minAgent.clear();
			minAgent.addAll(agentModel.agents);
			Collections.sort(minAgent, new Comparator<Agent>() {
				@Override
				public int compare(Agent a, Agent b) {
					// Sorts by ascending distance: with distances 3.0, 0.5 and 1.2, the order
					// becomes 0.5, 1.2, 3.0.
					return Double.compare(
							Util.getDistatce(userlat, userlng, a.getLat(), a.getLng()),
							Util.getDistatce(userlat, userlng, b.getLat(), b.getLng()));
				}
			});
			agentScreen = new AgentListScreen();
			// AgentListScreen receives a copy and minAgent itself. drawMap later reads its agents
			// groups and draws one marker per group.
			agentScreen.newAgentScreen(HouseMainActivity.this, new ArrayList<Agent>(minAgent),
					minAgent);
			drawMap();
		}
	}

	/**
	 * 新房的回复（HouseModel 包装后的 {type, status, object}）
	 */
	class HouseBusinessResponse implements BusinessResponse {
		@Override
		public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
				throws JSONException {
			// Cleared before the status check, so a failed search removes the house markers on
			// redraw while the agent markers stay.
			houseList.clear();
			if (jo.optInt("status") == 200) {
				JSONArray array = jo.optJSONObject("object").optJSONArray("entities");
				for (int i = 0; i < array.length(); i++) {
					House house = new House();
					house.fromJson(array.optJSONObject(i));
					houseList.add(house);
				}
			}
			drawMap();
		}
	}

	/**
	 * 清空地图后重画：经纪人每组一个标记，新房每套一个标记
	 */
	private void drawMap() {
		BaiduMap map = mMapFragment.getBaiduMap();
		// clear removes every overlay, so both marker sets are redrawn on each call, agents from
		// the last agent reply and houses from the last house reply.
		map.clear();
		if (agentScreen != null) {
			for (ArrayList<Object> group : agentScreen.agents) {
				// Each group is placed at its first agent's coordinates, and the whole group is
				// passed to the marker view.
				Agent agent = (Agent) group.get(0);
				View view = ManagerMarker.getManagerMarker(this, agent, false, group);
				map.addOverlay(new MarkerOptions()
						.position(new LatLng(agent.getLat(), agent.getLng()))
						.icon(BitmapDescriptorFactory.fromView(view)));
			}
		}
		for (House house : houseList) {
			View view = HouseMarker.getHouseMarker(this, house, null);
			map.addOverlay(new MarkerOptions()
					.position(new LatLng(house.getLat(), house.getLng()))
					.icon(BitmapDescriptorFactory.fromView(view)));
		}
	}
}
