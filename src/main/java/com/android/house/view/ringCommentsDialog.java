/*
 * Dialog whose constructors pass straight to Dialog and whose onCreate sets the ring comments
 * layout as its content, so the layout is loaded when the dialog is first created.
 */
package com.android.house.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galsavio.house.R;

public class ringCommentsDialog extends Dialog {

	public ringCommentsDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ringCommentsDialog(Context context, int theme) {
		super(context, theme);
	}

	public ringCommentsDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ring_comments_dialog);
		super.onCreate(savedInstanceState);
	}
}
