/*
 * Serves the app's house requests from the arrays reached through HouseServer's statics: register
 * binds each path to a handler, and the handlers read or change rows of secondHouses, newHouses,
 * districts, agents and viewed, then turn a row into the keys the app reads through newJson or
 * secJson. Search keeps the city's houses, only second-hand ones whose status is 2 or 3, and
 * checks each set criterion in CRITERIA against a district or an option list, taken from the
 * kind's conditions with the common ones as fallback. Publishing adds a row with status 1 under a
 * new id, which cancelling (7) and reselling (1) later change for its owner only.
 */
package stubs.server;

import static stubs.server.HouseServer.*;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server: app version, provinces/cities/districts, filter options, house
 * search, a community's second-hand houses, house details, and the user's published houses.
 */
final class HouseApi {

	private static final String[] PROPERTY = { "暂无", "40年商业", "70年住宅", "其它" };
	private static final String[] STATUS = { "", "审核中", "出售中", "看房中", "已付定金", "已过户", "已成交", "已下架" };
	/** Search criterion, its option list, and the house field it filters (null: the kind's price). */
	private static final String[][] CRITERIA = { { "area", "area", "areaId" }, { "price", "price", null },
			{ "apartment", "apartment", "rooms" }, { "acreage", "acreage", "acreage" },
			{ "orientation", "orientation", "orientation" }, { "decoration", "decoration", "decoration" },
			{ "property", "propertyright", "proyrightId" } };

	private HouseApi() {
	}

	static void register() {
		route("m/base/checkAppVersion", false, HouseApi::version);
		route("m/base/getProCityArea", false, HouseApi::places);
		route("m/lbs/getQueryCondtion", false, HouseApi::conditions);
		route("m/lbs/searchHouse", false, HouseApi::search);
		route("m/lbs/getHouseListByAreaName", false, HouseApi::community);
		route("m/user/getSecHouseDetail", false, HouseApi::detail);
		route("m/user/addSecHouseInfo", true, HouseApi::publish);
		route("m/user/getPubHouse", true, HouseApi::published);
		route("m/user/cancelHouseSale", true, q -> setStatus(q, 7));
		route("m/user/resaleHouse", true, q -> setStatus(q, 1));
		route("m/user/getMoreAccompany", true, HouseApi::visits);
		route("m/user/getViewedHouseListDetail", true, HouseApi::viewed);
	}

	private static JSONObject version(Req q) throws JSONException {
		String latest = db.getJSONObject("app").getString("version");
		String[] mine = q.str("version").split("\\."), last = latest.split("\\.");
		// Compares the versions part by part, dropping non-digits and counting a missing or empty
		// part as 0: the versions 1.2 and 1.10 give 2 against 10, so a newer version is reported.
		for (int i = 0; i < Math.max(mine.length, last.length); i++) {
			int a = part(mine, i), b = part(last, i);
			if (a != b) {
				return ok(a > b ? "当前已是最新版本" : "发现新版本" + latest + "，请到应用市场更新", null);
			}
		}
		return ok("当前已是最新版本", null);
	}

