/*
 * Loads viewing records through AgreementInfoModel for a signed-in user. It checks a record with
 * pictures, one without, and a missing one that only shows a message.
 */
package com.android.house.model;

import static org.junit.Assert.*;

import android.app.Activity;

import com.android.house.HouseTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CallsForCallersTest extends HouseTestCase {
	private Activity a;

	@Before
	public void setUp() {
		signIn(1, "sid-1");
		a = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The wait ends on either a listener call or any toast, so a record that fails still returns a
	 * model rather than blocking. The second argument is 1 for the record with pictures and 0 for
	 * the one without.
	 */
	private AgreementInfoModel record(int id, int source) {
		AgreementInfoModel m = new AgreementInfoModel(a);
		boolean[] done = {false};
		m.addResponseListener((u, jo, s) -> done[0] = true);
		m.getAgreementInfoFormInternet(id, source);
		waitFor(() -> done[0] || ShadowToast.getTextOfLatestToast() != null);
		return m;
	}

	@Test
	public void viewingRecordWithAndWithoutPicturesElseMsg() {
		AgreementInfoModel pics = record(1, 1), plain = record(2, 0);
		assertEquals("西湖花园 3室2厅", pics.agreementInfo.getName());
		assertEquals("刘洋", pics.agreementInfo.getAgent_name());
		assertEquals("2015-06-05 15:00:00", pics.agreementInfo.getCreatetime());
		assertEquals(2, pics.imagePath.size());
		assertEquals("西湖花园", plain.agreementInfo.getName());
		assertEquals("陈刚", plain.agreementInfo.getAgent_name());
		assertTrue(plain.imagePath.isEmpty());
		// The two good loads show no toast. Id 3 then leaves the name null and toasts a not-found
		// message.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(record(3, 1).agreementInfo.getName());
		assertEquals("看房记录不存在", ShadowToast.getTextOfLatestToast());
	}
}
