/*
 * Serves the app's agent requests from the arrays reached through HouseServer's statics: register
 * binds each path to a handler, and three booking paths share one handler. A booking is a row of
 * uid, agent user_id, time and state in the bookings array. Booking refuses a missing, deleted or
 * already booked agent, cancelling drops every matching row of the user, and reser gives each
 * booking an end time one day after its time.
 */
package stubs.server;

import static stubs.server.HouseServer.*;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server: a city's agents, booking and cancelling an agent, and the user's
 * booked agents or one agent with its latest comment. "agentId" is always the agent's user_id.
 */
final class AgentApi {

	private AgentApi() {
	}

	static void register() {
		route("m/lbs/getAgentList", false, AgentApi::agents);
		route("m/user/freeAppointAgent", true, AgentApi::book);
		route("m/user/oldAppointAgent", true, AgentApi::book);
		route("m/user/reserveSecHouseAgent", true, AgentApi::book);
		route("m/user/cancelReserAgent", true, AgentApi::cancel);
		route("m/user/getAgentReser", false, AgentApi::reser);
	}

	/** An agent with the keys Agent reads. */
	static JSONObject agentJson(JSONObject a) throws JSONException {
		return new JSONObject().put("id", a.getInt("id")).put("user_id", a.getInt("user_id"))
				.put("agent_name", a.optString("name")).put("name", a.optString("name"))
				.put("agent_phone", a.optString("phone")).put("pic", img(a.optString("pic")))
				.put("lat", a.getDouble("lat")).put("lng", a.getDouble("lng")).put("ave_score", a.optDouble("score"))
				.put("sale_long", a.optInt("sale_long")).put("sale_num", a.optInt("sale_num"))
				.put("car_type", a.optString("car_type"));
	}

	private static JSONObject agents(Req q) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject a : all(arr("agents"), "cityId", q.num("cityId"))) {
			if (a.optInt("deleted") != 1) {
				out.put(agentJson(a));
			}
		}
		return ok(out);
	}

	/** Whether the user holds a booked agent (what the push socket waits for). */
	static boolean holdsBooking(int uid) {
		return find(arr("bookings"), "uid", uid) != null;
	}

	private static JSONObject book(Req q) throws JSONException {
		JSONObject a = find(arr("agents"), "user_id", q.num("agentId"));
		if (a == null) {
			return fail("经纪人不存在");
		} else if (a.optInt("deleted") == 1) {
			return fail("该经纪人不能被您预约！");
		}
		for (JSONObject b : all(arr("bookings"), "uid", q.uid())) {
			if (b.optInt("agent") == a.getInt("user_id")) {
				return fail("您已预约过该经纪人");
			}
		}
		arr("bookings").put(new JSONObject().put("uid", q.uid()).put("agent", a.getInt("user_id"))
				.put("time", now()).put("state", "预约中"));
		return ok("预约成功", null);
	}

	private static JSONObject cancel(Req q) throws JSONException {
		boolean found = false;
		for (JSONObject b : all(arr("bookings"), "uid", q.uid())) {
			if (b.optInt("agent") == q.num("agentId")) {
				remove(arr("bookings"), b);
				found = true;
			}
		}
		return found ? ok("取消预约成功", null) : fail("没有该预约");
	}

	/** No id: the user's booked agents (entities.records[]); id (public): that agent and its latest comment. */
	private static JSONObject reser(Req q) throws Exception {
		JSONObject e = new JSONObject();
		if (q.str("id").isEmpty()) {
			if (q.user == null) {
				return fail("请先登录");
			}
			JSONArray out = new JSONArray();
			for (JSONObject b : newestFirst(all(arr("bookings"), "uid", q.uid()), "time")) {
				String t = b.getString("time");
				Date end = new Date(parseTime(t).getTime() + 86400000L);
				out.put(detaile(find(arr("agents"), "user_id", b.getInt("agent"))).put("createtime", t)
						.put("endtime", fmt(end)).put("trastatus", b.optString("state")));
			}
			return ok(e.put("records", out));
		}
		JSONObject a = find(arr("agents"), "user_id", q.num("id"));
		if (a == null) {
			return fail("经纪人不存在");
		}
		e.put("records", detaile(a));
		List<JSONObject> comments = newestFirst(all(arr("comments"), "agent", a.getInt("user_id")), "time");
		if (!comments.isEmpty()) {
			JSONObject c = comments.get(0);
			e.put("comment", detaile(a).put("nickname", c.optString("nickname")).put("content", c.optString("content"))
					.put("avgScore", c.optDouble("score")).put("createtime", c.optString("time"))
					.put("headthumbpic", c.optString("pic")));
		}
		return ok(e);
	}

	/** An agent with the keys AgentDetaile reads (headthumbpic is a plain path there). */
	private static JSONObject detaile(JSONObject a) throws JSONException {
		List<JSONObject> comments = newestFirst(all(arr("comments"), "agent", a.getInt("user_id")), "time");
		return new JSONObject().put("agentId", a.getInt("user_id"))
				.put("nickname", a.optString("name")).put("headthumbpic", a.optString("pic"))
				.put("agentType", a.optInt("agent_type")).put("agenttypes", a.optInt("agent_type") == 1 ? "新房经纪人" : "二手房经纪人")
				.put("isDelete", a.optInt("deleted")).put("saleLong", a.optInt("sale_long") + "")
				.put("carType", a.optString("car_type")).put("carNo", a.opt("car_no"))
				.put("saleNum", a.optInt("sale_num")).put("aveScore", a.optDouble("score"))
				.put("avgScore", a.optDouble("score")).put("createtime", a.optString("create_time"))
				.put("scoreTime", comments.isEmpty() ? "暂无" : comments.get(0).optString("time"));
	}
}
