/*
 * Drives the about screen through its version label, the update check, the about page and the
 * rating link. The rating link is tried twice: first while any intent may start, then with
 * activity checks on, so the market intent finds no handler and a toast shows instead.
 */
package com.android.house.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.android.house.HouseTestCase;
import com.galsavio.house.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AboutMeActivityTest extends HouseTestCase {

	@Test
	public void versionUpdateAboutAndRating() {
		AboutMeActivity a = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
		assertEquals("1.0", text(a, R.id.version));
		a.findViewById(R.id.detection_app).performClick();
		// The update check answers asynchronously, so the test waits for the toast naming the
		// newer version instead of asserting at once.
		waitFor(() -> "发现新版本1.2.0，请到应用市场更新".equals(ShadowToast.getTextOfLatestToast()));

		a.findViewById(R.id.about_me).performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(a).getNextStartedActivity())
				.setup().get();
		assertEquals("关于我们", text(about, R.id.title_text));

		a.findViewById(R.id.score_me).performClick();
		assertEquals("market://details?id=com.galsavio.house",
				shadowOf(a).getNextStartedActivity().getData().toString());
		// With activity checking on, Robolectric refuses intents that no installed activity
		// resolves, so the next rating click takes the no-store branch.
		shadowOf((Application) context()).checkActivities(true);
		a.findViewById(R.id.score_me).performClick();
		assertEquals("亲，请下载应用商店！", ShadowToast.getTextOfLatestToast());
		// The update check is clicked again inside offline; nothing is asserted, so this passes as
		// long as the click does not throw.
		offline(() -> a.findViewById(R.id.detection_app).performClick());
	}
}
