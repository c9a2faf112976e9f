/*
 * Covers map marker helpers: grouping agents by position, agent markers by group size, house
 * markers chosen by one numeric argument, and grouping HouseShow entries by name. The last step
 * also requires that a grouping call on a list with repeats returns.
 */
package com.android.house.component;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RatingBar;

import com.android.house.HouseTestCase;
import com.android.house.protocol.Agent;
import com.android.house.protocol.House;
import com.android.house.protocol.HouseShow;
import com.galsavio.house.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class MarkersTest extends HouseTestCase {

	/**
	 * Builds an Agent named "A" plus its id, at the given position with the given average score.
	 */
	private Agent agent(int id, double lat, double lng, double score) throws Exception {
		Agent a = new Agent();
		a.fromJson(new JSONObject().put("id", id).put("agent_name", "A" + id).put("lat", lat)
				.put("lng", lng).put("ave_score", score));
		return a;
	}

	@Test
	public void everyAgentEndsInOneGroupByPlace() throws Exception {
		List<Agent> all = Arrays.asList(agent(1, 30.271, 120.161, 0), agent(2, 30.285, 120.173, 0),
				agent(3, 30.2714, 120.1608, 0), agent(4, 30.2712, 120.1612, 0), agent(5, 30.256, 120.208, 0));
		AgentListScreen s = new AgentListScreen();
		s.newAgentScreen(context(), new ArrayList<Agent>(all), all);
		assertEquals(3, s.agents.size());
		assertEquals(Arrays.asList(all.get(0), all.get(2), all.get(3)), s.agents.get(0));
		assertEquals(Arrays.asList(all.get(1)), s.agents.get(1));
		assertEquals(Arrays.asList(all.get(4)), s.agents.get(2));
	}

	@Test
	public void agentMarkerBySizeOfGroup() throws Exception {
		Agent a = agent(1, 30, 120, 0);
		View one = ManagerMarker.getManagerMarker(context(), a, false, new ArrayList<Object>(Arrays.asList(a)));
		assertEquals("A1", text(one, R.id.map_manager_name));
		assertEquals(1f, ((RatingBar) one.findViewById(R.id.map_manager_ratingbar)).getRating(), 0);
		View three = ManagerMarker.getManagerMarker(context(), a, false,
				new ArrayList<Object>(Arrays.asList(a, a, a)));
		assertEquals("3位经纪人", text(three, R.id.item_agent));
		Context screen = new ContextThemeWrapper(context(), android.R.style.Theme_Black);
		assertSame(screen, ManagerMarker.getManagerMarker(screen, a, false, new ArrayList<Object>(Arrays.asList(a))).getContext());
	}

	@Test
	public void houseMarkerByZoomAndGroupsByName() throws Exception {
		House h = new House();
		h.fromJson(new JSONObject().put("name", "西湖花园").put("average", "32000"));
		List<HouseShow> shows = new ArrayList<>();
		for (String n : new String[] { "西湖区", "滨江区", "西湖区" }) {
			HouseShow s = new HouseShow();
			s.fromJson(new JSONObject().put("id", shows.size()).put("name", n));
			shows.add(s);
		}
		// The fifth argument picks the kind of marker. With 1, the passed city name is shown. With
		// 2, the HouseShow's name and the count from the sixth argument. With 3, the house's
		// average. With 4, the passed view is returned unchanged.
		assertEquals("杭州市", text(HouseMarker.getHouseZoom(context(), null, null, null, 1, 5, "杭州市"), R.id.house_area));
		View two = HouseMarker.getHouseZoom(context(), null, shows.get(1), null, 2, 2, null);
		assertEquals("滨江区 2个新盘", text(two, R.id.house_area) + " " + text(two, R.id.house_number));
		assertEquals("32000", text(HouseMarker.getHouseZoom(context(), h, null, null, 3, 0, null), R.id.map_house_price));
		View kept = new View(context());
		assertSame(kept, HouseMarker.getHouseZoom(context(), h, null, kept, 4, 0, null));
		// Grouping by name puts both shows with the same name into group 0 and the other into a
		// second group.
		HouseShowList g = new HouseShowList();
		g.setHouseShow(context(), new ArrayList<>(shows), shows);
		assertEquals(Arrays.asList(shows.get(0), shows.get(2)), g.houses.get(0));
		assertEquals(2, g.houses.size());

		HouseShow lone = new HouseShow();
		lone.fromJson(new JSONObject().put("id", 3).put("name", "余杭区"));
		List<HouseShow> rest = new ArrayList<>(Arrays.asList(lone, shows.get(2), shows.get(2), shows.get(2)));
		// The call runs on a daemon thread joined for 5 seconds, so a call that never returns
		// fails the test instead of hanging it. Afterwards only the group of the two same-name
		// shows remains; the earlier single group is gone and the lone name adds none.
		Thread t = new Thread(() -> g.setHouseShow(context(), rest, shows));
		t.setDaemon(true);
		t.start();
		t.join(5000);
		assertFalse(t.isAlive());
		assertEquals(Arrays.asList(Arrays.asList(shows.get(0), shows.get(2))), g.houses);
	}
}
