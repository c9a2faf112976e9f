/*
 * Drives the shake screens with simulated accelerometer events after RedModle has stored a
 * scenario in the "user" preferences. A strong shake by a signed-in user leads to the result
 * screen and raises the balance, a scenario with no prize left leads to the no-win screen, and an
 * offline shake only shows a toast. The landing screen's three buttons and the rules page, which
 * loads the stored rule text, are followed as well.
 */
package com.android.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.android.house.HouseTestCase;
import com.android.house.model.GetUserInfoModel;
import com.android.house.model.RedModle;
import com.galsavio.house.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class MyWaveTest extends HouseTestCase {

	private void load(int useCase) {
		new RedModle(context()).red(useCase, 1);
		waitFor(() -> context().getSharedPreferences("user", Context.MODE_PRIVATE).contains("now"));
	}

	private Intent shake(Activity a, float force) {
		// Sends one event with equal force on all three axes to every registered listener, then
		// peeks, so the started intent stays in place for next to consume.
		SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setTimestamp(1)
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { force, force, force }).build());
		return shadowOf(a).peekNextStartedActivity();
	}

	private String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void shakeWinsForTheSignedInUserAndShowsTheResult() {
		// Gives every data source a 100 ms duration and no preparation delay, so the shake sound
		// can play under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		signIn(3, "sid-3");
		load(1);
		MyWave w = Robolectric.buildActivity(MyWave.class).setup().get();
		shake(w, 20);
		waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
		assertEquals(RedActivity.class.getName(), next(w));
		GetUserInfoModel m = new GetUserInfoModel(context());
		m.getUserInfo();
		waitFor(() -> m.user != null);
		assertTrue(m.user.getAccount_balance() > 0);

		RedActivity r = Robolectric.buildActivity(RedActivity.class).setup().get();
		String desc = text(r, R.id.result_red);
		assertTrue(desc, desc.startsWith("恭喜您获得"));
		r.findViewById(R.id.button3).performClick();
		assertEquals(MyRedRule.class.getName(), next(r));
		// Back from the result screen goes to the launcher with isLogin set to 2.
		r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(r).getNextStartedActivity();
		assertEquals(HouseMainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(2, home.getIntExtra("isLogin", 0));

		signIn(1, "sid-1");
		MyWave again = Robolectric.buildActivity(MyWave.class).setup().get();
		ShadowToast.reset();
		// Offline and as another user, the shake only shows its toast.
		offline(() -> shake(again, 20));
		assertEquals("摇摇红包来啦！", ShadowToast.getTextOfLatestToast());

		MyRedRule rule = Robolectric.buildActivity(MyRedRule.class).setup().get();
		assertEquals("每位用户每期可摇一次，红包金额直接存入钱包。",
				shadowOf((WebView) rule.findViewById(R.id.result_webView)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void noPrizeLeftOpensNoWin() {
		// Scenario 4 runs with no signed-in user, on MyStartWave rather than MyWave.
		load(4);
		MyStartWave w = Robolectric.buildActivity(MyStartWave.class).setup().get();
		shake(w, 20);
		waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
		assertEquals(MyRedNoWin.class.getName(), next(w));
	}

	@Test
	public void landingLeadsToShakeHomeAndRules() {
		MyRedWave l = Robolectric.buildActivity(MyRedWave.class).setup().get();
		int[] ids = { R.id.button3, R.id.button2, R.id.button1 };
		Class<?>[] to = { MyRedRule.class, HouseMainActivity.class, MyWave.class };
		for (int i = 0; i < ids.length; i++) {
			l.findViewById(ids[i]).performClick();
			assertEquals(to[i].getName(), next(l));
		}
		// The landing screen finishes after these clicks.
		assertTrue(l.isFinishing());
	}
}
