/*
 * Binds a list of TitleInfo entries to rows of a year list, turning each entry's year text into a
 * display label and marking one row as chosen through its click flag. Tapping a row whose type is
 * "test", or calling upDateView, does the same four things in order. It filters DataManager's
 * listRYear into titleInfoList, stores the row index in PageStats_index, asks a hosting
 * QuestionBankTypeActivity to refresh its year list, then clears every click flag, sets the chosen
 * one and redraws. The adapter keeps the list it is given rather than a copy, so click flags
 * change on those same objects.
 */
package com.telnonix.english.cet6.adapter.other.kaoyan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.kaoyan.QuestionBankTypeActivity;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.manager.DataManager;

import java.util.ArrayList;

public class NewYearLibAdapter extends BaseAdapter {
	/**
	 * Rows read this list, and the click handlers rewrite the click flags of its entries in place.
	 */
	private ArrayList<TitleInfo> testList;
	private LayoutInflater mInflater;
	private Context mContext;
	private int screenWidth;

	public NewYearLibAdapter(Context c, ArrayList<TitleInfo> banners_, int screenWidth_) {
		mContext = c;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = banners_;
		screenWidth = screenWidth_;
	}

	public void setBanners(ArrayList<TitleInfo> banners_) {
		testList = banners_;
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
	public View getView(final int index, View view, ViewGroup arg2) {
		ViewHolder holder;
		// A row is inflated only when none is passed in for reuse; its child views are cached in a
		// ViewHolder on the row's tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.tiku_year_type_left_item, null);
			holder = new ViewHolder();

			holder.title = (TextView) view.findViewById(R.id.tv_year_item);
			holder.icon_function_listen = (ImageView) view.findViewById(R.id.icon_function_listen);
			holder.linearLayout = (LinearLayout) view.findViewById(R.id.test_in_relativlayout);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		// An out-of-range index returns the row as it is, still showing whatever it held before.
		if (index >= testList.size() || index < 0)
			return view;
		final TitleInfo curTitleInfo = testList.get(index);

		if (curTitleInfo.click) {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.orange));
			holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
		} else {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
			holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}

		if (curTitleInfo.type.equals("test")) {

			// This stripped copy is used only for length checks; the label itself is built from
			// year_text.
			String curTitleInfo_year_replace = curTitleInfo.year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");
			String year_text = curTitleInfo.year;
			// For example "2016年06月第1套" strips to "2016061" (7 chars) and becomes "新题型模拟题第1套",
			// while "2016年06月第0套" ends up as "官方新题型样卷".
			if (year_text.contains("2016年06月") && curTitleInfo_year_replace.length() <= 7) {
				year_text = year_text.replace("2016年06月", "新题型模拟题").replace("新题型模拟题第0套", "官方新题型样卷");
			}
			if (year_text.contains("星火版")) {
				// Cuts the three characters at indexes 9 to 11, then drops any remaining 星火版
				// marker.
				year_text = year_text.substring(0, 9) + year_text.substring(12);
				year_text = year_text.replace("星火版", "");
			}
			// A stripped length of 6, as with "2016年06月" giving "201606", means no set number, so
			// " 第一套" is appended; otherwise a space is put before each "第".
			if (curTitleInfo_year_replace.length() == 6) {
				year_text += " 第一套";
			} else {
				year_text = year_text.replace("第", " 第");
			}
			year_text = year_text.replace("年","");

			holder.title.setText(year_text);

			String pathRoot = DataManager.Instance().pathRoot;
			View.OnClickListener btn_listener = new View.OnClickListener() {
				public void onClick(View v) {

					final ArrayList<TitleInfo> listTitle = new ArrayList<TitleInfo>();
					listTitle.clear();

					// Matching uses contains, so a year like "2016年06月" also picks up every entry
					// whose year extends it, such as "2016年06月第1套".
					for (TitleInfo titleInfo : DataManager.Instance().listRYear) {
						if (titleInfo.year.contains(curTitleInfo.year)) {
							listTitle.add(titleInfo);
						}
					}

					DataManager.Instance().titleInfoList = listTitle;
					DataManager.Instance().PageStats_index = index + "";
					

					// The year list is refreshed only when the context is that activity; any other
					// host gets no refresh.
					if (mContext instanceof QuestionBankTypeActivity) {
						((QuestionBankTypeActivity) mContext).updateYearList(curTitleInfo.PackName);
					}
					// Clearing all flags before setting one keeps at most one row highlighted.
					for (TitleInfo info : testList) {
						info.click = false;
					}
					curTitleInfo.click = true;
					notifyDataSetChanged();
					
				}
			};
			holder.linearLayout.setOnClickListener(btn_listener);
		} else {
			holder.title.setText(curTitleInfo.year);
			// A recycled row may still carry a listener from a "test" entry, so it is removed
			// here.
			holder.linearLayout.setOnClickListener(null);
		}
		return view;
	}

	class ViewHolder {
		public TextView title;
		public ImageView icon_function_listen;
		public LinearLayout linearLayout;
		
	}

	/**
	 * Selects a year from code: "年" is appended, listRYear entries are matched by exact PackName,
	 * and the list row whose year equals that text is the one highlighted.
	 */
	public void upDateView(String year, int position) {
		final ArrayList<TitleInfo> listTitle = new ArrayList<TitleInfo>();
		listTitle.clear();
		year = year + "年";
		for (TitleInfo titleInfo : DataManager.Instance().listRYear) {
			if (year.equals(titleInfo.PackName)) {
				listTitle.add(titleInfo);	
			}
		}
		DataManager.Instance().titleInfoList = listTitle;

		DataManager.Instance().PageStats_index = position + "";
		
		if (mContext instanceof QuestionBankTypeActivity) {
			((QuestionBankTypeActivity) mContext).updateYearList(year);
		}
		// Every flag is cleared, and any row whose year equals the text is set, so no row is
		// highlighted if none matches.
		for (TitleInfo titleinfo : testList) {
			titleinfo.click = false;
			if (year.equals(titleinfo.year)) {
				titleinfo.click = true;
			}
		}
		notifyDataSetChanged();

	}

	/**
	 * Percentage of current over max, e.g. 50 of 200 gives 25; -1 gives 0, and 0 throws
	 * ArithmeticException.
	 */
	public int getProgressValue(long max, long current) {
		if (max == -1)
			return 0;
		return (int) (current * 100 / max);
	}

	public String transTime(int duration) {
		// For example 125 gives "2分5秒" and 45 gives "45秒".
		int sec = duration % 60;
		int min = duration / 60;

		if (min > 0)
			return min + "分" + sec + "秒";
		else
			return sec + "秒";
	}
}
