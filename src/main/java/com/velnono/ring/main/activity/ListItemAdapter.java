/*
 * Binds a list of ItemEntity posts to ring list rows and wires each row's actions: opening the
 * full comment view, reporting or deleting, commenting, liking and browsing images. Like and
 * delete requests go through one RingModel. A like updates its row from a per-request callback. A
 * delete records its row in deletePosition and takes effect only when OnMessageResponse sees a
 * successful delete reply. Rows are recycled through a ViewHolder, so getView rebinds every view
 * and listener on each call.
 */
package com.velnono.ring.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.WebImageView;
import com.android.house.util.DisplayUtil;
import com.android.house.view.deleteRingDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;
import com.velnono.ring.release.activity.RingModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListItemAdapter extends BaseAdapter implements BusinessResponse {

	private Context mContext;
	int comment_count = 0;
	int like_count = 0;
	int count = 1;

	/** 所有的加载的item数据 */
	public ArrayList<ItemEntity> items;
	private String selfNickname = "";
	/**
	 * Static slot that is set whenever a row's comment button is clicked, so only the last clicked
	 * row's callback is held.
	 */
	public static MyCallBack myCallBack;

	public ListItemAdapter(Context ctx, ArrayList<ItemEntity> items) {
		mContext = ctx;
		this.items = items;
		ringModel = new RingModel(mContext);
		ringModel.addResponseListener(this);
		// Nickname saved in the "user" preferences; a post whose title equals it is treated as the
		// user's own.
		selfNickname = ctx.getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("nickname", "");

	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a fresh row inflates and looks up its views; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.ring_item_list, null);
			holder.iv_avatar = (WebImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.gridview = (NoScrollGridView) convertView
					.findViewById(R.id.gridview);
			holder.ring_report = (ImageView) convertView
					.findViewById(R.id.ring_report);
			holder.item_main_rl = (RelativeLayout) convertView
					.findViewById(R.id.item_main_rl);
			holder.mywallet_integral1 = (RelativeLayout) convertView
					.findViewById(R.id.mywallet_integral1);
			holder.mywallet_voucher1 = (RelativeLayout) convertView
					.findViewById(R.id.mywallet_voucher1);
			holder.ring_comment_iv = (ImageView) convertView
					.findViewById(R.id.ring_comment_iv);
			holder.ring_like_iv = (ImageView) convertView
					.findViewById(R.id.ring_like_iv);
			holder.ring_time_tv = (TextView) convertView
					.findViewById(R.id.ring_time_tv);
			holder.mywallet_integral_text_tv = (TextView) convertView
					.findViewById(R.id.mywallet_integral_text_tv);
			holder.mywallet_voucher_text_tv = (TextView) convertView
					.findViewById(R.id.mywallet_voucher_text_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ItemEntity itemEntity = items.get(position);

		/*
		 * 设置删除和举报按钮
		 */
		if (selfNickname.equals(itemEntity.getTitle())) {
			// Own posts show the delete image on the same button that shows report for other
			// posts, and the click handler below uses the same test.
			holder.ring_report.setBackgroundResource(R.drawable.ring_delete_tv);
		} else {
			holder.ring_report.setBackgroundResource(R.drawable.ring_report);
		}

		/**
		 * 标题,内容
		 */
		holder.tv_title.setText(itemEntity.getTitle());

		// Empty or missing content hides the text view, so a recycled row does not keep an earlier
		// post's text.
		if (itemEntity.getContent() != null
				&& itemEntity.getContent().length() > 0) {
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(itemEntity.getContent());
		} else {
			holder.tv_content.setVisibility(View.GONE);
		}

		/*
		 * 根据是否已点赞、已评论设置图标
		 */
		if (itemEntity.isLiked()) {
			holder.ring_like_iv.setBackgroundResource(R.drawable.ring_like_red);
		} else {
			holder.ring_like_iv.setBackgroundResource(R.drawable.ring_like);
		}

		if (itemEntity.isCommented()) {
			holder.ring_comment_iv
					.setBackgroundResource(R.drawable.ring_comment_red);
		} else {
			holder.ring_comment_iv.setBackgroundResource(R.drawable.ring_comment);
		}

		holder.ring_time_tv.setText(itemEntity.getTime());
		holder.mywallet_integral_text_tv.setText(itemEntity.getReplyno());
		holder.mywallet_voucher_text_tv.setText(itemEntity.getSupport());

		// Listeners are set again on every bind so they capture this call's position, item and
		// holder, not those from the row's earlier use.
		holder.item_main_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						RingAllCommentsActivity.class);
				intent.putExtra("bbsId",
						items.get(position).getBbsId());
				// replyno must hold a decimal integer here, because it is parsed to send the
				// comment count as an int extra.
				int reply = Integer.parseInt(itemEntity.getReplyno());
				intent.putExtra("comments", reply);
				intent.putExtra("support", itemEntity.getSupport());
				intent.putExtra("Liked", itemEntity.isLiked());
				intent.putExtra("Commented", itemEntity.isCommented());
				((Activity) mContext).startActivityForResult(intent, 400);
			}
		});

		
		/*
		 * 删除和举报
		 */
		holder.ring_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!selfNickname.equals(itemEntity.getTitle())) {
					Intent intent = new Intent(mContext,
							RingReportActivity.class);
					intent.putExtra("bbsId", items.get(position).getBbsId());
					((Activity) mContext).startActivity(intent);
				} else {
					// The row is recorded before the dialog opens; OnMessageResponse removes this
					// index when the delete succeeds.
					deletePosition = position;
					dialog = new deleteRingDialog(mContext, items.get(position)
							.getBbsId());

					// With this listener the dialog skips its own model, so the request goes
					// through this adapter's ringModel and the reply reaches this adapter's
					// OnMessageResponse.
					dialog.setDeleteRingClickListener(new deleteRingDialog.DeleteRingClickListener() {

						@Override
						public void click() {
							deletePosition = position;
							ringModel.ringdelete(items.get(position)
									.getBbsId());
						}
					});
					dialog.show();
				}
			}
		});

		/*
		 * 评论按钮
		 */
		holder.mywallet_integral1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						ring_comments_activity.class);
				intent.putExtra("bbsId",
						items.get(position).getBbsId());
				((Activity) mContext).startActivity(intent);
				// When invoked, this callback marks the item as commented and raises the reply
				// count by one, e.g. "4" becomes "5".
				myCallBack = new MyCallBack(new ClickCallBack() {

					@Override
					public void clickCallBack() {
						if (!itemEntity.isCommented()) {
							holder.ring_comment_iv
									.setBackgroundResource(R.drawable.ring_comment_red);
							itemEntity.setCommented(true);
						}
						int count = Integer.parseInt(itemEntity.getReplyno()) + 1;
						itemEntity.setReplyno(count + "");
						holder.mywallet_integral_text_tv.setText(itemEntity.getReplyno());
					}
				});

			}
		});

		/*
		 * 点赞的点击事件
		 */
		holder.mywallet_voucher1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current liked state picks the request: "1" to like, "-1" to unlike.
				if (!itemEntity.isLiked()) {

					ringModel.somePraise(items.get(position).getBbsId(), "1",
							new LikeClickCallBack() {
								@Override
								public void callback(String bbsId, String support) {

									// The row changes only when this callback runs, not at click
									// time; e.g. support "7" becomes "8" and the item is marked as
									// liked.
									holder.ring_like_iv
											.setBackgroundResource(R.drawable.ring_like_red);
									int count = Integer.parseInt(itemEntity
											.getSupport()) + 1;
									itemEntity.setSupport(count + "");
									holder.mywallet_voucher_text_tv
											.setText(itemEntity.getSupport());
									itemEntity.setLiked(true);
								}
							});

				} else {

					ringModel.somePraise(items.get(position).getBbsId(), "-1",
							new LikeClickCallBack() {
								@Override
								public void callback(String bbsId, String support) {
									holder.ring_like_iv
											.setBackgroundResource(R.drawable.ring_like);
									// Unliking reverses the change: the icon goes back to plain,
									// liked becomes false, and support "8" returns to "7".
									itemEntity.setLiked(false);
									int count = Integer.parseInt(itemEntity
											.getSupport()) - 1;
									itemEntity.setSupport(count + "");

									holder.mywallet_voucher_text_tv
											.setText(itemEntity.getSupport());
								}
							});
				}

			}
		});
		
		/**
		 * 设置头像
		 */
		int head_image_size = (int) (DisplayUtil.getWindowWidth(mContext)/7.5);
		// The avatar is square with a side of the window width divided by 7.5, e.g. 144 px for a
		// 1080 px wide window, and is cropped to fill; the placeholder shows while loading and on
		// error.
		Picasso.with(mContext)
				.load(itemEntity.getAvatar())
				.placeholder(R.drawable.red_head_no)
				.error(R.drawable.red_head_no).centerCrop()
				.resize(head_image_size, head_image_size)
				.into(holder.iv_avatar);

		final ArrayList<String> imageUrls = itemEntity.getImageUrls();
		// With no images the grid is hidden; otherwise it gets a transparent selector and a new
		// adapter for this post's URLs.
		if (imageUrls == null || imageUrls.size() == 0) {
			count++;
			holder.gridview.setVisibility(View.GONE);
		} else {
			holder.gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			holder.gridview.setVisibility(View.VISIBLE);

			holder.gridview.setAdapter(new NoScrollGridAdapter(mContext,
					imageUrls));
		}
		// The position given here is the tapped image's index in the grid, so the image pager
		// opens at that picture.
		holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				imageBrower(position, imageUrls);
			}
		});
		return convertView;
	}

	private deleteRingDialog dialog;

	/**
	 * Caches one row's looked-up views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private RelativeLayout item_main_rl;
		private WebImageView iv_avatar;
		private ImageView ring_report, ring_comment_iv, ring_like_iv;
		private TextView tv_title, tv_content, ring_time_tv,
				mywallet_integral_text_tv, mywallet_voucher_text_tv;
		private NoScrollGridView gridview;
		private RelativeLayout mywallet_integral1, mywallet_voucher1;
	}

	/**
	 * Starts the image pager with the full URL list and the index to open at.
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}

	RingModel ringModel;
	/**
	 * -1 means no delete is in progress; it is reset after a successful removal.
	 */
	private int deletePosition = -1;

	public interface LikeClickCallBack {
		public void callback(String bbsId, String support);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only a delete reply with status "200" and a message containing 操作成功 removes the recorded
		// row and refreshes the list; any other reply leaves the list unchanged.
		if (url.endsWith("m/user/toDelMyTopic")) {
			if (jo.optString("status").equals("200")) {
				if (jo.optString("msg").contains("操作成功")) {
					items.remove(deletePosition);
					notifyDataSetInvalidated();
					notifyDataSetChanged();
					deletePosition = -1;
				}
			}
		}
	}
}
