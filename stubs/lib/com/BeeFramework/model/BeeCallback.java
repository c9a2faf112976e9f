// Replaces com.BeeFramework.model.BeeCallback of the BeeFramework library (not served by any
// registry): the request callback every model builds.
package com.BeeFramework.model;

import com.external.androidquery.callback.AjaxCallback;

/**
 * A request and its answer handler: the models configure it with url, params, type, method and
 * cookie, and override callback(url, object, status), which runs on the main thread.
 */
public abstract class BeeCallback<T> extends AjaxCallback<T> {
}
