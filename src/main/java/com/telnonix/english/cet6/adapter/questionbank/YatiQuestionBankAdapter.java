/*
 * Shows each TestInfo as a titled row and, on tap, opens YatiListBankActivity for that entry's
 * chapter, or shows a toast when the entry has no chapters. The list comes from the constructor
 * and can be replaced by setData, which also refreshes the view. getView reads from the list and
 * binds each row.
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
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.politics.YatiListBankActivity;
import com.telnonix.english.cet6.entity.TestInfo;

import java.util.ArrayList;

public class YatiQuestionBankAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context mContext;

	/**
	 * Must not be null, because getCount, getItem and getView use it without a check.
	 */
	private ArrayList<TestInfo> testList;
	private ViewHolder viewHolder;
	/**
	 * Overwritten on every getView call, so it only holds the chapters of the most recently bound
	 * row.
	 */
	String chapters;

	public YatiQuestionBankAdapter(Context context,
			ArrayList<TestInfo> testList) {
		super();
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
	}

	public void setData(ArrayList<TestInfo> courses) {
		this.testList = courses;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return testList.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds check, so an out-of-range position throws IndexOutOfBoundsException.
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.more_question_bank_adpter,
					null);
			viewHolder = new ViewHolder();
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_year_item);

			viewHolder.ll_detail = (LinearLayout) convertView
					.findViewById(R.id.test_in_relativlayout);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TestInfo testInfo = testList.get(position);
		chapters = testInfo.chapters;

		viewHolder.tv_title.setText(testInfo.title);

		viewHolder.ll_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent detailIntent = new Intent(mContext,
						YatiListBankActivity.class);
				// The list is read again at click time, so after setData swaps lists, a tap on row
				// 2 acts on the new list's third item. A null chapters value here throws
				// NullPointerException.
				if (!testList.get(position).chapters.equals("")) {
					detailIntent.putExtra("chapterid",
							testList.get(position).chapter_id);
					detailIntent.putExtra("title",
							testList.get(position).title);

					mContext.startActivity(detailIntent);
				} else {
					// With an empty chapters string nothing is started; the user instead gets a
					// long toast that begins with the entry's title.
					Toast.makeText(
							mContext,
							testList.get(position).title
									+ "实体书出版后2--3天，试题会自动更新哦。", Toast.LENGTH_LONG)
							.show();
				}

			}
		});
		return convertView;
	}

	class ViewHolder {
		public TextView tv_title;

		public LinearLayout ll_detail;
	}
}
