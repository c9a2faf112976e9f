/*
 * Wallet screen. Each onResume fires three requests: the red-envelope and cashback totals, the
 * income detail, and the user record. The shared OnMessageResponse tells the replies apart by URL
 * suffix. The withdrawal button passes the user record and the two totals, cut to whole units, to
 * AskMoneyActivity. The red-game button goes through RedModle, whose reply reaches the handler via
 * RedBusinessResponse.
 */
package com.android.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.android.house.adapter.IncomeAdapter;
import com.android.house.businessresponse.RedBusinessResponse;
import com.android.house.model.GetUserInfoModel;
import com.android.house.model.HongBaoModel;
import com.android.house.model.IncomeModel;
import com.android.house.model.RedModle;
import com.android.house.protocol.User;
import com.android.house.util.UserInfoCacheUtil;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包：账户余额、红包与返现总额、收益明细；提现与红包游戏
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse {

	private TextView title;
	private ImageView back;
	private TextView balance;
	private TextView hongbaoText;
	private TextView returnText;
	private ListView incomeList;
	private Button askCash;
	private Button redGame;

	private HongBaoModel hongBaoModel;
	private IncomeModel incomeModel;
	private GetUserInfoModel userInfoModel;
	private RedModle redModle;
	private RedBusinessResponse redResponse;
	private IncomeAdapter adapter;

	/**
	 * user stays null and both ints stay 0 until their replies arrive; these are the values handed
	 * to AskMoneyActivity.
	 */
	private User user;
	private int hongbao;
	private int money;

	/**
	 * 100: the red-envelope activity is loaded (RedModle wrote it to the "user" preferences).
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				Intent intent = new Intent(MyWalletActivity.this, MyStartRed.class);
				startActivity(intent);
				// MyStartRed opens a new wallet on its way back.
				finish();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		hongBaoModel = new HongBaoModel(this);
		hongBaoModel.addResponseListener(this);
		incomeModel = new IncomeModel(this);
		incomeModel.addResponseListener(this);
		userInfoModel = new GetUserInfoModel(this);
		userInfoModel.addResponseListener(this);
		redModle = new RedModle(this);
		// The red reply goes through RedBusinessResponse to handler, not through this activity's
		// OnMessageResponse. handler is bound to the looper of the thread that creates the
		// activity.
		redResponse = new RedBusinessResponse(this, handler);
		redModle.addResponseListener(redResponse);
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("我的钱包");
		back = (ImageView) findViewById(R.id.title_back);
		balance = (TextView) findViewById(R.id.account_balance);
		hongbaoText = (TextView) findViewById(R.id.hongbao_money);
		returnText = (TextView) findViewById(R.id.return_money);
		incomeList = (ListView) findViewById(R.id.income_list);
		// The empty view shows whenever the income list has no rows.
		incomeList.setEmptyView(findViewById(R.id.no_income_text));
		askCash = (Button) findViewById(R.id.ask_cash);
		redGame = (Button) findViewById(R.id.red_game);
		// The adapter wraps incomeModel.incomes itself, so the detail reply only needs
		// notifyDataSetChanged.
		adapter = new IncomeAdapter(this, incomeModel.incomes, 0);
		incomeList.setAdapter(adapter);
		back.setOnClickListener(this);
		askCash.setOnClickListener(this);
		redGame.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every return, so a withdrawal shows in the balance.
		hongBaoModel.getUserinfo(UserInfoCacheUtil.getCacheInfo(this));
		incomeModel.getIncomeDetaile(0);
		userInfoModel.getUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.ask_cash:
			// Enabled once the user's record has arrived.
			Intent intent = new Intent(this, AskMoneyActivity.class);
			intent.putExtra("user", user);
			intent.putExtra("hongbao", hongbao);
			intent.putExtra("money", money);
			startActivity(intent);
			break;
		case R.id.red_game:
			// Sends 1 and the cached user id; the reply arrives through redResponse, not through
			// this activity.
			redModle.red(1, UserInfoCacheUtil.getCacheInfo(this).getUid());
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The three replies may arrive in any order, and each branch touches only its own views
		// and fields.
		if (url.endsWith("m/account/getHistorynew")) {
			hongbaoText.setText(hongBaoModel.hongMoney + "元");
			returnText.setText(hongBaoModel.returnMoney + "元");
			// The cast truncates, so a total of 12.9 becomes 12.
			hongbao = (int) Double.parseDouble(hongBaoModel.hongMoney);
			money = (int) Double.parseDouble(hongBaoModel.returnMoney);
		} else if (url.endsWith("m/base/getMyAccountInfoDetail")) {
			adapter.notifyDataSetChanged();
		} else if (url.endsWith("m/user/getUserInfo")) {
			// Only a 200 reply sets user and enables withdrawal; any other status leaves the
			// button as it was.
			if (jo.optInt("status") == 200) {
				user = userInfoModel.user;
				balance.setText(user.getAccount_balance() + "元");
				askCash.setEnabled(true);
			}
		}
	}
}
