package com.android.house.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.house.HouseTestCase;
import com.android.house.businessresponse.LoadCityResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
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
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(record(3, 1).agreementInfo.getName());
		assertEquals("看房记录不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void placesBecomeHandlerMessages() throws Exception {
		List<Integer> what = new ArrayList<Integer>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				what.add(msg.what);
			}
		};
		LoadCityResponse r = new LoadCityResponse(a, h);
		HouseCityModel m = new HouseCityModel(a);
		m.addResponseListener(r);
		m.getPublishAreaList();
		waitFor(() -> what.size() == 1);
		m.getPublishProidList(m.getProvinceList().get(0).getId());
		waitFor(() -> what.size() == 2);
		m.getPublishCityList(m.getCityList().get(0).getId());
		waitFor(() -> what.size() == 3);
		assertEquals("浙江省", m.getProvinceList().get(0).getName());
		assertEquals(2, m.getCityList().size());
		assertEquals(3, m.getDistrictList().size());
		r.OnMessageResponse("m/base/getProCityArea", new JSONObject("{\"status\":300}"), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(3, 3, 3, 4), what);
	}
}
