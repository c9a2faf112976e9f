package com.android.house.businessresponse;

import android.content.Context;
import android.os.Handler;

import com.BeeFramework.model.BusinessResponse;

/**
 * Base of replies turned into handler messages: keeps the context and handler for subclasses.
 */
public abstract class AbstractBusinessResponse implements BusinessResponse {

	protected Context context;
	protected Handler handler;

	public AbstractBusinessResponse(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	abstract void handleMessage(int reply);
}
