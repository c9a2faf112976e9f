/*
 * Tests the ring feed. ListItemAdapter rows are checked for the user's own post and for another
 * user's post. The other tests cover liking and unliking, deleting after a confirm, reporting with
 * chosen reasons, commenting from a row, the comments screen reloading, the picture pager, posting
 * pictures through HosuePublishModel.handRelease, and how ItemEntity reads its flags from server
 * strings.
 */
package com.velnono.ring.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.house.HouseTestCase;
import com.android.house.model.HosuePublishModel;
import com.android.house.protocol.ProtocolConst;
import com.galsavio.house.R;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RingTest extends HouseTestCase {
	private Activity host;
	/**
	 * The adapter works on this same list, so the tests see its changes, such as a removed post or
	 * a changed like flag.
	 */
	private ArrayList<ItemEntity> items = new ArrayList<ItemEntity>();
	private ListItemAdapter adapter;
	private ArrayList<String> pics = new ArrayList<String>(Arrays.asList(
			ProtocolConst.SERVER + "/app/web/upload/ring/3a.jpg", ProtocolConst.SERVER + "/app/web/upload/ring/1a.jpg"));

	@Before
	public void setUp() {
		signIn(1, "sid-1");
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// As the row tests show, item 0 counts as the signed-in user's own post, with empty
		// content and no pictures. Item 1 belongs to someone else, with text, two pictures, and
		// liked and commented flags.
		items.add(new ItemEntity(null, "明明", "", "2", "0", "-1", "0", "null", null, "2015-06-03", null));
		items.add(new ItemEntity(null, "阿伟", "钱江新城的公寓值得买吗", "3", "5", "1", "2", "1", pics, "2015-06-02", null));
		adapter = new ListItemAdapter(host, items);
	}

	/**
	 * Each call inflates a fresh row with no recycled view, under a FrameLayout parent.
	 */
	private View row(int i) {
		return adapter.getView(i, null, new FrameLayout(host));
	}

	/**
	 * Identifies a background by the drawable resource id it was created from.
	 */
	private int bg(View v, int id) {
		return shadowOf(v.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Asserts which activity was started, then builds that activity from the same intent.
	 */
	private <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	@Test
	public void rowsOfOwnAndOthersPosts() {
		// Own posts put the delete background on ring_report and others put the report one. Empty
		// content hides the text, and no pictures hides the grid.
		View own = row(0), other = row(1);
		assertEquals(R.drawable.ring_delete_tv, bg(own, R.id.ring_report));
		assertEquals(R.drawable.ring_report, bg(other, R.id.ring_report));
		assertEquals(View.GONE, own.findViewById(R.id.tv_content).getVisibility());
		assertEquals(View.GONE, own.findViewById(R.id.gridview).getVisibility());
		assertEquals(View.VISIBLE, other.findViewById(R.id.gridview).getVisibility());
		assertEquals(2, ((NoScrollGridView) other.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals("钱江新城的公寓值得买吗", text(other, R.id.tv_content));
		assertEquals(R.drawable.ring_like_red, bg(other, R.id.ring_like_iv));
		assertEquals(R.drawable.ring_comment_red, bg(other, R.id.ring_comment_iv));
	}

	@Test
	public void likeThenUnlikeAndNothingOffline() {
		// The count stays 0 just after the click and changes only once the server replies. A
		// second click unlikes. Offline, the click leaves the count and flag as they were.
		View r = row(0);
		TextView count = (TextView) r.findViewById(R.id.mywallet_voucher_text_tv);
		r.findViewById(R.id.mywallet_voucher1).performClick();
		assertEquals("0", count.getText().toString());
		waitFor(() -> count.getText().toString().equals("1"));
		assertTrue(items.get(0).isLiked());
		assertEquals(R.drawable.ring_like_red, bg(r, R.id.ring_like_iv));
		r.findViewById(R.id.mywallet_voucher1).performClick();
		waitFor(() -> count.getText().toString().equals("0"));
		assertFalse(items.get(0).isLiked());
		assertEquals(R.drawable.ring_like, bg(r, R.id.ring_like_iv));
		offline(() -> r.findViewById(R.id.mywallet_voucher1).performClick());
		assertEquals("0", count.getText().toString());
	}

	@Test
	public void deleteOwnPostOnlyAfterConfirmAndSuccess() {
		// Giving item 1 the same title as item 0 makes its row look like an own post. Cancelling
		// only closes the dialog. The server still refuses item 1 with a toast and the list is
		// unchanged. Confirming on row 0 removes it, leaving post 3.
		items.get(1).setTitle("明明");
		View r = row(0);
		r.findViewById(R.id.ring_report).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_no).performClick();
		assertFalse(d.isShowing());
		row(1).findViewById(R.id.ring_report).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor(() -> "只能删除自己的帖子".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, items.size());
		r.findViewById(R.id.ring_report).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor(() -> items.size() == 1);
		assertEquals("3", items.get(0).getBbsId());
	}

	@Test
	public void reportChosenReasons() {
		// Reporting another user's post opens RingReportActivity with five reasons. Chosen reasons
		// are joined with commas, in tap order, into the static conuntStr, and a second tap
		// removes one. The activity finishes only after OK on the result dialog.
		row(1).findViewById(R.id.ring_report).performClick();
		RingReportActivity a = next(host, RingReportActivity.class);
		waitFor(() -> a.ring_gl.getAdapter() != null);
		ListAdapter g = a.ring_gl.getAdapter();
		assertEquals(5, g.getCount());
		View c0 = g.getView(0, null, a.ring_gl), c2 = g.getView(2, null, a.ring_gl);
		c0.findViewById(R.id.report_reason).performClick();
		c2.findViewById(R.id.report_reason).performClick();
		assertEquals("广告信息,虚假信息", RingGrivViewAdpter.conuntStr);
		c0.findViewById(R.id.report_reason).performClick();
		assertEquals("虚假信息", RingGrivViewAdpter.conuntStr);
		a.ring_submit.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertFalse(a.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor(a::isFinishing);
	}

	@Test
	public void commentFromRow() {
		// The counter shows 300 minus the text length, spaces included: three spaces leave 297 and
		// five characters leave 295. Blank text gets a toast and no dialog. After a send, the
		// row's comment count becomes 1 and its icon turns red.
		View r = row(0);
		r.findViewById(R.id.mywallet_integral1).performClick();
		ring_comments_activity c = next(host, ring_comments_activity.class);
		EditText et = (EditText) c.findViewById(R.id.send_et);
		TextView left = (TextView) c.findViewById(R.id.tv_300);
		et.setText("   ");
		assertEquals("297", left.getText().toString());
		c.findViewById(R.id.ring_send).performClick();
		assertEquals("请您先填写要发送的内容...", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		et.setText("采光怎么样");
		assertEquals("295", left.getText().toString());
		c.findViewById(R.id.ring_send).performClick();
		waitFor(c::isFinishing);
		assertEquals("1", text(r, R.id.mywallet_integral_text_tv));
		assertEquals(R.drawable.ring_comment_red, bg(r, R.id.ring_comment_iv));
	}

	@Test
	public void commentsScreenReloadsAfterComment() {
		// Tapping the row body starts the comments screen for a result. A comment sent from that
		// screen makes the list reload from two entries to three and updates the count label to 3.
		row(1).findViewById(R.id.item_main_rl).performClick();
		Intent i = shadowOf(host).getNextStartedActivityForResult().intent;
		RingAllCommentsActivity a = Robolectric.buildActivity(RingAllCommentsActivity.class, i).setup().get();
		ListView list = (ListView) a.findViewById(R.id.comments_list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View c1 = list.getAdapter().getView(1, null, list);
		assertEquals("芳芳", text(c1, R.id.comment_nickname));
		assertEquals("地段很好", text(c1, R.id.comment_content));
		a.findViewById(R.id.ring_to_comment).performClick();
		ring_comments_activity c = next(a, ring_comments_activity.class);
		((EditText) c.findViewById(R.id.send_et)).setText("同意");
		c.findViewById(R.id.ring_send).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		View c2 = list.getAdapter().getView(2, null, list);
		assertEquals("明明", text(c2, R.id.comment_nickname));
		assertEquals("3", text(a, R.id.comments_count_tv));
	}

	@Test
	public void tapInGridOpensPictures() {
		NoScrollGridView g = (NoScrollGridView) row(1).findViewById(R.id.gridview);
		// Tapping grid position 1 opens the pager on item 1 of 2, with the title 2/2.
		g.performItemClick(null, 1, 1);
		ImagePagerActivity p = next(host, ImagePagerActivity.class);
		ViewPager pager = (ViewPager) p.findViewById(R.id.image_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/2", text(p, R.id.title_text));
	}

	@Test
	public void releaseStoresPicturesElseShowsMsg() throws Exception {
		// With no files, the model only toasts and never calls the listener. With one file, the
		// bytes are stored under upload/ring/ followed by the returned bbsId, as file1_ plus the
		// file name.
		HosuePublishModel m = new HosuePublishModel(host);
		JSONObject[] got = {null};
		m.addResponseListener((u, jo, s) -> got[0] = jo);
		m.handRelease(new File[0]);
		waitFor(() -> "请添加图片或文字".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(got[0]);
		File f = File.createTempFile("pic", ".jpg");
		Files.write(f.toPath(), new byte[] {1, 2, 3});
		m.handRelease(new File[] {f});
		waitFor(() -> got[0] != null);
		URL u = new URL(System.getProperty("house.server") + "/app/web/upload/ring/"
				+ got[0].getJSONObject("entities").getInt("bbsId") + "/file1_" + f.getName());
		assertArrayEquals(new byte[] {1, 2, 3}, u.openStream().readAllBytes());
	}

	@Test
	public void flagsFromServerStrings() {
		// isLiked is false for -1. isCommented is false for null and 0 and true for 3 and for x.
		ItemEntity e = items.get(1);
		assertTrue(e.isLiked() && e.isCommented());
		e.setIsSupport("-1");
		e.setSelfReply("null");
		assertFalse(e.isLiked() || e.isCommented());
		e.setSelfReply("3");
		assertTrue(e.isCommented());
		e.setSelfReply("x");
		assertTrue(e.isCommented());
		e.setSelfReply("0");
		assertFalse(e.isCommented());
	}
}
