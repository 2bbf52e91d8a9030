/*
 * Feeds a list of past exam papers (TestInfo) into an Android list view, one row per paper showing
 * its year and question count, with two section entries and their own counts on the first row
 * only. Every tap handler stores the paper in DataManager, sends a user with no stored phone value
 * to login, and otherwise opens KaoyanYearBase with the row index, year, title and a
 * comma-separated type filter. A paper whose time field is 0 is started at once, after a fresh
 * timestamp is saved through a lazily created ZDBHelper. Any other time opens a
 * continue-or-restart dialog, and restarting deletes the saved answers first. Section taps go
 * through toBaseDetil, which also refuses empty sections and logs a UserCountInfo record before
 * launching.
 */
package com.telnonix.english.cet6.adapter.questionbank;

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
import com.telnonix.english.cet6.activity.questionbank.politics.KaoyanYearBase;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;

import java.util.ArrayList;

public class NewYearLibRightAdapter extends BaseAdapter {
    /**
     * Rows shown by the adapter; the constructor and setBanners store the caller's list object
     * itself, so the caller and the adapter share one list.
     */
    private ArrayList<TestInfo> testList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private int screenWidth;
    /**
     * Created on the first tap that needs it and then reused by the handlers of every row; it
     * saves start times and deletes saved answers.
     */
    ZDBHelper helper;

