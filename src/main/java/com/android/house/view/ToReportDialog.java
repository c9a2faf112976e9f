/*
 * Shows a notice dialog from the to_report_dialog layout, whose OK button closes it. Every
 * dismissal passes through the dialog's OnDismissListener and calls dismissed on the listener set
 * with setDialogDismissListener. That listener therefore needs to be set before the dialog can
 * close.
 */
package com.android.house.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galsavio.house.R;

/**
 * 举报已收到的提示；关闭时通知 DialogDismissListener
 */
public class ToReportDialog implements View.OnClickListener {
	public Dialog mDialog;
	private DialogDismissListener listener;

	public ToReportDialog(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.to_report_dialog, null);
		TextView btn_ok = (TextView) v.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		mDialog.setContentView(v);
		// Hooking the dismiss event instead of the button means closes other than the button, such
		// as the back key, also notify the listener.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.dismissed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			dismiss();
			break;
		default:
			break;
		}
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		// Dismisses only while the dialog is showing.
		if (mDialog.isShowing())
			mDialog.dismiss();
	}

	public void setDialogDismissListener(DialogDismissListener listener) {
		this.listener = listener;
	}

	public interface DialogDismissListener {
		public void dismissed();
	}
}
