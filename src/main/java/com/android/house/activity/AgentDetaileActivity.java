/*
 * Shows one agent's profile and a single review, and lets the user book that agent. The agent id
 * comes from the launching Intent, intView sends the detail request, and OnMessageResponse fills
 * the views from model.agent and model.detaile once a status-200 reply for the detail URL arrives.
 * Both the detail model and the booking model report to the same OnMessageResponse, which tells
 * their replies apart by URL suffix. The inner adapter always shows exactly one row, built from
 * model.detaile.
 */
package com.android.house.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.WebImageView;
import com.android.house.model.AgentDetaileModel;
import com.android.house.model.FreeAppointmentModel;
import com.android.house.protocol.CacheInfo;
import com.android.house.protocol.ProtocolConst;
import com.android.house.util.UserInfoCacheUtil;
import com.android.house.view.WholeListView;
import com.external.androidquery.callback.AjaxStatus;
import com.galsavio.house.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentDetaileActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	private TextView title;
	private ImageView back;

	private WebImageView img;
	private TextView name;
	private TextView type;
	private TextView age;
	private TextView car_type;
	private TextView car_no;
	private TextView sale;
	private RatingBar rating;
	private TextView start_time;
	private TextView end_time;
	private TextView comm_size;
	private WholeListView list;
	private TextView no_comment_text;

	private Button touch_agent;
	private int agentId;

	private AgentDetaileModel model;
	private CacheInfo cacheInfo;
	private FreeAppointmentModel apointModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_one);

		// The launching Intent must carry an Integer "id" extra; the cast unboxes it, so a missing
		// extra throws here.
		agentId = (Integer) getIntent().getSerializableExtra("id");

		// Cached login info supplies the uid and session id that booking sends.
		cacheInfo = UserInfoCacheUtil.getCacheInfo(this);
		model = new AgentDetaileModel(this);
		model.addResponseListener(this);

		apointModel = new FreeAppointmentModel(this);
		apointModel.addResponseListener(this);

		intView();
	}

	private void intView() {
		title = (TextView) findViewById(R.id.title_text);
		back = (ImageView) findViewById(R.id.title_back);
		img = (WebImageView) findViewById(R.id.manager_detail_img);
		name = (TextView) findViewById(R.id.name);
		type = (TextView) findViewById(R.id.type);
		age = (TextView) findViewById(R.id.age);
		car_type = (TextView) findViewById(R.id.car_type);
		car_no = (TextView) findViewById(R.id.car_no);
		sale = (TextView) findViewById(R.id.sale);
		rating = (RatingBar) findViewById(R.id.rating);
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		comm_size = (TextView) findViewById(R.id.comm_size);
		list = (WholeListView) findViewById(R.id.agent_list);
		no_comment_text = (TextView) findViewById(R.id.no_comment_text);
		touch_agent = (Button) findViewById(R.id.touch_agent);
		// The detail request is sent only after every view is bound, so the response handler can
		// fill them.
		model.getOneAgentDetaile(agentId);

		setOnClickListener();
	}

	private void setOnClickListener() {
		back.setOnClickListener(this);
		touch_agent.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.touch_agent:
			// This needs model.agent, the agent record, to be loaded already. An isDelete of 1
			// blocks booking. Agent type 1 books with the user's uid, and every other type uses
			// the older call without it.
			if (model.agent.getIsDelete() != 1) {
				if (model.agent.getAgentType() == 1) {
					apointModel.appointAgent(cacheInfo.getUid(),
							model.agent.getAgentId(),
							cacheInfo.getSessionId());
				} else {
					apointModel.oldappointAgent(model.agent.getAgentId(),
							cacheInfo.getSessionId());
				}
			} else {
				Toast.makeText(this, "该经纪人不能被您预约！", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (jo.optInt("status") == 200) {
			// Matching on the URL suffix separates the detail reply from other replies that share
			// this listener.
			if (url.endsWith(ProtocolConst.GET_AGNETRESER)) {
				title.setText(model.agent.getNickname());
				img.setImageWithURL(
						this,
						ProtocolConst.SERVER + "/app/web/"
								+ model.agent.getHeadthumbpic());
				name.setText(model.agent.getNickname());
				type.setText(model.agent.getAgenttypes());
				// A missing or empty sales-years value shows as zero years, and car type falls
				// back to a placeholder in the same way.
				if (model.agent.getSaleLong() != null
						&& !model.agent.getSaleLong().equals("")) {
					age.setText(model.agent.getSaleLong() + " 年");
				} else {
					age.setText("0  年");
				}
				if (model.agent.getCarType() != null
						&& !model.agent.getCarType().equals("")) {
					car_type.setText(model.agent.getCarType());
				} else {
					car_type.setText("暂无");
				}
				// The car number also counts as missing when the server sends the literal string
				// "null".
				if (model.agent.getCarNo() == null
						|| model.agent.getCarNo().equals("null")) {
					car_no.setText("暂无");
				} else {
					car_no.setText(model.agent.getCarNo());
				}
				sale.setText(model.agent.getSaleNum() + "套");
				rating.setRating((float) model.agent.getAveScore());
				// Keeps the first 10 characters of createtime, so the value must be at least that
				// long.
				start_time.setText(model.agent.getCreatetime().substring(0, 10));
				// Score time may already hold the placeholder text; any other value must be at
				// least 10 characters, and only those are shown.
				if (model.agent.getScoreTime().equals("暂无")) {
					end_time.setText("暂无");
				} else {
					end_time.setText(model.agent.getScoreTime().substring(0, 10));
				}
				// With no review, the count reads 0, the empty-state text is shown and the list is
				// hidden; otherwise the count is fixed at 1, because the adapter shows only
				// model.detaile.
				if (model.detaile == null || model.detaile.equals("")) {
					comm_size.setText("0");
					no_comment_text.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
				} else {
					comm_size.setText("1");
					MyAdapter adapter = new MyAdapter(this);
					list.setAdapter(adapter);
				}
			} else if (url.endsWith(ProtocolConst.GET_AGENTCOMMENT)) {

			}
		}
	}

	/**
	 * Single-row adapter: getItem and getItemId carry no data, and getView reads the review
	 * straight from the outer activity's model.
	 */
	class MyAdapter extends BaseAdapter {

		private Context mContext;

		public MyAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHodler hodler;
			// Inflates the row and caches its child views in a holder on first use; a recycled row
			// gets its holder back from the view tag.
			if (view == null) {
				hodler = new ViewHodler();
				view = LayoutInflater
						.from(mContext)
						.inflate(
								R.layout.item_manager_detail_evaluate_list,
								null);

				hodler.imag = (WebImageView) view
						.findViewById(R.id.manager_detail_img);
				hodler.time = (TextView) view
						.findViewById(R.id.item_manager_detail_time);
				hodler.phone = (TextView) view
						.findViewById(R.id.item_manager_detail_phone);
				hodler.house = (TextView) view
						.findViewById(R.id.item_manager_detail_house);
				hodler.customer = (TextView) view
						.findViewById(R.id.item_manager_detail_customer);
				hodler.evaluate = (TextView) view
						.findViewById(R.id.item_manager_detail_evaluate);
				hodler.evaluateRate = (RatingBar) view
						.findViewById(R.id.item_manager_detail_rating);

				view.setTag(hodler);
			} else {
				hodler = (ViewHodler) view.getTag();
			}
			String time = null;
			// A non-empty createtime must be at least 19 characters long. Characters 0 to 9 and 11
			// to 18 are joined with a space, dropping the character at index 10.
			if (model.detaile.getCreatetime().length() > 0) {
				time = model.detaile.getCreatetime().substring(0, 10) + " "
						+ model.detaile.getCreatetime().substring(11, 19);
			} else {
				time = model.detaile.getCreatetime();
			}
			String phone;
			// An 11-character nickname shows a fixed label followed by its last four characters
			// (indices 7 to 10). Any other length shows its first character followed by two
			// asterisks, so the nickname must not be empty.
			if (model.detaile.getNickname().length() == 11) {
				phone = "尾号：" + model.detaile.getNickname().substring(7, 11);
			} else {
				phone = model.detaile.getNickname().substring(0, 1) + "**";
			}

			// House and customer are passed as empty strings, but setDetail still puts its label
			// in front of the house text.
			String house = "";
			String customer = "";
			String evaluate = model.detaile.getContent();

			// Picture paths are relative, so they are prefixed with the server base and /app/web/,
			// the same as the agent's head picture above.
			String head_pic = ProtocolConst.SERVER + "/app/web/"
					+ model.detaile.getHeadthumbpic();
			hodler.setDetail(mContext, time, phone, house, customer, evaluate,
					(float) model.detaile.getAvgScore(), head_pic);
			return view;
		}

	}

	/**
	 * Holds a row's child views, so getView looks them up only once for each inflated row.
	 */
	class ViewHodler {
		public WebImageView imag;
		public TextView time;
		public TextView phone;
		public TextView house;
		public TextView customer;
		public TextView evaluate;
		public RatingBar evaluateRate;

		/**
		 * Puts a fixed label before the house text and four spaces before the review text, then
		 * loads the image from the given URL.
		 */
		public void setDetail(Context context, String time, String phone,
				String house, String customer, String evaluate,
				float evaluateRate, String imag) {
			this.time.setText(time);
			this.phone.setText(phone);
			this.house.setText("购买:" + house);
			this.customer.setText(customer);
			this.evaluate.setText("    " + evaluate);
			this.imag.setImageWithURL(context, imag);
			this.evaluateRate.setRating(evaluateRate);
		}
	}
}
