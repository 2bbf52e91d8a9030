/*
 * Shows one row per Explain entry with its question number, the user's answer and the right
 * answer, matched from the TestRecord list by number. Until the test is finished the right answer
 * shows a placeholder; setFinish switches the mode, and the caller must refresh the list for it to
 * show. Rows reuse a ViewHolder kept in each view's tag.
 */
package com.telnonix.english.cet6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.TestRecord;

import java.util.ArrayList;

public class ListenAnswerAdapter extends BaseAdapter {
	private ArrayList<TestRecord> testRecords;
	private ArrayList<Explain> explains;
	private Context mContext;
	private boolean finish;

	public ListenAnswerAdapter(Context context, boolean finish,
			ArrayList<TestRecord> testRecords, ArrayList<Explain> explains) {
		mContext = context;
		this.testRecords = testRecords;
		this.explains = explains;
		this.finish = finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	@Override
	public int getCount() {
		// The row count follows explains, not testRecords; a question with no matching record
		// keeps its placeholders.
		return explains.size();
	}

	@Override
	public Object getItem(int position) {
		return explains.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Explain explain = explains.get(position);

		final ViewHolder viewHolder;
		if (null == convertView) {
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_answer, null);
			viewHolder = new ViewHolder();
			viewHolder.number = (TextView) convertView.findViewById(R.id.number);
			viewHolder.your = (TextView) convertView
					.findViewById(R.id.your_answer);
			viewHolder.right = (TextView) convertView
					.findViewById(R.id.right_answer);
			viewHolder.oper = (TextView) convertView.findViewById(R.id.oper);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Converted to a String because setText with an int would be taken as a resource id.
		viewHolder.number.setText("" + explain.Number);
		// Placeholders are reset on every bind so a recycled row never keeps the previous
		// question's answers.
		viewHolder.your.setText("未选择");
		viewHolder.right.setText("隐藏");
		// The right answer is only revealed once the test is finished
		for (int i = 0; i < testRecords.size(); i++) {
			// Scans all records on each bind; if several records share a number, the last one
			// applied wins.
			if (explain.Number == testRecords.get(i).TestNumber) {
				if (finish) {
					viewHolder.right.setText(testRecords.get(i).RightAnswer);
					// An empty UserAnswer keeps the "未选择" placeholder; UserAnswer must not be
					// null, since equals is called on it.
					if (!testRecords.get(i).UserAnswer.equals("")) {
						viewHolder.your.setText(testRecords.get(i).UserAnswer);
					}

				} else {

					if (!testRecords.get(i).UserAnswer.equals("")) {
						viewHolder.your.setText(testRecords.get(i).UserAnswer);
					}

				}
			}

		}

		viewHolder.oper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		return convertView;
	}

	/**
	 * Holds one row's four text views, looked up once per inflated row.
	 */
	public class ViewHolder {
		TextView number, your, right, oper;
	}

}
