/*
 * Binds a list of TestInfo entries to list rows that show each title, coloured by whether the
 * entry has been read, and turns a row tap into the start of a KaoyanBase answering session. A tap
 * first needs a stored phone value; without one it only opens the login flow. Otherwise the
 * question position saved under the entry's title decides the path: with none saved, the session
 * starts at once; with one saved, a dialog offers to restart or continue. The first-time and
 * restart paths write a new start time through a ZDBHelper created on first use. Every path then
 * marks the entry read, logs a page-stats record, fills shared DataManager fields and launches the
 * activity with the same set of extras. Separate helpers draw download progress into a row and
 * format percentages and durations.
 */
package com.telnonix.english.cet6.adapter.other.politics;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class NewTestLibFragmentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is held by reference rather than copied, so getCount and getView always reflect the
     * list last passed to the constructor or setBanners.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Created by the first tap that needs the database, whether a first attempt or a restart, and
     * then shared by every later tap on any row of this adapter.
     */
    ZDBHelper helper=null;
    /**
     * Passed unchanged to KaoyanBase as the parent_title extra on all three launch paths.
     */
    String mChapterParentTitle = "";

    public NewTestLibFragmentAdapter(Context _context, ArrayList<TestInfo> banner, int _screenWidth,String _chapter_parent_title) {
        mContext = _context;
        // The inflater comes from the given context, so inflated rows use that context's resources
        // and theme.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = banner;
        screenWidth = _screenWidth;
        mChapterParentTitle = _chapter_parent_title;
    }

    /**
     * The list held until now, unless it is the one passed in, is emptied in place before the new
     * one is adopted, so any other
     * holder of that old list sees it empty afterwards.
     */
    public void setBanners(ArrayList<TestInfo> banner) {
        if (testList != banner) {
            testList.clear();
        }
        testList = banner;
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
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // Reuses the ViewHolder stored as the recycled row's tag, so the findViewById lookups run
        // only when a row is first inflated.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
            holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
            holder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            holder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
            holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
            holder.total_ll = (LinearLayout) convertView.findViewById(R.id.total_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TestInfo curTitleInfo = testList.get(index);
        holder.title.setText(curTitleInfo.title);
        // Only an isread value of exactly 1 counts as read, and any other value such as 0 gets the
        // normal colour. Both branches set a colour because a recycled row may still carry the
        // colour of a read entry.
        if(curTitleInfo.isread==1){
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        }else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }

        //进度view
        holder.linearLayout.setVisibility(View.GONE);

        // A new listener is attached on every bind so that it captures this row's index, entry and
        // holder rather than those of whatever entry the recycled view showed before.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored phone value is treated as not logged in. The tap then only
                // starts the login flow and launches nothing.
                String telephone = ConfigManager.Instance(mContext).loadString("phone");
                if(telephone.equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                }else {
                    /*确定是否是第一次答题
                     *如果是就跳转做题详情，如果不是让用户选择重新开始还是继续上一次答题.
                     * */
                    int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
					// The saved question index is keyed by the entry's title, so entries with
					// equal titles share one saved position. A value of 0 is treated as a first
					// attempt and opens directly; any other value shows the restart-or-continue
					// dialog.
					if(curQuestion==0){
					    //首次
						if(helper==null){
							// Whichever of this branch and the restart handler runs first creates
							// the helper.
							helper = new ZDBHelper(mContext);
						}
                        long currentTimeMillis = System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:00== "+currentTimeMillis);
						// The start time is set on the entry before updateListTestInfo stores it,
						// so the saved record carries the moment this attempt began.
						curTitleInfo.time = currentTimeMillis;
						helper.updateListTestInfo(curTitleInfo);

						// The read flag is set in memory so later rebinds keep the read colour
						// without a reload. The title is also recoloured at once through the
						// captured holder.
						curTitleInfo.isread=1;
                        holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        {
						//数据统计
                            UserCountInfo pageStatslog = new UserCountInfo();
                            pageStatslog.page_code = "KaoyanBase";
                            pageStatslog.page_name =  "考研政治做题详情";
                            pageStatslog.from_page_code = "TestFragment";
                            pageStatslog.from_page_name =  "题库";
                            // The index is zero-based, so a tap on the fourth row records
                            // ListView_3.
                            pageStatslog.from_position_code =  "ListView_"+index;
                            pageStatslog.from_position_name =  curTitleInfo.title+"";
                            // Appending an empty string turns a null channel value into the text
                            // null rather than leaving the field null; the same holds for the
                            // other concatenated fields.
                            pageStatslog.vendor =  ConfigManager.Instance(mContext).loadString("channel")+"";
                            pageStatslog.content_type = "test_content_detail";
                            pageStatslog.ext1 = curTitleInfo.chapter_id+"";
                            pageStatslog.ext2 = curTitleInfo.title+"";
                            pageStatslog.ext3 = curTitleInfo.id+"";
                            pageStatslog.ext4 = curTitleInfo.title+"";
                            UIUtils.setPageStatslog(pageStatslog);}
                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanBase.class);
                        intent.putExtra("position", index);
                        // The whole entry travels in the year extra, while curQuestion carries the
                        // saved position, which is always 0 on this path.
                        intent.putExtra("year", curTitleInfo);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("parent_title", mChapterParentTitle);
                        intent.putExtra("curQuestion", curQuestion);

                        // The DataManager singleton fields are filled before startActivity, so
                        // they already hold this entry and its stats context when the new screen
                        // starts.
                        DataManager.Instance().curTestInfo = curTitleInfo;
                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                        DataManager.Instance().PageStats_index = curTitleInfo.id+"";
                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";

                        mContext.startActivity(intent);

                    }else{
                        //再答一次
                        new SweetAlertDialog(mContext, 3)
                                .setTitleText("是否继续上一次答题")
                                .setContentText("是否继续上一次答题，还是选择重新开始")
                                .setCancelText("重新开始")
                                .setConfirmText("继续答题")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // On restart, the dialog is dismissed and
                                        // deleteAllBaseTestInfo runs for this entry first. Only
                                        // after that is a fresh start time stamped and written
                                        // with updateListTestInfo.
                                        sDialog.dismiss();
                                        if(helper==null){
                                            helper = new ZDBHelper(mContext);
                                        }
                                        helper.deleteAllBaseTestInfo(curTitleInfo);

                                        long currentTimeMillis = System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
                                        curTitleInfo.time = currentTimeMillis;
                                        helper.updateListTestInfo(curTitleInfo);

                                        curTitleInfo.isread=1;
                                        holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        {
											//数据统计
                                            UserCountInfo pageStatslog = new UserCountInfo();
                                            pageStatslog.page_code = "KaoyanBase";
                                            pageStatslog.page_name =  "考研政治做题详情";
											pageStatslog.from_page_code = "TestFragment";
                                            pageStatslog.from_page_name =  "题库";
											pageStatslog.from_position_code =  "ListView_"+index;
                                            pageStatslog.from_position_name =  curTitleInfo.title+"";
                                            pageStatslog.vendor =  ConfigManager.Instance(mContext).loadString("channel")+"";
                                            pageStatslog.content_type = "test_content_detail";
                                            pageStatslog.ext1 = curTitleInfo.chapter_id+"";
                                            pageStatslog.ext2 = curTitleInfo.title+"";
                                            pageStatslog.ext3 = curTitleInfo.id+"";
                                            pageStatslog.ext4 = curTitleInfo.title+"";
                                            UIUtils.setPageStatslog(pageStatslog);}
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", index);
                                        // Forced to 0 regardless of the value saved under the
                                        // title, so the launched screen starts from the beginning.
                                        intent.putExtra("curQuestion", 0);
                                        intent.putExtra("year", curTitleInfo);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);

										DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = curTitleInfo.id+"";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";

                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Continuing keeps the entry's existing start time; it is
                                        // only logged here, and nothing is written to the database
                                        // on this path.
                                        Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);

                                        curTitleInfo.isread=1;
                                        holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        {
                                                    //数据统计
                                        UserCountInfo pageStatslog = new UserCountInfo();
                                        pageStatslog.page_code = "KaoyanBase";
                                        pageStatslog.page_name =  "考研政治做题详情";
										pageStatslog.from_page_code = "TestFragment";
                                        pageStatslog.from_page_name =  "题库";
										pageStatslog.from_position_code =  "ListView_"+index;
                                        pageStatslog.from_position_name =  curTitleInfo.title+"";
                                        pageStatslog.vendor =  ConfigManager.Instance(mContext).loadString("channel")+"";
                                        pageStatslog.content_type = "test_content_detail";
                                        pageStatslog.ext1 = curTitleInfo.chapter_id+"";
                                        pageStatslog.ext2 = curTitleInfo.title+"";
                                        pageStatslog.ext3 = curTitleInfo.id+"";
                                        pageStatslog.ext4 = curTitleInfo.title+"";
                                        UIUtils.setPageStatslog(pageStatslog);}

                                        // The saved position is read again when confirm is
                                        // pressed, rather than reusing the value checked when the
                                        // row was tapped.
                                        int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", index);
                                        intent.putExtra("year", curTitleInfo);
                                        intent.putExtra("curQuestion", curQuestion);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        intent.putExtra("curQuestion", curQuestion);

										DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = curTitleInfo.id+"";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";

                                        mContext.startActivity(intent);
                                    }
                                })
                                .show();
                    }
            }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views found at inflation. It is stored as the row's tag, and both
     * getView and updateView cast that tag back to this type.
     */
    class ViewHolder {
        public TextView testprogess;
        public TextView title;
        public TextView tixing, shichang, fengzhi;
        public TextView tv_type;
        public LinearLayout linearLayout, detail, ad;
        public LinearLayout total_ll;
        public ImageView ri_img;

    }

    /**
     * Returns curValues as a whole percentage of totalValue, and a totalValue of -1 gives 0. The
     * product is taken in long before the cast, so 50 of 200 gives 5000 / 200 = 25.
     */
    public int getProgressValue(long totalValue, long curValues) {
        if (totalValue == -1)
            return 0;

        int value = (int) (curValues * 100 / totalValue);

        return value;
    }

    /**
     * @Description: 更新某一段的下载进度展示
     */
    private void setData(ViewHolder holder, int progress) {
        // The progress parameter is used as a position in testList, not as a percentage. A
        // negative Progress on that entry returns early and leaves the row as it was.
        TestInfo curAlbumInfo = testList.get(progress);

        if (curAlbumInfo.Progress < 0)
            return;

        // Only an entry at 100 that is not downloading gets the play drawable with empty text.
        // Anything else, including 100 while still downloading, gets the download drawable and the
        // percentage; for example, Progress 40 shows 40%.
        if (curAlbumInfo.Progress == 100 && !curAlbumInfo.isDownloading) {
            holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable
                    (R.drawable.play_go));//完成状态显示播放标志
            holder.testprogess.setText("");
        } else {
            holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable
                    (R.drawable.download_go));//未完成状态显示下载标志和进度
            String size = curAlbumInfo.Progress + "%";
            holder.testprogess.setText(size);
        }
    }

    /**
     * @Description: 更新view状态
     */
    public void updateView(View view, int index) {
        // A null view is ignored. Any other view must carry a ViewHolder tag set by getView, or
        // the cast below fails.
        if (view == null) {
            return;
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The progress text view is looked up again from the given view and stored in the holder
        // before setData writes to it.
        viewHolder.testprogess = (TextView) view.findViewById(R.id.tv_progess);

        setData(viewHolder, index);
    }

    /**
     * Splits a count of seconds into whole minutes and the remainder, and leaves out the minute
     * part when it is 0. For example, 125 gives 2分5秒 and 45 gives 45秒.
     */
    public String transTime(int time){
        int min = time/60;
        int second = time%60;
        String temp = "";
        if(min>0){
            temp += min+"分";
        }
        temp +=second+"秒";
        return temp;
    }

}
