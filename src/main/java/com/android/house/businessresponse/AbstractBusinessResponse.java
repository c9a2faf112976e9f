package com.android.house.businessresponse;

import android.content.Context;
import android.os.Handler;

import com.BeeFramework.model.BusinessResponse;

/**
 * Base of replies turned into handler messages: keeps the handler for subclasses.
 */
public abstract class AbstractBusinessResponse implements BusinessResponse {

	protected Handler handler;

	public AbstractBusinessResponse(Context context, Handler handler) {
		this.handler = handler;
	}

	abstract void handleMessage(int reply);
}
