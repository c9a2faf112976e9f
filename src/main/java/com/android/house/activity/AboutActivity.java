/*
 * Static about screen: it loads the activity_about layout under a fixed title, and the title bar's
 * back arrow closes it, with nothing fetched or stored.
 */
package com.android.house.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.galsavio.house.R;

/**
 * 关于我们：一页介绍应用的文字
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		title = (TextView) findViewById(R.id.title_text);
		title.setText("关于我们");
		back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow is the only view given this listener, so this is the one case that can
		// fire.
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
}
