/*
 * Opens agent detail screens by id and checks the fields they show, the placeholder text for
 * missing car data or comments, and booking through the contact button. A booking is confirmed by
 * reading the signed-in user's booked agents through AgentDetaileModel. The model is asked again
 * after each response until its list reaches the expected size.
 */
package com.android.house.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.android.house.HouseTestCase;
import com.android.house.model.AgentDetaileModel;
import com.galsavio.house.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AgentDetaileActivityTest extends HouseTestCase {

	private AgentDetaileActivity open(int id) {
		AgentDetaileActivity a = Robolectric.buildActivity(AgentDetaileActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		// The screen fills its fields after a network reply, so the test waits until the name view
		// has text before any assertion.
		waitFor(() -> text(a, R.id.name).length() > 0);
		return a;
	}

	/** Asks for the user's booked agents until n are held. */
	private AgentDetaileModel booked(int n) {
		AgentDetaileModel m = new AgentDetaileModel(context());
		// Each response asks again while the list is short, so a booking stored after the first
		// reply is still picked up; once n rows are held, the listener stops asking.
		m.addResponseListener((url, jo, status) -> {
			if (m.list.size() < n) {
				m.getAgentDetaile();
			}
		});
		m.getAgentDetaile();
		waitFor(() -> m.list.size() == n);
		return m;
	}

	@Test
	public void showsAgentAndBooksItByType() {
		signIn(1, "sid-1");
		AgentDetaileActivity a = open(501);
		assertEquals("陈刚", text(a, R.id.name));
		assertEquals("新房经纪人", text(a, R.id.type));
		assertEquals("5 年", text(a, R.id.age));
		assertEquals("大众朗逸", text(a, R.id.car_type));
		assertEquals("1", text(a, R.id.comm_size));
		a.findViewById(R.id.touch_agent).performClick();
		assertEquals(501, booked(1).list.get(0).getAgentId());
		a = open(502);
		assertEquals("暂无", text(a, R.id.car_type));
		assertEquals("暂无", text(a, R.id.car_no));
		a.findViewById(R.id.touch_agent).performClick();
		// The second booking adds a row rather than replacing the first, so the list must reach
		// two.
		booked(2);
	}

	@Test
	public void pageWithoutSignInThenAgentWithoutCommentBooksAndDeletedIsRefused() {
		AgentDetaileActivity a = open(503);
		assertEquals("0", text(a, R.id.comm_size));
		assertEquals("暂无", text(a, R.id.end_time));
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_comment_text).getVisibility());
		signIn(1, "sid-1");
		open(504).findViewById(R.id.touch_agent).performClick();
		assertEquals(504, booked(1).list.get(0).getAgentId());
		// Agent 505 is refused for this user, and the toast is checked right after the click.
		open(505).findViewById(R.id.touch_agent).performClick();
		assertEquals("该经纪人不能被您预约！", ShadowToast.getTextOfLatestToast());
		// Offline, both the detail screen and the booked-agents screen must build without
		// throwing.
		offline(() -> {
			Robolectric.buildActivity(AgentDetaileActivity.class, new Intent().putExtra("id", 503)).setup();
			Robolectric.buildActivity(MyManagerActivity.class).setup();
		});
	}
}
