package com.android.house.util;

import org.json.JSONObject;

public class JSONUtil {
	/**
	 * 图片字段是 JSON 文本，"image1" 是路径；不是这样的 JSON 时原样返回
	 */
	public static String getImagePath(String raw) {
		try {
			String path = new JSONObject(raw).optString("image1");
			return path.length() > 0 ? path : raw;
		} catch (Exception e) {
			return raw;
		}
	}
}
