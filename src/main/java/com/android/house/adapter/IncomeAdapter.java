/*
 * Renders wallet history rows in one of two layouts, chosen by the income mode fixed at
 * construction. Mode 5 hides the linear_yes block and shows linear_no with a floored amount, a
 * count of 1, a title and two dates cut to ten characters. Every other mode leaves the block
 * visibility as inflated. It fills icon, label, date and a signed amount from each Income's type
 * code. One ViewHodler carries the views of both blocks, so a recycled row works in either mode.
 */
package com.android.house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.house.protocol.Income;
import com.galsavio.house.R;

import java.util.List;

public class IncomeAdapter extends BaseAdapter{

	private Context mContext;
	private List<Income> incomes;
	private int income;
	
	public IncomeAdapter(Context mContext, List<Income> incomes, int income) {
		super();
		this.mContext = mContext;
		this.incomes = incomes;
		this.income = income;
	}

	@Override
	public int getCount() {
		return incomes.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_income_detailed, null);
			hodler.intView(convertView, R.id.img, R.id.name, R.id.time, R.id.income, R.id.linear_yes, R.id.linear_no);
			// Both lookup methods run on the same row, so the holder has views for both blocks
			// whatever the mode.
			hodler.intViewX(convertView, R.id.money, R.id.number, R.id.loaction, R.id.start_time, R.id.end_time);
			convertView.setTag(hodler);
		}else {
			hodler = (ViewHodler) convertView.getTag();
		}
		
		if (income == 5) {
			hodler.linear_yes.setVisibility(View.GONE);
			hodler.linear_no.setVisibility(View.VISIBLE);
			// Math.floor followed by the int cast drops the fraction, so 123.9 shows as "123" and
			// -2.5 as "-3".
			hodler.money.setText((int)Math.floor(incomes.get(position).getMoney())+"");
			hodler.number.setText("1");
			hodler.loaction.setText(incomes.get(position).getTitle());
			// substring(0, 10) keeps the first ten characters of the date string; a string shorter
			// than ten characters throws StringIndexOutOfBoundsException.
			hodler.start_time.setText(incomes.get(position).getStartDate().substring(0, 10));
			hodler.end_time.setText(incomes.get(position).getEndDate().substring(0, 10));
			
		}else {
			// Codes 1, 2, 3 and 6 differ only in icon and label and end the amount with the
			// currency suffix, while code 4 ends it with the gold-coin suffix. All of them use the
			// same colour and print the amount as returned, not floored. Code 5 and any other code
			// set nothing in this branch.
			if (incomes.get(position).getIncome() == 1) { // 总收益
				hodler.img.setBackgroundResource(R.drawable.user_money_amount);
				hodler.name.setText("总收益");
				hodler.time.setText(incomes.get(position).getTime().substring(0, 10));
				hodler.income.setTextColor(Color.parseColor("#46c5f8"));
				hodler.income.setText("+"+incomes.get(position).getMoney()+"元");
			}else if (incomes.get(position).getIncome() == 2) { // 购房成功返现
				hodler.img.setBackgroundResource(R.drawable.user_money_amount);
				hodler.name.setText("购房成功返现");
				hodler.time.setText(incomes.get(position).getTime().substring(0, 10));
				hodler.income.setTextColor(Color.parseColor("#46c5f8"));
				hodler.income.setText("+"+incomes.get(position).getMoney()+"元");
			}else if (incomes.get(position).getIncome() == 3) { // 红包游戏
				hodler.img.setBackgroundResource(R.drawable.income_red);
				hodler.name.setText("红包游戏");
				hodler.time.setText(incomes.get(position).getTime().substring(0, 10));
				hodler.income.setTextColor(Color.parseColor("#46c5f8"));
				hodler.income.setText("+"+incomes.get(position).getMoney()+"元");
			}else if (incomes.get(position).getIncome() == 4) { // 金币
				hodler.img.setBackgroundResource(R.drawable.mywallet_integral_gold);
				hodler.name.setText("金币");
				hodler.time.setText(incomes.get(position).getTime().substring(0, 10));
				hodler.income.setTextColor(Color.parseColor("#46c5f8"));
				hodler.income.setText("+"+incomes.get(position).getMoney()+"金币");
			}else if (incomes.get(position).getIncome() == 6) { // 佣金
				hodler.img.setBackgroundResource(R.drawable.user_money_amount);
				hodler.name.setText("获取佣金");
				hodler.time.setText(incomes.get(position).getTime().substring(0, 10));
				hodler.income.setTextColor(Color.parseColor("#46c5f8"));
				hodler.income.setText("+"+incomes.get(position).getMoney()+"元");
			}
		}
		
		return convertView;
	}
	
	/**
	 * Holds the views of both row forms: name, time, income, img and the two blocks for the normal
	 * form, and money through end_time for mode 5.
	 */
	class ViewHodler{
		
		TextView name,time,income;
		ImageView img;
		LinearLayout linear_yes,linear_no;
		
		TextView money,number,loaction,start_time,end_time;
		
		
		public void intView(View view, int img_id, int name_id, 
						    int time_id, int income_id, int yes_id, int no_id) {
			img = (ImageView) view.findViewById(img_id);
			name = (TextView) view.findViewById(name_id);
			time = (TextView) view.findViewById(time_id);
			income = (TextView) view.findViewById(income_id);
			linear_yes = (LinearLayout) view.findViewById(yes_id);
			linear_no = (LinearLayout) view.findViewById(no_id);
		}
		
		public void intViewX(View view , int money_id, int number_id,
							 int loaction_id, int start_time_id, int end_time_id){
			money = (TextView) view.findViewById(money_id);
			number = (TextView) view.findViewById(number_id);
			loaction = (TextView) view.findViewById(loaction_id);
			start_time = (TextView) view.findViewById(start_time_id);
			end_time = (TextView) view.findViewById(end_time_id);
		}
		
	}

}
