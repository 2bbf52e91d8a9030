/*
 * Binds TestInfo items to rows that show each item's title, and opens QuestionBankTypeActivity for
 * a row's chapters when that row is tapped. Rows are recycled through a ViewHolder kept in the
 * view tag. setData swaps the backing list and asks the list view to redraw.
 */
package com.telnonix.english.cet6.adapter.questionbank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.politics.QuestionBankTypeActivity;
import com.telnonix.english.cet6.entity.TestInfo;

import java.util.ArrayList;

public class MoreQuestionBankAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TestInfo> testList;
	/**
	 * Reassigned on each getView call, so it only points at the holder of the row currently being
	 * bound.
	 */
	private MoreQuestionBankAdapter.ViewHolder viewHolder;
	/**
	 * Overwritten on every bind with the chapters of the row just bound, so it holds the
	 * last-bound row's value, not that of a selected row.
	 */
	String chapters;

	public MoreQuestionBankAdapter(Context context, ArrayList<TestInfo> list) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = list;
	}


	public void setData(ArrayList<TestInfo> list)
	{
		testList = list;
		notifyDataSetChanged();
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
	public View getView(final int index, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.more_question_bank_adpter, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_year_item = (TextView)convertView.findViewById(R.id.tv_year_item);
			viewHolder.test_in_relativlayout = (LinearLayout) convertView.findViewById(R.id.test_in_relativlayout);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		TestInfo curTitleInfo = testList.get(index);
		chapters=curTitleInfo.chapters;
		viewHolder.tv_year_item.setText(curTitleInfo.title);

		// The listener is replaced on every bind, so a recycled row always launches for the
		// position it currently shows.
		viewHolder.test_in_relativlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, QuestionBankTypeActivity.class);
				// The list is read again at tap time, so after setData the tap uses whatever item
				// sits at this index in the new list.
				intent.putExtra("chapters",testList.get(index).chapters);
				// The type and title extras are the same for every row; only chapters differs
				// between rows.
				intent.putExtra("type","listen");
				intent.putExtra("title","马原");
				mContext.startActivity(intent);
			}
		});



		return convertView;
	}




	class ViewHolder {

		public LinearLayout test_in_relativlayout;
		public TextView tv_year_item;
	}



}
