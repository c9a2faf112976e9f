/*
 * Drives the house screening activity under Robolectric. open starts it for one house type and
 * city and waits until its option list has an adapter. choose switches to a tab and clicks the row
 * whose label matches. Each test then checks one of the two search buttons: the map search returns
 * a SearchHouse as the activity result, and the list search starts the result list, whose rows
 * lead to a house detail.
 */
package com.android.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.house.HouseTestCase;
import com.android.house.protocol.SearchHouse;
import com.galsavio.house.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreenHouseActivityTest extends HouseTestCase {

	/**
	 * The extras fix the house type (2) and city (11) for every test in this class. choose reads
	 * the list's adapter at once, so this helper returns only after that adapter is non-null.
	 */
	private ScreenHouseActivity open() {
		Intent in = new Intent(context(), ScreenHouseActivity.class).putExtra("houseChoseType", 2).putExtra("cityId", 11);
		ScreenHouseActivity a = Robolectric.buildActivity(ScreenHouseActivity.class, in).setup().get();
		ListView list = a.findViewById(R.id.screen_result_list);
		waitFor(() -> list.getAdapter() != null);
		return a;
	}

	/**
	 * Each tab fills the same screen_result_list. Rows are built through getView with no recycled
	 * view and matched on exact label text. A click must copy the label into the tab's own text.
	 * If no row matches, the test fails with the option as its message.
	 */
	private void choose(ScreenHouseActivity a, int tab, String option) {
		a.findViewById(tab).performClick();
		ListView list = a.findViewById(R.id.screen_result_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.item_spinner_text);
			if (t.getText().toString().equals(option)) {
				t.performClick();
				assertEquals(option, text(a, tab));
				return;
			}
		}
		fail(option);
	}

	/**
	 * Map search must end the activity with result code 200 and a SearchHouse holding the code for
	 * each chosen option. Decoration was never chosen, so it stays 0. Latitude is a double and is
	 * compared within 1e-6.
	 */
	@Test
	public void mapSearchReturnsTheChosenCriteria() {
		ScreenHouseActivity a = open();
		choose(a, R.id.house_area, "西湖区");
		choose(a, R.id.house_orientation, "南北");
		choose(a, R.id.house_price, "300-500万");
		a.findViewById(R.id.map_search_house).performClick();
		assertEquals(200, shadowOf(a).getResultCode());
		SearchHouse h = (SearchHouse) shadowOf(a).getResultIntent().getSerializableExtra("house");
		assertEquals(111, h.getArea());
		assertEquals(1, h.getOrientation());
		assertEquals(4, h.getPrice());
		assertEquals(0, h.getDecoration());
		assertEquals(30.2741, h.getLat(), 1e-6);
		assertTrue(a.isFinishing());
	}

	/**
	 * The list activity is built from the intent the screen started, so the price choice reaches
	 * it only through that intent. Three houses match. The first row shows its price block, and
	 * tapping it opens the second-hand detail with houseId 2002 and amount 1.
	 */
	@Test
	public void listSearchListsMatchesAndOpensSecondHandDetail() {
		ScreenHouseActivity a = open();
		choose(a, R.id.house_price, "200-300万");
		a.findViewById(R.id.list_search_house).performClick();
		ScreenHouseListActivity l = Robolectric.buildActivity(ScreenHouseListActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		ListView list = l.findViewById(R.id.search_house_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("西湖花园 2室1厅", text(row, R.id.house_name));
		assertEquals("210万", text(row, R.id.house_total_price));
		assertEquals(View.VISIBLE, row.findViewById(R.id.price_linear).getVisibility());
		list.performItemClick(row, 0, 0);
		Intent d = shadowOf(l).getNextStartedActivity();
		assertEquals(SecondHouseDetailActivity.class.getName(), d.getComponent().getClassName());
		assertEquals(2002, d.getSerializableExtra("houseId"));
		assertEquals(1, d.getSerializableExtra("amount"));
	}
}
