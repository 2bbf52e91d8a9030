/*
 * Lists the MyBooks entries of one group, one aiword_listitem_item row each, and is filled by
 * WordAdapter from DataManager's response. A row shows the name, with the subtitle in parentheses
 * when there is one, the number, and a label reading "开始学习" (start studying) or "继续学习" (continue
 * studying) depending on isread. A tap on a row marks the entry with the same id in
 * DataManager.Instance().mMyAiWordResponse.info as read and switches the label and background. It
 * then opens WordMainActivity with the entry as the "MyBooks" extra and stores the entry through
 * SPUtils under "myBooks".
 */
package com.telnonix.english.cet6.adapter.recitewords;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.recitewords.WordMainActivity;
import com.telnonix.english.cet6.entity.MyBooks;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WordItemAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<MyBooks> myBooks;
	ViewHolder viewHolder;

	public WordItemAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// holder模式
	class ViewHolder {
		public LinearLayout linearLayout;
		public TextView tv_title_item;
		public TextView tv_info_item;
		public TextView tv_number_item;
	}

	// 设置为指定数据
	public void setBanners(List<MyBooks> classes) {
		myBooks = new ArrayList<MyBooks>();
		// Keeps the caller's list itself, and the click handler reads it by position.
		myBooks = classes;
		this.notifyDataSetChanged();
	}

	// 获取数量
	@Override
	public int getCount() {
		// Zero rows until setBanners is called.
		if (null != myBooks) {
			return myBooks.size();
		} else {
			return 0;
		}
	}

	// Adapter中有关联的Item对象
	@Override
	public Object getItem(int position) {
		// An out-of-range position returns null.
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
			convertView = mInflater.inflate(R.layout.aiword_listitem_item, null);
			// 定义界面上所有元素
			viewHolder = new ViewHolder();
			viewHolder.tv_title_item = (TextView) convertView.findViewById(R.id.tv_title_item);
			viewHolder.tv_info_item = (TextView) convertView.findViewById(R.id.tv_info_item);
			viewHolder.tv_number_item = (TextView) convertView.findViewById(R.id.tv_number_item);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.title_item_ll);
			convertView.setTag(viewHolder);
		} else {
			// 通过Tag找到缓存的布局
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The holder is captured in a final local because the shared viewHolder field is replaced
		// on the next getView call. Without this, a click would update whichever row was bound
		// last.
		final ViewHolder curViewHolder = viewHolder;
		viewHolder.tv_title_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_myclass_buttom));
		viewHolder.tv_info_item.setText(myBooks.get(curPosition).name);
		viewHolder.tv_number_item.setText(myBooks.get(curPosition).number);
		// Example: name "Unit 1" with subtitle "core" shows "Unit 1(core)". A null or empty
		// subtitle leaves the plain name.
		if (!TextUtils.isEmpty(myBooks.get(curPosition).subtitle)) {
			viewHolder.tv_info_item.setText(myBooks.get(curPosition).name+"("+myBooks.get(curPosition).subtitle+")");
		}
		// Both branches set the label and the background, so a recycled row never keeps another
		// entry's read state.
		if(myBooks.get(curPosition).isread){
			viewHolder.tv_title_item.setText("继续学习");
			viewHolder.tv_title_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_myclass_buttom_false));
		}else{
			viewHolder.tv_title_item.setText("开始学习");
			viewHolder.tv_title_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_myclass_buttom));
		}
		viewHolder.linearLayout.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set on the shared response copy, so when WordAdapter next rebuilds
				// this list from DataManager the entry shows as read. Each entry's id must be
				// non-null, because equals is called on it.
				if(DataManager.Instance().mMyAiWordResponse != null){
					for (MyBooks myClassday : DataManager.Instance().mMyAiWordResponse.info) {
						if(myBooks.get(curPosition).id.equals(myClassday.id)){
							myClassday.isread = true;
							curViewHolder.tv_title_item.setText("继续学习");
						}
					}
				}
				// The read background is applied even when no response is loaded.
				curViewHolder.tv_title_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_myclass_buttom_false));
				Intent intent = new Intent(mContext, WordMainActivity.class);
				// MyBooks must implement Serializable, or this cast fails at run time.
				intent.putExtra("MyBooks",(Serializable) myBooks.get(curPosition));
				mContext.startActivity(intent);
				SPUtils.putBean("myBooks",myBooks.get(curPosition));
			}
		});
		return convertView;
	}
}
