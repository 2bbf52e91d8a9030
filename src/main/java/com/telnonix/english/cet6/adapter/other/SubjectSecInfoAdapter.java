/*
 * Shows SubjectInfo entries as selectable rows, with each row's text taken from the entry's name
 * and its background from bSelected. Tapping a row flips bSelected on the shared entry and
 * recolours only that row, without refreshing the list. The selection is kept in the model, so it
 * is shown again whenever a recycled row is bound.
 */
package com.telnonix.english.cet6.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.SubjectInfo;

import java.util.ArrayList;

public class SubjectSecInfoAdapter extends BaseAdapter {
    

	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * Public and held by reference, so selections made here are visible to whoever holds the list.
	 */
	public ArrayList<SubjectInfo> testList;
	private ViewHolder viewHolder;
	
	public SubjectSecInfoAdapter(Context context,ArrayList<SubjectInfo> testList){
		mContext=context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList=testList;
	}

	public void setBanners(ArrayList<SubjectInfo> testList) {
		this.testList=testList;	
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
	
	class ViewHolder{
		   public TextView tv_subject;
		   public LinearLayout ll_subject;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.subject_sec_item_layout, null);
			viewHolder =new ViewHolder();
			viewHolder.tv_subject=convertView.findViewById(R.id.tv_subject);
 			viewHolder.ll_subject=convertView.findViewById(R.id.ll_subject);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// the row's own holder, not whichever row was bound last
		final ViewHolder holder = viewHolder;
		viewHolder.tv_subject.setText(testList.get(pos).name);
		changedButtonStatic(viewHolder.tv_subject,testList.get(pos).bSelected);
		// The listener is replaced on every bind, so a recycled row toggles the entry at its
		// current pos.
		viewHolder.ll_subject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(testList.get(pos).bSelected){
					testList.get(pos).bSelected=false;
				}else {
					testList.get(pos).bSelected=true;
				}
				// Recolouring the row directly is enough, since getView reads bSelected again on
				// any later bind.
				changedButtonStatic(holder.tv_subject,testList.get(pos).bSelected);
			}
		});
		return convertView;
	}
	
	/**
	 * Selected gives main_color and unselected gives gray_btn_bg_pressed_color.
	 */
	public void  changedButtonStatic(TextView textView,boolean isSelect){
		if(isSelect){
			textView.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
		}else {
			textView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_btn_bg_pressed_color));
		}
	}
}
