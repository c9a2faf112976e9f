/*
 * Reads the image1 key of a JSON object into image_url.
 */
package com.android.house.protocol;

import org.json.JSONObject;

public class HouseDetaiImage {

	private String image_url;
	
	public void fromJson(JSONObject jo){
		image_url = jo.optString("image1");
	}
}
