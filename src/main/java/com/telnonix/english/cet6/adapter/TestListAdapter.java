/*
 * A CursorAdapter subclass that overrides getCount, getItem and getView to draw rows from
 * in-memory TitleInfo and ClassInfo lists instead of the cursor passed to the constructor. Each
 * row's type labels come from the Conversation or Lecture tag found in its title name. Its display
 * name comes from the ClassInfo at index*6+position. Its background comes from whether that
 * question's sqlite or zip file exists under the external storage /tpo/audio folder. A nonzero
 * DownId queries this adapter's own DownloadManager for progress; bindView and newView are not
 * reached because getView does not call the superclass.
 */
package com.telnonix.english.cet6.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.ClassInfo;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.ui.DownloadSelectListener;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;

public class TestListAdapter extends CursorAdapter {
	private DownloadManager mDownloadManager;
	private DownloadSelectListener mDownloadSelectionListener;
	private Cursor mCursor;
	private Resources mResources;
	private DateFormat mDateFormat;

	private DateFormat mTimeFormat;
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	private ArrayList<TitleInfo> testList = new ArrayList<TitleInfo>();
	private ArrayList<ClassInfo> classList = new ArrayList<ClassInfo>();
	/**
	 * Selects a block of six ClassInfo entries: with index 2, the row at position 3 reads
	 * classList entry 15.
	 */
	private int index;
	public TestListAdapter(Context context, Cursor cursor, DownloadSelectListener downloadSelectionListener) {
		// The third argument turns on auto-requery in the superclass; the row data itself does not
		// come from this cursor.
		super(context, cursor, true);

		mContext = context;
		mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Builds a separate DownloadManager from the app's content resolver and package name, used
		// only for the progress query in getView.
		mDownloadManager=new DownloadManager(context.getContentResolver(), context.getPackageName());
	}

	
	@Override
	public int getCount() {
		// The row count comes from testList, so the cursor's row count has no effect on how many
		// rows are shown.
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
		
		
		
		TitleInfo curTitleInfo=testList.get(position);	
		// strs[0] is the first space-separated token of the title; the lecture branches strip it
		// from the name.
		String []strs=curTitleInfo.TitleName.split(" ");
		
		String strType="";
		String strType2="";
		String strName="";
		// The first tag found wins, checked in the order Conversation 1 and 2, then Lecture 1 to
		// 4; each tag matches with or without a space before its digit.
		if(curTitleInfo.TitleName.contains("Conversation1")||curTitleInfo.TitleName.contains("Conversation 1")){
			strType="\ufffd\u053b\ufffd";
			strType2="Conversation1";
		}else if(curTitleInfo.TitleName.contains("Conversation2")||curTitleInfo.TitleName.contains("Conversation 2")){
			strType="\ufffd\u053b\ufffd";
			strType2="Conversation2";
		}else if(curTitleInfo.TitleName.contains("Lecture1")||curTitleInfo.TitleName.contains("Lecture 1")){
			strType="\ufffd\ufffd\ufffd\ufffd";
			strType2="Lecture1";
			// Example: "T1 Lecture1 Topic" drops "T1 " and then "Lecture1 ", leaving "Topic".
			strName=curTitleInfo.TitleName.replace(strs[0]+" ", "");
			strName=strName.replace("Lecture1 ", "");
			strName=strName.replace("Lecture 1 ", "");
		}else if(curTitleInfo.TitleName.contains("Lecture2")||curTitleInfo.TitleName.contains("Lecture 2")){
			strType="\ufffd\ufffd\u023b\ufffd\ufffd\u0467";
			strType2="Lecture2";
			strName=curTitleInfo.TitleName.replace(strs[0]+" ", "");
			strName=strName.replace("Lecture2 ", "");
			strName=strName.replace("Lecture 2 ", "");
		}else if(curTitleInfo.TitleName.contains("Lecture3")||curTitleInfo.TitleName.contains("Lecture 3")){
			strType="\ufffd\ufffd\ufffd\ufffd\ufffd\u0467";
			strType2="Lecture3";
			strName=curTitleInfo.TitleName.replace(strs[0]+" ", "");
			strName=strName.replace("Lecture3 ", "");
			strName=strName.replace("Lecture 3 ", "");
		}else if(curTitleInfo.TitleName.contains("Lecture4")||curTitleInfo.TitleName.contains("Lecture 4")){
			strType="\ufffd\ufffd\ufffd\ufffd\u0467";
			strType2="Lecture4";
			strName=curTitleInfo.TitleName.replace(strs[0]+" ", "");
			strName=strName.replace("Lecture4 ", "");
			strName=strName.replace("Lecture 4 ", "");
		}
		// Replaces any name built above with the ClassInfo id followed by its title, so only the
		// type labels depend on the title branches.
		strName=classList.get(index*6+position).id+classList.get(index*6+position).title;
		
		viewHolder.testName.setText(strName);
		viewHolder.testType.setText(strType);
		viewHolder.testType2.setText(strType2);
		viewHolder.testNumber.setText("\ufffd\ufffd"+curTitleInfo.QuesNum+"\ufffd\ufffd");
		// SoundTime is treated as seconds and split into minutes and seconds by transTime.
		viewHolder.testTime.setText(transTime(curTitleInfo.SoundTime));
		
		// Each question is expected at root/qid/qid.sqlite, or as root/qid.zip before it is
		// unpacked.
		String root = Environment.getExternalStorageDirectory().getPath() + "/tpo" + "/audio";
		String path = root + "/" + classList.get(index*6+position).qid + "/" + classList.get(index*6+position).qid + ".sqlite";
		File dbFile = new File(path);
		// Either the sqlite file or the zip file is enough for the play background; only when both
		// are absent does the row show download.
		if (!dbFile.exists()) {//sqlite不存在
			String zipPath = root + "/" + classList.get(index*6+position).qid + ".zip";
			File zipFile = new File(zipPath);
			if (!zipFile.exists()) {//zip不存在
				viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
			}else//存在zip
				viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
		}else 
			viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
			
			// A DownId of 0 marks a question with no download recorded; a nonzero id is looked up
			// in the download manager.
			if(curTitleInfo.DownId!=0){//先进行判断，下载过还是没下载
			DownloadManager.Query baseQuery=new DownloadManager.Query().setFilterById(curTitleInfo.DownId);
	        Cursor mCursor=mDownloadManager.query(baseQuery);
	        int mTotalBytesColumnId = mCursor.getColumnIndexOrThrow("total_size");
	        int mCurrentBytesColumnId = mCursor.getColumnIndexOrThrow("bytes_so_far");
	        // Reads the first row of the query result, the one matching the filtered id.
	        mCursor.moveToFirst();
				long totalBytes = mCursor.getLong(mTotalBytesColumnId);
				long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
				int progess=getProgressValue(totalBytes, currentBytes);
				   mCursor.close();
		}else{
				viewHolder.testprogess.setText("");
			}
	        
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
		// Integer percentage from the byte counts, for example 750 of 1000 gives 75; a total of -1
		// gives 0.
		final int value = totalBytes == -1 ? 0 : (int) ((currentBytes * 100) / totalBytes);
		return value;
	}
	
	/**
	 * Same split as the other adapters: 125 gives a minutes part of 2 and a seconds part of 5,
	 * each followed by its unit string, and under 60 only the seconds part is shown.
	 */
	public String transTime(int time){
		int m=time/60;
		int s=time%60;
		String strTime;
		if(m>0){
		 strTime=m+"\ufffd\ufffd"+s+"\ufffd\ufffd";}
		else{
		 strTime=s+"\ufffd\ufffd";}
		return strTime;
	}
	/**
	 * Left empty, since rows are built and filled in getView.
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
	}


	/**
	 * Returns null; list rows come from getView.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return null;
	}
}
