/*
 * Asks the version endpoint about the given version string, with fixed device and stype values,
 * and shows a progress dialog during the request. Any non-null JSON reply goes to
 * OnMessageResponse unparsed.
 */
package com.android.house.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionModel extends BaseModel{

	public VersionModel(Context context) {
		super(context);
	}
	private String path = "m/base/checkAppVersion";
	public void getVersion(String ver){
		
		Map<String,String> param = new HashMap<String,String>();
		param.put("version", ver);
		// device and stype are always sent as the string 1; only version varies between calls.
		param.put("device", "1");
		param.put("stype", "1");
		bee.url(path).params(param).type(JSONObject.class).method(AQuery.METHOD_POST);
		// mContext is inherited from BaseModel, since this class declares no context field of its
		// own.
		MyProgressDialog myDialog = new MyProgressDialog(mContext,"正在检查更新...");
		aq.progress(myDialog.mDialog).ajax(bee);
	}
	BeeCallback<JSONObject> bee = new BeeCallback<JSONObject>() {
		public void callback(String url, JSONObject jo, AjaxStatus status) {
			Log.v("this", "ver:"+jo);
			try {
				// A failed check (no reply) reaches no listener.
				if (jo != null) {
					OnMessageResponse(url, jo, status);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
}
