/*
 * Lets a signed-in user bind an Alipay account. Both trimmed fields are checked on the device,
 * then AccountModel posts them. The reply comes back to this activity through OnMessageResponse,
 * because onCreate registered it as the model's listener. A success closes the screen and a
 * failure keeps the form open.
 */
package com.android.house.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.android.house.model.AccountModel;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定支付宝账号：姓名与账号都必填，绑定成功后关闭
 */
public class BindAccountActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse {

	private TextView title;
	private ImageView back;
	private EditText name;
	private EditText account;
	private TextView submit;

	/**
	 * Created in onCreate before initView, so the model and its listener already exist before a
	 * submit click can reach bindAccount.
	 */
	private AccountModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_account);
		model = new AccountModel(this);
		model.addResponseListener(this);
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("绑定支付宝");
		back = (ImageView) findViewById(R.id.title_back);
		name = (EditText) findViewById(R.id.bind_name);
		account = (EditText) findViewById(R.id.bind_account);
		submit = (TextView) findViewById(R.id.bind_submit);
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.bind_submit:
			// Trimming makes input of only spaces count as empty. The name is checked first, so if
			// both fields are blank only the name prompt appears.
			String nameText = name.getText().toString().trim();
			String accountText = account.getText().toString().trim();
			if (nameText.equals("")) {
				Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
			} else if (accountText.equals("")) {
				Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
			} else {
				model.bindAccount(nameText, accountText);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// 200 closes the screen; 300 shows the server's msg and keeps the fields for another try.
		if (url.endsWith(AccountModel.BIND_ACCOUNT)) {
			// The status is compared as a string; optString turns a numeric 200 into "200", so
			// either form of the reply matches.
			if (jo.optString("status").equals("200")) {
				Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
				finish();
			} else if (jo.optString("status").equals("300")) {
				Toast.makeText(this, jo.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