	private static int part(String[] v, int i) {
		try {
			return i < v.length ? Integer.parseInt(v[i].replaceAll("\\D", "")) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JSONObject places(Req q) throws JSONException {
		List<JSONObject> l = q.p.containsKey("cityid") ? all(arr("districts"), "cityId", q.num("cityid"))
				: q.p.containsKey("proid") ? all(arr("cities"), "proid", q.num("proid")) : list("provinces");
		JSONArray out = new JSONArray();
		for (JSONObject o : l) {
			out.put(new JSONObject().put("id", o.getInt("id")).put("name", o.getString("name")));
		}
		return ok(out);
	}

	/** The option list of a filter for houses of that kind ("1" new, "2" second-hand). */
	private static JSONArray options(String kind, String name) {
		JSONObject c = db.optJSONObject("conditions");
		JSONArray a = c.optJSONObject(kind).optJSONArray(name);
		a = a != null ? a : c.optJSONObject("common").optJSONArray(name);
		return a != null ? a : new JSONArray();
	}

	private static JSONObject conditions(Req q) throws JSONException {
		String kind = q.num("isNewHouse") == 1 ? "1" : "2";
		JSONObject e = new JSONObject();
		for (String name : new String[] { "apartment", "propertyright", "price", "decoration", "acreage",
				"orientation" }) {
			JSONArray out = new JSONArray();
			for (JSONObject o : all(options(kind, name), null, null)) {
				out.put(new JSONObject().put("id", o.getInt("id")).put("desc", o.getString("desc")));
			}
			e.put(name, out);
		}
		JSONArray area = new JSONArray();
		for (JSONObject d : all(arr("districts"), "cityId", q.num("cityId"))) {
			area.put(new JSONObject().put("id", d.getInt("id")).put("name", d.getString("name"))
					.put("currentLat", d.getDouble("lat")).put("currentLng", d.getDouble("lng")));
		}
		return ok(e.put("area", area));
	}

	private static JSONObject search(Req q) throws JSONException {
		boolean isNew = q.num("houseChoseType") == 1;
		JSONArray out = new JSONArray();
		for (JSONObject h : all(arr(isNew ? "newHouses" : "secondHouses"), "cityId", q.num("cityId"))) {
			if ((isNew || onSale(h)) && matches(isNew ? "1" : "2", h, q)) {
				out.put(isNew ? newJson(h) : secJson(h));
			}
		}
		return ok(isNew ? out : new JSONObject().put("data", out));
	}

	/** Every criterion set (not 0) holds: a range option bounds a number, else the id or desc equals. */
	private static boolean matches(String kind, JSONObject h, Req q) {
		for (String[] c : CRITERIA) {
			int id = q.num(c[0]);
			if (id == 0) {
				continue;
			}
			JSONObject o = find(c[0].equals("area") ? arr("districts") : options(kind, c[1]), "id", id);
			String field = c[2] != null ? c[2] : kind.equals("1") ? "average" : "price";
			if (o == null) {
				return false;
			} else if (o.has("min") || o.has("max")) {
				double v = h.optDouble(field);
				// A range option takes min inclusive and max exclusive, a missing bound being
				// open: min 50 and max 100 take 50 but not 100, and a house without the field
				// never matches.
				if (!(v >= o.optDouble("min", Double.NEGATIVE_INFINITY) && v < o.optDouble("max", Double.POSITIVE_INFINITY))) {
					return false;
				}
			} else if (h.opt(field) instanceof Number ? h.optInt(field) != id : !o.optString("desc").equals(h.optString(field))) {
				return false;
			}
		}
		return true;
	}

	private static boolean onSale(JSONObject h) {
		return h.optInt("status") == 2 || h.optInt("status") == 3;
	}

	private static JSONObject community(Req q) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject h : all(arr("secondHouses"), "communityId", q.num("houseId"))) {
			if (onSale(h)) {
				out.put(secJson(h));
			}
		}
		return ok(new JSONObject().put("data", out));
	}

	static JSONObject house(int id) {
		JSONObject h = find(arr("secondHouses"), "id", id);
		return h != null ? h : find(arr("newHouses"), "id", id);
	}

	/** A new house with the keys House (and, for a viewing record, AgreementInfo) reads. */
	static JSONObject newJson(JSONObject h) throws JSONException {
		String avg = h.optInt("average") + "", pic = img(h.optString("pic"));
		JSONObject j = new JSONObject().put("house_id", h.getInt("id")).put("name", h.optString("name"))
				.put("average", avg + "元/㎡").put("price", avg).put("unitPrice", avg + "元/㎡")
				.put("head_pic_thumb", pic).put("headPicThumb", pic).put("location_info", h.optString("address"))
				.put("address", h.optString("address")).put("proyrightId", h.optInt("proyrightId"))
				.put("apartmentId", h.optInt("rooms") + "室").put("acreage", h.optString("acreage"));
		putNum(j, "lat", h.optDouble("lat"));
		return putNum(j, "lng", h.optDouble("lng"));
	}

