/*
 * Checks the house trends list. A signed-in user opening house 3002 sees two viewing records with
 * masked phone numbers. A signed-out request gets status 300 and leaves the model's list empty,
 * and an offline open never sets an adapter.
 */
package com.android.house.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.house.HouseTestCase;
import com.android.house.model.HosuePublishModel;
import com.galsavio.house.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HouseTrendsActivityTest extends HouseTestCase {

	@Test
	public void viewingRecordsWithMaskedPhones() {
		signIn(1, "sid-1");
		HouseTrendsActivity a = Robolectric.buildActivity(HouseTrendsActivity.class,
				new Intent().putExtra("houseId", 3002)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.second_house_list);
		// The adapter is set only when the records arrive, so its presence marks the load as done.
		waitFor(() -> list.getAdapter() != null);
		assertEquals("售房动态", text(a, R.id.title_text));
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("钱女士", text(row, R.id.next_name));
		assertEquals("137***444", text(row, R.id.next_phone));
		assertEquals("2015-05-12", text(row, R.id.next_time));
		assertEquals("预约看房", text(row, R.id.next_type));
	}

	@Test
	public void signedOutOrOfflineGetsNoRecords() {
		HosuePublishModel m = new HosuePublishModel(context());
		// A one-element array lets the listener lambda store the reply, since a lambda cannot
		// assign a captured local.
		JSONObject[] reply = { null };
		m.addResponseListener((url, jo, status) -> reply[0] = jo);
		m.seeMoreHouseTrends(3002);
		waitFor(() -> reply[0] != null);
		assertEquals(300, reply[0].optInt("status"));
		assertTrue(m.trendsList.isEmpty());
		signIn(1, "sid-1");
		HouseTrendsActivity[] a = { null };
		// The activity is captured the same way so it can be checked after offline returns.
		offline(() -> a[0] = Robolectric.buildActivity(HouseTrendsActivity.class, new Intent().putExtra("houseId", 3002))
				.setup().get());
		assertNull(((ListView) a[0].findViewById(R.id.second_house_list)).getAdapter());
	}
}
