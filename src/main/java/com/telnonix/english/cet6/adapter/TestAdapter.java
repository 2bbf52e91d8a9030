/*
 * Builds list rows for a list of audio file names, labelling each row as a numbered question.
 * getView reuses a cached ViewHolder and derives the label by removing ".mp3" and "Q" from the
 * name and wrapping what remains in "第 … 题". It then hides the row's number, time and progress
 * views. getProgressValue and transTime are standalone conversions of a byte count to a percentage
 * and of seconds to text.
 */
package com.telnonix.english.cet6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;

import java.util.ArrayList;

public class TestAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Shared across calls and reassigned to the current row's holder on each getView call.
	 */
	private ViewHolder viewHolder;
	private ArrayList<String> testList;
	public TestAdapter(Context context,ArrayList<String> TestList){
		this.mContext=context;
		mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList=TestList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Only a newly inflated row needs findViewById; recycled rows carry their holder in the
		// tag.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.test_in2, null);
				viewHolder=new ViewHolder();
				viewHolder.testName=(TextView)convertView.findViewById(R.id.test_name);
				viewHolder.testType2=(TextView)convertView.findViewById(R.id.test_type2);
				viewHolder.testType=(TextView)convertView.findViewById(R.id.test_type);
				viewHolder.testTime=(TextView)convertView.findViewById(R.id.test_time);
				viewHolder.testNumber=(TextView)convertView.findViewById(R.id.test_number);
				viewHolder.testprogess=(TextView)convertView.findViewById(R.id.tv_progess);
				viewHolder.linearLayout=(LinearLayout)convertView.findViewById(R.id.ll_progess);
				convertView.setTag(viewHolder);
			
			
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		String curTitleInfo=testList.get(position);
		
		
		String strType="";
		String strType2="";
		String strName="";
		// Example: "Q3.mp3" becomes "第 3 题". Every "Q" in the name is removed, not only a leading
		// one.
		strName="第 "+curTitleInfo.replace(".mp3", "").replace("Q", "")+" 题";
		
		// testType is set twice, and the later call at the next-but-one line leaves it showing the
		// question label; testName and testType2 get empty strings.
		viewHolder.testType.setText(strType);
		viewHolder.testName.setText(strType);
		viewHolder.testType.setText(strName);
		viewHolder.testType2.setText(strType2);
		
		// Every row hides these three views, whatever its name.
		viewHolder.testNumber.setVisibility(View.GONE);
		viewHolder.testTime.setVisibility(View.GONE);
		viewHolder.linearLayout.setVisibility(View.GONE);
		
		return convertView;
	}
	
	class ViewHolder{
		public TextView testType;
		public TextView testType2;
		public TextView testName;
		public TextView testTime;
		public TextView testNumber;
		public TextView testprogess;
		public LinearLayout linearLayout;
	}
	
	// A total of -1 means the size is unknown.
	public int getProgressValue(long totalBytes, long currentBytes) {
		// A total of 2000 with 500 done gives 500 * 100 / 2000 = 25; a total of -1 short-circuits
		// to 0 before any division.
		final int value = totalBytes == -1 ? 0 : (int) ((currentBytes * 100) / totalBytes);
		return value;
	}
	
	/**
	 * 60 seconds gives "1分0秒", and 59 gives "59秒".
	 */
	public String transTime(int time){
		int m=time/60;
		int s=time%60;
		String strTime;
		if(m>0){
			strTime=m+"分"+s+"秒";}
		else{
			strTime=s+"秒";}
		return strTime;
	}

}
