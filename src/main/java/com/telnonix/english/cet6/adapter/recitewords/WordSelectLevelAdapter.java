/*
 * Shows a list of level labels. Each string s in the list becomes "第s关" (level s) in the test_type
 * view of an mba_test_in row, and rows are reused through a ViewHolder kept in the view tag. The
 * list comes from the constructor and is read directly by getCount, getItem and getView. The class
 * also has two standalone helpers, one for a percentage and one for a minutes-and-seconds label.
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

import java.util.ArrayList;

/**
 * 考试第几关adapter
  */
public class WordSelectLevelAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<String> testList;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;

	// 构造函数
	// 需要一个数组作为传进来的数据
	public WordSelectLevelAdapter(Context context, ArrayList<String> test) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is kept by reference and must be non-null, since getCount calls size() on it.
		testList = test;
	}

	// holder模式
	class ViewHolder {
		public TextView testType;// 试卷类型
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
		// ArrayList.get throws for an out-of-range position.
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mba_test_in, null);
			// 定义界面上所有元素
			viewHolder = new ViewHolder();
			viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.test_in_relativlayout);
			convertView.setTag(viewHolder);
		} else {
			// 通过Tag找到缓存的布局
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String test = testList.get(position);
		// Example: the string "3" shows as "第3关".
		viewHolder.testType.setText("第"+test+"关");
		return convertView;
	}

	// 获取进度
	public int getProgressValue(long totalBytes, long currentBytes) {
		// A total of -1 means the size is unknown and gives 0. Example: 300 of 1200 gives 30000 /
		// 1200 = 25.
		if (totalBytes == -1)
			return 0;
		return (int) (currentBytes * 100L / totalBytes);
	}

	// 获取用时
	public String transTime(int time) {
		// Example: 60 gives "1分0秒", because minutes are above zero; 59 gives "59秒".
		int m = time / 60;
		int s = time % 60;
		if (m > 0) {
			return m + "分" + s + "秒";
		} else {
			return s + "秒";
		}
	}
}
