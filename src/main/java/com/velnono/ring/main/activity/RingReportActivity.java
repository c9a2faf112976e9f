/*
 * Lets the user pick a reason and report a ring post. On creation it asks RingModel for the report
 * reasons, and when the getReportReason reply arrives, each entity's desc text fills the grid
 * adapter. Submit sends the bbsId intent extra together with the adapter's static conuntStr value
 * to ringReport. A toReportTopic reply with status 200 opens a ToReportDialog, and dismissing that
 * dialog closes the activity. Both replies come back through OnMessageResponse and are told apart
 * by URL suffix.
 */
package com.velnono.ring.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.model.BusinessResponse;
import com.android.house.view.ToReportDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;
import com.velnono.ring.release.activity.RingModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RingReportActivity extends Activity implements BusinessResponse {
	public GridView ring_gl;
	public RingModel ringModel;
	public TextView ring_submit;
	private ImageView title_back;
	ArrayList<String> list;
	private ToReportDialog diaLog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ring_report_activity);
		ring_gl = (GridView) findViewById(R.id.ring_gl);
		ringModel = new RingModel(this);
		ringModel.addResponseListener(this);
		// The listener is registered on the line above before this request goes out, so the reply
		// reaches OnMessageResponse.
		ringModel.ringReportInfo();
		ring_submit = (TextView) findViewById(R.id.ring_submit);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finishThis();
				
			}
		});
		ring_submit.setOnClickListener(new View.OnClickListener() {
            
			@Override
			public void onClick(View v) {
				String bbsid = getIntent().getExtras().getString("bbsId");
				// conuntStr is read when the button is clicked, so it carries whatever the grid
				// adapter holds at that moment.
				ringModel.ringReport(bbsid, RingGrivViewAdpter.conuntStr);
				
			}
		});
	}
	 public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		
		if (url.endsWith("m/user/getReportReason")) {
			list = new ArrayList<String>();
			for (int i = 0; i < jo.optJSONArray("entities").length(); i++) {
				JSONObject jsb = jo.optJSONArray("entities").optJSONObject(
						i);
				String content = jsb.get("desc").toString();
				list.add(content);
			}
			// A new adapter replaces any earlier one, so a repeated reply rebuilds the grid rather
			// than adding to it.
			ring_gl.setAdapter(new RingGrivViewAdpter(list, this));
		}
		if (url.endsWith("m/user/toReportTopic")) {
			// optInt also converts a numeric string, so 200 and "200" both pass; any other status
			// shows nothing.
			if (jo.optInt("status")==200) {
				diaLog = new ToReportDialog(RingReportActivity.this);
				
				diaLog.setDialogDismissListener(new ToReportDialog.DialogDismissListener() {
					
					@Override
					public void dismissed() {
						finishThis();
					}
				});
		         diaLog.show();
			}
		}
		
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// diaLog is set only after a successful report, so before that only finishThis runs.
			if (diaLog !=null) {
				diaLog.dismiss();
		}
			finishThis();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void finishThis() {
		this.finish();
	}
}
