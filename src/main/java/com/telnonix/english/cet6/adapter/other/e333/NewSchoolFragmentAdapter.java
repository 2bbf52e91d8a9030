/*
 * Lists TestInfo titles in a simple row and colours each title by its isread flag. Tapping a row
 * passes its position to updateYearList on the hosting QuestionBankTypeActivity. When the
 * adapter's context is any other kind of Context, the tap does nothing. setBanners swaps the
 * backing list and refreshes the view.
 */
package com.telnonix.english.cet6.adapter.other.e333;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.e333.QuestionBankTypeActivity;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;

import java.util.ArrayList;

public class NewSchoolFragmentAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private int screenWidth;
	private ArrayList<TestInfo> testList;	
 	DownloadManager mDownloadManager;
	private Context mContext;
	ZDBHelper helper = null;
	String mChapterParentTitle = "";
	
	public NewSchoolFragmentAdapter(Context context,ArrayList<TestInfo> _testlist,DownloadManager downloadManager,int width,String parent_title) {
		super();
		this.mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = _testlist;	
		this.screenWidth = width;
		mDownloadManager = downloadManager;
		mChapterParentTitle = parent_title;
 	}
    /**
     * The current list is cleared in place before the new one is taken. Passing the list already
     * held keeps its contents and refreshes the adapter.
     */
    public void setBanners(ArrayList<TestInfo> banners) {
        if (testList != banners) {
            testList.clear();
        }
        testList = banners;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return testList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return testList.get(arg0);
	}

    /**
     * Cached as the row's tag so a recycled row skips the view lookups.
     */
    class ViewHolder {
        public LinearLayout ll_detail;
        public TextView tv_title;
    }

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it does not stay with an item when the list changes.
		return position;
	}
	
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // 创建对应的holder和convertView
            convertView = mInflater.inflate(R.layout.e333_school_testlib_in, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
             
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final TestInfo curTitleInfo = testList.get(index);
        holder.tv_title.setText(curTitleInfo.title);
        // Both colours are set explicitly because a recycled row keeps its last colour.
        if(curTitleInfo.isread == 1){
        	holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        }else{
        	holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		}
        
        // Rebound on every call so the captured index matches the row currently shown.
        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The cast is guarded, so a host of another type ignores the tap and no
				// ClassCastException is thrown.
				if(mContext instanceof QuestionBankTypeActivity){
					((QuestionBankTypeActivity)mContext).updateYearList(index);
				}
			}
		});
      
      return convertView;

	}

	 /**
	  * Percent of max done in long arithmetic, e.g. max 200 and current 50 give 25. -1 gives 0,
	  * and 0 throws ArithmeticException.
	  */
	 public int getProgressValue(long max, long current) {
	        if (max == -1) {
	            return 0;
	        }
	        return (int) ((current * 100) / max);
	 }
}
