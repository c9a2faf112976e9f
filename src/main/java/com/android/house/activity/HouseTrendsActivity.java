/*
 * Shows a house's sale-trend records in a list. onCreate reads the house id from the launching
 * intent, builds the publish model, registers this activity as its response listener and asks it
 * for the trends before setting up the views. OnMessageResponse attaches the adapter only when the
 * reply reports status 200, and from then on MyAdapter reads each row straight from the model's
 * trendsList.
 */
package com.android.house.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.WebImageView;
import com.android.house.model.HosuePublishModel;
import com.android.house.protocol.ProtocolConst;
import com.android.house.util.JSONUtil;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseTrendsActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

	private ListView second_house_list;
	private int houseId;
	private ImageView back;
	private MyAdapter adapter;
	private TextView title_text;
	private HosuePublishModel publishModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_hand_house);
		// The extra must be present, because a missing one unboxes null and throws
		// NullPointerException.
		houseId = (Integer) this.getIntent().getSerializableExtra("houseId");
		publishModel = new HosuePublishModel(this);
		publishModel.addResponseListener(this);
		// The request goes out before intView runs, but the response handler uses the list view
		// that intView assigns.
		publishModel.seeMoreHouseTrends(houseId);
		intView();
	}

	private void intView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("售房动态");
		back = (ImageView) findViewById(R.id.title_back);
		second_house_list = (ListView) findViewById(R.id.second_house_list);
		// The adapter is built here but is only attached to the list once a 200 reply arrives.
		adapter = new MyAdapter();
		setOnClickListener();
	}

	private void setOnClickListener() {
		back.setOnClickListener(this);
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
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (jo != null && jo.optInt("status") == 200) {
			// The adapter is attached only on a 200 status, so any other reply, or none, leaves
			// the list empty. getCount reads trendsList from the model at this point.
			second_house_list.setAdapter(adapter);
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count follows the model's current trendsList, so it reflects whatever the model
			// holds when the list asks.
			return publishModel.trendsList.size();
		}

		@Override
		public Object getItem(int position) {
			// getView reads records by position from trendsList, so it does not need getItem or
			// getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Recycled rows keep their ViewHolder in the tag, so the child views are looked up
			// only when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(HouseTrendsActivity.this).inflate(R.layout.item_trends_house, null);
				holder.imageView = (WebImageView) convertView.findViewById(R.id.next_img);// 头像
				holder.name = (TextView) convertView.findViewById(R.id.next_name);// 姓名
				holder.phone = (TextView) convertView.findViewById(R.id.next_phone);// 手机
				holder.time = (TextView) convertView.findViewById(R.id.next_time);// 时间
				holder.status = (TextView) convertView.findViewById(R.id.next_type);// 类型
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The image path from the record is appended to the server from the house.server setting.
			holder.imageView.setImageWithURL(HouseTrendsActivity.this,
					ProtocolConst.SERVER + "/yiwuzhijia/web/"
							+ JSONUtil.getImagePath(publishModel.trendsList.get(position).getHeadthumbpic()));// 头像
			holder.name.setText(publishModel.trendsList.get(position).getNickname());
			// Keeps the first three characters and characters 8 to 10, so "13812345678" becomes
			// "138***678". The phone must have at least 11 characters.
			holder.phone.setText(publishModel.trendsList.get(position).getPhone().substring(0, 3)
					+ "***" + publishModel.trendsList.get(position).getPhone().substring(8, 11));
			// Shows only the first ten characters of the creation time, so the value must be at
			// least that long.
			holder.time.setText(publishModel.trendsList.get(position).getCreatetime().substring(0, 10));
			holder.status.setText(publishModel.trendsList.get(position).getStatus());
			return convertView;
		}

		class ViewHolder {
			WebImageView imageView;
			TextView name, phone, time, status;
		}

	}
}
