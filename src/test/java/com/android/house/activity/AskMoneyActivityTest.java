/*
 * Reaches the withdrawal screen as a user does, through the wallet's withdraw button. It then
 * feeds in amounts to check each validation toast, the withdrawal that lowers the balance, and the
 * redirect to account binding for a user with no bound account.
 */
package com.android.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.android.house.HouseTestCase;
import com.android.house.model.GetUserInfoModel;
import com.galsavio.house.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AskMoneyActivityTest extends HouseTestCase {

	private AskMoneyActivity open(int uid) {
		signIn(uid, "sid-" + uid);
		MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		// The wallet enables its withdraw button and fills the returned-money field only after its
		// requests answer; the intent it then starts carries the data the withdrawal screen is
		// built from.
		waitFor(() -> w.findViewById(R.id.ask_cash).isEnabled()
				&& ((TextView) w.findViewById(R.id.return_money)).length() > 0);
		w.findViewById(R.id.ask_cash).performClick();
		return Robolectric.buildActivity(AskMoneyActivity.class, shadowOf(w).getNextStartedActivity())
				.setup().get();
	}

	private void ask(AskMoneyActivity a, String amount, String toast) {
		// Clearing toasts first keeps a matching toast from an earlier call from ending the wait
		// too soon, as when several amounts in a row give the same message.
		ShadowToast.reset();
		((EditText) a.findViewById(R.id.ask_money)).setText(amount);
		a.findViewById(R.id.bind_now_text).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void checksTheAmountThenWithdraws() {
		AskMoneyActivity a = open(2);
		assertEquals("张伟", text(a, R.id.name));
		assertEquals("500", text(a, R.id.account_balance));
		ask(a, "", "请输入金额");
		ask(a, "0", "请输入正确金额");
		// 601 is over the allowed amount for this user, while the very large and the negative
		// entry get the same incorrect-amount message as zero.
		ask(a, "601", "超过本次提现金额");
		ask(a, "99999999999", "请输入正确金额");
		ask(a, "-5", "请输入正确金额");
		assertFalse(a.isFinishing());
		ask(a, "200", "申请提现成功");
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		GetUserInfoModel m = new GetUserInfoModel(context());
		m.getUserInfo();
		waitFor(() -> m.user != null);
		// Withdrawing 200 from the shown 500 leaves 300 when the user's info is fetched again.
		assertEquals(300, m.user.getAccount_balance());
	}

	@Test
	public void unboundAccountOpensBinding() {
		AskMoneyActivity a = open(1);
		// User 1 has no bound account, so the screen closes and starts the binding screen instead.
		ask(a, "100", "请先绑定支付宝账号");
		assertTrue(a.isFinishing());
		assertEquals(BindAccountActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
