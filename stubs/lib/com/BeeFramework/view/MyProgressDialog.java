// Replaces com.BeeFramework.view.MyProgressDialog of the BeeFramework library (not served by any
// registry): the "loading" dialog the models show while a request runs.
package com.BeeFramework.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Holds a progress dialog showing the given message. The models pass mDialog to
 * AQuery.progress, which shows it while the next request runs and dismisses it after.
 */
public class MyProgressDialog {
	public Dialog mDialog;

	public MyProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		mDialog = dialog;
	}

	public void show() {
		mDialog.show();
	}
}
