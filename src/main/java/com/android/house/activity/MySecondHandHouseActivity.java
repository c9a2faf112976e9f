/*
 * Lists second-hand houses for a category index passed in the launching intent. onCreate registers
 * an inner response listener on SecondHandHouseModel. Each onResume requests the list again using
 * the "index" extra. When a response arrives, the listener copies the model's list into the list
 * field and rebuilds the adapter. Tapping a row opens SecondHouseDetailActivity for that house's
 * id.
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
import com.android.house.adapter.SecondHandHouseAdapter;
import com.android.house.model.SecondHandHouseModel;
import com.android.house.protocol.House;
import com.android.house.protocol.SecondHouse;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySecondHandHouseActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView title_back;
	private TextView title_text;
	private TextView title_right;
	private ListView houseList;
	private SecondHandHouseAdapter adapter;
	private SecondHandHouseModel handHouseModel;
	private SecondHandHouseBusinessResponse businessResponse;
	private List<SecondHouse> list;
	private House house;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_hand_house);
		handHouseModel = new SecondHandHouseModel(this);
		businessResponse = new SecondHandHouseBusinessResponse();
		handHouseModel.addResponseListener(businessResponse);
		house = (House) getIntent().getSerializableExtra("house");
		intView();
	}

	private void intView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("二手房列表查看");
		title_right = (TextView) findViewById(R.id.title_right);
		// The filter label is hidden, and onClick has no case for it, so only the back arrow
		// reacts to clicks.
		title_right.setVisibility(View.GONE);
		title_right.setText("筛选");
		houseList = (ListView) findViewById(R.id.second_house_list);
		setOnClickListener();
	}

	private void setOnClickListener() {
		title_back.setOnClickListener(this);
		title_right.setOnClickListener(this);
		houseList.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The "index" extra must be present, because the cast Integer is unboxed to an int.
		// Running the request on every resume reloads the list when the user returns from a detail
		// screen.
		int index = (Integer) getIntent().getSerializableExtra("index");
		handHouseModel.secondHouseMethod(index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(MySecondHandHouseActivity.this,
				SecondHouseDetailActivity.class);
		Bundle bundle = new Bundle();
		// The position indexes the same list object that was handed to the adapter, so each row
		// maps to its own house id.
		bundle.putSerializable("houseId", list.get(position).getHouseId());
		bundle.putSerializable("amount", 0);
		intent.putExtras(bundle
				);
		startActivity(intent);
	}

	class SecondHandHouseBusinessResponse implements BusinessResponse {

		@Override
		public void OnMessageResponse(String url, JSONObject jo,
				AjaxStatus status) throws JSONException {
			// When the JSON body is null, list keeps its earlier value, but the adapter is still
			// rebuilt from it.
			if(jo!=null){
				list = handHouseModel.getList();
			}
			adapter = new SecondHandHouseAdapter(MySecondHandHouseActivity.this, list);
			houseList.setAdapter(adapter);
		}
	}
}
