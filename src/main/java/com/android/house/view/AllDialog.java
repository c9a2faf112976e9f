/*
 * Shows a one-button message dialog built from the all_dialog layout, with the given title and
 * message. The constructor wires the button to this object's onClick, and show opens the dialog.
 * Pressing the button dismisses the dialog and then calls callBack on the interface stored by
 * setDialogInterface, so that interface has to be set before the button is pressed.
 */
package com.android.house.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.house.DialogInterface;
import com.galsavio.house.R;

/**
 * Message dialog with a title, a message and one button. The button closes the dialog and then
 * calls callBack on the DialogInterface set with setDialogInterface.
 */
public class AllDialog implements View.OnClickListener {
	/**
	 * Public so callers can reach the underlying Dialog directly; it is created once, in the
	 * constructor, with the fullscreen style.
	 */
	public Dialog mDialog;
	private DialogInterface dialogInterface;

	public AllDialog(Context context, String title, String message) {
		LayoutInflater li = LayoutInflater.from(context);
		View v = li.inflate(R.layout.all_dialog, null);
		TextView dialog_title = (TextView) v.findViewById(R.id.dialog_title);
		TextView dialog_message = (TextView) v.findViewById(R.id.dialog_message);
		TextView dialog_ok = (TextView) v.findViewById(R.id.dialog_ok);
		dialog_title.setText(title);
		dialog_message.setText(message);
		dialog_ok.setOnClickListener(this);
		mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		mDialog.setContentView(v);
	}

	public void setDialogInterface(DialogInterface dialogInterface) {
		this.dialogInterface = dialogInterface;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_ok:
			mDialog.dismiss();
			// Runs after dismiss, so the callback already sees the dialog closed.
			dialogInterface.callBack();
			break;
		default:
			break;
		}
	}

	/*
	 * 显示dialog
	 */
	public void show() {
		mDialog.show();
	}
}
