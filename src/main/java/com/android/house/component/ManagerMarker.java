/*
 * Builds the map marker view for a group of agents. A group of one shows that agent's photo, name
 * and rating, and a larger group shows only a head count. The layout ids sit in public static
 * non-final fields, so other code can reassign them. The private constructor leaves the static
 * method as the only way in.
 */
package com.android.house.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.house.protocol.Agent;
import com.android.house.protocol.ProtocolConst;
import com.android.house.view.CircleImageView;
import com.galsavio.house.R;

import java.util.ArrayList;

public class ManagerMarker {
	
	static public int res = R.layout.item_manager_map_marker;
	static public int resx = R.layout.item_manager_map_markerx;
	
	private ManagerMarker() {}

	static public View getManagerMarker(Context context, Agent agent, boolean falg, ArrayList<Object> agents) {
		// The inflater comes from the context of each call, so a marker takes that screen's theme.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view;
		
		// Only the group's size is read. An empty group also takes the count layout and shows
		// "0位经纪人".
		if(agents.size() == 1){
			view = inflater.inflate(res, null);
			TextView mapManagerName = (TextView) view.findViewById(R.id.map_manager_name);
			RatingBar mapManagerRating = (RatingBar) view.findViewById(R.id.map_manager_ratingbar);
			CircleImageView mapManagerImg = (CircleImageView) view.findViewById(R.id.map_manager_img);
			
			// Without a bitmap the layout's default image stays in place.
			if(agent.getBitmap() != null && agent.getBitmap().toString() != ProtocolConst.SERVER + "/app/web/"){
				mapManagerImg.setImageBitmap(agent.getBitmap());
			}
			mapManagerName.setText(agent.getAgent_name());
			
			// A score of 0 is shown as a rating of 1, so an unrated agent is not drawn empty; 3.5
			// stays 3.5.
			float Average = agent.getAve_score();
			if(Average == 0) Average = 1;
			mapManagerRating.setRating(Average);
			
		}else{
			view = inflater.inflate(resx, null);
			TextView item_agent = (TextView) view.findViewById(R.id.item_agent);
			item_agent.setText(agents.size() + "位经纪人");
			
		}
		return view;
	}
}
