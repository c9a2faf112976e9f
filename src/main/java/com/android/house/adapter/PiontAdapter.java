package com.android.house.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class PiontAdapter extends PagerAdapter {
	
	public List<String> urls; 

	@Override
	public int getCount() {
		// With more than one url, the pager reports Integer.MAX_VALUE pages so paging appears
		// endless; with none or one, that many pages.
		if (urls.size() <= 1) {
			return urls.size();
		}
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

}
