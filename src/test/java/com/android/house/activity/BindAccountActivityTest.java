/*
 * Fills the name and account fields of the binding screen and submits. A blank name or a blank
 * account each stops with its own toast and keeps the screen open. A valid pair closes the screen
 * and is stored on the user, and a signed-out submit is refused without closing.
 */
package com.android.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.house.HouseTestCase;
import com.android.house.model.GetUserInfoModel;
import com.galsavio.house.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BindAccountActivityTest extends HouseTestCase {

	private void bind(BindAccountActivity a, String name, String account, String toast) {
		((EditText) a.findViewById(R.id.bind_name)).setText(name);
		((EditText) a.findViewById(R.id.bind_account)).setText(account);
		a.findViewById(R.id.bind_submit).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void bothFieldsRequiredThenBound() {
		signIn(1, "sid-1");
		BindAccountActivity a = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
		// A name of a single space still gets the name-required toast.
		bind(a, " ", "liming@alipay.com", "请输入真实姓名");
		bind(a, "李明", "", "请输入支付宝账号");
		assertFalse(a.isFinishing());
		bind(a, "李明", "liming@alipay.com", "绑定成功");
		assertTrue(a.isFinishing());
		GetUserInfoModel m = new GetUserInfoModel(context());
		m.getUserInfo();
		waitFor(() -> m.user != null);
		assertEquals("liming@alipay.com", m.user.getAccount());
	}

	@Test
	public void refusedBindingKeepsTheScreen() {
		BindAccountActivity a = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
		bind(a, "李明", "liming@alipay.com", "请先登录");
		assertFalse(a.isFinishing());
	}
}
