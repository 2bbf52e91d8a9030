/*
 * List adapter that shows one row per TestInfo item, with its title, total question count and
 * per-type counts, and turns taps into launches of KaoyanYearBase. Each tap first requires a
 * non-empty stored "phone" value, otherwise it calls AccountManager's Login instead. A zero time
 * on the item marks a first start, which is stamped, saved through a lazily created ZDBHelper and
 * launched directly; a nonzero time brings up a dialog to continue or restart. The title row
 * always launches with the full type list. The two sub-entries, shown only on the first row, go
 * through toBaseDetil with a narrower type list and also log a UserCountInfo. Every launch first
 * writes the row's values into the shared DataManager singleton.
 */
package com.telnonix.english.cet6.adapter.other.ncre;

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
     * Caches a row's child views; it is stored on the row with setTag so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        public TextView tv_progess;
        public TextView tv_title;
        public TextView one_tv;
        public TextView two_tv;
        public TextView three_tv;
        public TextView four_tv;
        public TextView one_number;
        public TextView two_number;
        public TextView three_number;
        public TextView four_number;
        public LinearLayout one_ll;
        public LinearLayout two_ll;
        public LinearLayout three_ll;
        public LinearLayout four_ll;
        public LinearLayout title_ll;
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private int screenWidth;

    /**
     * Backing list for every position-based method; the constructor and setBanners keep the
     * caller's list object itself rather than a copy.
     */
    private ArrayList<TestInfo> testList;

    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> banners, int sw) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = banners;
        screenWidth = sw;
    }
    /**
     * Created on first use by whichever click path needs it, then shared by every row of this
     * adapter.
     */
    ZDBHelper helper;
    public void setBanners(ArrayList<TestInfo> banners) {
        // Only a different list triggers the clear; passing the same instance skips it, since
        // clearing would empty the data just handed in. The cleared object is the previous list,
        // so any other holder of it sees it emptied too.
        if (testList != banners)
            testList.clear();
        testList = banners;
        // Makes the list view call getCount and getView again against the new list.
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
        // The position doubles as the id, so ids follow list order rather than the item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout params from the XML are not applied
            // by the inflater.
            convertView = mInflater.inflate(R.layout.item_politics_year, null);
            holder = new ViewHolder();
            holder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
            holder.two_tv = (TextView) convertView.findViewById(R.id.two_tv);

            holder.one_number = (TextView) convertView.findViewById(R.id.one_number);
            holder.two_number = (TextView) convertView.findViewById(R.id.two_number);

            holder.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
            holder.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
            holder.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A final copy is needed because holder is assigned in two branches and the anonymous
        // listeners below must capture a final variable.
        final ViewHolder viewHolder = holder;
        // Captured by the listeners; a tap changes this exact object (time, isread) and no other
        // list entry.
        final TestInfo curTitleInfo = testList.get(position);
        holder.tv_title.setText(curTitleInfo.chapter_id);
        holder.tv_progess.setText(curTitleInfo.ques_number + "题");
        // The count is written only when type_sort has that entry; otherwise the TextView keeps
        // the text it already had, whether the layout default or a recycled row's value.
        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0) {
            holder.one_number.setText(curTitleInfo.type_sort.get(0).count + "题");
        }
        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
            holder.two_number.setText(curTitleInfo.type_sort.get(1).count + "题");
        }
        // Only the first row shows the objective/subjective entries
        if(position == 0){
            holder.one_ll.setVisibility(View.VISIBLE);
            holder.two_ll.setVisibility(View.VISIBLE);
        }else{
            holder.one_ll.setVisibility(View.GONE);
            holder.two_ll.setVisibility(View.GONE);
        }
        // The title tap always launches with type "1,2,3,4,5", covering the whole item rather than
        // one sub-entry.
        holder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigManager mConfigManager = ConfigManager.Instance(mContext);// 存储登陆信息
                if (mConfigManager.loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    // Set before any branch, so the shared current item is this row even when a
                    // dialog is shown and then dismissed.
                    DataManager.Instance().curTestInfo = curTitleInfo;

                    // Zero means no start time has been recorded yet. In that case the test opens
                    // directly; otherwise the user chooses between resuming and restarting.
                    if (curTitleInfo.time == 0) {
                        if(helper==null){
                            helper = new ZDBHelper(mContext);
                        }
                        long l = System.currentTimeMillis();
                        // The time is set on the object before updateListTestInfo, so the saved
                        // record carries the new stamp. isread is set only after the call, so that
                        // call still sees the old value.
                        curTitleInfo.time = l;
                        helper.updateListTestInfo(curTitleInfo);
                        curTitleInfo.isread = 1;
                        // Even from the title tap, only the first sub-entry's text and count are
                        // recolored.
                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        Intent uIntent = new Intent();
                        uIntent.setClass(mContext, KaoyanYearBase.class);
                        uIntent.putExtra("position", position);
                        uIntent.putExtra("year", curTitleInfo.year);
                        uIntent.putExtra("title", curTitleInfo.title);
                        uIntent.putExtra("type", "1,2,3,4,5");
                        uIntent.putExtra("unittype", "");
                        // These shared fields are filled before startActivity, so they already
                        // hold this row's year, label, index and title when the next screen
                        // starts.
                        DataManager.Instance().PageStats_year = curTitleInfo.year+"";
                        DataManager.Instance().PageStats_title = "综合";
                        DataManager.Instance().PageStats_index = position+"";
                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                        DataManager.Instance().FragmentTitleName = "计算机二级列表";
                        mContext.startActivity(uIntent);
                    } else {
                        // Cancel is the restart path and confirm is the continue path; nothing
                        // launches until one button is pressed.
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

                                        if(helper==null){
                                            helper = new ZDBHelper(mContext);
                                        }
                                        // deleteAllBaseTestInfo runs before the new time is
                                        // stamped and saved, so the restart begins after the
                                        // clearing call on the old record.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);
                                        long l = System.currentTimeMillis();
                                        Log.i("currentTimeMillis","onClick:重新== "+l);
                                        curTitleInfo.time = l;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread = 1;
                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        Intent uIntent = new Intent();
                                        uIntent.setClass(mContext, KaoyanYearBase.class);
                                        uIntent.putExtra("position", position);
                                        uIntent.putExtra("year", curTitleInfo.year);
                                        uIntent.putExtra("title", curTitleInfo.title);
                                        uIntent.putExtra("type", "1,2,3,4,5");
                                        uIntent.putExtra("unittype", "");
                                        DataManager.Instance().PageStats_year = curTitleInfo.year+"";
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = position+"";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "计算机二级列表";
                                        mContext.startActivity(uIntent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Continue keeps the existing time and writes nothing to
                                        // the database; only the in-memory isread changes.
                                        Log.i("currentTimeMillis","onClick:继续== "+curTitleInfo.time);
                                        curTitleInfo.isread = 1;
                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        Intent uIntent = new Intent();
                                        uIntent.setClass(mContext, KaoyanYearBase.class);
                                        uIntent.putExtra("position", position);
                                        uIntent.putExtra("year", curTitleInfo.year);
                                        uIntent.putExtra("title", curTitleInfo.title);
                                        uIntent.putExtra("type", "1,2,3,4,5");
                                        uIntent.putExtra("unittype", "");
                                        DataManager.Instance().PageStats_year = curTitleInfo.year+"";
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = position+"";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "计算机二级列表";
                                        mContext.startActivity(uIntent);
                                    }
                                })
                                .show();

                    }
                }
            }
        });
        // Visible only on the first row; it passes the label "客观题" with types "1,2". The label
        // decides both the zero-count check and the text used for logging.
        holder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                // Recolored before toBaseDetil runs, so the color changes even when that method
                // then stops on the login check or a zero count.
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo, viewHolder, position, "客观题", "1,2");
            }
        });
        holder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // Second sub-entry, with label "主观题" and types "3,4". toBaseDetil checks its count
                // against type_sort entry 1.
                toBaseDetil(curTitleInfo, viewHolder, position, "主观题", "3,4");
            }
        });
        return convertView;
    }

    /**
     * msg chooses which type_sort entry must be non-zero and fills the stats labels, while type is
     * passed unchanged as the "type" extra. The flow otherwise follows the title tap, plus a
     * UserCountInfo logged before each launch.
     */
    private void toBaseDetil(TestInfo curTitleInfo, final ViewHolder viewHolder, final int position, String msg, final String type) {
        ConfigManager mConfigManager = ConfigManager.Instance(mContext);// 存储登陆信息
        if (mConfigManager.loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
        } else {
            if ("客观题".equals(msg)) {
                // count is compared as a string, so only the exact text "0" blocks the launch. If
                // type_sort is null or too short, the check is skipped and the launch proceeds.
                if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0
                        && curTitleInfo.type_sort.get(0).count.equals("0")) {
                    // Stops before any time stamp, database write or launch, so a zero-count entry
                    // leaves the item unchanged.
                    CustomToast.showToast(mContext, "题数量是0", 1000);
                    return;
                }
            } else if ("主观题".equals(msg)) {
                // The check for "主观题" needs at least two entries; with one entry or none it falls
                // through to the launch.
                if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {

                    if (curTitleInfo.type_sort.get(1).count.equals("0")) {
                        CustomToast.showToast(mContext, "题数量是0", 1000);
                        return;
                    }
                }
            }
            // Same first-start test as the title tap: a zero time is stamped and saved before the
            // stats log and the launch.
            if (curTitleInfo.time == 0) {
                if(helper==null){
                    helper = new ZDBHelper(mContext);
                }
                long l = System.currentTimeMillis();
                curTitleInfo.time = l;
                helper.updateListTestInfo(curTitleInfo);
                curTitleInfo.isread = 1;
                UserCountInfo info = new UserCountInfo();
                info.page_code = "PoliticsBase";
                info.page_name = "计算机二级做题详情";
                info.from_page_code = "PoliticsLib";
                info.from_page_name = "心理学考研";
                // Example: tapping the sub-entry on row 0 of an item with year 2020 gives
                // from_position_code "ListView_0", ext1 "2020" and ext3 "0".
                info.from_position_code = "ListView_" + position;
                info.from_position_name = "" + curTitleInfo.title;
                // The "" + prefix turns a null result into the text "null" instead of storing a
                // null vendor.
                info.vendor = "" + mConfigManager.loadString("channel");
                info.content_type = "test_content_detail";
                info.ext1 = curTitleInfo.year + "";
                info.ext2 = msg + "";
                info.ext3 = position + "";
                info.ext4 = curTitleInfo.title + "";
                UIUtils.setPageStatslog(info);

                Intent uIntent = new Intent();
                uIntent.setClass(mContext, KaoyanYearBase.class);
                uIntent.putExtra("position", position);
                uIntent.putExtra("year", curTitleInfo.year);
                uIntent.putExtra("title", curTitleInfo.title);
                uIntent.putExtra("type", "" + type);
                uIntent.putExtra("unittype", "");
                DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                DataManager.Instance().PageStats_title = msg + "";
                DataManager.Instance().PageStats_index = position + "";
                DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                DataManager.Instance().FragmentTitleName = "计算机二级列表";
                mContext.startActivity(uIntent);
            } else {
                // Same continue-or-restart choice as the title tap, but each button also logs a
                // UserCountInfo and launches with this method's type.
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

                                if(helper==null){
                                    helper = new ZDBHelper(mContext);
                                }
                                // The restart path clears first, then stamps and saves a new time,
                                // in the same order as the title tap's restart.
                                helper.deleteAllBaseTestInfo(curTitleInfo);
                                long l = System.currentTimeMillis();
                                Log.i("currentTimeMillis","onClick:重新== "+l);
                                curTitleInfo.time = l;
                                helper.updateListTestInfo(curTitleInfo);
                                curTitleInfo.isread = 1;
                                UserCountInfo info = new UserCountInfo();
                                info.page_code = "PoliticsBase";
                                info.page_name = "计算机二级做题详情";
                                info.from_page_code = "PoliticsLib";
                                info.from_page_name = "心理学考研";
                                info.from_position_code = "ListView_" + position;
                                info.from_position_name = "" + curTitleInfo.title;
                                // ConfigManager.Instance is called again here rather than using
                                // the outer mConfigManager local, which is not declared final and
                                // so cannot be captured by this anonymous class.
                                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                info.content_type = "test_content_detail";
                                info.ext1 = curTitleInfo.year + "";
                                info.ext2 = msg + "";
                                info.ext3 = position + "";
                                info.ext4 = curTitleInfo.title + "";
                                UIUtils.setPageStatslog(info);
                                Intent uIntent = new Intent();
                                uIntent.setClass(mContext, KaoyanYearBase.class);
                                uIntent.putExtra("position", position);
                                uIntent.putExtra("year", curTitleInfo.year);
                                uIntent.putExtra("title", curTitleInfo.title);
                                uIntent.putExtra("type", "" + type);
                                uIntent.putExtra("unittype", "");
                                DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                                DataManager.Instance().PageStats_title = msg + "";
                                DataManager.Instance().PageStats_index = position + "";
                                DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "计算机二级列表";
                                mContext.startActivity(uIntent);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Continue keeps the recorded time unchanged and makes no database
                                // call before logging and launching.
                                Log.i("currentTimeMillis","onClick:继续== "+curTitleInfo.time);
                                curTitleInfo.isread = 1;
                                UserCountInfo info = new UserCountInfo();
                                info.page_code = "PoliticsBase";
                                info.page_name = "计算机二级做题详情";
                                info.from_page_code = "PoliticsLib";
                                info.from_page_name = "心理学考研";
                                info.from_position_code = "ListView_" + position;
                                info.from_position_name = "" + curTitleInfo.title;
                                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                info.content_type = "test_content_detail";
                                info.ext1 = curTitleInfo.year + "";
                                info.ext2 = msg + "";
                                info.ext3 = position + "";
                                info.ext4 = curTitleInfo.title + "";
                                UIUtils.setPageStatslog(info);

                                Intent uIntent = new Intent();
                                uIntent.setClass(mContext, KaoyanYearBase.class);
                                uIntent.putExtra("position", position);
                                uIntent.putExtra("year", curTitleInfo.year);
                                uIntent.putExtra("title", curTitleInfo.title);
                                uIntent.putExtra("type", "" + type);
                                uIntent.putExtra("unittype", "");
                                DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                                DataManager.Instance().PageStats_title = msg + "";
                                DataManager.Instance().PageStats_index = position + "";
                                DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "计算机二级列表";
                                mContext.startActivity(uIntent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Returns a whole percentage; -1 as the total yields 0. Multiplying before dividing keeps
     * integer precision: 1 of 3 gives 100/3 = 33, whereas dividing first would give 0.
     */
    public int getProgressValue(long totalDuration, long currentPosition) {
        if (totalDuration == -1) {
            return 0;
        }
        // Example: currentPosition 30000 with totalDuration 120000 gives 3000000 / 120000 = 25.
        return (int) (currentPosition * 100 / totalDuration);
    }

    /**
     * Formats a count of seconds. Example: 125 gives minute 2 and second 5, so "2分5秒", while 45
     * has minute 0 and gives "45秒".
     */
    public String transTime(int time) {
        int minute = time / 60;
        int second = time % 60;
        if (minute > 0) {
            return minute + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }
}
