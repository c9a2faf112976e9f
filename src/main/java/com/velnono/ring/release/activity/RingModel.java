/*
 * Builds the community requests as POST calls that carry the session cookie: report reasons,
 * report, comment, delete, like and comment list. Each public method fills a parameter map and
 * calls send. Replies with status 200 go first to an optional like callback and then to the
 * listeners through OnMessageResponse; other non-null replies show their msg as a toast.
 */
package com.velnono.ring.release.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.android.house.protocol.CacheInfo;
import com.android.house.util.UserInfoCacheUtil;
import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;
import com.velnono.ring.main.activity.ListItemAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子的请求：举报原因、举报、评论、删除、点赞、评论列表
 */
public class RingModel extends BaseModel {

	public RingModel(Context context) {
		super(context);
	}

	/**
	 * 举报原因
	 */
	public void ringReportInfo() {
		Map<String, String> param = new HashMap<String, String>();
		// An empty map is sent because this request takes no parameters.
		send("m/user/getReportReason", param, null);
	}

	/**
	 * 举报帖子
	 */
	public void ringReport(String bbsId, String reasons) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("bbsId", bbsId);
		param.put("reason", reasons);
		send("m/user/toReportTopic", param, null);
	}

	/**
	 * 评论帖子
	 */
	public void ringComments(String bbsId, String content) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("bbsId", bbsId);
		param.put("content", content);
		send("m/user/saveUserReply", param, null);
	}

	/**
	 * 删除自己的帖子
	 */
	public void ringdelete(String bbsId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("bbsId", bbsId);
		send("m/user/toDelMyTopic", param, null);
	}

	/**
	 * 帖子的全部评论
	 */
	public void getComments(String bbsId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("bbsId", bbsId);
		send("m/user/getTopicReply", param, null);
	}

	/**
	 * 点赞（flag 为 "1"）或取消（"-1"），成功后回调新的点赞数
	 */
	public void somePraise(String bbsId, String flag, ListItemAdapter.LikeClickCallBack cb) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("bbsId", bbsId);
		param.put("flag", flag);
		send("m/user/toSaveSupport", param, cb);
	}

	/**
	 * 200 的回复先交给点赞回调 cb（有的话，带新的点赞数），再交给监听者；其他的显示 msg
	 */
	private void send(String path, final Map<String, String> param,
			final ListItemAdapter.LikeClickCallBack cb) {
		// Runs when the ajax call completes; a null reply is dropped without a toast.
		BeeCallback<JSONObject> bcb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.v("this", "圈子：" + jo);
				if (jo != null && jo.optString("status").equals("200")) {
					if (cb != null) {
						// cb receives the bbsId from the request map and the support field of the
						// reply's entities object; only somePraise passes a non-null cb.
						cb.callback(param.get("bbsId"), jo.optJSONObject("entities").optString("support"));
					}
					try {
						// Listeners see the reply only after the like callback has run.
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (jo != null) {
					Toast.makeText(mContext, jo.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
		};
		// The session id from the cached login goes out as the PHPSESSID cookie, so the server
		// ties the request to the signed-in user.
		CacheInfo cache = UserInfoCacheUtil.getCacheInfo(mContext);
		bcb.cookie("PHPSESSID", cache.getSessionId());
		bcb.url(path).params(param).type(JSONObject.class).method(AQuery.METHOD_POST);
		aq.ajax(bcb);
	}
}
