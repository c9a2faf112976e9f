/*
 * Lists every comment on one post. onCreate reads the post id, the counts and the liked/commented
 * flags from the intent, shows them, and asks RingModel for the comments. OnMessageResponse swaps
 * in the returned entities array and refreshes the list, which shows the empty-text view when
 * there are no comments. Tapping the comment button opens ring_comments_activity for the same post
 * and leaves a MyCallBack in the static field; its callback marks the comment icon red and fetches
 * the comments again.
 */
package com.velnono.ring.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;
import com.velnono.ring.release.activity.RingModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个帖子的全部评论（extras: bbsId, comments, support, Liked, Commented），可以去评论，评论后重新加载
 */
public class RingAllCommentsActivity extends Activity implements
		BusinessResponse, View.OnClickListener {

	/**
	 * Static so ring_comments_activity can reach it without a reference to this activity. Each tap
	 * on the comment button replaces it, and the callback it holds refers to this activity
	 * instance.
	 */
	public static MyCallBack myCallBack;
	private ImageView title_back, ring_comment_iv, ring_like_iv;
	private TextView title_text, comments_count_tv, support_count_tv,
			no_comment_text, ring_to_comment;
	private ListView comments_list;
	private RingModel ringModel;
	private String bbsId;
	/**
	 * Starts empty, so the adapter shows no rows and the empty view until the first reply arrives.
	 */
	private JSONArray comments = new JSONArray();
	private CommentsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ring_all_comments_activity);
		Bundle bundle = getIntent().getExtras();
		bbsId = bundle.getString("bbsId");
		title_back = (ImageView) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		ring_comment_iv = (ImageView) findViewById(R.id.ring_comment_iv);
		ring_like_iv = (ImageView) findViewById(R.id.ring_like_iv);
		comments_count_tv = (TextView) findViewById(R.id.comments_count_tv);
		support_count_tv = (TextView) findViewById(R.id.support_count_tv);
		no_comment_text = (TextView) findViewById(R.id.no_comment_text);
		ring_to_comment = (TextView) findViewById(R.id.ring_to_comment);
		comments_list = (ListView) findViewById(R.id.comments_list);

		title_text.setText("全部评论");
		// The comment count arrives as an int and the support count as a string, so each is read
		// with the matching getter; a missing comments extra shows 0.
		comments_count_tv.setText(bundle.getInt("comments") + "");
		support_count_tv.setText(bundle.getString("support"));
		if (bundle.getBoolean("Liked")) {
			ring_like_iv.setBackgroundResource(R.drawable.ring_like_red);
		} else {
			ring_like_iv.setBackgroundResource(R.drawable.ring_like);
		}
		if (bundle.getBoolean("Commented")) {
			ring_comment_iv.setBackgroundResource(R.drawable.ring_comment_red);
		} else {
			ring_comment_iv.setBackgroundResource(R.drawable.ring_comment);
		}
		adapter = new CommentsAdapter();
		comments_list.setAdapter(adapter);
		// With the empty view set, the list hides itself and shows no_comment_text while getCount
		// returns 0.
		comments_list.setEmptyView(no_comment_text);
		title_back.setOnClickListener(this);
		ring_to_comment.setOnClickListener(this);

		// The model reports replies to this activity through OnMessageResponse, so the listener is
		// added before the first request.
		ringModel = new RingModel(this);
		ringModel.addResponseListener(this);
		ringModel.getComments(bbsId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.ring_to_comment:
			Intent intent = new Intent(this, ring_comments_activity.class);
			intent.putExtra("bbsId", bbsId);
			intent.putExtra("from", "RingAllCommentsActivity");
			startActivity(intent);
			// The callback reuses this activity's ringModel, so the reloaded list comes back
			// through OnMessageResponse like the first one.
			myCallBack = new MyCallBack(new ClickCallBack() {

				@Override
				public void clickCallBack() {
					ring_comment_iv.setBackgroundResource(R.drawable.ring_comment_red);
					ringModel.getComments(bbsId);
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// This listener receives every successful RingModel reply, so the path picks out the
		// comment-list one.
		if (url.endsWith("m/user/getTopicReply")) {
			// The count shown is recomputed from the returned list and replaces the number passed
			// in the intent; a reply with 4 entities makes the counter read 4.
			comments = jo.optJSONArray("entities");
			comments_count_tv.setText(comments.length() + "");
			adapter.notifyDataSetChanged();
		}
	}

	class CommentsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return comments.length();
		}

		@Override
		public Object getItem(int position) {
			return comments.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(RingAllCommentsActivity.this,
						R.layout.ring_all_comments_item, null);
			}
			TextView comment_nickname = (TextView) convertView
					.findViewById(R.id.comment_nickname);
			TextView comment_time = (TextView) convertView
					.findViewById(R.id.comment_time);
			TextView comment_content = (TextView) convertView
					.findViewById(R.id.comment_content);
			// optString returns an empty string for a missing key, so absent fields show as blank
			// text.
			JSONObject comment = comments.optJSONObject(position);
			comment_nickname.setText(comment.optString("nickname"));
			comment_time.setText(comment.optString("create_time"));
			comment_content.setText(comment.optString("content"));
			return convertView;
		}
	}
}
