/*
 * Builds list rows for a list of test titles, showing each title and a background on its progress
 * area that reflects local files and download state. getView turns the title into a folder name by
 * removing the characters 年, 月, 第 and 套, then picks a background from whether that folder under
 * DataManager's pathRoot holds any files. It then looks up a download id saved in ConfigManager
 * under the same folder name and, if one exists, queries the DownloadManager to show a percentage.
 * Because the download check runs second, its background replaces the file-based one. ViewHolder
 * keeps each row's child views on the row through its tag.
 */
package com.telnonix.english.cet6.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.DownloadManager;

import java.io.File;
import java.util.ArrayList;

public class NewTestLibAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * One shared field, not one per row: each getView call points it at the holder of the row
	 * being bound.
	 */
	private ViewHolder viewHolder;
	private ArrayList<String> testList;
	
	DownloadManager mDownloadManager;
	
	public NewTestLibAdapter(Context context,ArrayList<String> TestList,DownloadManager downloadManager){
		this.mContext=context;
		mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList=TestList;
		mDownloadManager=downloadManager;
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
		
		// Child views are looked up only when a row is first inflated; a recycled row brings back
		// the holder stored in its tag.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.layout_apps_item, null);
				viewHolder=new ViewHolder();
				viewHolder.testprogess=(TextView)convertView.findViewById(R.id.tv_progess);
				viewHolder.title=(TextView)convertView.findViewById(R.id.tv_title);
				viewHolder.description=(TextView)convertView.findViewById(R.id.tv_description);
				viewHolder.linearLayout=(LinearLayout)convertView.findViewById(R.id.ll_progess);
				convertView.setTag(viewHolder);
			
			
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		String curTitleInfo=testList.get(position);
		
		// Example: "2015年6月第1套" loses each marker in turn and becomes "201561", which is both the
		// folder name and the ConfigManager key.
		String year=curTitleInfo.replace("年", "").replace("月", "").replace("第", "").replace("套", "");
		viewHolder.title.setText(curTitleInfo);
		String pathRoot=DataManager.Instance().pathRoot+"";
		String path=pathRoot+"/"+year;
		File file=new File(path);
		// listFiles returns null when the path is missing or is not a directory, so the null case
		// and the empty-folder case both show the download background.
		File[] subFile = file.listFiles();
		if(subFile!=null){
			if (subFile.length == 0) {// 文件夹为空
				viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
			} else {
				viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
			}
		}else{
			viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
		}
		
		
		// A non-empty value means a download id was saved for this folder, which switches the
		// background to download_go before the progress is read.
		String strID=ConfigManager.Instance(mContext).loadString(year);
		if(!strID.equals("")){
			viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
			// The saved value must be a decimal integer, because Integer.parseInt throws on
			// anything else.
			DownloadManager.Query baseQuery=new DownloadManager.Query().setFilterById(Integer.parseInt(strID));
	        Cursor mCursor=mDownloadManager.query(baseQuery);
	        int mTotalBytesColumnId = mCursor.getColumnIndexOrThrow("total_size");
	        int mCurrentBytesColumnId = mCursor.getColumnIndexOrThrow("bytes_so_far");
	        mCursor.moveToFirst();
	        // An empty cursor means the download manager has no row for this id, so the background
	        // stays download_go.
	        if(mCursor.getCount()<=0){
	        	mCursor.close();
	        }else{
	        	long totalBytes = mCursor.getLong(mTotalBytesColumnId);
				long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
				// At 100 percent the row shows the play background with no number; below that the
				// row shows the bare percentage.
				int progess=getProgressValue(totalBytes, currentBytes);
				mCursor.close();
				if(progess==100){
					viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
					viewHolder.testprogess.setText("");
				}else{
					viewHolder.testprogess.setText(progess+"");	
				}
	        }
			
		} else{
				viewHolder.testprogess.setText("");
		}
		
		return convertView;
	}
	
	class ViewHolder{
		public TextView title;
		public TextView description;
		public TextView testprogess;
		public LinearLayout linearLayout;
	}
	
	// A total of -1 means the size is unknown.
	public int getProgressValue(long totalBytes, long currentBytes) {
		// Multiplying before dividing keeps integer precision: 500 of 2000 bytes gives 50000 /
		// 2000 = 25.
		final int value = totalBytes == -1 ? 0 : (int) ((currentBytes * 100) / totalBytes);
		return value;
	}
	
	/**
	 * Splits seconds into minutes and remainder: 125 gives "2分5秒", and 45 gives "45秒" because
	 * whole minutes are shown only when there is at least one.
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
