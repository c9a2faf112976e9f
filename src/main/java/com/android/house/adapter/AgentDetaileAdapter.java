/*
 * Fills a list with agent entries, one row per AgentDetaile in the list given at construction.
 * getView inflates a row only when none is recycled, and has the inner holder look up its image
 * and four text views. It stores the holder in the row's tag and takes it back on reuse. It then
 * fills the row with the head picture, nickname, status and start and end times of the item at
 * that position. The list is kept by reference, not copied.
 */
package com.android.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BeeFramework.view.WebImageHouse;
import com.android.house.protocol.AgentDetaile;
import com.android.house.protocol.ProtocolConst;
import com.galsavio.house.R;

import java.util.List;

public class AgentDetaileAdapter extends BaseAdapter{

	private Context mContext;
	private List<AgentDetaile> list;
	
	public AgentDetaileAdapter(Context context,
			List<AgentDetaile> list) {
		super();
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position; getView reads list directly
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		
		if (convertView == null) {
			hodler = new ViewHodler();
			// Inflated with a null parent, so the layout parameters declared on the row's root in
			// XML are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agent_detaile, null);
			
			// The ids are passed in the same order as intView's parameters; swapping two would
			// bind the wrong views.
			hodler.intView(convertView, R.id.agent_img, R.id.name, R.id.type, R.id.start, R.id.end);
			convertView.setTag(hodler);
		}else {
			hodler = (ViewHodler) convertView.getTag();
		}
		
		hodler.setView(list.get(position).getHeadthumbpic(),list.get(position).getNickname()
					  ,list.get(position).getTrastatus(),list.get(position).getCreatetime()
					  ,list.get(position).getEndtime());
		
		return convertView;
	}
	
	
	class ViewHodler{
		
		WebImageHouse agent_img;
		TextView name,type,start,end;
		
		
		public void intView(View view, int agent_img_id, int name_id, 
						    int type_id, int start_id, int end_id){
			agent_img = (WebImageHouse) view.findViewById(agent_img_id);
			name = (TextView) view.findViewById(name_id);
			type = (TextView) view.findViewById(type_id);
			start = (TextView) view.findViewById(start_id);
			end = (TextView) view.findViewById(end_id);
		}
		
		public void setView(String url,String agent_name,String agent_type,String start_time,String end_time){
			
			// A null path shows the bundled default head. Otherwise the path is appended to the
			// server base and web prefix, so "a.jpg" becomes SERVER + "/app/web/a.jpg".
			if (url!=null) {
				agent_img.setImageWithURL(mContext, ProtocolConst.SERVER + "/app/web/"+url);
			}else{
				agent_img.setImageResource(R.drawable.red_head_no);
			}
			 
			name.setText(agent_name);
			type.setText(agent_type);
			start.setText(start_time);
			end.setText(end_time);
			
		}
		
	}
	
}
