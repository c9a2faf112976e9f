/*
 * Withdrawal screen: it shows the user's name, bound account and balance from the launching
 * Intent, and requests cash for a typed whole amount. The submit button's background looks active
 * while the amount field has text. A reply to the withdrawal URL shows a toast, opens the
 * account-binding screen on status 300, and closes this screen in every case.
 */
package com.android.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.android.house.model.AccountModel;
import com.android.house.protocol.ProtocolConst;
import com.android.house.protocol.User;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AskMoneyActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse {

	private TextView title;
	private ImageView back;

	private User user;

	private TextView name;
	private TextView alipay_account;
	private TextView accountMoney;
	private EditText askMoney;
	private TextView submit;

	private AccountModel model;
	private int money;
	private int hongbao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_cash);

		// All three extras must be present; the Integer casts unbox them, so a missing hongbao or
		// money extra throws.
		user = (User) getIntent().getSerializableExtra("user");
		hongbao = (Integer) getIntent().getSerializableExtra("hongbao");
		money = (Integer) getIntent().getSerializableExtra("money");

		model = new AccountModel(this);
		model.addResponseListener(this);

		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("余额提现");
		back = (ImageView) findViewById(R.id.title_back);
		name = (TextView) findViewById(R.id.name);
		alipay_account = (TextView) findViewById(R.id.alipay_account);
		accountMoney = (TextView) findViewById(R.id.account_balance);
		askMoney = (EditText) findViewById(R.id.ask_money);
		submit = (TextView) findViewById(R.id.bind_now_text);
		setOnClickListener();
		setView();
	}

	private void setView() {
		// Concatenating with an empty string turns a numeric or null value into text, and a null
		// shows as "null".
		name.setText("" + user.getUsername());
		alipay_account.setText("" + user.getAccount());
		accountMoney.setText("" + user.getAccount_balance());
	}

	private void setOnClickListener() {
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		askMoney.addTextChangedListener(new TextChange());
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith(ProtocolConst.ASK_WITHDRAWAL)) {
			// Status is compared as a string; optString also converts a numeric 200 or 300 in the
			// JSON to text, so both forms match.
			if (jo.optString("status").equals("200")) {
				Toast.makeText(this, "申请提现成功", Toast.LENGTH_SHORT).show();
			} else if (jo.optString("status").equals("300")) {
				Toast.makeText(this, jo.optString("msg"), Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(this, BindAccountActivity.class);
				startActivity(intent);
			}
			// Runs for every withdrawal reply, so the screen closes whatever the status, after the
			// binding screen has been started on a 300.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.bind_now_text:
			if (!askMoney.getText().toString().equals("")) {
				// The amount must be a whole number above zero and no more than the balance; zero,
				// negative and unreadable amounts get the same message.
				int ask;
				try {
					ask = Integer.valueOf(askMoney.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(this, "请输入正确金额", Toast.LENGTH_SHORT).show();
					// This break leaves the switch, so the range checks below are skipped.
					break;
				}
				// The amount is checked against the balance passed in at launch. For example, with
				// a balance of 50, an amount of 50 is sent and 51 gets the over-limit toast.
				if (ask > user.getAccount_balance()) {
					Toast.makeText(this, "超过本次提现金额", Toast.LENGTH_SHORT).show();
				} else if (ask < 0) {
					Toast.makeText(this, "请输入正确金额", Toast.LENGTH_SHORT).show();
				} else if (ask == 0) {
					Toast.makeText(this, "请输入正确金额", Toast.LENGTH_SHORT).show();
				} else {
					model.askCash(ask);
				}
			} else {
				Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only afterTextChanged acts: it picks the red or gray submit background depending on whether
	 * the field has text. This changes only the look, because the click handler does its own empty
	 * check.
	 */
	class TextChange implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				submit.setBackgroundResource(R.drawable.btn_shape_light_red);
			} else {
				submit.setBackgroundResource(R.drawable.btn_shape_light_gray);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}
}
