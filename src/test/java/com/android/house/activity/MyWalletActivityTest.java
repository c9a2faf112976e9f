/*
 * Checks the wallet screen for a signed-in user: the balance, red-packet and returned totals, the
 * three income records, and the extras passed to the withdrawal screen. It also checks the
 * red-packet game button, which stores the game settings in the "user" preferences, closes the
 * wallet and opens the countdown screen. The countdown is then built from that intent and goes on
 * to the shake screen. A second test only requires the screen and its game button to get through
 * an offline network without throwing.
 */
package com.android.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.android.house.HouseTestCase;
import com.android.house.protocol.User;
import com.galsavio.house.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyWalletActivityTest extends HouseTestCase {

	@Test
	public void showsTotalsAndRecordsThenWithdrawAndRedGame() {
		signIn(1, "sid-1");
		MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		TextView back = (TextView) a.findViewById(R.id.return_money);
		// The totals arrive by request, and the enabled withdraw button together with a filled
		// returned field show they are in.
		waitFor(() -> a.findViewById(R.id.ask_cash).isEnabled() && back.length() > 0);
		assertEquals("300元", text(a, R.id.account_balance));
		assertEquals("20元", text(a, R.id.hongbao_money));
		assertEquals("100元", back.getText().toString());
		ListView list = (ListView) a.findViewById(R.id.income_list);
		waitFor(() -> list.getAdapter().getCount() == 3);

		a.findViewById(R.id.ask_cash).performClick();
		Intent ask = shadowOf(a).getNextStartedActivity();
		assertEquals(AskMoneyActivity.class.getName(), ask.getComponent().getClassName());
		// The withdrawal screen receives the User object plus the red-packet and returned amounts
		// as serializable extras, here 20 and 100, matching the labels.
		assertEquals("李明", ((User) ask.getSerializableExtra("user")).getUsername());
		assertEquals(20, ask.getSerializableExtra("hongbao"));
		assertEquals(100, ask.getSerializableExtra("money"));

		a.findViewById(R.id.red_game).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent red = shadowOf(a).getNextStartedActivity();
		assertEquals(MyStartRed.class.getName(), red.getComponent().getClassName());
		assertTrue(a.isFinishing());
		SharedPreferences user = a.getSharedPreferences("user", Context.MODE_PRIVATE);
		// The game button wrote the enable flag and the rules text before starting the countdown,
		// which reads them back from the same preferences.
		assertEquals(1, user.getInt("enable", -1));
		assertEquals("每位用户每期可摇一次，红包金额直接存入钱包。", user.getString("hudong_desc", ""));
		ActivityController<MyStartRed> c = Robolectric.buildActivity(MyStartRed.class, red).setup();
		// The countdown built from this intent goes on to start the shake screen.
		waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
		assertEquals(MyWave.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		c.destroy();
	}

	@Test
	public void failedRequestsLeaveTheWalletUp() {
		signIn(1, "sid-1");
		offline(() -> Robolectric.buildActivity(MyWalletActivity.class).setup().get().findViewById(R.id.red_game)
				.performClick());
	}
}
