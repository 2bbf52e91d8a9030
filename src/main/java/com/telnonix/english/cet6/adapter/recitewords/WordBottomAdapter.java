/*
 * Draws the same group header rows as WordAdapter, from the aiword_list_item layout. Each row
 * shows its booktype and booktypetitle on a background that differs for the first row, but it has
 * no nested list and no expand state. Data arrives through setBanners, which redraws the list. A
 * tap on a header has no effect.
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
import com.telnonix.english.cet6.entity.MyBooks;

import java.util.ArrayList;
import java.util.List;

public class WordBottomAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<MyBooks> myBooks;
	ViewHolder viewHolder;

	public WordBottomAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// holder模式
	class ViewHolder {
		public LinearLayout linearLayout;
		public TextView tv_title_item;
		public TextView tv_info_item;
	}

	// 设置为指定数据
	public void setBanners(List<MyBooks> classes) {
		myBooks = new ArrayList<MyBooks>();
		// Keeps the caller's list reference as the data source.
		myBooks = classes;
		this.notifyDataSetChanged();
	}

	// 获取数量
	@Override
	public int getCount() {
		// Zero rows until setBanners supplies a list.
		if (null != myBooks) {
			return myBooks.size();
		} else {
			return 0;
		}
	}

	// Adapter中有关联的Item对象
	@Override
	public Object getItem(int position) {
		// An out-of-range position gives null instead of an exception.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aiword_list_item, null);
			// 定义界面上所有元素
			viewHolder = new ViewHolder();
			viewHolder.tv_title_item = (TextView) convertView.findViewById(R.id.tv_title_item);
			viewHolder.tv_info_item = (TextView) convertView.findViewById(R.id.tv_info_item);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.title_item_ll);
			convertView.setTag(viewHolder);
		} else {
			// 通过Tag找到缓存的布局
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Position 0 gets its own header background, and every other row gets the second one.
		if(position==0){
			viewHolder.linearLayout.setBackgroundResource(R.drawable.aiword_adapter_one_icon);
		}else{
			viewHolder.linearLayout.setBackgroundResource(R.drawable.aiword_adapter_other_icon);
		}
		// getView only runs for positions below getCount, so myBooks is set by the time this runs.
		viewHolder.tv_title_item.setText(myBooks.get(position).booktype);
		viewHolder.tv_info_item.setText(myBooks.get(position).booktypetitle);

		// The header is given a listener whose body is empty, so a tap on it does nothing.
		viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		return convertView;
	}

}
