/*
 * Screen that shows the installed app's version name and offers four actions: go back, ask the
 * server for a version check, open a second about screen, or open this package's store listing.
 * The version name is read once in onCreate, before the views are built, so intView can display it
 * and the version check can send it. Server replies arrive asynchronously through
 * OnMessageResponse, and only a status-200 reply gives the user any feedback.
 */
package com.android.house.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.android.house.model.VersionModel;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutMeActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse {
	private TextView title, version;
	private ImageView back;
	private RelativeLayout detection_app;
	// 关于我们
	private LinearLayout about_me;
	// 给我们评分
	private LinearLayout score_me;

	private VersionModel model;
	private String ver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		model = new VersionModel(this);
		model.addResponseListener(this);
		ver = getVersionName();
		intView();
	}

	private void intView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("关于易屋之家");
		back = (ImageView) findViewById(R.id.title_back);
		version = (TextView) findViewById(R.id.version);
		version.setText(ver);
		detection_app = (RelativeLayout) findViewById(R.id.detection_app);
		about_me = (LinearLayout) findViewById(R.id.about_me);
		score_me = (LinearLayout) findViewById(R.id.score_me);
		setOnClickListener();
	}

	private void setOnClickListener() {
		back.setOnClickListener(this);
		detection_app.setOnClickListener(this);
		about_me.setOnClickListener(this);
		score_me.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.detection_app:
			// Sends the current version name; the answer comes back later through
			// OnMessageResponse.
			model.getVersion(ver);
			break;
		case R.id.about_me:
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.score_me:
			// The market URI opens this package's listing in whichever store app handles it; with
			// no such app installed, startActivity throws and a toast asks the user to install
			// one.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "亲，请下载应用商店！", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	private String getVersionName() {
		PackageManager manager = this.getPackageManager();
		// Falls back to an empty string when the package lookup fails, so the version label is
		// blank rather than null.
		String versionName = "";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Any other status, including a missing field for which optInt gives 0, is ignored
		// silently.
		if (jo.optInt("status") == 200) {
			Toast.makeText(this, jo.optString("msg"), Toast.LENGTH_SHORT).show();
		}
	}
}
