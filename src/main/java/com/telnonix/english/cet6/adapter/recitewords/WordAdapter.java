/*
 * Provides the rows of an expandable list of word-book groups. Each row shows one MyBooks entry's
 * booktype and booktypetitle, and below them a nested MyListView. The nested list gets a new
 * WordItemAdapter holding every entry in DataManager.Instance().mMyAiWordResponse.info whose
 * booktype matches the row's. A tap on a row header flips that row's showitem flag, clears the
 * flag on every other row and redraws the list, so after a tap at most one group shows its nested
 * list. setBanners must supply the data before rows are drawn.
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
import com.telnonix.english.cet6.entity.MyAiWordResponse;
import com.telnonix.english.cet6.entity.MyBooks;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class WordAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<MyBooks> myBooks;
	/**
	 * A single holder field that each getView call overwrites; nothing here reads it after getView
	 * returns.
	 */
	ViewHolder viewHolder;

	public WordAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// holder模式
	class ViewHolder {
		public MyListView mylistview_item;
		public LinearLayout linearLayout;
		public TextView tv_title_item;
		public TextView tv_info_item;
	}

	// 设置为指定数据
	public void setBanners(List<MyBooks> classes) {
		myBooks = new ArrayList<MyBooks>();
		// Keeps the caller's list itself, so the showitem changes made in onClick land on the
		// caller's MyBooks objects.
		myBooks = classes;
		this.notifyDataSetChanged();
	}

	// 获取数量
	@Override
	public int getCount() {
		// Before setBanners runs, the list has zero rows, so getView is never asked for a
		// position.
		if (null != myBooks) {
			return myBooks.size();
		} else {
			return 0;
		}
	}

	// Adapter中有关联的Item对象
	@Override
	public Object getItem(int position) {
		// An out-of-range position returns null instead of throwing.
		if (null != myBooks && (position < myBooks.size()) && position >= 0) {
			return myBooks.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int curPosition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aiword_list_item, null);
			// 定义界面上所有元素
			viewHolder = new ViewHolder();
			viewHolder.tv_title_item = (TextView) convertView.findViewById(R.id.tv_title_item);
			viewHolder.tv_info_item = (TextView) convertView.findViewById(R.id.tv_info_item);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.title_item_ll);
			viewHolder.mylistview_item = (MyListView) convertView.findViewById(R.id.mylistview_item);
			convertView.setTag(viewHolder);
		} else {
			// 通过Tag找到缓存的布局
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The first row gets its own header background, and every later row shares a second one.
		if(curPosition==0){
			viewHolder.linearLayout.setBackgroundResource(R.drawable.aiword_adapter_one_icon);
		}else{
			viewHolder.linearLayout.setBackgroundResource(R.drawable.aiword_adapter_other_icon);
		}
		// No null check is needed here: getView only runs for positions below getCount, which is
		// above zero only once myBooks is set.
		viewHolder.tv_title_item.setText(myBooks.get(curPosition).booktype);
		viewHolder.tv_info_item.setText(myBooks.get(curPosition).booktypetitle);
		// A new child adapter is built on every call, including for recycled views, so the nested
		// list is refilled from DataManager on each redraw.
		final  WordItemAdapter adapter = new WordItemAdapter(mContext);
		viewHolder.mylistview_item.setAdapter(adapter);

		MyAiWordResponse mMyAiWordResponse = DataManager.Instance().mMyAiWordResponse;
		ArrayList<MyBooks> myAiWords = new ArrayList<MyBooks>();
		MyBooks myAiWord = new MyBooks();
		// Example: if info holds entries with booktype A, B and A and this row's booktype is A,
		// the nested list gets the first and third entries. With no response loaded, it gets an
		// empty list.
		if (mMyAiWordResponse!=null) {
			for (MyBooks classday : mMyAiWordResponse.info) {
				if (classday.booktype.equals(myBooks.get(curPosition).booktype)) {
					myAiWord = classday;
					myAiWords.add(myAiWord);
				}
			}
		}
		adapter.setBanners(myAiWords);

		// Visibility comes from the row's stored flag rather than the recycled view, so reused
		// views show the right state.
		if(myBooks.get(curPosition).showitem){
			viewHolder.mylistview_item.setVisibility(View.VISIBLE);
		}else{
			viewHolder.mylistview_item.setVisibility(View.GONE);
		}
		viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: with three rows and row 1 open, a tap on row 2 opens row 2 and closes
				// rows 0 and 1. A second tap on row 2 closes it, leaving all closed.
				for(int i=0;i<myBooks.size();i++){
					if(i==curPosition){
						if(myBooks.get(curPosition).showitem){
							myBooks.get(curPosition).showitem=false;
						}else{
							myBooks.get(curPosition).showitem=true;
						}
					}else{
						myBooks.get(i).showitem=false;
					}
				}
				WordAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
