package stubs.server;

import static stubs.server.HouseServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server: the ring (community posts): report reasons and reports, replies,
 * deleting one's own post, likes, a post's comments, and new posts with pictures.
 */
final class RingApi {

	private RingApi() {
	}

	static void register() {
		route("m/user/getReportReason", false, RingApi::reasons);
		route("m/user/toReportTopic", true, RingApi::report);
		route("m/user/saveUserReply", true, RingApi::reply);
		route("m/user/toDelMyTopic", true, RingApi::delete);
		route("m/user/toSaveSupport", true, RingApi::support);
		route("m/user/getTopicReply", true, RingApi::replies);
		route("m/user/saveTopic", true, RingApi::post);
	}

	private static JSONObject topic(Req q) {
		return find(arr("topics"), "bbsId", q.num("bbsId"));
	}

	private static JSONObject reasons(Req q) throws JSONException {
		return ok(arr("reportReasons"));
	}

	private static JSONObject report(Req q) throws JSONException {
		JSONObject t = topic(q);
		if (t == null) {
			return fail("帖子不存在");
		}
		t.getJSONArray("reports").put(new JSONObject().put("uid", q.uid()).put("reason", q.str("reason")).put("time", now()));
		return ok("举报成功", null);
	}

	private static JSONObject reply(Req q) throws JSONException {
		JSONObject t = topic(q);
		if (t == null) {
			return fail("帖子不存在");
		} else if (q.str("content").isEmpty()) {
			return fail("评论内容不能为空");
		}
		t.getJSONArray("replies").put(new JSONObject().put("uid", q.uid()).put("content", q.str("content")).put("time", now()));
		return ok("评论成功", null);
	}

	private static JSONObject delete(Req q) throws JSONException {
		JSONObject t = topic(q);
		if (t == null || t.optInt("uid") != q.uid()) {
			return fail(t == null ? "帖子不存在" : "只能删除自己的帖子");
		}
		remove(arr("topics"), t);
		return ok("操作成功", null);
	}

	/** flag 1 likes, -1 unlikes (each once per user); entities.support is the new count. */
	private static JSONObject support(Req q) throws JSONException {
		JSONObject t = topic(q);
		String flag = q.str("flag");
		if (t == null || !(flag.equals("1") || flag.equals("-1"))) {
			return fail(t == null ? "帖子不存在" : "参数错误");
		}
		JSONArray fans = t.getJSONArray("supporters");
		JSONObject me = find(fans, "uid", q.uid());
		if (flag.equals("1") && me == null) {
			fans.put(new JSONObject().put("uid", q.uid()));
			t.put("support", t.optInt("support") + 1);
		} else if (flag.equals("-1") && me != null) {
			remove(fans, me);
			t.put("support", t.optInt("support") - 1);
		}
		return ok(new JSONObject().put("support", t.optInt("support")));
	}

	/** The post's comments, oldest first. */
	private static JSONObject replies(Req q) throws JSONException {
		JSONObject t = topic(q);
		if (t == null) {
			return fail("帖子不存在");
		}
		JSONArray out = new JSONArray();
		for (JSONObject r : all(t.getJSONArray("replies"), null, null)) {
			JSONObject u = user(r.optInt("uid"));
			out.put(new JSONObject().put("nickname", u == null ? "" : u.optString("nickname"))
					.put("content", r.optString("content")).put("create_time", r.optString("time")));
		}
		return ok(out);
	}

	/** A new post of the user's: its pictures (file1..fileN). */
	private static JSONObject post(Req q) throws JSONException {
		JSONArray topics = arr("topics");
		int id = newId(topics, "bbsId");
		JSONArray images = new JSONArray(store(q, "upload/ring/" + id + "/"));
		if (images.length() == 0) {
			return fail("请添加图片或文字");
		}
		topics.put(new JSONObject().put("bbsId", id).put("uid", q.uid()).put("images", images).put("support", 0)
				.put("supporters", new JSONArray()).put("replies", new JSONArray()).put("reports", new JSONArray()));
		return ok("发布成功", new JSONObject().put("bbsId", id));
	}
}
