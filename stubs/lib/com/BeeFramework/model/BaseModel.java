// Replaces com.BeeFramework.model.BaseModel of the BeeFramework library (not served by any
// registry): the base of every model of the app.
package com.BeeFramework.model;

import android.content.Context;

import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model sends its requests through aq and hands each reply it has parsed to the listeners
 * registered with addResponseListener.
 */
public class BaseModel {
	protected Context mContext;
	protected AQuery aq;
	private final List<BusinessResponse> responseListeners = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		mContext = context;
		aq = new AQuery(context);
	}

	/** Registers a listener for this model's replies. */
	public void addResponseListener(BusinessResponse listener) {
		responseListeners.add(listener);
	}

	/**
	 * Hands the reply to every listener registered, in the order they were added; a null one is
	 * skipped.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		for (BusinessResponse listener : responseListeners) {
			if (listener != null) {
				listener.OnMessageResponse(url, jo, status);
			}
		}
	}

	/**
	 * The common check a model runs before it parses a reply: a request that failed (no answer,
	 * an HTTP error or a body that is not JSON) arrives with a null object and is refused here.
	 */
	public void callback(String url, JSONObject jo, AjaxStatus status) {
		if (jo == null) {
			throw new IllegalStateException("no reply from " + url
					+ (status == null ? "" : " (" + status.getCode() + " " + status.getError() + ")"));
		}
	}
}
