package stubs.server;

import static stubs.server.HouseServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server: the user's record, wallet totals and income records, withdrawals,
 * binding an account, and the red-envelope activity with its draws.
 */
final class WalletApi {

	private WalletApi() {
	}

	static void register() {
		route("m/user/getUserInfo", true, WalletApi::userInfo);
		route("m/account/getHistorynew", true, WalletApi::totals);
		route("m/base/getMyAccountInfoDetail", true, WalletApi::incomes);
		route("m/account/askWithdrawal", true, WalletApi::withdraw);
		route("m/account/bindAccount", true, WalletApi::bind);
		// the red-envelope requests name the user by the "id" parameter, without a cookie
		route("m/base/getHuodong", false, WalletApi::activity);
		route("m/base/sendYaojiangResult", false, WalletApi::draw);
	}

	private static JSONObject userInfo(Req q) throws JSONException {
		JSONObject u = q.user;
		return ok(new JSONObject().put("user", new JSONObject().put("username", u.optString("username"))
				.put("account", u.optString("account")).put("account_balance", u.optInt("account_balance"))
				.put("head_thumb_pic", u.optInt("head_thumb_pic"))));
	}

	private static JSONObject totals(Req q) throws JSONException {
		return ok(new JSONObject().put("hongBao", new JSONObject().put("moneys", q.user.optInt("hongbao")))
				.put("fanXian", new JSONObject().put("moneys", q.user.optInt("fanxian"))));
	}

	/** The user's income records of that kind (0: all but the type-5 periods), newest first, under "entity". */
	private static JSONObject incomes(Req q) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject r : newestFirst(all(arr("incomes"), "uid", q.uid()), "time")) {
			if (q.num("income") == 0 ? r.optInt("income") != 5 : r.optInt("income") == q.num("income")) {
				out.put(new JSONObject().put("income", r.optInt("income")).put("money", r.optDouble("money"))
						.put("title", r.optString("title")).put("time", r.optString("time"))
						.put("startDate", r.optString("startDate")).put("endDate", r.optString("endDate")));
			}
		}
		return new JSONObject().put("status", 200).put("entity", new JSONObject().put("records", out));
	}

	private static JSONObject withdraw(Req q) throws JSONException {
		JSONObject u = q.user;
		int amount = q.num("amount");
		if (u.optString("account").isEmpty()) {
			return fail("请先绑定支付宝账号");
		} else if (amount <= 0) {
			return fail("请输入正确金额");
		} else if (amount > u.optInt("account_balance")) {
			return fail("超过可提现余额");
		}
		u.put("account_balance", u.optInt("account_balance") - amount);
		return ok("申请提现成功", null);
	}

	private static JSONObject bind(Req q) throws JSONException {
		if (q.str("name").isEmpty() || q.str("account").isEmpty()) {
			return fail("姓名和支付宝账号不能为空");
		}
		q.user.put("username", q.str("name")).put("account", q.str("account"));
		return ok("绑定成功", null);
	}

	/** 1 running, 0 no such activity, 2 ended, 3 this user has drawn, 4 not started. */
	private static int enable(JSONObject act, int uid) {
		String now = now();
		if (now.compareTo(act.optString("start")) < 0) {
			return 4;
		} else if (now.compareTo(act.optString("end")) > 0) {
			return 2;
		}
		JSONArray drawn = act.optJSONArray("drawn");
		for (int i = 0; drawn != null && i < drawn.length(); i++) {
			if (drawn.optInt(i) == uid) {
				return 3;
			}
		}
		return 1;
	}

	private static JSONObject activity(Req q) throws JSONException {
		if (user(q.num("id")) == null) {
			return fail("用户不存在");
		}
		JSONObject act = find(arr("activities"), "useCase", q.num("useCase"));
		JSONObject e = new JSONObject().put("useCase", q.num("useCase")).put("now", now());
		JSONArray prizes = new JSONArray();
		if (act == null) {
			return ok(e.put("enable", 0).put("jiangxDetail", prizes)
					.put("jiangxConfig", new JSONObject().put("hudong_desc", "").put("format_start_date", "")));
		}
		for (JSONObject p : all(act.optJSONArray("prizes"), null, null)) {
			prizes.put(new JSONObject().put("id", p.getInt("id")).put("jiangx_name", p.optString("jiangx_name"))
					.put("minge", p.optInt("minge")).put("jine", p.optInt("jine"))
					.put("jiangpin", p.optInt("jine") + "元红包").put("start_date", act.optString("start"))
					.put("end_date", act.optString("end")).put("hudong_desc", act.optString("desc")));
		}
		// while the user may draw (enable 1) the shake is open now; otherwise it opens at the activity's start
		int enable = enable(act, q.num("id"));
		return ok(e.put("enable", enable).put("jiangxDetail", prizes).put("jiangxConfig", new JSONObject()
				.put("hudong_desc", act.optString("desc")).put("format_start_date", enable == 1 ? e.getString("now") : act.optString("start"))));
	}

	/** A draw of prize jxDetailId by user id: needs the activity running, the user not drawn, quota left. */
	private static JSONObject draw(Req q) throws JSONException {
		int uid = q.num("id");
		JSONObject u = user(uid);
		JSONObject act = null, prize = null;
		for (JSONObject a : list("activities")) {
			JSONObject p = find(a.optJSONArray("prizes"), "id", q.num("jxDetailId"));
			if (p != null) {
				act = a;
				prize = p;
			}
		}
		if (u == null || prize == null) {
			return fail(u == null ? "用户不存在" : "奖项不存在");
		}
		int enable = enable(act, uid);
		if (enable != 1) {
			return fail(enable == 3 ? "您已参与过本次活动" : enable == 4 ? "活动尚未开始" : "活动已结束");
		} else if (prize.optInt("minge") <= 0) {
			return fail("很遗憾，该奖项已抽完");
		}
		int jine = prize.optInt("jine");
		prize.put("minge", prize.optInt("minge") - 1);
		act.getJSONArray("drawn").put(uid);
		u.put("hongbao", u.optInt("hongbao") + jine).put("account_balance", u.optInt("account_balance") + jine);
		arr("incomes").put(new JSONObject().put("uid", uid).put("income", 3).put("money", jine)
				.put("title", "红包游戏").put("time", now()));
		String name = prize.optString("jiangx_name");
		return ok("摇奖成功", new JSONObject().put("yaoJiangResult", new JSONObject().put("name", name)
				.put("desc", "恭喜您获得" + name + "：" + jine + "元红包").put("zhongjiang", 1)));
	}
}