	/** A second-hand house with the keys AllHouse, SecondHouse, HouseDetail, House and PubliceHouse read. */
	static JSONObject secJson(JSONObject h) throws JSONException {
		int id = h.getInt("id"), status = h.optInt("status"), prop = h.optInt("proyrightId");
		double price = h.optDouble("price"), acreage = h.optDouble("acreage");
		JSONArray pics = h.optJSONArray("pics");
		String pic = img(pics != null && pics.length() > 0 ? pics.getString(0) : "");
		// The price is in units of ten thousand yuan, so 150 over 100 square metres gives 150 *
		// 10000 / 100 = 15000元/㎡; a non-numeric price or an acreage not above 0 leaves it empty.
		String unit = Double.isNaN(price) || !(acreage > 0) ? "" : Math.round(price * 10000 / acreage) + "元/㎡";
		String addr = h.optString("address"), floor = h.optString("floor");
		JSONObject j = new JSONObject().put("id", id).put("house_id", id).put("name", h.optString("name"))
				.put("areaName", h.optString("areaName")).put("areaname", h.optString("areaName"))
				.put("price", Double.isNaN(price) ? h.optString("price") : trim(price) + "万")
				.put("unit", unit).put("unitPrice", unit)
				.put("floor", floor.isEmpty() ? "" : floor + "/" + h.optString("allFloor") + "层")
				.put("apartmentId", h.optString("apartment")).put("decorationId", h.optString("decoration"))
				.put("acreage", Double.isNaN(acreage) ? h.optString("acreage") : trim(acreage))
				.put("age", h.optString("age")).put("propertyType", h.optString("propertyType"))
				.put("paymethod", h.optString("paymethod")).put("secAgent", h.optInt("secAgent"))
				.put("orientation", h.optString("orientation")).put("locationInfo", addr).put("location_info", addr)
				.put("address", addr).put("status", status).put("houseDesc", h.optString("desc"))
				.put("proyrightId", prop).put("proyright", PROPERTY[prop >= 0 && prop < 4 ? prop : 0])
				.put("headPicThumb", pic).put("head_pic_thumb", pic).put("list_pic", pic)
				.put("pubType", h.optInt("pubType")).put("pub_type", h.optInt("pubType") == 1 ? "语音发布" : "手动发布")
				.put("cur_stats", status > 0 && status < 8 ? STATUS[status] : "")
				.put("create_time", h.optString("create_time")).put("up_time", h.optString("up_time"));
		putNum(j, "lat", h.optDouble("lat"));
		return putNum(j, "lng", h.optDouble("lng"));
	}

	private static String trim(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	/** A viewing record with the keys AgentTrends reads. */
	private static JSONObject visitJson(JSONObject v) throws JSONException {
		return new JSONObject().put("headthumbpic", img(v.optString("pic"))).put("nickname", v.optString("nickname"))
				.put("phone", v.optString("phone")).put("createtime", v.optString("time"))
				.put("status", v.optString("status"));
	}

	private static JSONObject detail(Req q) throws JSONException {
		JSONObject h = find(arr("secondHouses"), "id", q.num("houseId"));
		if (h == null) {
			return fail("房源不存在");
		}
		JSONObject e = secJson(h).put("mainpic", new JSONArray(pics(h)));
		if (h.has("trade")) {
			e.put("trainfo", h.getJSONObject("trade"));
		}
		List<JSONObject> visits = newestFirst(all(h.optJSONArray("visits"), null, null), "time");
		if (!visits.isEmpty()) {
			e.put("accomRecor", visitJson(visits.get(0)));
		}
		JSONObject agent = find(arr("agents"), "user_id", h.optInt("secAgent"));
		if (agent != null) {
			e.put("secAgentInfo", AgentApi.agentJson(agent));
		}
		return ok(e);
	}

	/** The house's pictures as {imagepath} records. */
	private static List<JSONObject> pics(JSONObject h) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		JSONArray pics = h.optJSONArray("pics");
		if (pics == null && h.has("pic")) {
			pics = new JSONArray().put(h.getString("pic"));
		}
		for (int i = 0; pics != null && i < pics.length(); i++) {
			out.add(new JSONObject().put("imagepath", img(pics.getString(i))));
		}
		return out;
	}

