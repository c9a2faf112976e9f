/*
 * Checks the second-hand house detail screen: its text fields, the map's single overlay and
 * centre, the photo banner paging by itself, and the image dialog it opens. It also checks booking
 * the agent twice, and reaching the same screen from a community list without a session.
 */
package com.android.house.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.android.house.HouseTestCase;
import com.android.house.view.HouseImageDialog;
import com.android.house.view.banner.BannerViewPicasso;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapFragment;
import com.galsavio.house.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SecondHouseDetailActivityTest extends HouseTestCase {

	@Test
	public void detailShowsFieldsPhotosMapAndBooksTheAgent() {
		// Booking the agent needs a session, so uid 1 is signed in before the activity starts.
		signIn(1, "sid-1");
		Intent in = new Intent(context(), SecondHouseDetailActivity.class).putExtra("houseId", 2001).putExtra("amount", 0);
		SecondHouseDetailActivity a = Robolectric.buildActivity(SecondHouseDetailActivity.class, in).setup().get();
		BannerViewPicasso banner = a.findViewById(R.id.banner_view);
		// The banner gets its adapter once the detail has loaded, so the field checks below wait
		// on it.
		waitFor(() -> banner.getAdapter() != null);
		assertEquals("西湖花园 3室2厅", text(a, R.id.title_text));
		assertEquals("320万", text(a, R.id.house_price));
		assertEquals("6/18层", text(a, R.id.house_floor));
		assertEquals("西湖区文三路100号6幢", text(a, R.id.house_location));
		// The map comes from the fragment with id house_detail_fragment. It must hold exactly one
		// overlay, centred on the house's latitude within 1e-6.
		BaiduMap map = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.house_detail_fragment)).getBaiduMap();
		assertEquals(1, map.getOverlays().size());
		assertEquals(30.2768, map.getMapStatus().target.latitude, 1e-6);

		assertEquals(2, banner.getAdapter().getCount());
		// Moving the main looper's clock on by 2000 ms must move the banner from page 0 to page 1
		// with no user input.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(1, banner.getCurrentItem());
		// Tapping the banner's first child opens a HouseImageDialog. Its pager must hold both
		// photos, the same count as the banner.
		banner.getChildAt(0).performClick();
		HouseImageDialog dialog = (HouseImageDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, ((ViewPager) dialog.findViewById(R.id.house_image_pager)).getAdapter().getCount());

		// The first booking toasts success. A second booking of the same agent gets a different
		// toast. Both waits poll because the toast follows a server reply.
		a.findViewById(R.id.edit_house_detail).performClick();
		waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.edit_house_detail).performClick();
		waitFor(() -> "您已预约过该经纪人".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * No signIn here: the community list for index 1001 and the detail it opens must both load
	 * without a session. Row 0 carries houseId 2001 and amount 0 into the detail intent.
	 */
	@Test
	public void communityListOpensTheDetailWithoutSignIn() {
		Intent in = new Intent(context(), MySecondHandHouseActivity.class).putExtra("index", 1001);
		MySecondHandHouseActivity a = Robolectric.buildActivity(MySecondHandHouseActivity.class, in).setup().get();
		ListView list = a.findViewById(R.id.second_house_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("西湖花园 3室2厅", text(row, R.id.house_name));
		assertEquals("320万", text(row, R.id.house_total_price));
		list.performItemClick(row, 0, 0);
		Intent d = shadowOf(a).getNextStartedActivity();
		assertEquals(SecondHouseDetailActivity.class.getName(), d.getComponent().getClassName());
		assertEquals(2001, d.getSerializableExtra("houseId"));
		assertEquals(0, d.getSerializableExtra("amount"));
		SecondHouseDetailActivity s = Robolectric.buildActivity(SecondHouseDetailActivity.class, d).setup().get();
		waitFor(() -> text(s, R.id.house_price).equals("320万"));
	}
}
