/*
 * Adapter over SubjectInfo entries whose rows are inflated from subject_item_layout. getView only
 * caches tv_subject in a holder and binds no data, so each row shows the layout as inflated.
 * changedButtonStatic sets a given TextView's background from a selection flag.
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

public class SubjectInfoAdapter extends BaseAdapter{
    
	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * Public and held by reference, so callers can change entries directly; setBanners replaces
	 * the list and refreshes.
	 */
	public ArrayList<SubjectInfo> testList;
	/**
	 * Holds the holder of the row bound most recently, not one per row.
	 */
	private ViewHolder viewHolder;
	
	public SubjectInfoAdapter(Context context,ArrayList<SubjectInfo> testList){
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
		   /**
		    * Only tv_subject is assigned in getView; the other fields stay null.
		    */
		   public TextView tv_subject,tv_subject01,tv_subject02,
		   tv_subject03,tv_subject04,tv_subject05,tv_subject06,
		   tv_subject07,tv_subject08,tv_subject09,tv_subject10,
		   tv_subject11,tv_subject12,tv_subject13,tv_subject14,tv_subject15;
		   public LinearLayout ll_subject01,ll_subject02,
		   ll_subject03,ll_subject04,ll_subject05;
	    }
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.subject_item_layout, null);
			viewHolder =new ViewHolder();
			viewHolder.tv_subject=convertView.findViewById(R.id.tv_subject);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Selected gives main_color and unselected gives gray_btn_bg_pressed_color; only the given
	 * view changes and nothing is refreshed.
	 */
	public void  changedButtonStatic(TextView textView,boolean isSelect){
		if(isSelect){
			textView.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
		}else {
			textView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_btn_bg_pressed_color));
		}
	}

}
