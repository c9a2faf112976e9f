/*
 * Exercises the launcher map: it waits for the nearby agents and the house markers to load, and
 * reads each marker's text by walking its icon view. It checks redrawing after a filter result,
 * centering on a location fix, booking the nearest agent, and the toast on a failed city load.
 * HouseMainActivity.minAgent is static, so it carries over between screens within one test and is
 * read directly. The booking flow goes on into the radar screen, which then starts the user's
 * agents screen.
 */
package com.android.house.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.house.HouseTestCase;
import com.android.house.protocol.Agent;
import com.android.house.protocol.ProtocolConst;
import com.android.house.protocol.SearchHouse;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapFragment;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.galsavio.house.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HouseMainActivityTest extends HouseTestCase {

	private HouseMainActivity open() {
		HouseMainActivity a = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
		// Waiting on four agents and seven markers together makes sure both the agent and the
		// house requests have answered before the map is read.
		waitFor(() -> HouseMainActivity.minAgent.size() == 4 && markers(a).size() == 7);
		return a;
	}

	private static BaiduMap map(HouseMainActivity a) {
		// The map lives in a MapFragment, so the BaiduMap is reached through the fragment manager.
		return ((MapFragment) a.getFragmentManager().findFragmentById(R.id.main_map)).getBaiduMap();
	}

	static List<String> markers(HouseMainActivity a) {
		List<String> out = new ArrayList<>();
		for (Overlay o : map(a).getOverlays()) {
			// Each overlay is cast to a Marker whose icon was built from a view, and the marker's
			// text is that view's text.
			out.add(texts(((Marker) o).getIcon().getView()));
		}
		return out;
	}

	/**
	 * Flattens a view tree into text: a TextView gives its own text, a group joins its children's
	 * texts with single spaces, and any other view gives an empty string. For example, a group
	 * holding a name label and a price label yields the name, one space, then the price.
	 */
	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			// Trimming after each join drops the leading space before the first child and any gap
			// left by a child with no text.
			s = (s + " " + texts(((ViewGroup) v).getChildAt(i))).trim();
		}
		return s;
	}

	@Test
	public void start() {
		signIn(1, "sid-1");
		HouseMainActivity a = open();
		System.out.println("launcher: " + texts(a.findViewById(android.R.id.content)));
		for (Agent g : HouseMainActivity.minAgent) {
			System.out.println("agent " + g.getAgent_name());
		}
		List<String> m = markers(a);
		System.out.println("markers " + m);
		assertTrue(m.contains("2位经纪人"));
		assertTrue(m.contains("西湖花园 32000元/㎡"));
	}

	@Test
	public void filterResultRedrawsHouses() {
		HouseMainActivity a = open();
		a.findViewById(R.id.main_filter).performClick();
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		// The filter screen is started for a result, with house type 1 and city id 11 as extras.
		assertEquals(1, i.getSerializableExtra("houseChoseType"));
		assertEquals(11, i.getSerializableExtra("cityId"));
		SearchHouse h = new SearchHouse();
		h.setPrice(2);
		h.setArea(113);
		h.setLat(30.2084);
		h.setLng(120.2119);
		// Returning result code 200 with a SearchHouse makes the launcher query again: these
		// price, area and coordinates narrow the houses to four markers, and the map moves to the
		// given point.
		shadowOf(a).receiveResult(i, 200, new Intent().putExtra("house", h));
		waitFor(() -> markers(a).size() == 4);
		assertTrue(markers(a).contains("滨江星城 26000元/㎡"));
		assertFalse(markers(a).contains("城西银泰府 28000元/㎡"));
		assertEquals(120.2119, map(a).getMapStatus().target.longitude, 1e-6);
	}

	@Test
	public void locatedUserBooksTheNearestThenMyAgents() {
		shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		HouseMainActivity a = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.2563);
		fix.setLongitude(120.2081);
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		waitFor(() -> markers(a).size() == 7);
		// The fix moves the map's center to its latitude.
		assertEquals(30.2563, map(a).getMapStatus().target.latitude, 1e-6);
		// the agents may have come before the fix: back on the launcher, they are sorted from it
		HouseMainActivity home = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
		waitFor(() -> HouseMainActivity.minAgent.size() == 4 && markers(home).size() == 7);
		home.findViewById(R.id.main_book_agent).performClick();
		// Booking while signed out only shows a toast and starts nothing.
		assertEquals("尚未登录，请先登录", ShadowToast.getTextOfLatestToast());
		signIn(1, "sid-1");
		home.findViewById(R.id.main_book_agent).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent i = shadowOf(home).getNextStartedActivity();
		// The agent nearest the fix is 504, and the intent carries its id, name and a photo path
		// in the upload folder on ProtocolConst.SERVER.
		assertEquals(504, i.getIntExtra("num", 0));
		assertEquals("孙丽", i.getStringExtra("name"));
		assertTrue(i.getStringExtra("str").startsWith(ProtocolConst.SERVER + "/house/web/upload/"));
		ManagerDetailActivity_radar r = Robolectric.buildActivity(ManagerDetailActivity_radar.class, i)
				.setup().get();
		// The radar screen starts the user's agents screen by itself once its request answers.
		waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
		assertEquals(MyManagerActivity.class.getName(),
				shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.main_book_agent).performClick();
		// A third click targets the same agent, so the reply says it is already booked.
		waitFor(() -> "您已预约过该经纪人".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void failedCityLoadShowsToast() {
		offline(() -> Robolectric.buildActivity(HouseMainActivity.class).setup());
		// The failure toast has already been shown by the time the offline build returns.
		assertEquals("城市加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
