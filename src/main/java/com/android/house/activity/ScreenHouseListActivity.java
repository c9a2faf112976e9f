/*
 * Shows search results as a list and opens a detail screen for the tapped row. onCreate reads
 * cityId, houseChoseType and the SearchHouse criteria from the intent. Every onResume sends the
 * search again through HouseModel, so coming back from a detail screen fetches again.
 * OnMessageResponse rebuilds houseList from the reply and sets a new ScreenResultHouseAdapter on
 * the list. onItemClick reads the same houseList by position, so a row's position matches its
 * entry. houseChoseType picks both the JSON shape of the reply and which detail screen a tap
 * opens.
 */
package com.android.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.android.house.adapter.ScreenResultHouseAdapter;
import com.android.house.model.HouseModel;
import com.android.house.protocol.House;
import com.android.house.protocol.SearchHouse;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenHouseListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BusinessResponse {
	private TextView title;
	private ImageView title_back;
	private ListView search_house_list;
	private List<House> houseList = new ArrayList<House>();
	private int cityId,houseChoseType;
	private SearchHouse house;
	private HouseModel mHouseModel;
	private ScreenResultHouseAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_house_list);
		mHouseModel = new HouseModel(this);
		mHouseModel.addResponseListener(this);
		// The extras are unboxed from Integer, so the launching intent must put cityId and
		// houseChoseType as integer values.
		cityId = (Integer) getIntent().getSerializableExtra("cityId");
		house = (SearchHouse) getIntent().getSerializableExtra("house");
		houseChoseType = (Integer) getIntent().getSerializableExtra("houseChoseType");
		initView();
	}
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title_back = (ImageView) findViewById(R.id.title_back);
		title.setText("列表查看房源");
		search_house_list = (ListView) findViewById(R.id.search_house_list);
		setClickListener();
	}
	private void setClickListener() {
		title_back.setOnClickListener(this);
		search_house_list.setOnItemClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so the list always reflects a fresh reply.
		mHouseModel.searchHouseBee(cityId, houseChoseType,2,house);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Type 1 passes the whole House object. Any other type passes only its id plus an amount
		// of 1, and SecondHouseDetailActivity uses that amount to title the page with the area
		// name.
		if(houseChoseType==1){
			//租房
			Intent intent = new Intent(this,HouseDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("house", houseList.get(position));
			intent.putExtras(bundle);
			startActivity(intent);
		}else{
			//二手房
			Intent intent = new Intent(this,SecondHouseDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("houseId", houseList.get(position).getHouse_id());
			bundle.putSerializable("amount", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// optInt gives 0 for a missing field, so a reply that lacks "type" or "status" falls
		// through both checks and is ignored.
		int replyType=jo.optInt("type");
		int statusCode=jo.optInt("status");
		JSONObject object=jo.optJSONObject("object");
		if(replyType==2){
			if(statusCode==200){
				// Cleared before parsing so repeated resumes do not append duplicates; any other
				// reply leaves the shown list as it is.
				houseList.clear();
				if(houseChoseType==1){
					// Type 1 replies hold the items directly in object.entities, while other types
					// nest them one level deeper, under entities.data.
					JSONArray array = object.optJSONArray("entities");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonItem = array.optJSONObject(i);
						House house = new House();
						house.fromJson(jsonItem);
						houseList.add(house);
					}
				}else{
					JSONArray array = object.optJSONObject("entities").optJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonItem = array.optJSONObject(i);
						House house = new House();
						house.fromJson(jsonItem);
						houseList.add(house);
					}
				}
				// A new adapter is made on each reply, over the same houseList instance that
				// onItemClick indexes into.
				adapter=new ScreenResultHouseAdapter(this,houseList,houseChoseType);
				search_house_list.setAdapter(adapter);
			}
		}
	}
}
