/*
 * Checks that setFailListInfo writes its four strings into the holder's date, time, action and
 * manager views, in that order.
 */
package com.android.house.component;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.android.house.HouseTestCase;

import org.junit.Test;

public class MyHouseFailHolderTest extends HouseTestCase {
	@Test
	public void rowShowsItsValues() {
		MyHouseFailHolder h = new MyHouseFailHolder();
		// Each view is assigned to its holder field and also kept in the array, so the test can
		// read it back after the call.
		TextView[] v = {h.date = new TextView(context()), h.time = new TextView(context()),
				h.action = new TextView(context()), h.manager = new TextView(context())};
		h.setFailListInfo("2015-06-05", "15:00", "取消看房", "刘洋");
		assertEquals("2015-06-05 15:00 取消看房 刘洋", v[0].getText() + " " + v[1].getText() + " "
				+ v[2].getText() + " " + v[3].getText());
	}
}
