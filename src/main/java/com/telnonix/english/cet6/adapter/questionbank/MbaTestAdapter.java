/*
 * Binds a list of strings to rows of the mba_test_in layout, showing each string inside a fixed
 * ordinal label. It also offers two helpers, one for percentage progress and one for minute and
 * second text. getView reuses recycled rows through a ViewHolder stored as the view tag, so each
 * row inflates and looks up its views only once.
 */
package com.telnonix.english.cet6.adapter.questionbank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;

import java.util.ArrayList;

public class MbaTestAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> testList;
	/**
	 * Reassigned on every getView call, so it refers only to the row being bound during that call.
	 */
	private MbaTestAdapter.ViewHolder viewHolder;

	public MbaTestAdapter(Context context, ArrayList<String> list) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = list;
	}


	@Override
	public int getCount() {
		return testList.size();
	}

	@Override
	public Object getItem(int position) {
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mba_test_in, null);
			viewHolder = new ViewHolder();
			viewHolder.testType = (TextView)convertView.findViewById(R.id.test_type);
			viewHolder.linearLayout= (LinearLayout) convertView.findViewById(R.id.test_in_relativlayout);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		String curTitleInfo = testList.get(position);
		// The item string is wrapped in the label, e.g. "3" renders as 第3篇.
		viewHolder.testType.setText("第"+curTitleInfo+"篇");


		return convertView;
	}




	class ViewHolder {

		public LinearLayout linearLayout;
		public TextView testType;
	}


	/**
	 * Returns 0 when the total is -1; otherwise it computes cur*100/all in long arithmetic and
	 * truncates, e.g. all=200, cur=50 gives 25.
	 */
	public int getProgressValue(long all, long cur) {
		if (all == -1) {
			return 0;
		} else {
			return (int) ((cur * 100) / all);
		}
	}
	
	public String transTime(int time)
	{
		// Splits seconds into whole minutes and the remainder: 125 gives 2分5秒, while 45 gives only
		// 45秒 because the minute part is dropped at zero.
		int minuts = time/60;
		int second = time % 60;
		
		if(minuts > 0)
		{
			return String.valueOf(minuts) + "分" + second
					+ "秒";
		}
		else
		{
			return second
					+ "秒";
		}
	}
	
}
