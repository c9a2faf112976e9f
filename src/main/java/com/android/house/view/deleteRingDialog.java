/*
 * Confirmation dialog for deleting the ring post named by bbsId. The constructor builds a
 * full-screen dialog from a layout with yes and no buttons. Either button closes it. Yes calls a
 * registered DeleteRingClickListener, or, when none is set, asks the dialog's own RingModel to
 * delete the post.
 */
package com.android.house.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;
import com.velnono.ring.release.activity.RingModel;

import org.json.JSONException;
import org.json.JSONObject;

public class deleteRingDialog implements View.OnClickListener, BusinessResponse {
	public Dialog mDialog;
	public Context context;
	public String bbsId;
	public RingModel ringModle;

	public deleteRingDialog(Context context, String bbsId) {
		this.context = context;
		this.bbsId = bbsId;
		LayoutInflater li = LayoutInflater.from(context);
		// The model reports to this dialog, so the results of the fallback delete arrive in
		// OnMessageResponse.
		ringModle = new RingModel(context);
		ringModle.addResponseListener(this);

		View v = li.inflate(R.layout.delete_ring_dialog, null);
		TextView btn_no = (TextView) v.findViewById(R.id.btn_no);
		TextView btn_yes = (TextView) v.findViewById(R.id.btn_yes);
		btn_no.setOnClickListener(this);
		btn_yes.setOnClickListener(this);
		mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		mDialog.setContentView(v);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_no:
			break;

		case R.id.btn_yes:
			// A listener takes over the delete entirely, so the caller can send the request
			// through its own model and handle the reply itself.
			if (listener != null)
				listener.click();
			else
				ringModle.ringdelete(bbsId);
			break;

		default:
			break;
		}
		// Runs for every button, so the dialog closes after no as well as after yes.
		mDialog.dismiss();
	}

	/*
	 * 显示dialog
	 */
	public void show() {
		mDialog.show();
	}

	/*
	 * 取消dialog
	 */
	public void dismiss() {
		if (mDialog.isShowing())
			mDialog.dismiss();
	}

	
public void setDeleteRingClickListener(DeleteRingClickListener listener){
		this.listener=listener;
	}
	private DeleteRingClickListener listener;
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
	}
	public interface DeleteRingClickListener{
		public void click();
	}
}
