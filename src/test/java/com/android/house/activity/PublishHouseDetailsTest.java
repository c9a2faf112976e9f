/*
 * Opens the details of a published house and checks what the owner sees: the title, the latest
 * viewing record, the looping photo pager, and which of four action views is shown for each sale
 * status. Houses 3001 to 3007 stand for statuses 1 to 7. Cancelling the sale and editing move the
 * house between states, and the new state is still there after reopening. Other tests cover a
 * pause during the first load, a photo uploaded through HosuePublishModel appearing in the pager,
 * and the network-error toast for a refused or offline cancel.
 */
package com.android.house.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.android.house.HouseTestCase;
import com.android.house.model.HosuePublishModel;
import com.android.house.protocol.HandPublishAll;
import com.galsavio.house.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PublishHouseDetailsTest extends HouseTestCase {

	private ActivityController<PublishHouseDetails> open(int houseId) {
		ActivityController<PublishHouseDetails> c = Robolectric.buildActivity(PublishHouseDetails.class,
				new Intent().putExtra("houseId", houseId)).setup();
		View gallery = c.get().findViewById(R.id.relat_layout);
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.house_detail_outter_gallery);
		// Loading is taken as done once the gallery is hidden or the pager has been given an
		// adapter.
		waitFor(() -> gallery.getVisibility() == View.GONE || pager.getAdapter() != null);
		return c;
	}

	/** The shown action views, as ids in the order cancel, selling, success, edit. */
	private String buttons(PublishHouseDetails a) {
		String s = "";
		for (int id : new int[] { R.id.cancel_sell, R.id.sell_house_now, R.id.sell_house_success, R.id.edit_house_detail }) {
			// One digit per view, 1 when visible, so "0100" means only the selling view is shown.
			s += a.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
		}
		return s;
	}

	@Test
	public void followThePublishedHouse() {
		signIn(1, "sid-1");
		ActivityController<PublishHouseDetails> c = open(3002);
		PublishHouseDetails a = c.get();
		assertEquals("西湖花园 3室1厅", text(a, R.id.title_text));
		assertEquals("0100", buttons(a));
		assertEquals("钱女士", text(a, R.id.next_name));
		assertEquals("137***444", text(a, R.id.next_phone));
		assertEquals("2015-05-12", text(a, R.id.next_time));
		assertEquals(View.GONE, a.findViewById(R.id.turnover_trends).getVisibility());
		// The pager reports Integer.MAX_VALUE pages, so it can be swiped without end over the
		// photos.
		assertEquals(Integer.MAX_VALUE, ((ViewPager) a.findViewById(R.id.house_detail_outter_gallery)).getAdapter().getCount());

		a.findViewById(R.id.phone).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800138002", call.getDataString());
		a.findViewById(R.id.btn_check_more).performClick();
		Intent more = shadowOf(a).getNextStartedActivity();
		assertEquals(HouseTrendsActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(3002, more.getSerializableExtra("houseId"));

		// Cancelling leaves only the edit view, and editing then leaves only the cancel view; a
		// fresh screen for the same house shows the same, so the change persists.
		a.findViewById(R.id.remove).performClick();
		waitFor(() -> buttons(a).equals("0001"));
		a.findViewById(R.id.edit_house_detail).performClick();
		waitFor(() -> buttons(a).equals("1000"));
		c.destroy();
		assertEquals("1000", buttons(open(3002).get()));
	}

	@Test
	public void pausedInTheFirstSecondLoadsOnce() {
		signIn(1, "sid-1");
		PublishHouseDetails a = Robolectric.buildActivity(PublishHouseDetails.class,
				new Intent().putExtra("houseId", 3002)).setup().pause().resume().get();
		// Pause and resume come within the first second; after 2.5 seconds of real time the title
		// is still filled as usual.
		long end = System.currentTimeMillis() + 2500;
		waitFor(() -> System.currentTimeMillis() > end);
		assertEquals("西湖花园 3室1厅", text(a, R.id.title_text));
	}

	@Test
	public void publishedPhotoLoadsInThePager() throws Exception {
		signIn(1, "sid-1");
		File photo = new File(context().getFilesDir(), "photo.png");
		// A blank 40 by 30 PNG written to the app's files folder is the photo to publish.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		HosuePublishModel m = new HosuePublishModel(context());
		boolean[] done = { false };
		m.addResponseListener((url, jo, status) -> done[0] = true);
		// The upload's reply sets the flag; house 3008 is then expected to show that photo.
		m.doHandPublishStart(2, new HandPublishAll(), new File[] { photo });
		waitFor(() -> done[0]);
		ViewPager pager = (ViewPager) open(3008).get().findViewById(R.id.house_detail_outter_gallery);
		// instantiateItem builds page 0 directly, and the image arrives later, so the test waits
		// for the drawable.
		ImageView page = (ImageView) pager.getAdapter().instantiateItem(pager, 0);
		waitFor(() -> page.getDrawable() != null);
	}

	@Test
	public void statusChoosesTheButtons() {
		signIn(1, "sid-1");
		// By status: 1 shows cancel, 2 and 3 show selling, 4 to 6 show success, and 7 shows edit.
		String[] expected = { "1000", "0100", "0100", "0010", "0010", "0010", "0001" };
		String[] labels = { "已付定金", "已过户", "已成交" };
		for (int status = 1; status <= 7; status++) {
			ActivityController<PublishHouseDetails> c = open(3000 + status);
			assertEquals(expected[status - 1], buttons(c.get()));
			if (status >= 4 && status <= 6) {
				// For statuses 4, 5 and 6, both labels show the word at index status minus 4; for
				// example, status 5 gives index 1.
				assertEquals(labels[status - 4], text(c.get(), R.id.close_house));
				assertEquals(labels[status - 4], text(c.get(), R.id.person_progress));
			}
			c.destroy();
		}
	}

	@Test
	public void cancelRefusedOrOfflineShowsNetworkError() {
		// User 2 may not cancel house 3002, so the screen shows the network-error toast and keeps
		// its buttons.
		signIn(2, "sid-2");
		ActivityController<PublishHouseDetails> c = open(3002);
		c.get().findViewById(R.id.remove).performClick();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0100", buttons(c.get()));
		ShadowToast.reset();
		signIn(1, "sid-1");
		// The owner gets the same toast when the request fails offline.
		offline(() -> c.get().findViewById(R.id.remove).performClick());
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		c.destroy();
	}
}
