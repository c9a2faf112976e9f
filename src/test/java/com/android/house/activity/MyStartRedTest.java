/*
 * Covers the red-packet countdown screen, which reads the server's time, the start time and an
 * enable flag from the "user" shared preferences and counts down to the start. Tests either have
 * RedModle fetch a scenario into those preferences, waiting for the "now" key as the sign it was
 * written, or store the values directly. Depending on what is stored, the screen shows hours,
 * minutes and seconds, shows a message in place of the timer, or opens the shake screen at zero.
 */
package com.android.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.android.house.HouseTestCase;
import com.android.house.model.RedModle;
import com.galsavio.house.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyStartRedTest extends HouseTestCase {

	private ActivityController<MyStartRed> open(int useCase, int uid) {
		// Clearing first makes sure the "now" key seen by the wait comes from this load and not an
		// earlier test.
		context().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
		new RedModle(context()).red(useCase, uid);
		waitFor(() -> context().getSharedPreferences("user", Context.MODE_PRIVATE).contains("now"));
		return Robolectric.buildActivity(MyStartRed.class).setup();
	}

	@Test
	public void countsDownToTheStart() {
		ActivityController<MyStartRed> c = open(3, 1);
		MyStartRed a = c.get();
		waitFor(() -> text(a, R.id.hour).equals("00"));
		assertEquals("00", text(a, R.id.minute));
		int s = Integer.parseInt(text(a, R.id.second));
		// In scenario 3 the start is a little under half a minute away, so the seconds read
		// strictly between 20 and 30 once the timer runs.
		assertTrue(s + "", s > 20 && s < 30);
		assertEquals(View.VISIBLE, a.findViewById(R.id.time_linear).getVisibility());
		a.findViewById(R.id.button2).performClick();
		assertEquals(MyRedRule.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.button1).performClick();
		assertEquals(MyWalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Choosing the wallet also finishes this screen.
		assertTrue(a.isFinishing());
		c.destroy();
	}

	/** Opens the screen on times a user's earlier load stored: the server's now and the start. */
	private ActivityController<MyStartRed> stored(String now, String start) {
		context().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().putInt("enable", 1)
				.putString("now", now).putString("format_start_date", start).commit();
		return Robolectric.buildActivity(MyStartRed.class).setup();
	}

	@Test
	public void countsWholeHoursDownAndTellsWhenTheStartHasPassed() throws Exception {
		// The start is one hour and 30 seconds after now, so once the second moves off 30 the hour
		// and minute read 01:00.
		ActivityController<MyStartRed> c = stored("2026-01-01 10:00:00", "2026-01-01 11:00:30");
		MyStartRed a = c.get();
		waitFor(() -> !text(a, R.id.second).equals("30"));
		assertEquals("01:00", text(a, R.id.hour) + ":" + text(a, R.id.minute));
		c.destroy();

		// Here the start is ten seconds before now: the late message appears, and a further second
		// of ticking leaves the seconds at 00 with no shake screen opened, so a passed start never
		// counts below zero.
		ActivityController<MyStartRed> late = stored("2026-01-01 10:00:00", "2026-01-01 09:59:50");
		waitFor(() -> text(late.get(), R.id.textView1).equals("sorry您来晚了，红包没了！"));
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("00", text(late.get(), R.id.second));
		assertNull(shadowOf(late.get()).peekNextStartedActivity());
		late.destroy();
	}

	@Test
	public void opensTheShakeAtZero() {
		ActivityController<MyStartRed> c = open(5, 1);
		waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
		assertEquals(MyWave.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		// The seconds field is a Button here, and it reads 00 when the shake screen opens.
		assertEquals("00", ((Button) c.get().findViewById(R.id.second)).getText().toString());
		c.destroy();
	}

	@Test
	public void showsTheActivityState() {
		// Each pair is a scenario and a user id; the matching message replaces the timer, which is
		// hidden.
		int[][] cases = { { 99, 1 }, { 2, 1 }, { 1, 2 } };
		String[] texts = { "抱歉没有摇奖活动了！", "抱歉摇奖活动已结束！", "抱歉您已参与过活动，期待下次！" };
		for (int i = 0; i < cases.length; i++) {
			ActivityController<MyStartRed> c = open(cases[i][0], cases[i][1]);
			MyStartRed a = c.get();
			waitFor(() -> a.findViewById(R.id.time_linear).getVisibility() == View.GONE);
			assertEquals(texts[i], text(a, R.id.textView1));
			c.destroy();
		}
	}
}
