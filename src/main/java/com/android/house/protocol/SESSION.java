/*
 * Keeps one shared session object, mapped to the SESSION table through its uid and sid columns.
 * getInstance creates it on first use.
 */
package com.android.house.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SESSION")
public class SESSION extends Model {
	@Column(name = "uid")
	public int uid;
	@Column(name = "sid")
	public String sid;

	private SESSION() {
		super();
	}

	private static SESSION instance = null;

	/**
	 * Does nothing once an instance exists, so it sets uid only if called before getInstance or
	 * fromJson.
	 */
	public static void initSession(int uid) {
		if (instance == null) {
			instance = new SESSION();
			instance.uid = uid;
		}
	}

	public static SESSION getInstance() {
		if (instance != null)
			return instance;

		instance = new SESSION();
		instance.uid = -1;
		return instance;
	}

	public static SESSION fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		} else {
			// Refills the shared instance instead of creating a new one, so every earlier holder
			// sees the new uid and sid.
			SESSION ret = getInstance();

			ret.uid = jsonObject.optInt("uid");
			ret.sid = jsonObject.optString("sid");

			return ret;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("uid", uid);
		jsonObject.put("sid", sid);

		return jsonObject;
	}

}
