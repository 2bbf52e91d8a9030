/*
 * Shows a fixed list of Word objects, one per row of the test_in2 layout, and reuses rows through
 * a ViewHolder kept in the view tag. Each row puts "wid、body" into the test_type view, blanks two
 * other text views and hides the number, time and progress views. The list is given to the
 * constructor and read directly by getCount, getItem and getView. The class also has two
 * standalone helpers, one for a percentage from byte counts and one for a minutes-and-seconds
 * label.
 */
package com.telnonix.english.cet6.adapter.recitewords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.Word;

import java.util.ArrayList;

public class WordBookAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<Word> testList;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;

	// 构造函数
	// 需要一个数组作为传进来的数据
	public WordBookAdapter(Context context, ArrayList<Word> test) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is kept by reference and must be non-null, since getCount calls size() on it.
		testList = test;
	}

	// holder模式
	class ViewHolder {
		public TextView testNumber;// 第几单元
		public TextView testName;// 试卷名称
		public TextView testType;// 试卷类型
		public TextView testType2;// 试卷类型
		public TextView testTime;// 试卷时间
		public TextView testprogess;// 进度
		public LinearLayout linearLayout;// 进度
	}

	// 获取数量
	@Override
	public int getCount() {
		return testList.size();
	}

	// Adapter中有关联的Item对象
	@Override
	public Object getItem(int position) {
		// ArrayList.get throws for a position outside the list; no bounds check is made here.
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Word test = new Word();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.test_in2, null);
			// 定义界面上所有元素
			viewHolder = new ViewHolder();
			viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
			viewHolder.testType2 = (TextView) convertView.findViewById(R.id.test_type2);
			viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
			viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
			viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
			viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
			convertView.setTag(viewHolder);
		} else {
			// 通过Tag找到缓存的布局
			viewHolder = (ViewHolder) convertView.getTag();
		}
		test = testList.get(position);
		// Example: wid 12 and body "abandon" give "12、abandon".
		String word = test.wid+"、"+test.body;
		viewHolder.testType.setText("");
		// These views are blanked on every bind, so a recycled row never keeps text from its
		// earlier use.
		viewHolder.testName.setText("");
		viewHolder.testType.setText(word);
		viewHolder.testType2.setText("");
		// The number, time and progress views are hidden for every row, whether new or recycled.
		viewHolder.testNumber.setVisibility(View.GONE);
		viewHolder.testTime.setVisibility(View.GONE);
		viewHolder.linearLayout.setVisibility(View.GONE);
		return convertView;
	}

	// 获取进度
	public int getProgressValue(long totalBytes, long currentBytes) {
		// A total of -1 marks an unknown size and gives 0. Example: 512 of 2048 gives 51200 / 2048
		// = 25. The multiply is done in long before the divide, which keeps the fraction from
		// truncating to 0.
		if (totalBytes == -1)
			return 0;
		return (int) (currentBytes * 100L / totalBytes);
	}

	// 获取用时
	public String transTime(int time) {
		// Example: 125 gives m = 2 and s = 5, so "2分5秒" (minutes, seconds). 45 gives m = 0 and
		// returns just "45秒".
		int m = time / 60;
		int s = time % 60;
		if (m > 0) {
			return m + "分" + s + "秒";
		} else {
			return s + "秒";
		}
	}
}
