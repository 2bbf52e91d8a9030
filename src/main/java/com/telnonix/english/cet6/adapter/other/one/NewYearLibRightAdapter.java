/*
 * A list adapter that draws one row per TestInfo, showing its chapter_id, its total question count
 * and, on the first row only, two sub-entries with counts taken from type_sort. Tapping a row
 * header or a sub-entry first requires a non-empty stored "phone" value, otherwise it starts
 * AccountManager login. When the item's time is 0, the tap stamps the current time, saves the item
 * through ZDBHelper and opens KaoyanYearBase. When time is already set, a dialog lets the user
 * continue, or restart, which clears the item's stored data and stamps a new time. Before each
 * launch, the adapter writes page-stats fields and curTestInfo into the DataManager singleton. One
 * lazily created ZDBHelper is shared by every click in every row, and sub-entry taps go through
 * toBaseDetil, which also checks counts and sends a page-stats record.
 */
package com.telnonix.english.cet6.adapter.other.one;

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
     * Obtained once from the context in the constructor, and used only by getView to inflate new
     * rows.
     */
    private LayoutInflater mInflater;
    /**
     * Used for the inflater, colour lookups, ConfigManager and AccountManager calls, dialogs and
     * every startActivity call, so it must be able to host dialogs and start activities.
     */
    private Context mContext;
    /**
     * Held by reference, not copied. getCount, getItem and getView index into it directly, so it
     * must never be null.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Null until the first click that needs a database write or delete. It is then created once
     * and reused by later clicks on any row.
     */
    ZDBHelper helper;
    /**
     * The list is adopted by reference, so later changes the caller makes to it show up here after
     * the next notifyDataSetChanged. mContext must be non-null because getSystemService is called
     * on it at once.
     */
    public NewYearLibRightAdapter(Context mContext, ArrayList<TestInfo> testListx, int screenWidth) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        this.testList = testListx;
        this.screenWidth = screenWidth;
    }

    /**
     * The old list is cleared unless it is the same list, then the new list is adopted by
     * reference, not copied. getCount and
     * getView read it directly.
     */
    public void setBanners(ArrayList<TestInfo> testList) {
        // The comparison is by reference. Clearing when both are the same instance would also
        // empty the data being set.
        if (this.testList != testList) {
            // This empties the caller's earlier list object itself, so any other holder of that
            // list sees it empty too.
            this.testList.clear();
        }
        this.testList = testList;
        // Makes the attached list view call getCount and getView again against the new list.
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
        // The position is used as the id, so ids follow list order and change when setBanners
        // swaps in a list in a different order.
        return position;
    }

    /**
     * Binds one row by reusing convertView when given, fills its texts from the item at index,
     * shows the two sub-entries only for index 0, and installs fresh click listeners. Those
     * listeners capture this bind's item, holder and index.
     */
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_politics_year, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);

            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
            viewHolder.two_tv = (TextView) convertView.findViewById(R.id.two_tv);

            viewHolder.one_number = (TextView) convertView.findViewById(R.id.one_number);
            viewHolder.two_number = (TextView) convertView.findViewById(R.id.two_number);

            viewHolder.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
            viewHolder.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
            viewHolder.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);
            // The holder is stored as the tag so that a recycled row can skip every findViewById
            // call on the next bind.
            convertView.setTag(viewHolder);

        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TestInfo curTitleInfo = testList.get(index);
        viewHolder.tv_title.setText(curTitleInfo.chapter_id);
        // The total count gets the "题" suffix appended, so a ques_number of 20 shows as "20题".
        viewHolder.tv_progess.setText(curTitleInfo.ques_number+"题");
        // type_sort entry 0 feeds the first sub-entry's count and entry 1 the second. Each is
        // written only when that entry exists.
        if(curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>0){
            viewHolder.one_number.setText(curTitleInfo.type_sort.get(0).count+"题");
        }
        if(curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>1){
            viewHolder.two_number.setText(curTitleInfo.type_sort.get(1).count+"题");
        }

        // 只有第一项显示客观题/主观题入口
        if(index==0){
            viewHolder.one_ll.setVisibility(View.VISIBLE);
            viewHolder.two_ll.setVisibility(View.VISIBLE);
        }else {
            // GONE, unlike INVISIBLE, removes the space as well, so every row after the first
            // collapses to its header.
            viewHolder.one_ll.setVisibility(View.GONE);
            viewHolder.two_ll.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, because a recycled row must act on its new item
        // and index, not the ones it was first created for.
        viewHolder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored "phone" value hands off to AccountManager's Login and ends the
                // click. Nothing is saved or launched.
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                // Set before the time check, so curTestInfo is already current whether the screen
                // opens at once or only after the dialog.
                DataManager.Instance().curTestInfo = curTitleInfo;
                // time 为 0 表示尚未开始答题
                if(curTitleInfo.time == 0){
                    if(helper == null){
                        helper = new ZDBHelper(mContext);
                    }
                    // The time is written into the item before updateListTestInfo, so the saved
                    // record carries the new timestamp. The next tap on this item then sees a
                    // non-zero time and shows the dialog.
                    long currentTimeMillis = System.currentTimeMillis();
                    curTitleInfo.time = currentTimeMillis;
                    helper.updateListTestInfo(curTitleInfo);
                    curTitleInfo.isread=1;
                    // A header tap tints the first sub-entry's label and count, not the header
                    // itself.
                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    Intent intent = new Intent();
                    intent.setClass(mContext, KaoyanYearBase.class);
                    intent.putExtra("position", index);
                    intent.putExtra("year", curTitleInfo.year);
                    intent.putExtra("title", curTitleInfo.title);
                    // The header passes the full type set "1,2,3,4,5". The sub-entries pass "1,2"
                    // or "3,4" through toBaseDetil.
                    intent.putExtra("type", "" + "1,2,3,4,5");
                    intent.putExtra("unittype", "");
                    // These DataManager fields are overwritten on every launch, so only the most
                    // recent tap's values remain. The header path always uses the fixed title text
                    // "综合" rather than a sub-entry title.
                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                    DataManager.Instance().PageStats_title = "综合";
                    DataManager.Instance().PageStats_index = "" + index;
                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                    DataManager.Instance().FragmentTitleName = "计算机二级列表";
                    mContext.startActivity(intent);
                }else{
                    // The dialog's cancel button restarts and its confirm button continues. The
                    // header path sends no page-stats record in either branch.
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否继续上一次答题")
                            .setContentText("是否继续上一次答题，还是选择重新开始")
                            .setCancelText("重新开始")
                            .setConfirmText("继续答题")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    if(helper == null){
                                        helper = new ZDBHelper(mContext);
                                    }
                                    // The item's stored data is deleted before the new time is
                                    // written, so the restart saves a fresh timestamp after the
                                    // old data is gone.
                                    helper.deleteAllBaseTestInfo(curTitleInfo);
                                    long currentTimeMillis = System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
                                    curTitleInfo.time = currentTimeMillis;
                                    helper.updateListTestInfo(curTitleInfo);
                                    curTitleInfo.isread=1;
                                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", index);
                                    intent.putExtra("year", curTitleInfo.year);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("type", "" + "1,2,3,4,5");
                                    intent.putExtra("unittype", "");
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = "" + index;
                                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                    DataManager.Instance().FragmentTitleName = "计算机二级列表";
                                    mContext.startActivity(intent);

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Continue keeps the existing time and makes no database call.
                                    // It only marks the item read in memory, tints and launches.
                                    sDialog.dismiss();
                                    Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                                    curTitleInfo.isread=1;
                                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", index);
                                    intent.putExtra("year", curTitleInfo.year);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("type", "" + "1,2,3,4,5");
                                    intent.putExtra("unittype", "");
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = "" + index;
                                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                    DataManager.Instance().FragmentTitleName = "计算机二级列表";
                                    mContext.startActivity(intent);
                                }
                            })
                            .show();
                }
            }
        });




        // The tint is applied before toBaseDetil, so it stays even when toBaseDetil returns early
        // for login or a zero count.
        viewHolder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // The objective entry maps to type "1,2" and the subjective entry (below) to
                // "3,4". The title string chosen here also selects the count check inside
                // toBaseDetil.
                toBaseDetil(curTitleInfo, viewHolder,index, "客观题","1,2");
            }
        });
        viewHolder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo, viewHolder,index, "主观题","3,4");
            }
        });
        return convertView;
    }




    /**
     * Shared handler for the two sub-entries. It checks login, rejects an entry whose count text
     * is "0", then follows the same fresh-start or continue/restart flow as the header tap. Unlike
     * the header path, it sends a UserCountInfo record and uses the caller's title and type.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder viewHolder,final int index, final String title, final String type) {
        if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
            AccountManager.Instace(mContext).Login(mContext);
            return;
        }
        // The count is a String, so only the exact text "0" blocks entry. The objective check is
        // skipped when type_sort is null or empty. The subjective check is skipped
        // when there is no second entry.
        if("客观题".equals(title)){
            if(curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>0
                    && curTitleInfo.type_sort.get(0).count.equals("0")){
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
        // A time of 0 takes the direct path with no dialog. The time is stamped and saved before
        // the launch, just as in the header handler.
        if(curTitleInfo.time == 0){
            if(helper == null){
                helper = new ZDBHelper(mContext);
            }
            long currentTimeMillis = System.currentTimeMillis();
            curTitleInfo.time = currentTimeMillis;
            helper.updateListTestInfo(curTitleInfo);
            curTitleInfo.isread=1;
            // This record is passed to UIUtils.setPageStatslog before the activity starts. All
            // three launch paths in this method build the same record.
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "PoliticsBase";
            userCountInfo.page_name = "计算机一级做题详情";
            userCountInfo.from_page_code= "PoliticsLib";
            userCountInfo.from_page_name = "心理学考研";
            // The row index is embedded in the code, so index 3 gives "ListView_3".
            userCountInfo.from_position_code = "ListView_"+index;
            userCountInfo.from_position_name = ""+curTitleInfo.title;
            // Concatenating with "" turns a null channel value into the text "null" instead of
            // throwing.
            userCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = ""+curTitleInfo.year;
            userCountInfo.ext2 = ""+title;
            userCountInfo.ext3 = ""+index;
            userCountInfo.ext4 = ""+curTitleInfo.title;
            UIUtils.setPageStatslog(userCountInfo);
            Intent intent = new Intent();
            intent.setClass(mContext, KaoyanYearBase.class);
            intent.putExtra("position", index);
            intent.putExtra("year", curTitleInfo.year);
            intent.putExtra("title", curTitleInfo.title);
            // type arrives from the caller as "1,2" or "3,4", so the opened screen receives only
            // that sub-entry's type set.
            intent.putExtra("type", "" + type);
            intent.putExtra("unittype", "");
            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
            // Here the title is the sub-entry's own title ("客观题" or "主观题"), whereas the header
            // path stores a fixed title text.
            DataManager.Instance().PageStats_title = "" + title;
            DataManager.Instance().PageStats_index = "" + index;
            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
            DataManager.Instance().FragmentTitleName = "计算机二级列表";
            mContext.startActivity(intent);

        }else{
            // This is the same continue/restart choice as the header's dialog, except that both
            // buttons also send the page-stats record.
            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("是否继续上一次答题")
                    .setContentText("是否继续上一次答题，还是选择重新开始")
                    .setCancelText("重新开始")
                    .setConfirmText("继续答题")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            if(helper == null){
                                helper = new ZDBHelper(mContext);
                            }
                            // Deleting comes before the new timestamp is saved, matching the
                            // header's restart order.
                            helper.deleteAllBaseTestInfo(curTitleInfo);
                            long currentTimeMillis = System.currentTimeMillis();
                            Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
                            curTitleInfo.time = currentTimeMillis;
                            helper.updateListTestInfo(curTitleInfo);
                            curTitleInfo.isread=1;
                            UserCountInfo userCountInfo = new UserCountInfo();
                            userCountInfo.page_code = "PoliticsBase";
                            userCountInfo.page_name = "计算机一级做题详情";
                            userCountInfo.from_page_code= "PoliticsLib";
                            userCountInfo.from_page_name = "心理学考研";
                            userCountInfo.from_position_code = "ListView_"+index;
                            userCountInfo.from_position_name = ""+curTitleInfo.title;
                            userCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                            userCountInfo.content_type = "test_content_detail";
                            userCountInfo.ext1 = ""+curTitleInfo.year;
                            userCountInfo.ext2 = ""+title;
                            userCountInfo.ext3 = ""+index;
                            userCountInfo.ext4 = ""+curTitleInfo.title;
                            UIUtils.setPageStatslog(userCountInfo);
                            Intent intent = new Intent();
                            intent.setClass(mContext, KaoyanYearBase.class);
                            intent.putExtra("position", index);
                            intent.putExtra("year", curTitleInfo.year);
                            intent.putExtra("title", curTitleInfo.title);
                            intent.putExtra("type", "" + type);
                            intent.putExtra("unittype", "");
                            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                            DataManager.Instance().PageStats_title = "" + title;
                            DataManager.Instance().PageStats_index = "" + index;
                            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "计算机二级列表";
                            mContext.startActivity(intent);


                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Continue leaves time untouched and makes no database call. It only
                            // logs stats and launches with the current type set.
                            sDialog.dismiss();
                            Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                            curTitleInfo.isread=1;
                            UserCountInfo userCountInfo = new UserCountInfo();
                            userCountInfo.page_code = "PoliticsBase";
                            userCountInfo.page_name = "计算机一级做题详情";
                            userCountInfo.from_page_code= "PoliticsLib";
                            userCountInfo.from_page_name = "心理学考研";
                            userCountInfo.from_position_code = "ListView_"+index;
                            userCountInfo.from_position_name = ""+curTitleInfo.title;
                            userCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                            userCountInfo.content_type = "test_content_detail";
                            userCountInfo.ext1 = ""+curTitleInfo.year;
                            userCountInfo.ext2 = ""+title;
                            userCountInfo.ext3 = ""+index;
                            userCountInfo.ext4 = ""+curTitleInfo.title;
                            UIUtils.setPageStatslog(userCountInfo);
                            Intent intent = new Intent();
                            intent.setClass(mContext, KaoyanYearBase.class);
                            intent.putExtra("position", index);
                            intent.putExtra("year", curTitleInfo.year);
                            intent.putExtra("title", curTitleInfo.title);
                            intent.putExtra("type", "" + type);
                            intent.putExtra("unittype", "");
                            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                            DataManager.Instance().PageStats_title = "" + title;
                            DataManager.Instance().PageStats_index = "" + index;
                            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "计算机二级列表";
                            mContext.startActivity(intent);

                        }
                    })
                    .show();
        }
    }

    /**
     * 得到当前进度值
     */
    public int getProgressValue(long totalBytes, long currentBytes) {

        // A total of -1 gives 0 without dividing. Otherwise the result is a whole percent, so
        // total 200 and current 50 give 5000 / 200 = 25.
        if (totalBytes == -1) {
            return 0;
        } else {
            // The multiplication runs in long before the cast, and integer division truncates, so
            // current 1 of total 3 gives 100 / 3 = 33.
            return (int) ((currentBytes * 100) / totalBytes);
        }
    }
    /**
     * Splits a count of seconds into minutes and remaining seconds. For example, 125 gives "2分5秒",
     * 60 gives "1分0秒", and 45 (zero minutes) gives just "45秒".
     */
    public String transTime(int totalTime) {
        int minn = totalTime / 60;
        int second = totalTime % 60;
        if(minn>0) {
            return minn + "分" + second + "秒";
        }else{
            return second + "秒";
        }
    }
    /**
     * Caches one inflated row's child views, and is stored as that row's tag, so rebinding a
     * recycled row reuses the same view references.
     */
    class ViewHolder {
        public TextView tv_title,tv_progess;
        public TextView one_tv;
        public TextView two_tv;
        public TextView three_tv;
        public TextView four_tv;

        public TextView one_number;
        public TextView two_number;
        public TextView three_number;
        public TextView four_number;

        public LinearLayout title_ll,one_ll,two_ll,three_ll,four_ll;
    }

}
