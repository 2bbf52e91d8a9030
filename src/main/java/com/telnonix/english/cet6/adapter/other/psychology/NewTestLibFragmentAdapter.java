/*
 * Binds a list of TestInfo exam sets to list rows and, when a row is tapped, opens the KaoyanBase
 * answering screen for that set. getView reuses rows through a tagged ViewHolder, colors the title
 * by read state and attaches a click handler that first requires a stored phone number, otherwise
 * sending the user to login. The handler reads a saved question index from ConfigManager: when it
 * is 0 the set starts at once, otherwise a dialog offers to resume at that index or restart at
 * question 0 after clearing saved answers. Each start path logs a page-stats record, writes the
 * chosen item into DataManager and launches the activity, while updateView and setData refresh one
 * row's progress display and transTime formats seconds.
 */
package com.telnonix.english.cet6.adapter.other.psychology;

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
import com.telnonix.english.cet6.activity.questionbank.e311.KaoyanBase;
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
 * List adapter over a caller-supplied ArrayList of TestInfo. Positions map straight to list
 * indexes, so getCount, getItem and getView all read the same list.
 */
public class NewTestLibFragmentAdapter extends BaseAdapter {
    /**
     * Database helper created lazily on the first click that needs it, then shared by later clicks
     * and both dialog buttons.
     */
    ZDBHelper helper = null;

    /**
     * Chapter parent title from the constructor, passed unchanged to KaoyanBase as the
     * "parent_title" extra on every start path.
     */
    String mChapterParentTitle = "";
    /**
     * Caches a row's child views so findViewById runs only once per inflated row; recycled rows
     * get it back from the view tag.
     */
    class ViewHolder {
        public TextView testprogess;
        public TextView title;
        public TextView tixing;
        public TextView shichang;
        public TextView tv_type;
        public TextView fengzhi;
        public LinearLayout linearLayout;
        public LinearLayout detail;
        public LinearLayout ad;
        public ImageView ri_img;
        public LinearLayout total_ll;
    }
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing data. The adapter keeps the list reference itself, so getCount, getItem and getView
     * see any change the caller makes to it.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;

