/*
 * This Android screen lets the user pick house-search filters for one city, either for new houses
 * or for second-hand houses. onCreate reads houseChoseType and cityId from the intent, registers
 * ScreenHouseBusinessResponse on ScreenHouseModel and calls screenHouseBee. The JSON reply fills
 * up to seven option lists and then shows the area options in screenList. Tapping a filter tab
 * highlights that tab and swaps in a HouseScreenAdapter over its list. The adapter's callBack
 * writes the chosen label into the tab and the chosen id into number (and, for area, the
 * coordinates into latLng). The two search buttons copy number and latLng into a SearchHouse: one
 * opens ScreenHouseListActivity, the other hands the SearchHouse back to the caller.
 */
package com.android.house.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.android.house.ScreenHouseInterface;
import com.android.house.adapter.HouseScreenAdapter;
import com.android.house.model.ScreenHouseModel;
import com.android.house.protocol.ScreenHouse;
import com.android.house.protocol.SearchHouse;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenHouseActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * A value of 1 gives the new-house title and hides new_house_hide; any other value gives the
	 * second-hand title. The reply handler reads acreage and orientation only when this is exactly
	 * 2.
	 */
	private int							houseChoseType;
	private TextView					house_area,house_price,house_type,house_acreage,house_orientation,house_decoration,house_property;
	private ImageView					title_back;
	private TextView					title;
	private Boolean						flag = true;
	private ListView					screenList;
	/**
	 * These seven option lists are filled by ScreenHouseBusinessResponse. The adapters and
	 * callbacks index them by the tapped row position, so a position must stay valid for the list
	 * that the current adapter was built on.
	 */
	private List<ScreenHouse>			apartment = new ArrayList<ScreenHouse>();
	private List<ScreenHouse>			property = new ArrayList<ScreenHouse>();
	private List<ScreenHouse>			price = new ArrayList<ScreenHouse>();
	private List<ScreenHouse>			area = new ArrayList<ScreenHouse>();
	private List<ScreenHouse>			decoration = new ArrayList<ScreenHouse>();
	private List<ScreenHouse>			acreage = new ArrayList<ScreenHouse>();
	private List<ScreenHouse>			orientation = new ArrayList<ScreenHouse>();
	/**
	 * A new adapter is created on each tab click and once when the reply arrives; only the latest
	 * one is kept.
	 */
	private HouseScreenAdapter  		adapter;
	private LinearLayout				new_house_hide;
	private ScreenHouseModel			houseModel;
	private ScreenHouseBusinessResponse	businessResponse;
	private Button						list_search_house;
	private Button						map_search_house;
	private int							cityId;
	/**
	 * Holds one chosen option id per filter: 0 area, 1 price, 2 apartment, 3 acreage, 4
	 * orientation, 5 decoration, 6 property. A slot that was never picked keeps the int default 0,
	 * and the searches send that 0.
	 */
	private int []						number = new int[7];
	/**
	 * Holds the latitude at index 0 and the longitude at index 1 of the last area picked; both
	 * stay 0.0 until an area row is chosen.
	 */
	private double []					latLng = new double [2];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_house);
		// The cast unboxes the extra. If the extra is missing or is not an Integer, it throws
		// before any view is set up.
		this.houseChoseType = (Integer) getIntent().getSerializableExtra("houseChoseType");
		this.cityId = (Integer) getIntent().getSerializableExtra("cityId");
		this.houseModel = new ScreenHouseModel(this);
		this.businessResponse = new ScreenHouseBusinessResponse();
		// The listener is added before the request is issued, so the reply to screenHouseBee is
		// delivered to this activity's handler.
		this.houseModel.addResponseListener(businessResponse);
		this.houseModel.screenHouseBee(this.cityId,this.houseChoseType);
		this.initView();
	}
	
	private void initView(){
		this.title = (TextView) findViewById(R.id.title_text);
		this.title_back = (ImageView) findViewById(R.id.title_back);
		// The same houseChoseType test decides both the title text and, further down, whether the
		// second-hand-only section is visible.
		if (this.houseChoseType == 1) {
			this.title.setText("新房房源筛选");
		}else {
			this.title.setText("二手房房源筛选");
		}
	
		this.house_area = (TextView) findViewById(R.id.house_area);
		this.house_price = (TextView) findViewById(R.id.house_price);
		this.house_type = (TextView) findViewById(R.id.house_type);
		this.house_acreage = (TextView) findViewById(R.id.house_acreage);
		this.house_orientation = (TextView) findViewById(R.id.house_orientation);
		this.house_decoration = (TextView) findViewById(R.id.house_decoration);
		this.house_property = (TextView) findViewById(R.id.house_property);
		this.new_house_hide = (LinearLayout) findViewById(R.id.new_house_hide);
		//判断新房跟二手房布局
		if (this.houseChoseType == 1) {
			// For new houses, the whole new_house_hide container is removed from layout rather
			// than merely made invisible.
			this.new_house_hide.setVisibility(View.GONE);
		}else {
			this.new_house_hide.setVisibility(View.VISIBLE);
		}
		this.screenList = (ListView) findViewById(R.id.screen_result_list);
		this.list_search_house = (Button) findViewById(R.id.list_search_house);
		this.map_search_house = (Button) findViewById(R.id.map_search_house);
		this.setClickListener();
	}
	
	/**
	 * All ten clickable views share the one onClick. Adding a view here without a matching case in
	 * the switch makes its taps fall into default and do nothing.
	 */
	private void setClickListener(){
		this.house_area.setOnClickListener(this);
		this.house_price.setOnClickListener(this);
		this.house_type.setOnClickListener(this);
		this.house_acreage.setOnClickListener(this);
		this.house_orientation.setOnClickListener(this);
		this.house_decoration.setOnClickListener(this);
		this.house_property.setOnClickListener(this);
		this.title_back.setOnClickListener(this);
		this.list_search_house.setOnClickListener(this);
		this.map_search_house.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// A SearchHouse is built on every click, but only the two search cases fill and send it.
		SearchHouse house = new SearchHouse();
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		// Each filter case follows the same three steps: highlight its tab, build an adapter over
		// its list, and install a callback that stores the tapped option. Area is the only one
		// using adapter mode 2 and getName; the others use mode 1 and getDesc.
		case R.id.house_area:	
			this.area();
			this.adapter = new HouseScreenAdapter(this, this.area, 2);
			this.adapter.setHouseInterface(new ScreenHouseInterface() {
				@Override
				public void callBack(int option) {
					// The option is a row position in area. Choosing a row sets the tab label,
					// stores the id in slot 0 and also records that area's coordinates for the
					// search.
					house_area.setText(area.get(option).getName());
					number[0] = area.get(option).getId();
					latLng[0] = area.get(option).getCurrentLat();
					latLng[1] = area.get(option).getCurrentLng();
				}
			});
			this.screenList.setAdapter(adapter);
			break;
		case R.id.house_price:
			this.price();
			this.adapter = new HouseScreenAdapter(this, this.price, 1);
			this.adapter.setHouseInterface(new ScreenHouseInterface() {
				@Override
				public void callBack(int option) {
					// For example, if the price list has three entries and the user taps row 1,
					// the tab shows price.get(1).getDesc() and number[1] becomes that entry's id.
					house_price.setText(price.get(option).getDesc());
					number[1] = price.get(option).getId();
				}
			});
			this.screenList.setAdapter(adapter);
			break;
		case R.id.house_type:
			this.type();
			// The type tab is backed by the apartment list, and its choice lands in slot 2.
			this.adapter = new HouseScreenAdapter(this, this.apartment, 1);
			this.adapter.setHouseInterface(new ScreenHouseInterface() {
				@Override
				public void callBack(int option) {
					house_type.setText(apartment.get(option).getDesc());
					number[2] = apartment.get(option).getId();
				}
			});
			this.screenList.setAdapter(adapter);
			break;
		case R.id.house_acreage:
			// For new houses, the reply handler never fills acreage, so this adapter gets an empty
			// list.
			this.acreage();
			this.adapter = new HouseScreenAdapter(this, this.acreage, 1);
			this.adapter.setHouseInterface(new ScreenHouseInterface() {
				@Override
				public void callBack(int option) {
					house_acreage.setText(acreage.get(option).getDesc());
					number[3] = acreage.get(option).getId();
				}
			});
			this.screenList.setAdapter(adapter);
			break;
		case R.id.house_orientation:
			// Like acreage, orientation stays empty unless houseChoseType was 2 when the reply
			// arrived.
			this.orientation();
			this.adapter = new HouseScreenAdapter(this, this.orientation, 1);
			this.adapter.setHouseInterface(new ScreenHouseInterface() {
				@Override
				public void callBack(int option) {
					house_orientation.setText(orientation.get(option).getDesc());
					number[4] = orientation.get(option).getId();
				}
			});
			this.screenList.setAdapter(adapter);
			break;
		case R.id.house_decoration:
			this.decoration();
			this.adapter = new HouseScreenAdapter(this, this.decoration, 1);
			this.adapter.setHouseInterface(new ScreenHouseInterface() {
				@Override
				public void callBack(int option) {
					house_decoration.setText(decoration.get(option).getDesc());
					number[5] = decoration.get(option).getId();
				}
			});
			this.screenList.setAdapter(adapter);
			break;
		case R.id.house_property:
			// The property list is filled from the reply's "propertyright" array.
			this.property();
			this.adapter = new HouseScreenAdapter(this, this.property, 1);
			this.adapter.setHouseInterface(new ScreenHouseInterface() {
				@Override
				public void callBack(int option) {
					house_property.setText(property.get(option).getDesc());
					number[6] = property.get(option).getId();
				}
			});
			this.screenList.setAdapter(adapter);
			break;	
		// Every filter is copied, including unpicked ones, which carry 0. The coordinates are 0.0
		// unless an area was picked.
		case R.id.list_search_house:
			house.setArea(this.number[0]);
			house.setPrice(this.number[1]);
			house.setApartment(this.number[2]);
			house.setAcreage(this.number[3]);
			house.setOrientation(this.number[4]);
			house.setDecoration(this.number[5]);
			house.setProperty(this.number[6]);
			house.setLat(this.latLng[0]);
			house.setLng(this.latLng[1]);
			Intent intent = new Intent(this,ScreenHouseListActivity.class);
			Bundle bundle1 = new Bundle();
			// The house type and city id are passed on alongside the filters, so the list screen
			// receives the same context this screen was opened with.
			bundle1.putSerializable("houseChoseType", this.houseChoseType);
			bundle1.putSerializable("house", house);
			bundle1.putSerializable("cityId", this.cityId);
			intent.putExtras(bundle1);
			startActivity(intent);
			break;
		case R.id.map_search_house:
			house.setArea(this.number[0]);
			house.setPrice(this.number[1]);
			house.setApartment(this.number[2]);
			house.setAcreage(this.number[3]);
			house.setOrientation(this.number[4]);
			house.setDecoration(this.number[5]);
			house.setProperty(this.number[6]);
			house.setLat(this.latLng[0]);
			house.setLng(this.latLng[1]);
			// This intent is never started. setResult only carries the bundle back to the activity
			// that launched this one for a result, which receives result code 200.
			Intent in = new Intent(this,HouseMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("house", house);
			in.putExtras(bundle);
			setResult(200, in);
			// Finishing right after setResult is what delivers the filters to the caller. The
			// list-search case, by contrast, keeps this screen on the back stack.
			this.finish();
			break;
		default:
			break;
		}	
	}
	
	/**
	 * Paints the area tab dark with white text and the other six tabs light with grey text. The
	 * six methods below repeat this pattern, each differing only in which tab gets the dark
	 * colours.
	 */
	public void area(){
		this.house_area.setBackgroundColor(Color.parseColor("#2e2d2d"));
		this.house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_area.setTextColor(Color.parseColor("#ffffff"));
		this.house_price.setTextColor(Color.parseColor("#898989"));
		this.house_type.setTextColor(Color.parseColor("#898989"));
		this.house_acreage.setTextColor(Color.parseColor("#898989"));
		this.house_orientation.setTextColor(Color.parseColor("#898989"));
		this.house_decoration.setTextColor(Color.parseColor("#898989"));
		this.house_property.setTextColor(Color.parseColor("#898989"));
	}
	
	/**
	 * Same colour scheme as area(), with price as the highlighted tab.
	 */
	public void price(){
		this.house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_price.setBackgroundColor(Color.parseColor("#2e2d2d"));
		this.house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_area.setTextColor(Color.parseColor("#898989"));
		this.house_price.setTextColor(Color.parseColor("#ffffff"));
		this.house_type.setTextColor(Color.parseColor("#898989"));
		this.house_acreage.setTextColor(Color.parseColor("#898989"));
		this.house_orientation.setTextColor(Color.parseColor("#898989"));
		this.house_decoration.setTextColor(Color.parseColor("#898989"));
		this.house_property.setTextColor(Color.parseColor("#898989"));
	}
	
	/**
	 * Same colour scheme as area(), with the type tab highlighted.
	 */
	public void type(){
		this.house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_type.setBackgroundColor(Color.parseColor("#2e2d2d"));
		this.house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_area.setTextColor(Color.parseColor("#898989"));
		this.house_price.setTextColor(Color.parseColor("#898989"));
		this.house_type.setTextColor(Color.parseColor("#ffffff"));
		this.house_acreage.setTextColor(Color.parseColor("#898989"));
		this.house_orientation.setTextColor(Color.parseColor("#898989"));
		this.house_decoration.setTextColor(Color.parseColor("#898989"));
		this.house_property.setTextColor(Color.parseColor("#898989"));
	}
	
	/**
	 * Same colour scheme as area(), with acreage highlighted.
	 */
	public void acreage(){
		this.house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_acreage.setBackgroundColor(Color.parseColor("#2e2d2d"));
		this.house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_area.setTextColor(Color.parseColor("#898989"));
		this.house_price.setTextColor(Color.parseColor("#898989"));
		this.house_type.setTextColor(Color.parseColor("#898989"));
		this.house_acreage.setTextColor(Color.parseColor("#ffffff"));
		this.house_orientation.setTextColor(Color.parseColor("#898989"));
		this.house_decoration.setTextColor(Color.parseColor("#898989"));
		this.house_property.setTextColor(Color.parseColor("#898989"));
	}
	
	/**
	 * Same colour scheme as area(), with orientation highlighted.
	 */
	public void orientation(){
		this.house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_orientation.setBackgroundColor(Color.parseColor("#2e2d2d"));
		this.house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_area.setTextColor(Color.parseColor("#898989"));
		this.house_price.setTextColor(Color.parseColor("#898989"));
		this.house_type.setTextColor(Color.parseColor("#898989"));
		this.house_acreage.setTextColor(Color.parseColor("#898989"));
		this.house_orientation.setTextColor(Color.parseColor("#ffffff"));
		this.house_decoration.setTextColor(Color.parseColor("#898989"));
		this.house_property.setTextColor(Color.parseColor("#898989"));
	}
	
	/**
	 * Same colour scheme as area(), with decoration highlighted.
	 */
	public void decoration(){
		this.house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_decoration.setBackgroundColor(Color.parseColor("#2e2d2d"));
		this.house_property.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_area.setTextColor(Color.parseColor("#898989"));
		this.house_price.setTextColor(Color.parseColor("#898989"));
		this.house_type.setTextColor(Color.parseColor("#898989"));
		this.house_acreage.setTextColor(Color.parseColor("#898989"));
		this.house_orientation.setTextColor(Color.parseColor("#898989"));
		this.house_decoration.setTextColor(Color.parseColor("#ffffff"));
		this.house_property.setTextColor(Color.parseColor("#898989"));
	}
	
	/**
	 * Same colour scheme as area(), with property highlighted.
	 */
	public void property(){
		this.house_area.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_price.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_type.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_acreage.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_orientation.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_decoration.setBackgroundColor(Color.parseColor("#f7f7f7"));
		this.house_property.setBackgroundColor(Color.parseColor("#2e2d2d"));
		this.house_area.setTextColor(Color.parseColor("#898989"));
		this.house_price.setTextColor(Color.parseColor("#898989"));
		this.house_type.setTextColor(Color.parseColor("#898989"));
		this.house_acreage.setTextColor(Color.parseColor("#898989"));
		this.house_orientation.setTextColor(Color.parseColor("#898989"));
		this.house_decoration.setTextColor(Color.parseColor("#898989"));
		this.house_property.setTextColor(Color.parseColor("#ffffff"));
	}
	
	/**
	 * This inner class is non-static, so it writes straight into the activity's option lists and
	 * views. Items are only appended, never cleared, so a second reply would add its entries after
	 * those of the first.
	 */
	class ScreenHouseBusinessResponse implements BusinessResponse{
		@Override
		public void OnMessageResponse(String url, JSONObject jo,AjaxStatus status) throws JSONException {
			// Only a 200 reply carries "entities"; an error reply leaves the options empty.
			if (jo != null && jo.optInt("status") == 200) {
				// Every option group is read from the "entities" object; each array element
				// becomes one ScreenHouse through fromJson.
				JSONObject jsonObject = jo.optJSONObject("entities");
				// The "apartment" array feeds the list shown by the type tab.
				JSONArray apartArray = jsonObject.optJSONArray("apartment");
				for (int i = 0; i < apartArray.length(); i++) {
					ScreenHouse house = new ScreenHouse();
					house.fromJson(apartArray.optJSONObject(i));
					apartment.add(house);
				}
				
				// Note that the JSON key here is "propertyright", while the list it fills is
				// called property.
				JSONArray propertyArray = jsonObject.optJSONArray("propertyright");
				for (int i = 0; i < propertyArray.length(); i++) {
					ScreenHouse house = new ScreenHouse();
					house.fromJson(propertyArray.optJSONObject(i));
					property.add(house);
				}
				
				JSONArray priceArray = jsonObject.optJSONArray("price");
				for (int i = 0; i < priceArray.length(); i++) {
					ScreenHouse house = new ScreenHouse();
					house.fromJson(priceArray.optJSONObject(i));
					price.add(house);
				}
				
				JSONArray areaArray = jsonObject.optJSONArray("area");
				for (int i = 0; i < areaArray.length(); i++) {
					ScreenHouse house = new ScreenHouse();
					house.fromJson(areaArray.optJSONObject(i));
					area.add(house);
				}
				
				JSONArray decorationArray = jsonObject.optJSONArray("decoration");
				for (int i = 0; i < decorationArray.length(); i++) {
					ScreenHouse house = new ScreenHouse();
					house.fromJson(decorationArray.optJSONObject(i));
					decoration.add(house);
				}
				
				//二手房筛选
				if (houseChoseType == 2) {
					// These two groups are parsed only for second-hand searches. For any other
					// type, the acreage and orientation lists stay empty.
					JSONArray acreageArray = jsonObject.optJSONArray("acreage");
					for (int i = 0; i < acreageArray.length(); i++) {
						ScreenHouse house = new ScreenHouse();
						house.fromJson(acreageArray.optJSONObject(i));
						acreage.add(house);
					}

					JSONArray orientArray = jsonObject.optJSONArray("orientation");
					for (int i = 0; i < orientArray.length(); i++) {
						ScreenHouse house = new ScreenHouse();
						house.fromJson(orientArray.optJSONObject(i));
						orientation.add(house);
					}		
				}
				// Once loaded, the area options are shown by default, with the same callback the
				// area tab installs. If the reply has no area entries, screenList keeps whatever
				// adapter it had, or none. The area tab itself is not recoloured here.
				if (area.size() != 0) {
					adapter = new HouseScreenAdapter(ScreenHouseActivity.this, area, 2);			
					adapter.setHouseInterface(new ScreenHouseInterface() {
						@Override
						public void callBack(int option) {
							house_area.setText(area.get(option).getName());
							number[0] = area.get(option).getId();
							latLng[0] = area.get(option).getCurrentLat();
							latLng[1] = area.get(option).getCurrentLng();
						}
					});
					screenList.setAdapter(adapter);
				}
			}
		}
	}
}
