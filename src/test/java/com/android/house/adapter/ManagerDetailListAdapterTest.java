/*
 * Checks that the agent comment adapter draws its rows from the model's commentList, showing
 * phone, indented content and rating.
 */
package com.android.house.adapter;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.RatingBar;

import com.android.house.HouseTestCase;
import com.android.house.model.MyAgentModel;
import com.android.house.protocol.AgentDetaile;
import com.galsavio.house.R;

import org.json.JSONObject;
import org.junit.Test;

public class ManagerDetailListAdapterTest extends HouseTestCase {

	@Test
	public void showsCommentsAsRows() throws Exception {
		MyAgentModel m = new MyAgentModel(context());
		AgentDetaile c = new AgentDetaile();
		c.FormJson(new JSONObject().put("nickname", "13912345678").put("content", "很专业")
				.put("createtime", "2015-06-01 10:00:00").put("avgScore", 4.5));
		ManagerDetailListAdapter a = new ManagerDetailListAdapter(context());
		// The adapter is bound while the list is still empty. Row 0 then renders after the add
		// with no rebind, so the adapter reads that same list rather than a copy.
		a.bindData(context(), m.commentList);
		assertTrue(a.isEmpty());
		m.commentList.add(c);
		View row = a.getView(0, null, null);
		assertEquals("13912345678", text(row, R.id.item_manager_detail_phone));
		// Content is shown with four leading spaces, and the rating comes from avgScore 4.5.
		assertEquals("    很专业", text(row, R.id.item_manager_detail_evaluate));
		assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.item_manager_detail_rating)).getRating(), 0);
	}
}
