/*
 * Binds each wrong-answer entry to a row of the my_fav_ques layout, showing its add time, a
 * numbered title and the chapter path it came from. The title is either the entry's own title or a
 * label built from digits of question_id, chosen by appid and by whether the title contains an
 * <img tag. Tapping a row starts one of two KaoyanFavWrongBase activities, picked by appid,
 * passing the 1-based position and the type "wrong".
 */
package com.telnonix.english.cet6.adapter.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.mathematics.KaoyanFavWrongBase;
import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;

import java.util.ArrayList;

public class MyWrongQuesAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<MyTiKuWrongInfo> favWordList;
	private Context mContext;
	private ViewHolder viewHolder;
	String appid = "";

	public MyWrongQuesAdapter(Context context, ArrayList<MyTiKuWrongInfo> favWordList, String appid) {
		this.mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.favWordList = favWordList;
		this.appid = appid;
	}

	public int getCount() {
		return favWordList.size();
	}

	public Object getItem(int arg0) {
		return favWordList.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Only the three text views and the clickable title row are cached; other views in the shared
	 * layout keep their inflated state.
	 */
	class ViewHolder {
		public TextView test_book;
		public TextView test_name;
		public TextView test_date;
		public LinearLayout linearLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_fav_ques, null);
			viewHolder = new ViewHolder();
			viewHolder.test_name = (TextView) convertView.findViewById(R.id.test_name);
			viewHolder.test_book = (TextView) convertView.findViewById(R.id.test_book);
			viewHolder.test_date = (TextView) convertView.findViewById(R.id.test_date);

			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_test_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MyTiKuWrongInfo wordInfo = favWordList.get(position);
		viewHolder.test_date.setText("添加时间：" + wordInfo.date_created);
		// For appid 10401 or a title with an image, the label is built from question_id. For id
		// 20191203 (length 8) the year is chars 0–3, "2019"; the set is char 5, "2"; and the
		// question is char 7, "3". For 201903 (length 6) the question is char 5, "3". Lengths of
		// 7, or under 6, set no title here.
		if (appid.equals("10401") || wordInfo.title.contains("<img")) {

			if (wordInfo.question_id.length() > 7) {
				String setNumber = wordInfo.question_id.substring(5, 6);
				String questionNumber = wordInfo.question_id.substring(7, 8);
				viewHolder.test_name.setText((position + 1) + ". " + wordInfo.question_id.substring(0, 4) + "年 考研数学 第" + setNumber + "套 第" + questionNumber + "题 真题");
			} else if (wordInfo.question_id.length() == 6) {
				String questionNumber = wordInfo.question_id.substring(5, 6);
				String year = wordInfo.question_id.substring(0, 4);
				viewHolder.test_name.setText((position + 1) + ". " + year + "年 管理学联考 第" + questionNumber + "题 真题");
			}
		} else {
			// appid 10207 applies the same question_id rules even without an image in the title;
			// every other appid shows the stored title.
			if (appid.equals("10207")) {
				if (wordInfo.question_id.length() > 7) {
					String setNumber = wordInfo.question_id.substring(5, 6);
					String questionNumber = wordInfo.question_id.substring(7, 8);
					viewHolder.test_name.setText((position + 1) + ". " + wordInfo.question_id.substring(0, 4) + "年 考研数学 第" + setNumber + "套 第" + questionNumber + "题 真题");
				} else if (wordInfo.question_id.length() == 6) {
					String questionNumber = wordInfo.question_id.substring(5, 6);
					String year = wordInfo.question_id.substring(0, 4);
					viewHolder.test_name.setText((position + 1) + ". " + year + "年 管理学联考 第" + questionNumber + "题 真题");
				}
			} else {
				viewHolder.test_name.setText((position + 1) + ". " + wordInfo.title);
			}
		}

		String chapter_parent = "";
		String chapter = "";
		// Both chapter fields must be non-null since equals is called on them; empty ones are
		// skipped, so with only chapter_title "Ch1" the text is the prefix followed by "---Ch1".
		if (!wordInfo.chapter_parent_title.equals("")) {
			chapter_parent = "---" + wordInfo.chapter_parent_title;
		}
		if (!wordInfo.chapter_title.equals("")) {
			chapter = "---" + wordInfo.chapter_title;
		}
		viewHolder.test_book.setText("来自" + chapter_parent + chapter);
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				if (appid.equals("10401")) {
					intent.setClass(mContext, KaoyanFavWrongBase.class);
				} else {
					intent.setClass(mContext, com.telnonix.english.cet6.activity.questionbank.politics.KaoyanFavWrongBase.class);
				}
				// position is final, so the listener made on each bind captures the row it was
				// bound for; the extra is sent 1-based.
				intent.putExtra("position", position + 1);
				intent.putExtra("type", "wrong");
				mContext.startActivity(intent);
			}
		};
		viewHolder.linearLayout.setOnClickListener(onClickListener);

		return convertView;
	}
}
