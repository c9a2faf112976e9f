/*
 * Checks the SESSION singleton. fromJson fills and returns the single instance, toJson writes uid
 * and sid back in the same form, and initSession keeps the uid from its first call.
 */
package com.android.house.protocol;

import static org.junit.Assert.*;

import com.android.house.HouseTestCase;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;

public class SESSIONTest extends HouseTestCase {
	@Test
	public void fromJsonFillsTheOneSessionAndInitSessionKeepsTheFirstUid() throws Exception {
		// Clears the instance first, so a session left by an earlier test cannot decide the
		// result.
		forget();
		SESSION s = SESSION.fromJson(new JSONObject("{\"uid\":12,\"sid\":\"sid-12\"}"));
		assertSame(SESSION.getInstance(), s);
		assertEquals("{\"uid\":12,\"sid\":\"sid-12\"}", s.toJson().toString());
		forget();
		// The second call, with 9, must leave uid 7 in place.
		SESSION.initSession(7);
		SESSION.initSession(9);
		assertEquals(7, SESSION.getInstance().uid);
	}

	/** As in a new process: no session made yet. */
	private static void forget() throws Exception {
		// The private static instance is set to null through reflection.
		Field f = SESSION.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}
}
