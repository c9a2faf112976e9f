package com.android.house.component;

import android.content.Context;

import com.android.house.protocol.Agent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups agents for map markers by position rounded to two decimals. Each group becomes one inner
 * list in agents; every agent of newAgent ends in exactly one group. newAgent is emptied, and each
 * of its agents must also be in newAgentX (e.g. newAgent a copy of newAgentX).
 */
public class AgentListScreen {
	
	public List<ArrayList<Object>> agents = new ArrayList<ArrayList<Object>>();
	
	//分组向地图上添加 经纪人poi点 分组方案
	public void newAgentScreen(Context mContext, List<Agent> newAgent, List<Agent> newAgentX){
		// "#.##" keeps at most two decimals, e.g. 31.2349 becomes "31.23", so nearby agents
		// compare equal.
		DecimalFormat df = new DecimalFormat("#.##");//保留两位小数
		
		// Each round groups the first agent left, until newAgent is empty.
		while(newAgent.size() > 0){
			String lat = df.format(newAgent.get(0).getLat());
			String lng = df.format(newAgent.get(0).getLng());
			ArrayList<Object> group = new ArrayList<Object>();
			ArrayList<Object> groupIds = new ArrayList<Object>();
			
			for(int j = 0; j < newAgentX.size(); j++){
				String latX = df.format(newAgentX.get(j).getLat());
				String lngX = df.format(newAgentX.get(j).getLng());
				
				if(lat.equals(latX) && lng.equals(lngX)){
					group.add(newAgentX.get(j));
					groupIds.add(newAgentX.get(j).getId());
				}
			}
			agents.add(group);
			for(int x = 0; x < groupIds.size(); x++){
				Object groupId = groupIds.get(x);
				for(int y = 0; y < newAgent.size(); y++){
					Object id = newAgent.get(y).getId();
					if(groupId.equals(id)){
						// Matched agents are removed from the caller's newAgent list, so a grouped
						// agent does not start a later group.
						newAgent.remove(newAgent.get(y));
						y--;
					}
				}
			}
		}
	}
	
}
