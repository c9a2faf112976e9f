/*
 * Read-only detail page for one new-build project. onCreate takes the serialized House passed
 * under the extra key "house", binds the views, then fills them, so the extra has to be set by the
 * caller. The image URL is the server base, a fixed /app/web/ segment and the thumbnail path
 * cleaned by JSONUtil. The property-right code is shown as a text label.
 */
package com.android.house.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.view.WebImageHouse;
import com.android.house.protocol.House;
import com.android.house.protocol.ProtocolConst;
import com.android.house.util.JSONUtil;
import com.galsavio.house.R;

/**
 * @classname HouseDetailActivity
 * @description 新房详情：名称、图片、均价、地址、产权年限，取自 extra "house"
 */
public class HouseDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView title_text;
	private ImageView title_back;
	private WebImageHouse house_img;
	private TextView house_name, house_average, house_location, house_property;
	private House house;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_detail);
		house = (House) getIntent().getSerializableExtra("house");
		// Views have to be bound first, because initData writes straight into them.
		intView();
		initData();
	}

	private void intView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_back = (ImageView) findViewById(R.id.title_back);
		house_img = (WebImageHouse) findViewById(R.id.house_img);
		house_name = (TextView) findViewById(R.id.house_name);
		house_average = (TextView) findViewById(R.id.house_average);
		house_location = (TextView) findViewById(R.id.house_location);
		house_property = (TextView) findViewById(R.id.house_property);
		title_back.setOnClickListener(this);
	}

	private void initData() {
		title_text.setText("新房详情");
		house_img.setImageWithURL(this, ProtocolConst.SERVER + "/app/web/" + JSONUtil.getImagePath(house.getHead_pic_thumb()));
		house_name.setText(house.getName());
		house_average.setText(house.getAverage());
		house_location.setText(house.getLocation_info());
		// Codes 1, 2 and 3 map to fixed labels. Any other value, for example 0 or 5, falls through
		// to the placeholder 暂无.
		int proper = house.getProyrightId();
		if (proper == 1) {
			house_property.setText("40年商业");
		} else if (proper == 2) {
			house_property.setText("70年住宅");
		} else if (proper == 3) {
			house_property.setText("其它");
		} else {
			house_property.setText("暂无");
		}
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
}
