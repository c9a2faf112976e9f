// Replaces com.BeeFramework.model.BusinessResponse of the BeeFramework library (not served by any
// registry): the listener a screen registers on a model to receive its replies.
package com.BeeFramework.model;

import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a model's reply: the url that was asked (it ends with the model's path), the parsed
 * answer and the request's status.
 */
public interface BusinessResponse {
	void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
