// Replaces com.external.androidquery.callback.AjaxStatus of the repackaged AndroidQuery (not
// served by any registry): the status of a finished request, handed to every callback.
package com.external.androidquery.callback;

/**
 * The HTTP code of the answer (0 when no answer came) and an error text (null when the request
 * succeeded).
 */
public class AjaxStatus {
	private final int code;
	private final String error;

	AjaxStatus(int code, String error) {
		this.code = code;
		this.error = error;
	}

	public int getCode() {
		return code;
	}

	public String getError() {
		return error;
	}
}