    public  NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> banners,int sw,String cpt) {
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = banners;
        screenWidth = sw;
        this.mChapterParentTitle = cpt;
    }

    /**
     * Replaces the backing list and redraws the list. When a different list is passed in, the old
     * list is cleared first, and the caller's reference to it is emptied too.
     */
    public  void setBanners( ArrayList<TestInfo> banners) {
        if (testList != banners)
            testList.clear();
        testList = banners;
        notifyDataSetChanged();
    }

    public int getCount() {
        return testList.size();
    }

    public Object getItem(int position) {
        return testList.get(position);
    }

    /**
     * Uses the position as the id, so ids follow list order rather than any field of TestInfo.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A null convertView means no row is available for reuse: inflate one, look up its
        // children once and store the holder in the tag for later calls.
        if (view == null) {
            view = mInflater.inflate(R.layout.politis_testlib_in, null);
            holder = new ViewHolder();
            holder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.tixing = (TextView) view.findViewById(R.id.tv_tixing);
            holder.shichang = (TextView) view.findViewById(R.id.tv_shichang);
            holder.tv_type=(TextView)view.findViewById(R.id.tv_type);
            holder.fengzhi = (TextView) view.findViewById(R.id.tv_fengzhi);

            holder.linearLayout = (LinearLayout) view.findViewById(R.id.ll_progess);
            holder.detail = (LinearLayout) view.findViewById(R.id.ll_detail);
            holder.ad = (LinearLayout) view.findViewById(R.id.ll_ad);
            holder.ri_img = (ImageView) view.findViewById(R.id.ri_img);
            holder.total_ll = (LinearLayout) view.findViewById(R.id.total_ll);

            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        // Captured as final so the click handler created below keeps this position's item even
        // after the row view is recycled for another position.
        final TestInfo curTitleInfo = testList.get(index);

        //设置文字
        holder.title.setText(curTitleInfo.title);


        // The color is set on both branches because a recycled row keeps the color of whatever
        // item it showed before.
        if (curTitleInfo.isread == 1) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }





        // Hides the progress area on every bind. Only setData, reached through updateView, changes
        // its background and text.
        holder.linearLayout.setVisibility(View.GONE);
        // Final copy so the click callbacks can recolor this row's title right after the tap.
        final ViewHolder viewHolder=holder;
        // A new listener is attached on each bind, replacing any earlier one, so a recycled row
        // always acts on its current item and index.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored phone number counts as logged out. The tap then only starts
                // login and opens nothing.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                }else {

                    // Saved question index for this set, read under a key built from appid,
                    // chapter_id and chapter_parent_id. A value of 0 means there is no progress to
                    // resume.
                    final  int preIndex= ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid+curTitleInfo.chapter_id+curTitleInfo.chapter_parent_id);
                    // No saved progress: start at once, with no dialog. preIndex is 0 here, so the
                    // "curQuestion" extra below starts at the first question.
                    if (preIndex == 0) {
                        if(helper == null){
                            helper = new ZDBHelper(mContext);
                        }
                        // Stamps the item with the current time and writes it to the database
                        // before marking it read in memory.
                        long a=System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:00== "+a);
                        curTitleInfo.time=a;
                        helper.updateListTestInfo(curTitleInfo);
                        curTitleInfo.isread = 1;



                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        // Page-stats record for this tap. from_position_code gives the row
                        // position; for example, the row at index 3 logs "ListView_3". The ext
                        // fields carry the chapter id, title and item id.
                        UserCountInfo userInfo = new UserCountInfo();
                        userInfo.page_code = "KaoyanBase";
                        userInfo.page_name = "心理学考研做题详情";
                        userInfo.from_page_code = "TestFragment";
                        userInfo.from_page_name = "题库";
                        userInfo.from_position_code = "ListView_" + index;
                        userInfo.from_position_name = "" + curTitleInfo.title;
                        userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        userInfo.content_type = "test_content_detail";
                        userInfo.ext1 = ""+curTitleInfo.chapter_id;
                        userInfo.ext2 = ""+curTitleInfo.title;
                        userInfo.ext3 = ""+curTitleInfo.id;
                        userInfo.ext4 = ""+curTitleInfo.title;
                        UIUtils.setPageStatslog(userInfo);
                        // The whole TestInfo travels under the "year" extra, beside the position,
                        // title, parent title and starting question.
                        Intent t=new Intent();
                        t.setClass(mContext, KaoyanBase.class);
                        t.putExtra("position",index);
                        t.putExtra("year", curTitleInfo);
                        t.putExtra("title", curTitleInfo.title);
                        t.putExtra("parent_title", mChapterParentTitle);
                        t.putExtra("curQuestion", preIndex);
                        // Also puts the chosen item and its stats fields on the shared DataManager
                        // instance before the activity starts.
                        DataManager.Instance().curTestInfo = curTitleInfo;
                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                        DataManager.Instance().PageStats_index = curTitleInfo.id+"";
                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                        mContext.startActivity(t);
                    } else {
                        // Saved progress exists, so the user chooses. The cancel button restarts
                        // from question 0 and the confirm button resumes at preIndex.
                        new SweetAlertDialog(mContext, 3)
                                .setTitleText("是否继续上一次答题")
                                .setContentText("是否继续上一次答题，还是选择重新开始")
                                .setCancelText("重新开始")
                                .setConfirmText("继续答题")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Restart: dismiss the dialog, then delete the item's
                                        // saved answer records before re-stamping its time, so the
                                        // new run starts with no stored answers.
                                        sDialog.dismiss();//重新开始
                                        if (helper == null) {
                                            helper = new ZDBHelper(mContext);
                                        }
                                        helper.deleteAllBaseTestInfo(curTitleInfo);
                                        long a=System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== "+a);
                                        curTitleInfo.time=a;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        UserCountInfo userInfo = new UserCountInfo();
                                        userInfo.page_code = "KaoyanBase";
                                        userInfo.page_name = "心理学考研做题详情";
                                        userInfo.from_page_code = "TestFragment";
                                        userInfo.from_page_name = "题库";
                                        userInfo.from_position_code = "ListView_" + index;
                                        userInfo.from_position_name = "" + curTitleInfo.title;
                                        userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                        userInfo.content_type = "test_content_detail";
                                        userInfo.ext1 = ""+curTitleInfo.chapter_id;
                                        userInfo.ext2 = ""+curTitleInfo.title;
                                        userInfo.ext3 = ""+curTitleInfo.id;
                                        userInfo.ext4 = ""+curTitleInfo.title;
                                        UIUtils.setPageStatslog(userInfo);
                                        Intent t=new Intent();
                                        t.setClass(mContext, KaoyanBase.class);
                                        t.putExtra("position",index);
                                        // Restart always passes 0 here, whatever index was saved,
                                        // so the screen opens at the first question.
                                        t.putExtra("curQuestion",0);
                                        t.putExtra("year", curTitleInfo);
                                        t.putExtra("title", curTitleInfo.title);
                                        t.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = curTitleInfo.id+"";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                                        mContext.startActivity(t);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        // Resume: unlike the other two paths, this one neither
                                        // touches the database nor changes the stored time. It
                                        // only marks the item read in memory.
                                        sDialog.dismiss();//继续答题
                                        Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                                        curTitleInfo.isread = 1;


                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        UserCountInfo userInfo = new UserCountInfo();
                                        userInfo.page_code = "KaoyanBase";
                                        userInfo.page_name = "心理学考研做题详情";
                                        userInfo.from_page_code = "TestFragment";
                                        userInfo.from_page_name = "题库";
                                        userInfo.from_position_code = "ListView_" + index;
                                        userInfo.from_position_name = "" + curTitleInfo.title;
                                        userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                        userInfo.content_type = "test_content_detail";
                                        userInfo.ext1 = ""+curTitleInfo.chapter_id;
                                        userInfo.ext2 = ""+curTitleInfo.title;
                                        userInfo.ext3 = ""+curTitleInfo.id;
                                        userInfo.ext4 = ""+curTitleInfo.title;
                                        UIUtils.setPageStatslog(userInfo);
                                        Intent t=new Intent();
                                        t.setClass(mContext, KaoyanBase.class);
                                        t.putExtra("position",index);
                                        t.putExtra("year", curTitleInfo);
                                        // Passes the saved index, so the screen reopens where the
                                        // user left off.
                                        t.putExtra("curQuestion", preIndex);
                                        t.putExtra("title", curTitleInfo.title);
                                        t.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = curTitleInfo.id+"";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                                        mContext.startActivity(t);
                                    }
                                })
                                .show();
                    }

                }

            }
        });

        return view;
    }

    /**
     * Percentage of totalnumber over counts, truncated to an int. A counts of -1 means the value
     * is unknown and gives 0. For example, counts 40 and totalnumber 10 give 1000/40 = 25.
     */
    public int getProgressValue(long counts, long totalnumber) {
        if (counts == -1) {
            return 0;
        }

        // The multiply by 100 happens in long before the division, so a fraction below 1 is not
        // lost to integer division. For example, 3 of 8 gives 37, not 0.
        int value = (int) ((totalnumber * 100) / counts);
        return value;

    }

    /**
     * Shows download state in the row's progress area. A negative Progress leaves the views as
     * they were.
     */
    private void setData(ViewHolder holder, final int position) {
        TestInfo basetestinfo = testList.get(position);
        if (basetestinfo.Progress >= 0) {
            // The play background and empty text need both Progress at 100 and no download
            // running. Any other value from 0 to 99, or 100 while still downloading, shows the
            // download background and text such as "45%".
            if (basetestinfo.Progress == 100 && !basetestinfo.isDownloading) {//下载完成 ,可以播放
                holder.linearLayout.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.play_go));
                holder.testprogess.setText("");
            } else {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.download_go));
                holder.testprogess.setText(basetestinfo.Progress + "%");
            }
        }


    }

    /**
     * Refreshes one visible row's progress without rebinding the whole list. A null view, such as
     * a row scrolled off screen, is ignored.
     */
    public void updateView(View view, int position) {
        if (view == null) {
            return;
        }
        // Expects a view produced by getView, whose tag holds the ViewHolder. The progress
        // TextView is looked up again before setData runs.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
        setData(viewHolder, position);
    }
    /**
     * Formats a duration given in seconds as minutes and seconds. For example, 125 gives "2分5秒",
     * while 45 has no whole minute and gives "45秒".
     */
    public String  transTime(int time){
        int second=time%60;
        int min=time/60;
        if(min>0){
            return min+"分"+second+"秒";
        }
        else {
            return second+"秒";
        }

    }
}
