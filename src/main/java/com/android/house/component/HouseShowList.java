package com.android.house.component;

import android.content.Context;

import com.android.house.protocol.HouseShow;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups HouseShow items by name into houses, one inner list per name matched in newHouseShowX.
 */
public class HouseShowList {
	
	public List<ArrayList<Object>> houses = new ArrayList<ArrayList<Object>>();
	public boolean grouping;
	
	//分组向地图上添加 房盘展示放大显示 分组方案
	public void setHouseShow(Context mContext, List<HouseShow> newHouseShow, List<HouseShow> newHouseShowX){
		grouping = true;
		// Cleared on each call, so houses holds only the latest grouping.
		houses.clear();
		
		// Each round takes out the first remaining item, groups by its name and removes the grouped
		// ids from the caller's newHouseShow. The loop ends once that list is empty.
		while(grouping){
			if(newHouseShow.size() == 0){ 
				grouping = false;
				break;
			}
			String area = newHouseShow.remove(0).getName();
			ArrayList<Object> group = new ArrayList<Object>();
			ArrayList<Object> groupIds = new ArrayList<Object>();
			
			for(int j = 0; j < newHouseShowX.size(); j++){
				String areaX = newHouseShowX.get(j).getName();
				
				if(area.equals(areaX)){
					group.add(newHouseShowX.get(j));
					groupIds.add(newHouseShowX.get(j).getId());
				}
			}
			// A name with no match adds no empty group.
			if(group.size() != 0){
				houses.add(group);
			}
			for(int x = 0; x < groupIds.size(); x++){
				Object groupId = groupIds.get(x);
				for(int y = 0; y < newHouseShow.size(); y++){
					Object id = newHouseShow.get(y).getId();
					if(groupId.equals(id)){
						newHouseShow.remove(newHouseShow.get(y));
						y--;
					}
				}
			}
		}
	}

}
