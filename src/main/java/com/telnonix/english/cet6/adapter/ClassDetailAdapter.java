/*
 * Lists course chapters, each row showing a numbered chapter title above a nested list of that
 * chapter's lessons. Every bind builds a fresh ClassDetailSubAdapter and passes it the purchase
 * flag and the VIP-free flag given to this adapter's constructor, plus the chapter's
 * classContentList. setBanners only swaps the list reference, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.telnonix.english.cet6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.ClassDetail;
import com.telnonix.english.cet6.widget.ListViewForScrollView;

import java.util.ArrayList;

public class ClassDetailAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the one passed in; getCount reads it directly,
	 * so that list must not be null.
	 */
	public ArrayList<ClassDetail> listClassDetail = new ArrayList<ClassDetail>();
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Reassigned on each getView call, so it only refers to the holder of the row bound last.
	 */
	private ViewHolder viewHolder;
	private String isbuy;
	private String is_free_vip;

	public ClassDetailAdapter(Context context,
			ArrayList<ClassDetail> listClassDetail, String isbuy,
			String is_free_vip) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listClassDetail = listClassDetail;
		this.isbuy = isbuy;
		this.is_free_vip = is_free_vip;
	}

	public void setBanners(ArrayList<ClassDetail> listClassDetail) {
		this.listClassDetail = listClassDetail;
	}

	/**
	 * Points to the lesson adapter created by the latest getView call, which is not necessarily
	 * the one for any given visible row.
	 */
	public ClassDetailSubAdapter testAdapterA;

	@Override
	public int getCount() {
		return listClassDetail.size();
	}

	@Override
	public Object getItem(int position) {
		return listClassDetail.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.class_detail_in, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.test_list = (ListViewForScrollView) convertView
					.findViewById(R.id.test_list);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String title = listClassDetail.get(position).title;

		// Position 2 with title "T" shows "3、T".
		viewHolder.tv_title.setText((position + 1) + "、" + title);

		// Each chapter shows its lessons in a nested list
		testAdapterA = new ClassDetailSubAdapter(mContext, isbuy, is_free_vip);
		testAdapterA.setBanners(listClassDetail.get(position).classContentList);
		testAdapterA.notifyDataSetChanged();
		viewHolder.test_list.setAdapter(testAdapterA);

		return convertView;
	}

	/**
	 * Returns r as a whole percentage of t, truncated: t=200, r=50 gives 25. A t of -1 gives 0;
	 * any other t is divided by directly, so it must be nonzero.
	 */
	public int getProgressValue(long t, long r) {

		if (t == -1) {
			return 0;
		}
		long progress = (r * 100) / t;
		return (int) progress;
	}

	/**
	 * Splits seconds into minutes and seconds: 125 gives "2分5秒", while 45 gives "45秒" because the
	 * minutes part is left out when it is zero.
	 */
	public String transTime(int sTime) {
		int fen = sTime / 60;
		int sec = sTime % 60;
		String string = "";
		if (fen > 0) {
			string = fen + "分" + sec + "秒";
		} else {

			string = sec + "秒";
		}
		return string;
	}

	class ViewHolder {
		public TextView tv_title;
		public ListViewForScrollView test_list;

	}

}
