/*
 * Holds one agent parsed from a JSON object, with getters and a settable Bitmap. fromJson
 * overwrites every serialized field. Missing keys become 0, 0.0 or an empty string, so after
 * parsing the string fields hold text rather than null.
 */
package com.android.house.protocol;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经纪人：编号、用户编号、姓名、电话、头像、位置、评分、从业年限、成交套数、车型
 */
public class Agent implements Serializable {

	private int id;
	private int user_id;
	private String agent_name;
	private String name;
	private String agent_phone;
	private String pic;
	private double lat;
	private double lng;
	private float ave_score;
	private int sale_long;
	private int sale_num;
	private String car_type;
	// 地图标记上的头像，不随对象序列化
	private transient Bitmap bitmap;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		id = jsonObject.optInt("id");
		user_id = jsonObject.optInt("user_id");
		agent_name = jsonObject.optString("agent_name");
		name = jsonObject.optString("name");
		agent_phone = jsonObject.optString("agent_phone");
		pic = jsonObject.optString("pic");
		// lat and lng default to 0 when absent, so an agent without a location sits at 0, 0.
		lat = jsonObject.optDouble("lat", 0);
		lng = jsonObject.optDouble("lng", 0);
		// ave_score is read as a double and narrowed to float. A value like 4.5 is kept exactly,
		// while long fractions lose precision.
		ave_score = (float) jsonObject.optDouble("ave_score", 0);
		sale_long = jsonObject.optInt("sale_long");
		sale_num = jsonObject.optInt("sale_num");
		car_type = jsonObject.optString("car_type");
	}

	public int getId() {
		return id;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getAgent_name() {
		return agent_name;
	}

	public String getName() {
		return name;
	}

	public String getAgent_phone() {
		return agent_phone;
	}

	public String getPic() {
		return pic;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public float getAve_score() {
		return ave_score;
	}

	public int getSale_long() {
		return sale_long;
	}

	public int getSale_num() {
		return sale_num;
	}

	public String getCar_type() {
		return car_type;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
