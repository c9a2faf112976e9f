package com.android.house.protocol;

import static org.junit.Assert.*;

import com.android.house.HouseTestCase;

import org.json.JSONObject;
import org.junit.Test;

public class SESSIONTest extends HouseTestCase {
	@Test
	public void initSessionKeepsFirstUidAndFromJsonFills() throws Exception {
		SESSION.initSession(7);
		SESSION.initSession(9);
		assertEquals(7, SESSION.getInstance().uid);
		SESSION s = SESSION.fromJson(new JSONObject("{\"uid\":12,\"sid\":\"sid-12\"}"));
		assertSame(SESSION.getInstance(), s);
		assertEquals("{\"uid\":12,\"sid\":\"sid-12\"}", s.toJson().toString());
	}
}
