/*
 * Tests the radar wait screen that follows a booking. It covers the countdown, whose expiry
 * rebooks another agent from HouseMainActivity.minAgent, the cancel button, and the screen's wait
 * on the push codes held in static fields of TCPClientReadThread. Because minAgent and those codes
 * are static, each test first loads the launcher to refill minAgent, and a test that leaves a
 * screen waiting ends that wait by posting codes. The user's agents screen is opened afterwards to
 * count the bookings that resulted.
 */
package com.android.house.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.android.house.HouseTestCase;
import com.android.house.socket.TCPClientReadThread;
import com.galsavio.house.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ManagerDetailActivity_radarTest extends HouseTestCase {

	/**
	 * Opens the radar once this test's launcher has loaded HouseMainActivity.minAgent (static: an
	 * earlier test's list may still be there).
	 */
	private ActivityController<ManagerDetailActivity_radar> radar(int num) {
		HouseMainActivity m = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
		// Seven markers means this launcher has finished loading, so minAgent holds its agents and
		// not an earlier test's.
		waitFor(() -> HouseMainActivityTest.markers(m).size() == 7);
		return Robolectric.buildActivity(ManagerDetailActivity_radar.class,
				new Intent().putExtra("num", num).putExtra("name", "x")).setup();
	}

	private ListView myAgents(int rows) {
		ListView l = (ListView) Robolectric.buildActivity(MyManagerActivity.class).setup().get()
				.findViewById(R.id.my_manager_list);
		waitFor(() -> l.getAdapter() != null);
		assertEquals(rows, l.getAdapter().getCount());
		return l;
	}

	private String name(ListView l, int row) {
		return text(l.getAdapter().getView(row, null, l), R.id.name);
	}

	/** Ends a screen's wait for the push codes, so it cannot take a later test's codes. */
	private void release() {
		// Setting both codes plays the part of the push; the wait ends only once the 400 code has
		// been put back to "0".
		TCPClientReadThread.response_code_200 = "200";
		TCPClientReadThread.response_code_400 = "400";
		waitFor(() -> "0".equals(TCPClientReadThread.response_code_400));
	}

	@Test
	public void countdownRebooksNextAgentAndPushOpensMyAgents() {
		signIn(1, "sid-1");
		ManagerDetailActivity_radar r = radar(503).get();
		// 183 seconds of main-looper time runs the whole countdown, so its expiry branch fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(183));
		assertEquals("正在为你重新预约经纪人中", ShadowToast.getTextOfLatestToast());
		waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
		assertEquals(MyManagerActivity.class.getName(),
				shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		// The rebooked agent is the second entry of minAgent, and it is the only row in the user's
		// agents.
		assertEquals(HouseMainActivity.minAgent.get(1).getAgent_name(), name(myAgents(1), 0));
	}

	@Test
	public void cancelDropsTheBookingThenMyAgentsOpensOne() {
		signIn(2, "sid-2");
		ManagerDetailActivity_radar r = radar(501).get();
		r.findViewById(R.id.rotate_btn).performClick();
		assertEquals("您已成功取消预约经纪人！", ShadowToast.getTextOfLatestToast());
		assertTrue(r.isFinishing());
		// The codes are posted only after the cancel's dialog has closed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		release();
		ListView l = myAgents(1);
		assertEquals("周杰", name(l, 0));
		// Clicking the single row opens the agent's detail screen with 505 as its id extra.
		l.performItemClick(null, 0, 0);
		Intent i = shadowOf((MyManagerActivity) l.getContext()).getNextStartedActivity();
		assertEquals(AgentDetaileActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(505, i.getSerializableExtra("id"));
	}

	@Test
	public void closedRadarBooksNothingAndLeavesThePushCodes() throws Exception {
		signIn(1, "sid-1");
		// The radar is destroyed before its countdown ends, so the idle time must not trigger a
		// rebooking.
		ManagerDetailActivity_radar r = radar(503).pause().stop().destroy().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(183));
		assertNotEquals("正在为你重新预约经纪人中", ShadowToast.getTextOfLatestToast());
		myAgents(0);
		TCPClientReadThread.response_code_200 = "200";
		TCPClientReadThread.response_code_400 = "400";
		// After posting the codes, the test sleeps and drains the looper, then finds the 400 code
		// untouched and no started screen: a destroyed radar neither reads the codes nor moves on.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("400", TCPClientReadThread.response_code_400);
		assertNull(shadowOf(r).getNextStartedActivity());
		// Both codes are put back to "0" by hand, because no screen consumed them.
		TCPClientReadThread.response_code_200 = TCPClientReadThread.response_code_400 = "0";
	}

	@Test
	public void countdownWithNoOtherAgentTells() {
		signIn(1, "sid-1");
		radar(503);
		// Keeping only the first agent leaves no one else to rebook.
		HouseMainActivity.minAgent.subList(1, HouseMainActivity.minAgent.size()).clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(183));
		assertEquals("当前区域没有其他经纪人", ShadowToast.getTextOfLatestToast());
		release();
	}

	@Test
	public void countdownWithNoAgentAtAllTells() throws Exception {
		signIn(1, "sid-1");
		radar(503);
		// With the list empty the same message appears; the sleep and idle let any delayed work
		// run before release.
		HouseMainActivity.minAgent.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(183));
		assertEquals("当前区域没有其他经纪人", ShadowToast.getTextOfLatestToast());
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		release();
	}

	@Test
	public void countdownWithoutSignInOnlyTellsAndCancelsOffline() {
		ManagerDetailActivity_radar r = radar(503).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(183));
		// Signed out, the expiry only shows a toast, and the offline cancel still closes the
		// screen.
		assertEquals("尚未登录，请返回登录", ShadowToast.getTextOfLatestToast());
		offline(() -> r.findViewById(R.id.rotate_btn).performClick());
		assertTrue(r.isFinishing());
		release();
	}
}
