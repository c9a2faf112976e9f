/*
 * Collects a comment for the post named by the bbsId extra and sends it through
 * RingModel.ringComments. A TextWatcher keeps a label counting down from 300 characters. The send
 * button rejects blank input with a toast; otherwise it fires the request and shows a fullscreen
 * ringCommentsDialog. When the saveUserReply reply has status "200", the from extra decides
 * whether RingAllCommentsActivity's or ListItemAdapter's static myCallBack is notified. The dialog
 * is then closed and the activity finishes.
 */
package com.velnono.ring.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.model.BusinessResponse;
import com.android.house.view.ringCommentsDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;
import com.velnono.ring.release.activity.RingModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ring_comments_activity extends Activity implements
		BusinessResponse, Serializable {
	private static final long serialVersionUID = 1L;
	private EditText send_et;
	private ImageView title_back;
	private String bbsId, from;
	RingModel ringModel;
	private TextView ring_send;
	ringCommentsDialog dialog;
	private TextView tv_300;
	/**
	 * Remaining characters, written only by afterTextChanged.
	 */
	int count = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ring_comments_activity);
		bbsId = getIntent().getExtras().getString("bbsId");
		from = getIntent().getExtras().getString("from");
		ringModel = new RingModel(this);
		ringModel.addResponseListener(this);
		send_et = (EditText) findViewById(R.id.send_et);
		tv_300 = (TextView) findViewById(R.id.tv_300);
		ring_send = (TextView) findViewById(R.id.ring_send);
		title_back = (ImageView) findViewById(R.id.title_back);
		send_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// characters left out of 300
				count = (300 - s.length());
				// Past 300 characters the count goes negative and the label keeps the last value
				// it showed.
				if (count >= 0) {
					tv_300.setText(count + "");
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
		});
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ring_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String send_re = send_et.getText().toString();
				// trim() makes input made only of whitespace count as empty.
				if (send_re == null || send_re.trim().length() <= 0) {
					Toast.makeText(ring_comments_activity.this,
							"请您先填写要发送的内容...", Toast.LENGTH_SHORT).show();
				} else {
					ringModel.ringComments(bbsId, send_re);
					// The dialog stays open until a successful reply dismisses it in
					// OnMessageResponse.
					dialog = new ringCommentsDialog(ring_comments_activity.this,
							R.style.Dialog_Fullscreen);
					dialog.show();
				}

			}
		});
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("m/user/saveUserReply")) {
			// optString turns a numeric status into text, so 200 and "200" both match.
			if (jo.optString("status").equals("200")) {
				// Putting the literal first avoids a failure when the extra is missing; a missing
				// or different value goes to ListItemAdapter.
				if ("RingAllCommentsActivity".equals(from)) {
					RingAllCommentsActivity.myCallBack.doCallBack();
				} else {
					ListItemAdapter.myCallBack.doCallBack();
				}

				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				finish();
			}
		}
	}
}
