/*
 * Screen shown when no red packet is won. Its one button shows a welcome toast, returns to
 * HouseMainActivity with an isLogin value of 2, and closes this screen. onCreate finds the views
 * before wiring the listener, because the listener is attached to the button that was found.
 */
package com.android.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.galsavio.house.R;

public class MyRedNoWin extends BaseActivity implements View.OnClickListener {

	private ImageView user_imag;
	private Button kanfang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rednowin);
		initView();
		setOnClickListener();

	}

	private void initView() {
		kanfang = (Button) findViewById(R.id.button2);
		user_imag = (ImageView) findViewById(R.id.user_img);

	}

	private void setOnClickListener() {
		kanfang.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			Toast.makeText(getApplicationContext(), "欢迎回来!", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent(MyRedNoWin.this, HouseMainActivity.class);
			// SINGLE_TOP reuses a HouseMainActivity already at the top of the stack, so the
			// isLogin extra then arrives as a new intent rather than through a fresh onCreate.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putInt("isLogin", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		}
	}
}
