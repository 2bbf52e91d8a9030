/*
 * Backs a list of question sets with rows that show each set's title, tinted when its isread flag
 * is 1. Rows are inflated once and reused through a ViewHolder kept in the view's tag. Tapping a
 * row sends users with no stored phone to login. Otherwise the position saved under the set's
 * title decides whether the quiz screen opens directly or after a dialog offering to resume or
 * restart. Every launch path marks the item read, recolors the row, logs a page-stats record,
 * fills the shared DataManager fields and starts KaoyanBase with the same extra keys.
 */
package com.telnonix.english.cet6.adapter.other.politics;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.politics.KaoyanBase;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

/**
 * 考研政治题库列表的适配器
 */
public class YatiBankAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Backing data, replaced rather than copied by setBanners, so getCount, getItem and getView
	 * all read whichever list was last assigned.
	 */
	private ArrayList<TestInfo> testList;
	private int screenWidth;
	/**
	 * Created lazily on the first tap that needs the database, then reused by later taps on any
	 * row.
	 */
	ZDBHelper helper = null;
 	/**
 	 * Sent to KaoyanBase as the parent_title extra on every launch.
 	 */
 	String mChapterParentTitle = ""; 
	
	/**
	 * The given list is kept as-is. The inflater is taken from the context's system service so
	 * getView can build rows.
	 */
	public YatiBankAdapter(Context context, ArrayList<TestInfo> list, int sw, String cpt) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = list;
		screenWidth = sw;
		mChapterParentTitle = cpt;
	}

	/**
	 * Swaps in a new list and refreshes the list view. The old list is emptied in place first
	 * unless the same object is passed back, because clearing it then would also empty the new
	 * data.
	 */
	public void setBanners(ArrayList<TestInfo> banners)
	{
		if (testList != banners)
			testList.clear();
		testList = banners;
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

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is reordered or replaced.
		return position;
	}

	/**
	 * Caches the row's title view and clickable container so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView title;
		public LinearLayout linearLayout;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the row's root layout attributes are not resolved
			// against the list.
			convertView = mInflater.inflate(R.layout.more_question_bank_adpter, null);

			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_year_item);
  
			holder.linearLayout=(LinearLayout) convertView.findViewById(R.id.test_in_relativlayout);
			convertView.setTag(holder);

		} else {
			// A recycled row already carries the holder that was stored in its tag when it was
			// first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		final TestInfo curTitleInfo = testList.get(index);
		 
		holder.title.setText(curTitleInfo.title);  
		 
		// Both branches set a color because a recycled row keeps whatever color its previous item
		// left on it.
		if (curTitleInfo.isread==1) {//此题已做 
			holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));; 
		}else {//没有做过显示正常 
			holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));;
		} 
		
		// The listener is attached again on every bind, so it refers to the item and holder of the
		// current position.
		final ViewHolder viewHolder=holder; 
		holder.linearLayout.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				
				
				/**
				 * 判断用户是否有登录
				 */

				String phone = ConfigManager.Instance(mContext).loadString("phone");

				// An empty stored phone number is treated as logged out. Such a tap goes to login
				// and opens no quiz.
				if (phone.equals("")){

					//跳转去登录
					AccountManager.Instace(mContext).Login(mContext);

				} else {

					 //得到上次答题的位置
					int curTestId = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);

					/**
					 * 1. 一定记录isread=1 2. 如果curTestId=0，跳转再次做新的只做条目 3. 如果curTestId!=0
					 *              弹出对话框选择是否继续上次答题       
					 */

					if (curTestId == 0) {

						/**
						 * 空表时候加载 1.记录已经做过 2. 做全新的
						 */

						if (helper == null) {
							// Shared with the dialog's restart path, which also creates it if
							// still null.
							helper = new ZDBHelper(mContext);
						} 
						
						// The timestamp is put on the item before updateListTestInfo receives it,
						// while isread is set only after that call.
						long currentTimeMillis=System.currentTimeMillis();
						Log.i("currentTimeMillis", "onClick:00== "+currentTimeMillis);
						curTitleInfo.time=currentTimeMillis;
						
						helper.updateListTestInfo(curTitleInfo);
						curTitleInfo.isread=1; 
						
						// Recolors the row at once instead of waiting for a full list refresh.
						viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press)); 
						
						// 用户行为调用的方法
						UserCountInfo info = new UserCountInfo();
						// All three launch paths build this record with the same constants. Only
						// index and the item's fields vary; for example, the third row gives
						// from_position_code ListView_2.
						info.page_code = "KaoyanBase";
						info.page_name = "考研政治做题详情";
						info.from_page_code = "TestFragment";
						info.from_page_name = "题库";
						info.from_position_code = "ListView_"+index;
						info.from_position_name=""+curTitleInfo.title;
						info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
						info.content_type = "test_content_detail" ;
						info.ext1 = ""+curTitleInfo.chapter_id;
						info.ext2 = ""+curTitleInfo.title;
						info.ext3 = ""+curTitleInfo.id;
						info.ext4 = ""+curTitleInfo.title;
						UIUtils.setPageStatslog(info);
						
						Intent intent = new Intent();
						// 上下文
						intent.setClass(mContext, KaoyanBase.class);
 						intent.putExtra("position", index);  
						intent.putExtra("year",curTitleInfo);//年份和Id
						intent.putExtra("title", curTitleInfo.title);//标题
						intent.putExtra("parent_title", mChapterParentTitle);//标题
						// On this path curTestId is 0, so the quiz is asked to start from the
						// beginning.
						intent.putExtra("curQuestion", curTestId);// 上次答题的位置
						// 下个界面调用取出来
						DataManager.Instance().curTestInfo = curTitleInfo;
						DataManager.Instance().PageStats_year =curTitleInfo.chapter_id;//年份
						DataManager.Instance().PageStats_title = curTitleInfo.title;//标题名称
						DataManager.Instance().PageStats_index = curTitleInfo.id+""; //试题ID 
						DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";//试题名称
					
						
						mContext.startActivity(intent);
						
					} else { 
						
						 //用户选择是否继续上次的答题 
						new SweetAlertDialog(mContext ,
								3)// 警告样式
						.setTitleText("是否继续上一次答题")
						.setContentText("是否继续上一次答题，还是选择重新开始")
						.setCancelText("重新开始")
						.setConfirmText("继续答题")
						.showCancelButton(true) 
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() { 
							@Override
							public void onClick(SweetAlertDialog sDialog) { 
								sDialog.dismiss();
								 
								// 先删除
								if (helper == null) {
									helper = new ZDBHelper(mContext);
								}
								// Restarting first deletes the set's stored test records through
								// the helper, then repeats the fresh-start steps with a new
								// timestamp.
								helper.deleteAllBaseTestInfo(curTitleInfo);
								 
								long currentTimeMillis=System.currentTimeMillis();
								Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
								curTitleInfo.time=currentTimeMillis;
								
								helper.updateListTestInfo(curTitleInfo);
								curTitleInfo.isread=1; 
								
								viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));;
						  
								// 用户行为调用的方法
								UserCountInfo infoStart = new UserCountInfo();
								infoStart.page_code = "KaoyanBase";
								infoStart.page_name = "考研政治做题详情";
								infoStart.from_page_code = "TestFragment";
								infoStart.from_page_name = "题库";
								infoStart.from_position_code = "ListView_"+index;
								infoStart.from_position_name=""+curTitleInfo.title;
								infoStart.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
								infoStart.content_type = "test_content_detail" ;
								infoStart.ext1 = ""+curTitleInfo.chapter_id;
								infoStart.ext2 = ""+curTitleInfo.title;
								infoStart.ext3 = ""+curTitleInfo.id;
								infoStart.ext4 = ""+curTitleInfo.title;
								UIUtils.setPageStatslog(infoStart);
								
								Intent intent = new Intent();
								// 上下文
								intent.setClass(mContext, KaoyanBase.class);
								 
								// The saved position that caused this dialog is ignored, and 0 is
								// sent instead.
								int curIndex=0;  
								
								intent.putExtra("position", index);
								intent.putExtra("curQuestion", curIndex);// 上次答题的位置
								intent.putExtra("year", curTitleInfo);
								intent.putExtra("title", curTitleInfo.title);//标题
								intent.putExtra("parent_title", mChapterParentTitle);//标题
								
								// 下个界面调用取出来
								DataManager.Instance().curTestInfo = curTitleInfo;
								DataManager.Instance().PageStats_year =curTitleInfo.chapter_id;//年份
								DataManager.Instance().PageStats_title = curTitleInfo.title;//标题名称
								DataManager.Instance().PageStats_index = curTitleInfo.id+""; //试题ID 
								DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";//试题名称
								 
								mContext.startActivity(intent);
							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() { 
							@Override
							public void onClick(SweetAlertDialog sDialog) { 
								sDialog.dismiss();
								 
								// Continuing keeps the item's existing time and writes nothing to
								// the database. Only the in-memory isread flag changes.
								Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
								
								curTitleInfo.isread=1; 
								
								viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));;
						  
								
								// 用户行为调用的方法
								UserCountInfo infoContinue = new UserCountInfo();
								infoContinue.page_code = "KaoyanBase";
								infoContinue.page_name = "考研政治做题详情";
								infoContinue.from_page_code = "TestFragment";
								infoContinue.from_page_name = "题库";
								infoContinue.from_position_code = "ListView_"+index;
								infoContinue.from_position_name=""+curTitleInfo.title;
								infoContinue.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
								infoContinue.content_type = "test_content_detail" ;
								infoContinue.ext1 = ""+curTitleInfo.chapter_id;
								infoContinue.ext2 = ""+curTitleInfo.title;
								infoContinue.ext3 = ""+curTitleInfo.id;
								infoContinue.ext4 = ""+curTitleInfo.title;
								UIUtils.setPageStatslog(infoContinue);
								 
								// The position is read again by title when the button is pressed,
								// not taken from the curTestId read before the dialog opened.
								int curIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
								
								Intent intent = new Intent();
								intent.setClass(mContext, KaoyanBase.class);
								intent.putExtra("position", index);
								intent.putExtra("year", curTitleInfo);
								intent.putExtra("curQuestion", curIndex);// 上次答题的位置 
								intent.putExtra("title", curTitleInfo.title);//标题
								intent.putExtra("parent_title", mChapterParentTitle);//标题
								intent.putExtra("curQuestion", curIndex);// 上次答题的位置 
								// 下个界面调用取出来
								DataManager.Instance().curTestInfo = curTitleInfo;
								DataManager.Instance().PageStats_year =curTitleInfo.chapter_id;//年份
								DataManager.Instance().PageStats_title = curTitleInfo.title;//标题名称
								DataManager.Instance().PageStats_index = curTitleInfo.id+""; //试题ID
								DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";//试题名称
								
								mContext.startActivity(intent);									
							}
						})
						.show();
					}
				}
			}
		});
		// Returns the same view object, whether new or recycled, with its holder text, color and
		// listener refreshed.
		return convertView;
	}
}
