// Replaces com.external.androidquery.AQuery, the repackaged AndroidQuery the app imports (not
// served by any registry; the served android-query needs Apache HttpClient, which the platform no
// longer has): the entry point the models send their requests through.
package com.external.androidquery;

import android.app.Dialog;
import android.content.Context;

import com.external.androidquery.callback.AjaxCallback;

/**
 * Sends AjaxCallback requests. progress(dialog) ties a dialog to the next request: it is shown
 * while the request runs and dismissed when the answer has come.
 */
public class AQuery {
	public static final int METHOD_POST = 1;

	private Dialog progress;

	public AQuery(Context context) {
		// Requests need no context: they run on their own threads and answer on the main looper.
	}

	public AQuery progress(Dialog dialog) {
		progress = dialog;
		return this;
	}

	public <K> AQuery ajax(AjaxCallback<K> callback) {
		Dialog dialog = progress;
		progress = null;
		callback.async(dialog);
		return this;
	}
}
