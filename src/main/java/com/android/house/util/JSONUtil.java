package com.android.house.util;

import org.json.JSONObject;

public class JSONUtil {
	/**
	 * 图片字段是 JSON 文本，"image1" 是路径（可为空）；不是 JSON 时原样返回
	 */
	public static String getImagePath(String raw) {
		try {
			return new JSONObject(raw).optString("image1");
		} catch (Exception e) {
			return raw;
		}
	}
}
