/*
 * Holds a list of agent comment records for other code to fill and read; it sends no requests
 * itself.
 */
package com.android.house.model;

import android.content.Context;

import com.BeeFramework.model.BaseModel;
import com.android.house.protocol.AgentDetaile;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人的评价列表，由 ManagerDetailListAdapter 显示
 */
public class MyAgentModel extends BaseModel {

	public List<AgentDetaile> commentList = new ArrayList<AgentDetaile>();

	public MyAgentModel(Context context) {
		super(context);
	}
}