	/** Voice (pubType 1: resource, file) or form (the HandPublishAll fields, file1..fileN): status 1. */
	private static JSONObject publish(Req q) throws JSONException {
		JSONArray houses = arr("secondHouses");
		int id = newId(houses, "id");
		String t = now();
		JSONObject h = new JSONObject().put("id", id).put("uid", q.uid()).put("status", 1)
				.put("pubType", q.num("pubType")).put("cityId", q.num("cityId")).put("areaId", q.num("areaId"))
				.put("name", q.str("areaName")).put("areaName", q.str("areaName")).put("address", q.str("locationInfo"))
				.put("apartment", q.str("apartmentId")).put("floor", q.str("floor")).put("allFloor", q.str("allFloor"))
				.put("orientation", q.str("orientation"))
				.put("create_time", t).put("up_time", t);
		for (String k : new String[] { "price", "acreage" }) {
			try {
				h.put(k, Double.parseDouble(q.str(k)));
			} catch (NumberFormatException e) {
				h.put(k, q.str(k));
			}
		}
		JSONObject d = find(arr("districts"), "id", q.num("areaId"));
		if (d != null) {
			h.put("lat", d.getDouble("lat")).put("lng", d.getDouble("lng"));
		}
		String prefix = "upload/house/" + id + "/";
		JSONArray pics = new JSONArray();
		for (String p : store(q, prefix)) {
			if (p.startsWith(prefix + "file_")) {
				h.put("voice", p);
			} else {
				pics.put(p);
			}
		}
		houses.put(h.put("pics", pics));
		return ok("发布成功", null);
	}

	private static JSONObject published(Req q) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject h : newestFirst(all(arr("secondHouses"), "uid", q.uid()), "id")) {
			out.put(secJson(h));
		}
		return ok(out);
	}

	private static JSONObject setStatus(Req q, int status) throws JSONException {
		JSONObject h = find(arr("secondHouses"), "id", q.num("houseId"));
		if (h == null || h.optInt("uid") != q.uid()) {
			return fail("房源不存在");
		}
		h.put("status", status).put("up_time", now());
		return ok(null);
	}

	private static JSONObject visits(Req q) throws JSONException {
		JSONObject h = find(arr("secondHouses"), "id", q.num("houseId"));
		JSONArray out = new JSONArray();
		for (JSONObject v : newestFirst(all(h == null ? null : h.optJSONArray("visits"), null, null), "time")) {
			out.put(visitJson(v));
		}
		return ok(out);
	}

	/** One of the user's own viewing records (a house the user viewed), with images[] for source 1. */
	private static JSONObject viewed(Req q) throws JSONException {
		JSONObject v = find(arr("viewed"), "id", q.num("id"));
		if (v == null || v.optInt("uid") != q.uid()) {
			return fail("看房记录不存在");
		}
		JSONObject h = house(v.getInt("house"));
		JSONObject e = h.has("average") ? newJson(h) : secJson(h);
		JSONObject a = find(arr("agents"), "user_id", v.optInt("agent"));
		e.put("id", v.getInt("id")).put("createtime", v.optString("time"))
				.put("agent_name", a == null ? "" : a.optString("name"));
		if (q.num("source") == 1) {
			e.put("images", new JSONArray(pics(h)));
		}
		return ok(e);
	}
}
