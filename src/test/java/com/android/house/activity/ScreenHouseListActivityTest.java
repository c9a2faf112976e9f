/*
 * Starts the search result list directly with a SearchHouse in which only the price code is set,
 * varying the house type. The tests check the new-house rows, the detail screen they open, and a
 * criterion that matches nothing.
 */
package com.android.house.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.house.HouseTestCase;
import com.android.house.protocol.SearchHouse;
import com.galsavio.house.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreenHouseListActivityTest extends HouseTestCase {

	/**
	 * type goes into houseChoseType and price into a fresh SearchHouse, with cityId fixed at 11.
	 * The helper returns the list only once an adapter is set, so callers can count rows at once.
	 */
	private ListView search(int type, int price) {
		SearchHouse h = new SearchHouse();
		h.setPrice(price);
		Intent in = new Intent(context(), ScreenHouseListActivity.class).putExtra("houseChoseType", type)
				.putExtra("cityId", 11).putExtra("house", h);
		Activity a = Robolectric.buildActivity(ScreenHouseListActivity.class, in).setup().get();
		ListView list = a.findViewById(R.id.search_house_list);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * Type 1 with price code 2 gives two rows. Unlike second-hand rows, a new-house row hides
	 * price_linear, and tapping it opens HouseDetailActivity. That screen, built from the started
	 * intent, must repeat the row's name, average price and property, and also show the address.
	 */
	@Test
	public void newHouseRowsOpenTheNewHouseDetail() {
		ListView list = search(1, 2);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("滨江星城", text(row, R.id.house_name));
		assertEquals("26000元/㎡", text(row, R.id.house_area_price_next));
		assertEquals("70年住宅", text(row, R.id.house_property));
		assertEquals(View.GONE, row.findViewById(R.id.price_linear).getVisibility());
		list.performItemClick(row, 0, 0);
		Intent d = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(HouseDetailActivity.class.getName(), d.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(HouseDetailActivity.class, d).setup().get();
		assertEquals("滨江星城", text(detail, R.id.house_name));
		assertEquals("26000元/㎡", text(detail, R.id.house_average));
		assertEquals("滨江区江南大道300号", text(detail, R.id.house_location));
		assertEquals("70年住宅", text(detail, R.id.house_property));
	}

	/**
	 * Even with no match the adapter is set, so the wait in search ends and the count is 0 rather
	 * than the test hanging.
	 */
	@Test
	public void criterionExcludingEveryHouseGivesEmptyList() {
		assertEquals(0, search(2, 1).getAdapter().getCount());
	}
}
