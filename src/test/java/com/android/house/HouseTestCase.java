package com.android.house;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.HouseServer;

/**
 * Base of the app's tests: the server replacement runs, back at its seed, before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HouseTestCase {

	@Before
	public void startServer() {
		HouseServer.start();
		HouseServer.reset();
	}

	protected Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The nicknames of the seed's users 1-3. */
	private static final String[] NICKNAMES = { "明明", "阿伟", "芳芳" };

	/** Acts as seed user uid who signed in earlier: the cached login and the "user" keys the app reads. */
	protected void signIn(int uid, String sessionId) {
		context().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putInt("uid", uid)
				.putString("sessionId", sessionId).putBoolean("isLogin", true).commit();
		context().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("id", uid).putInt("user_id", uid)
				.putString("nickname", NICKNAMES[uid - 1]).commit();
	}

	/** The text of the TextView id in v (a row, a marker). */
	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The text of the TextView id on screen a. */
	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs r with the app pointed at a port where no server listens, then hands it every failed request. */
	protected void offline(Runnable r) {
		String server = System.getProperty("house.server");
		System.setProperty("house.server", "http://127.0.0.1:1");
		try {
			r.run();
			waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("ajax")));
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setProperty("house.server", server);
		}
	}

	/** Runs the main looper until the condition holds (replies arrive from other threads). */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