    /**
     * Looks up the inflater once from the context so getView can inflate rows without repeating
     * the lookup.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo>list, int screenWidth) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList =list;
        this.screenWidth=screenWidth;
    }

    public void setBanners(ArrayList<TestInfo> banners) {
        // A different list causes the old one to be emptied first, which also empties it for
        // anyone else holding that object; passing the current list skips the clear, because
        // clearing it would wipe the very rows about to be shown.
        if (testList != banners) {
            testList.clear();
        }
        this.testList = banners;
        // Makes the list view call getCount and getView again so the new rows are drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the TestInfo at that position, the same object getView binds and the tap
        // handlers modify.
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }



    @Override
    public View getView(final int index, View view, ViewGroup arg2) {
        ViewHolder holder;
        // Child views are looked up only for a freshly inflated row; a recycled row reuses the
        // ViewHolder stored in its tag, so every value below has to be set again on each call.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_politics_year, null);
            holder = new ViewHolder();
            holder.tv_progess = (TextView) view.findViewById(R.id.tv_progess);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.one_tv = (TextView) view.findViewById(R.id.one_tv);
            holder.two_tv = (TextView) view.findViewById(R.id.two_tv);
            holder.one_number = (TextView) view.findViewById(R.id.one_number);
            holder.two_number = (TextView) view.findViewById(R.id.two_number);
            holder.title_ll=view.findViewById(R.id.title_ll);
            holder.one_ll=view.findViewById(R.id.one_ll);
            holder.two_ll=view.findViewById(R.id.two_ll);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // The final copies exist because the anonymous listeners below capture them; these
        // captured objects are the ones the listeners recolor, modify and pass on.
        final TestInfo curTitleInfo=testList.get(index);
        final ViewHolder viewHolder=holder;
        // The title is the year plus a fixed suffix, and the progress text is the paper's question
        // count plus the question suffix.
        viewHolder.tv_title.setText(curTitleInfo.year+"真题");
        viewHolder.tv_progess.setText(curTitleInfo.ques_number+"题");
        // type_sort entry 0 feeds the first section count and entry 1 the second; a one-entry list
        // fills only the first, and a null or empty list leaves both texts as they were.
        if(curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>0){
            viewHolder.one_number.setText(curTitleInfo.type_sort.get(0).count+"题");
        }
        if(curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>1){
            viewHolder.two_number.setText(curTitleInfo.type_sort.get(1).count+"题");
        }
        // Only the first item shows the objective/subjective entries
        if(index==0){
            holder.one_ll.setVisibility(View.VISIBLE);
            holder.two_ll.setVisibility(View.VISIBLE);
        }else{
            // Hiding the entries explicitly matters because a recycled view that last showed row 0
            // would otherwise keep both entries visible.
            holder.one_ll.setVisibility(View.GONE);
            holder.two_ll.setVisibility(View.GONE);
        }

        // Tapping the title opens the whole paper, with type filter 1,2,3,4,5 and unit type 0.
        holder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The paper becomes current before the login check, so it is set even when this
                // tap only leads to login.
                DataManager.Instance().curTestInfo = curTitleInfo;
                // An empty stored phone value means no account is logged in, so the login flow
                // runs and nothing else happens on this tap.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                }else{
                    // A time of 0 marks a paper that was never started: the current milliseconds
                    // are stored and saved before launching, so the next tap sees a non-zero time
                    // and gets the continue/restart dialog.
                    if(curTitleInfo.time==0){
                        if(helper==null)
                            helper=new ZDBHelper(mContext);
                        long currentTimeMillis = System.currentTimeMillis();
                        curTitleInfo.time=currentTimeMillis;
                        helper.updateListTestInfo(curTitleInfo);
                        curTitleInfo.isread=1;
                        // Recolors the first section's label and count on this row to mark it
                        // visited, although the title was tapped.
                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                        // The extras carry the row index, year, title, the full type list and unit
                        // type 0 to the next screen.
                        Intent intent=new Intent();
                        intent.setClass(mContext, KaoyanYearBase.class);
                        intent.putExtra("position", index);
                        intent.putExtra("year", curTitleInfo.year);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("type", "1,2,3,4,5");
                        intent.putExtra("unittype", "0");

                        // These shared DataManager fields are written just before startActivity so
                        // they describe the paper being opened; each of the six launch paths in
                        // this file makes the same assignments.
                        DataManager.Instance().PageStats_year=""+curTitleInfo.year;
                        DataManager.Instance().PageStats_title="综合";
                        DataManager.Instance().PageStats_index=""+index;
                        DataManager.Instance().PageStats_Number_text=""+curTitleInfo.title;
                        DataManager.Instance().FragmentTitleCode="PoliticsLib";
                        DataManager.Instance().FragmentTitleName="英语六级列表";
                        mContext.startActivity(intent);

                    }else{
                        // A paper that already has a time gets a dialog: the cancel button
                        // restarts it and the confirm button continues it.
                        new SweetAlertDialog(mContext, 3)
                                .setTitleText("是否继续上一次答题")
                                .setContentText("是否继续上一次答题，还是选择重新开始")
                                .setCancelText("重新开始")
                                .setConfirmText("继续答题")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        if(helper==null)
                                            helper=new ZDBHelper(mContext);
                                        // Saved answers are deleted before the new time is
                                        // written, so the reopened paper starts from nothing.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);

                                        long currentTimeMillis = System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
                                        // The new timestamp replaces the old one and keeps time
                                        // non-zero, so later taps still show this dialog.
                                        curTitleInfo.time=currentTimeMillis;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread=1;
                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        Intent intent=new Intent();
                                        intent.setClass(mContext, KaoyanYearBase.class);
                                        intent.putExtra("position", index);
                                        intent.putExtra("year", curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type", "1,2,3,4,5");
                                        intent.putExtra("unittype", "0");

                                        DataManager.Instance().PageStats_year=""+curTitleInfo.year;
                                        DataManager.Instance().PageStats_title="综合";
                                        DataManager.Instance().PageStats_index=""+index;
                                        DataManager.Instance().PageStats_Number_text=""+curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                        DataManager.Instance().FragmentTitleName="英语六级列表";
                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                        // Continuing leaves the stored time and the database
                                        // untouched and only marks the item read and launches.
                                        Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                                        curTitleInfo.isread=1;
                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        Intent intent=new Intent();
                                        intent.setClass(mContext, KaoyanYearBase.class);
                                        intent.putExtra("position", index);
                                        intent.putExtra("year", curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type", "1,2,3,4,5");
                                        intent.putExtra("unittype", "0");

                                        DataManager.Instance().PageStats_year=""+curTitleInfo.year;
                                        DataManager.Instance().PageStats_title="综合";
                                        DataManager.Instance().PageStats_index=""+index;
                                        DataManager.Instance().PageStats_Number_text=""+curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                        DataManager.Instance().FragmentTitleName="英语六级列表";
                                        mContext.startActivity(intent);
                                    }
                                })
                                .show();

                    }
                }
            }
        });

        // Each section entry passes its label, type filter and unit type to toBaseDetil: the
        // objective entry sends types 1,2 and the subjective entry 3,4, both with unit type 0.
        holder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                // Colors change before toBaseDetil runs, so the entry is marked even when the
                // login check or an empty count then stops the launch.
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,viewHolder,index,"客观题","1,2","0");
            }
        });
        holder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,viewHolder,index,"主观题","3,4","0");


            }
        });

        return view;
    }

    /**
     * Launch path shared by the two section entries: checks login, rejects a section whose count
     * is "0", then starts or resumes the paper as the title tap does, also logging a UserCountInfo
     * before each launch. title both picks the count check and becomes PageStats_title and ext2.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder viewHolder, final int index, String title, String type, String unittype) {
        if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
        }else{
            // The label chooses which type_sort entry to check: 客观题 uses entry 0 and 主观题 entry 1,
            // and any other label skips the check; a null or too short type_sort also skips it, so
            // the paper still opens.
            if("客观题".equals(title)){
                    // count is compared as text, so only the exact string "0" blocks the launch; a
                    // value such as "00" passes.
                    if(curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>0 && curTitleInfo.type_sort.get(0).count.equals("0")){
                        CustomToast.showToast(mContext, "题数量是0", 1000);
                        return;
                    }
            }else if("主观题".equals(title)){
                    if(curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>1){
                        if(curTitleInfo.type_sort.get(1).count.equals("0")){
                            CustomToast.showToast(mContext, "题数量是0", 1000);
                            return;
                        }
                    }
            }

            // Same first-start rule as the title tap: a zero time is replaced by the current
            // milliseconds and saved before the launch.
            if(curTitleInfo.time==0){
                if(helper==null)
                    helper=new ZDBHelper(mContext);
                long currentTimeMillis = System.currentTimeMillis();
                curTitleInfo.time=currentTimeMillis;
                helper.updateListTestInfo(curTitleInfo);
                curTitleInfo.isread=1;

                // The tracking record names the source list and row (from_position_code is
                // ListView_2 for the third row), puts year, section label, index and paper title
                // in ext1 to ext4, and reads the channel from ConfigManager.
                UserCountInfo countInfo=new UserCountInfo();
                countInfo.page_code="XinliXueBase";
                countInfo.page_name="心理学考研做题详情";
                countInfo.from_page_code="PoliticsLib";
                countInfo.from_page_name="心理学考研";
                countInfo.from_position_code="ListView_"+index;
                countInfo.from_position_name=""+curTitleInfo.title;
                countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                countInfo.content_type="test_content_detail";
                countInfo.ext1=""+curTitleInfo.year;
                countInfo.ext2=""+title;
                countInfo.ext3=""+index;
                countInfo.ext4=""+curTitleInfo.title;
                UIUtils.setPageStatslog(countInfo);
                Intent intent=new Intent();
                intent.setClass(mContext, KaoyanYearBase.class);
                intent.putExtra("position", index);
                intent.putExtra("year", curTitleInfo.year);
                intent.putExtra("title", curTitleInfo.title);
                // type is the section filter passed in, such as 1,2 for the objective entry.
                intent.putExtra("type", ""+type);
                DataManager.Instance().PageStats_year=""+curTitleInfo.year;
                DataManager.Instance().PageStats_title=""+title;
                DataManager.Instance().PageStats_index=""+index;
                DataManager.Instance().PageStats_Number_text=""+curTitleInfo.title;
                DataManager.Instance().FragmentTitleCode="PoliticsLib";
                DataManager.Instance().FragmentTitleName="英语六级列表";
                mContext.startActivity(intent);


            }else{
                // Started papers get the same continue/restart choice as on the title tap; both
                // choices here also log the tracking record and pass unittype along with type.
                new SweetAlertDialog(mContext, 3)
                        .setTitleText("是否继续上一次答题")
                        .setContentText("是否继续上一次答题，还是选择重新开始")
                        .setCancelText("重新开始")
                        .setConfirmText("继续答题")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                if(helper==null)
                                    helper=new ZDBHelper(mContext);
                                 // Restarting wipes the saved answers for this paper, then stores
                                 // and saves a new time.
                                 helper.deleteAllBaseTestInfo(curTitleInfo);

                                long currentTimeMillis = System.currentTimeMillis();
                                Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
                                curTitleInfo.time=currentTimeMillis;
                                helper.updateListTestInfo(curTitleInfo);
                                curTitleInfo.isread=1;

                                UserCountInfo countInfo=new UserCountInfo();
                                countInfo.page_code="XinliXueBase";
                                countInfo.page_name="心理学考研做题详情";
                                countInfo.from_page_code="PoliticsLib";
                                countInfo.from_page_name="心理学考研";
                                countInfo.from_position_code="ListView_"+index;
                                countInfo.from_position_name=""+curTitleInfo.title;
                                countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                                countInfo.content_type="test_content_detail";
                                countInfo.ext1=""+curTitleInfo.year;
                                countInfo.ext2=""+title;
                                countInfo.ext3=""+index;
                                countInfo.ext4=""+curTitleInfo.title;
                                UIUtils.setPageStatslog(countInfo);
                                Intent intent=new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", index);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", ""+type);
                                intent.putExtra("unittype", unittype);
                                DataManager.Instance().PageStats_year=""+curTitleInfo.year;
                                DataManager.Instance().PageStats_title=""+title;
                                DataManager.Instance().PageStats_index=""+index;
                                DataManager.Instance().PageStats_Number_text=""+curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                DataManager.Instance().FragmentTitleName="英语六级列表";
                                mContext.startActivity(intent);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();

                                // Continuing leaves time and saved answers as they are; only
                                // isread and the tracking record change before the launch.
                                Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                                curTitleInfo.isread=1;

                                UserCountInfo countInfo=new UserCountInfo();
                                countInfo.page_code="XinliXueBase";
                                countInfo.page_name="心理学考研做题详情";
                                countInfo.from_page_code="PoliticsLib";
                                countInfo.from_page_name="心理学考研";
                                countInfo.from_position_code="ListView_"+index;
                                countInfo.from_position_name=""+curTitleInfo.title;
                                countInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                                countInfo.content_type="test_content_detail";
                                countInfo.ext1=""+curTitleInfo.year;
                                countInfo.ext2=""+title;
                                countInfo.ext3=""+index;
                                countInfo.ext4=""+curTitleInfo.title;
                                UIUtils.setPageStatslog(countInfo);
                                Intent intent=new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", index);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", ""+type);
                                intent.putExtra("unittype", unittype);

                                DataManager.Instance().PageStats_year=""+curTitleInfo.year;
                                DataManager.Instance().PageStats_title=""+title;
                                DataManager.Instance().PageStats_index=""+index;
                                DataManager.Instance().PageStats_Number_text=""+curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                DataManager.Instance().FragmentTitleName="英语六级列表";
                                mContext.startActivity(intent);
                            }
                        })
                        .show();

            }
        }
    }

    /**
     * Splits a duration in seconds into whole minutes and leftover seconds with unit characters:
     * 125 gives 2分5秒, while 45 has zero minutes and gives just 45秒. A negative value falls to the
     * seconds-only branch, so -125 gives -5秒.
     */
    public String transTime(int duration) {
        String minutes = (duration/60)+"";
        String seconds = (duration%60)+"";
        if((duration/60)>0){
            return minutes+"分"+seconds+"秒";
        }else{
            return seconds+"秒";
        }


    }

    /**
     * Returns position as a truncated whole percentage of totalSize: 75 of 250 gives 7500/250 =
     * 30, and 1 of 3 gives 33. A total of 0 or -1 returns 0 without dividing; the product is
     * formed in long before the cast to int, and a position above the total gives more than 100.
     */
    public int getProgressValue(long totalSize,long position) {
        int progressValue;
        if (0 == totalSize) {
            progressValue = 0;
        } else {
            if (-1 == totalSize) {
                progressValue = 0;
            } else {
                progressValue = (int)(position * 100 / totalSize);
            }
        }
        return progressValue;
    }
    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups; getView fills the
     * title and progress texts, the first two label/count pairs and the title, one and two
     * layouts.
     */
    class ViewHolder {


        public TextView tv_progess;
        public TextView tv_title;
        public TextView one_tv;
        public TextView two_tv;

        public TextView one_number;
        public TextView two_number;

        public TextView three_tv;

        public TextView three_number;
        public TextView four_tv;
        public TextView four_number;

        public LinearLayout title_ll;
        public LinearLayout one_ll;
        public LinearLayout two_ll;
        public LinearLayout three_ll;
        public LinearLayout four_ll;


    }


}
