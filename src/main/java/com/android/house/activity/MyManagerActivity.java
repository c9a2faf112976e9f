/*
 * Lists the agents the user has booked. onCreate registers the activity on AgentDetaileModel,
 * binds the views, then requests the list, and the reply builds a fresh adapter over model.list.
 * Tapping a row opens AgentDetaileActivity with that row's agent id under the extra key "id".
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
import com.android.house.adapter.AgentDetaileAdapter;
import com.android.house.model.AgentDetaileModel;
import com.android.house.protocol.ProtocolConst;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的经纪人：用户预约的经纪人，点一行打开该经纪人的页面
 */
public class MyManagerActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, BusinessResponse {

	private TextView title;
	private ImageView back;
	private ListView managerList;

	private AgentDetaileModel model;
	private AgentDetaileAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_manager);
		model = new AgentDetaileModel(this);
		model.addResponseListener(this);
		intView();
		// The request goes out after intView, so managerList already exists when the reply sets
		// the adapter.
		model.getAgentDetaile();
	}

	private void intView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("我的经纪人");
		back = (ImageView) findViewById(R.id.title_back);
		managerList = (ListView) findViewById(R.id.my_manager_list);
		back.setOnClickListener(this);
		managerList.setOnItemClickListener(this);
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
		Intent intent = new Intent(this, AgentDetaileActivity.class);
		Bundle bundle = new Bundle();
		// position indexes model.list directly, which lines up because the adapter is built over
		// that same list.
		bundle.putSerializable("id", model.list.get(position).getAgentId());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A new adapter is built for each reply, so every reply rebinds the whole list from
		// scratch.
		if (url.endsWith(ProtocolConst.GET_AGNETRESER)) {
			adapter = new AgentDetaileAdapter(this, model.list);
			managerList.setAdapter(adapter);
		}
	}
}
