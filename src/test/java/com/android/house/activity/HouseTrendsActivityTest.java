package com.android.house.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.house.HouseTestCase;
import com.galsavio.house.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HouseTrendsActivityTest extends HouseTestCase {

	@Test
	public void viewingRecordsWithMaskedPhones() {
		signIn(1, "sid-1");
		HouseTrendsActivity a = Robolectric.buildActivity(HouseTrendsActivity.class,
				new Intent().putExtra("houseId", 3002)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.second_house_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("售房动态", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		String[][] rows = { { "钱女士", "137***444", "2015-05-12", "预约看房" }, { "赵先生", "139***222", "2015-05-10", "已看房" } };
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			int[] ids = { R.id.next_name, R.id.next_phone, R.id.next_time, R.id.next_type };
			for (int j = 0; j < 4; j++) {
				assertEquals(rows[i][j], ((TextView) row.findViewById(ids[j])).getText().toString());
			}
		}
	}
}
