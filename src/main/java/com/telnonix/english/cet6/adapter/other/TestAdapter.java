/*
 * Lists test items given as plain strings and shows a formatted title in one text view of the
 * test_in2 row. getView turns bare names into question labels unless the name contains the stored
 * group or ad title. It hides the name, number, time and progress-bar views. getProgressValue and
 * transTime format percentages and durations.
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
import com.telnonix.english.cet6.utils.SPUtils;

import java.util.ArrayList;

public class TestAdapter extends BaseAdapter {
    
	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * Held by reference; setBanners swaps the list and refreshes.
	 */
	private ArrayList<String> testList;
	private ViewHolder viewHolder;
	
	public boolean[] show =new boolean[100];
	
	public TestAdapter(Context context,ArrayList<String> testList){
		mContext=context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList=testList;
	}

	public void setBanners(ArrayList<String> testList) {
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
 		   public TextView testName, testType,testTime,testNumber,testprogess,testType2;
 		   public LinearLayout linearLayout;
	    }
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.test_in2, null);
			viewHolder =new ViewHolder();
			viewHolder.testName=convertView.findViewById(R.id.test_name);
			viewHolder.testType2=convertView.findViewById(R.id.test_type2);
			viewHolder.testType=convertView.findViewById(R.id.test_type);
			viewHolder.testTime=convertView.findViewById(R.id.test_time);
			viewHolder.testNumber=convertView.findViewById(R.id.test_number);
			viewHolder.testprogess=convertView.findViewById(R.id.tv_progess);
			viewHolder.linearLayout=convertView.findViewById(R.id.ll_progess);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String name=testList.get(position);
		String title=""+name;
		// Names containing the stored group or ad title are shown as they are; an empty stored
		// value matches no name. Any other non-empty name without "第" is reformatted, so "3.mp3"
		// becomes "第 3 题", while the empty row of an unset group or ad title stays empty.
		if((SPUtils.getQunDes("qundes","").isEmpty()||!title.contains(SPUtils.getQunDes("qundes","")))
			&&(SPUtils.getPrefString("adTitle", "").isEmpty()||!title.contains(SPUtils.getPrefString("adTitle", "")))){
			if(!title.contains("第")&&!title.isEmpty()){
				title="第 "+title.replace(".mp3","")+" 题";
		     }
		}	
		// Of the views given the title, only testType stays visible; testName and testType2 are
		// hidden below, and testprogess is left untouched.
		viewHolder.testType.setText(title);
		viewHolder.testName.setText(title);
		viewHolder.testType.setText(title);
		viewHolder.testType2.setText(title);
		viewHolder.testType2.setVisibility(View.GONE);
		viewHolder.testName.setVisibility(View.GONE);		
		viewHolder.testNumber.setVisibility(View.GONE);
		viewHolder.testTime.setVisibility(View.GONE);
		viewHolder.linearLayout.setVisibility(View.GONE);
		return convertView;
	}
	
	/**
	 * A total of -1 means unknown and gives 0; otherwise the percentage is truncated, so 512 of
	 * 2048 gives 25. The product is taken in long before dividing. Callers pass a positive total
	 * or -1.
	 */
	public int getProgressValue(long total,long down){
		if(total==-1){
			return 0;
		}else {
			return  (int) ((down*100)/total);
		}	
	}
	
    /**
     * 125 gives "2分5秒", while 45 has no minutes and gives "45秒".
     */
    public String transTime(int second){
    	 int min=second/60;
         int sec=second%60;
         if(min>0){
        	 return min+"分"+sec+"秒";
         }else {
        	 return sec+"秒";
		}
	}

}
