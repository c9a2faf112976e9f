/*
 * Loads the signed-in user's published houses through HosuePublishModel, then checks each
 * PublishAdapter row's status label and type icon.
 */
package com.android.house.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.android.house.HouseTestCase;
import com.android.house.model.HosuePublishModel;
import com.android.house.protocol.PubliceHouse;
import com.galsavio.house.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class PublishAdapterTest extends HouseTestCase {

	@Test
	public void publishedHousesAsRows() throws Exception {
		signIn(1, "sid-1");
		List<PubliceHouse> houses = new ArrayList<>();
		HosuePublishModel model = new HosuePublishModel(context());
		// The listener parses entities into PubliceHouse objects. The wait ends once any have
		// arrived, since all of them are added in one reply.
		model.addResponseListener((url, jo, status) -> {
			JSONArray a = jo.getJSONArray("entities");
			for (int i = 0; i < a.length(); i++) {
				PubliceHouse h = new PubliceHouse();
				h.fromJson(a.getJSONObject(i));
				houses.add(h);
			}
		});
		model.PublishCallBack();
		waitFor(() -> !houses.isEmpty());
		PublishAdapter adapter = new PublishAdapter(context(), houses);
		assertEquals(7, adapter.getCount());
		// The seven houses come back in this order, one status label each. Only the last uses the
		// voice icon; the others use the written icon. Icons are compared by the resource id their
		// drawable was created from.
		String[] labels = { "已下架", "已成交", "已过户", "已付定金", "看房中", "出售中", "审核中" };
		for (int i = 0; i < 7; i++) {
			View row = adapter.getView(i, null, null);
			assertEquals(labels[i], text(row, R.id.cur_stats));
			int icon = shadowOf(((ImageView) row.findViewById(R.id.house_img_type)).getDrawable()).getCreatedFromResId();
			assertEquals(i == 6 ? R.drawable.publish_type_voice : R.drawable.publish_type_write, icon);
		}
	}
}
