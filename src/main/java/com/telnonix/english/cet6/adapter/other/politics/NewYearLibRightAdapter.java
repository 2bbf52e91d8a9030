/*
 * Backs a list of past exam papers: each row shows a paper's title and total question count, and
 * the first row also shows two section entries whose counts come from the first two type_sort
 * items. Tapping a row's title opens KaoyanYearBase for all question types, while the section
 * entries open it for types "1,2" or "3,4" through toBaseDetil. Every launch first requires a
 * non-empty saved phone value, otherwise login is started instead. A paper whose time is 0 is
 * stamped, saved through ZDBHelper and opened directly; one already started asks whether to
 * continue from a saved question index or restart after its stored answers are deleted. Before
 * each launch the paper and several page labels are written onto the DataManager singleton.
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

/**
 * Adapter rows map one-to-one onto testList; the list object is held by reference rather than
 * copied, so changes made to it elsewhere show after the next notifyDataSetChanged.
 */
public class NewYearLibRightAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TestInfo> testList;

    private int screenWidth;
    /**
     * Database helper created lazily by the first tap that needs it and then reused by every row
     * and dialog of this adapter.
     */
    ZDBHelper helper;

    /**
     * Swaps in a new list and redraws. When a different list is passed, the previously held list
     * is emptied first, which also empties it for anyone else holding that same object; passing
     * the current list again skips the clear, so its items survive.
     */
    public void setBanners(ArrayList<TestInfo> banners) {
        if (testList != banners)
            testList.clear();
        testList = banners;
        notifyDataSetChanged();
    }

    /**
     * Caches the views of one row so recycled rows skip the findViewById lookups; getView looks up
     * the title, progress, one and two text views and the title_ll, one_ll and two_ll layouts.
     */
    class ViewHolder {
        TextView tv_progess;
        TextView tv_title;

        TextView one_tv;
        TextView two_tv;
        TextView three_tv;
        TextView four_tv;

        TextView one_number;
        TextView two_number;
        TextView three_number;
        TextView four_number;

        LinearLayout title_ll;

        LinearLayout one_ll;
        LinearLayout two_ll;
        LinearLayout three_ll;
        LinearLayout four_ll;
    }

    /**
     * Gets the inflater from the given context and keeps the list by reference; the width argument
     * is stored in screenWidth.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> listTestInfo, int screenWidth1) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = listTestInfo;
        screenWidth = screenWidth1;
    }


    @Override
    public int getCount() {
        // Row count is the list size, so testList must be non-null by the time the list view asks
        // for it.
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id follows the position rather than the paper
        // shown there.
        return position;
    }

    /**
     * Builds or reuses a row, fills it from the paper at position and wires three click listeners.
     * The listeners are created anew on each call and capture this position, paper and holder, so
     * a recycled row acts on the paper it currently shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are looked up once.
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters declared on the row's root are not
            // applied from the list.
            convertView = mInflater.inflate(
                    R.layout.item_politics_year, null);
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
            // Tagging the row with its holder is what lets the else branch recover the cached
            // views on reuse.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Captured as final so the listeners below still refer to this paper after getView
        // returns.
        final TestInfo curTitleInfo = testList.get(position);
        viewHolder.tv_title.setText(curTitleInfo.title);
        // The total count gets the suffix 题, so a ques_number of 50 shows as "50题".
        viewHolder.tv_progess.setText(curTitleInfo.ques_number + "题");

        // Section counts come from type_sort index 0 and 1; when the list is null or shorter, the
        // matching number view is not written, so a reused row keeps the text it had before.
        if (curTitleInfo.type_sort != null&&curTitleInfo.type_sort.size()>0) {
            viewHolder.one_number.setText(curTitleInfo.type_sort.get(0).count + "题");
        }
        if (curTitleInfo.type_sort != null&&curTitleInfo.type_sort.size()>1) {
            viewHolder.two_number.setText(curTitleInfo.type_sort.get(1).count + "题");
        }

        // Only the first row shows the two section entries. Both branches set visibility
        // explicitly because a recycled view keeps whatever visibility its previous row left.
        if (position==0){
            viewHolder.one_ll.setVisibility(View.VISIBLE);
            viewHolder.two_ll.setVisibility(View.VISIBLE);
        }else {
            viewHolder.one_ll.setVisibility(View.GONE);
            viewHolder.two_ll.setVisibility(View.GONE);
        }

        // A title tap opens the whole paper, passing type "1,2,3,4,5" and the fixed section label
        // 综合.
        viewHolder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty saved phone value is treated as not logged in: login is started and the
                // tap returns before any state is changed.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }

                // Set before branching, so the paper is on the DataManager singleton in the direct
                // launch and in either dialog choice.
                DataManager.Instance().curTestInfo = curTitleInfo;
                // A time of 0 marks a paper never started; any other value is the start timestamp
                // in milliseconds from an earlier launch.
                if (curTitleInfo.time == 0) {
                    if (helper == null) {
                        helper = new ZDBHelper(mContext);
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // The timestamp is set on the object before updateListTestInfo so the saved
                    // row carries it; from then on, taps on this paper take the dialog branch.
                    curTitleInfo.time = currentTimeMillis;
                    helper.updateListTestInfo(curTitleInfo);
                    curTitleInfo.isread = 1;
                    // The section-one label takes the pressed colour here too, even though this is
                    // the title tap.
                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    Intent intent = new Intent();
                    intent.setClass(mContext, KaoyanYearBase.class);
                    intent.putExtra("position", position);
                    intent.putExtra("year", curTitleInfo.year);
                    intent.putExtra("title", curTitleInfo.title);
                    intent.putExtra("type", "1,2,3,4,5");
                    intent.putExtra("unittype", "");
                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                    DataManager.Instance().PageStats_title = "综合";
                    DataManager.Instance().PageStats_index = "" + position;
                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                    DataManager.Instance().FragmentTitleName = "考研政治列表";
                    mContext.startActivity(intent);
                } else {
                    // Already started: the dialog's cancel button restarts the paper and its
                    // confirm button continues it.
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
                                    if (helper == null) {
                                        helper = new ZDBHelper(mContext);
                                    }
                                    // Restart deletes the paper's stored answers through
                                    // deleteAllBaseTestInfo before restamping, then the new time
                                    // is saved the same way as on a first launch.
                                    helper.deleteAllBaseTestInfo(curTitleInfo);

                                    long currentTimeMillis = System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                    curTitleInfo.time = currentTimeMillis;
                                    helper.updateListTestInfo(curTitleInfo);
                                    curTitleInfo.isread = 1;

                                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("year", curTitleInfo.year);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("type", "1,2,3,4,5");
                                    intent.putExtra("unittype", "");
                                    // curQuestion 0 opens at the beginning; the first-launch path
                                    // sends no curQuestion extra at all.
                                    intent.putExtra("curQuestion", 0);
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = "" + position;
                                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                    DataManager.Instance().FragmentTitleName = "考研政治列表";
                                    mContext.startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                    // Continue leaves time and the database untouched and only
                                    // marks the paper read.
                                    curTitleInfo.isread = 1;
                                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    // The resume index is read from ConfigManager with the paper's
                                    // title as key, so two papers with the same title share one
                                    // index.
                                    int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("year", curTitleInfo.year);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("type", "1,2,3,4,5");
                                    intent.putExtra("unittype", "");
                                    intent.putExtra("curQuestion", curQuestion);
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = "" + position;
                                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                    DataManager.Instance().FragmentTitleName = "考研政治列表";
                                    mContext.startActivity(intent);
                                }
                            }).show();
                }
            }
        });

        // Section one recolours its own label and opens the objective part, types "1,2".
        viewHolder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo, viewHolder, position, "客观题", "1,2");
            }
        });
        // Section two recolours its own label and opens the subjective part, types "3,4".
        viewHolder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo, viewHolder, position, "主观题", "3,4");
            }
        });
        return convertView;
    }

    /**
     * Shared launcher for the two section entries: title selects which type_sort count is checked
     * and is also used as the page label, while type is forwarded unchanged as the type extra. It
     * follows the same login check and time 0 versus dialog split as the title tap, adding a
     * UserCountInfo stats record through UIUtils.setPageStatslog before each launch.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder viewHolder, final int position, final String title, final String type) {

        if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
            return;
        }

        // A title other than these two skips the count check entirely.
        if ("客观题".equals(title)) {
            // A missing or empty type_sort skips the count check and the launch goes ahead.
            // count is compared as a string, so only the exact text "0" blocks the launch.
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0 && curTitleInfo.type_sort.get(0).count.equals("0")) {
                CustomToast.showToast(mContext, "题数量是0", 1000);
                return;
            }
        } else if ("主观题".equals(title)) {
            // The subjective check reads index 1, so a type_sort with a single entry passes
            // without any check.
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size()>1&&curTitleInfo.type_sort.get(1).count.equals("0")) {
                CustomToast.showToast(mContext, "题数量是0", 1000);
                return;
            }
        }
        if (curTitleInfo.time == 0) {
            if (helper == null) {
                helper = new ZDBHelper(mContext);
            }
            long currentTimeMillis = System.currentTimeMillis();
            curTitleInfo.time = currentTimeMillis;
            helper.updateListTestInfo(curTitleInfo);
            curTitleInfo.isread = 1;
            // The stats record names this page PoliticsBase and the list as its source; ext1 to
            // ext4 carry the year, the section title, the row position and the paper title, and
            // the vendor field takes the stored channel value.
            UserCountInfo info = new UserCountInfo();
            info.page_code = "PoliticsBase";
            info.page_name = "考研政治做题详情";
            info.from_page_code = "PoliticsLib";
            info.from_page_name = "心理学考研";
            info.from_position_code = "ListView_" + position;
            info.from_position_name = "" + curTitleInfo.title;
            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            info.content_type = "test_content_detail";
            info.ext1 = curTitleInfo.year + "";
            info.ext2 = title + "";
            info.ext3 = "" + position;
            info.ext4 = curTitleInfo.title + "";
            UIUtils.setPageStatslog(info);
            Intent intent = new Intent();
            intent.setClass(mContext, KaoyanYearBase.class);
            intent.putExtra("position", position);
            intent.putExtra("year", curTitleInfo.year);
            intent.putExtra("title", curTitleInfo.title);
            // Unlike the title tap, type here is the section's list, such as "1,2", and
            // PageStats_title gets the section name instead of 综合.
            intent.putExtra("type", type + "");
            intent.putExtra("unittype", "");
            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
            DataManager.Instance().PageStats_title = "" + title;
            DataManager.Instance().PageStats_index = "" + position;
            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
            DataManager.Instance().FragmentTitleName = "考研政治列表";
            mContext.startActivity(intent);
        } else {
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
                            if (helper == null) {
                                helper = new ZDBHelper(mContext);
                            }
                            // Restart removes the stored answers first, then saves a new start
                            // time, logs stats and opens at question 0.
                            helper.deleteAllBaseTestInfo(curTitleInfo);
                            long currentTimeMillis = System.currentTimeMillis();
                            Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                            curTitleInfo.time = currentTimeMillis;
                            helper.updateListTestInfo(curTitleInfo);
                            curTitleInfo.isread = 1;
                            UserCountInfo info = new UserCountInfo();
                            info.page_code = "PoliticsBase";
                            info.page_name = "考研政治做题详情";
                            info.from_page_code = "PoliticsLib";
                            info.from_page_name = "心理学考研";
                            info.from_position_code = "ListView_" + position;
                            info.from_position_name = "" + curTitleInfo.title;
                            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                            info.content_type = "test_content_detail";
                            info.ext1 = curTitleInfo.year + "";
                            info.ext2 = title + "";
                            info.ext3 = "" + position;
                            info.ext4 = curTitleInfo.title + "";
                            UIUtils.setPageStatslog(info);
                            Intent intent = new Intent();
                            intent.setClass(mContext, KaoyanYearBase.class);
                            intent.putExtra("position", position);
                            intent.putExtra("year", curTitleInfo.year);
                            intent.putExtra("title", curTitleInfo.title);
                            intent.putExtra("type", type + "");
                            intent.putExtra("unittype", "");
                            intent.putExtra("curQuestion", 0);
                            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                            DataManager.Instance().PageStats_title = "" + title;
                            DataManager.Instance().PageStats_index = "" + position;
                            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "考研政治列表";
                            mContext.startActivity(intent);
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // Continue keeps the old time, logs stats and resumes at the index
                            // saved under the paper's title.
                            Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                            curTitleInfo.isread = 1;
                            UserCountInfo info = new UserCountInfo();
                            info.page_code = "PoliticsBase";
                            info.page_name = "考研政治做题详情";
                            info.from_page_code = "PoliticsLib";
                            info.from_page_name = "心理学考研";
                            info.from_position_code = "ListView_" + position;
                            info.from_position_name = "" + curTitleInfo.title;
                            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                            info.content_type = "test_content_detail";
                            info.ext1 = curTitleInfo.year + "";
                            info.ext2 = title + "";
                            info.ext3 = "" + position;
                            info.ext4 = curTitleInfo.title + "";
                            UIUtils.setPageStatslog(info);
                            int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                            Intent intent = new Intent();
                            intent.setClass(mContext, KaoyanYearBase.class);
                            intent.putExtra("position", position);
                            intent.putExtra("year", curTitleInfo.year);
                            intent.putExtra("title", curTitleInfo.title);
                            intent.putExtra("type", type + "");
                            intent.putExtra("unittype", "");
                            intent.putExtra("curQuestion", curQuestion);
                            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                            DataManager.Instance().PageStats_title = "" + title;
                            DataManager.Instance().PageStats_index = "" + position;
                            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "考研政治列表";
                            mContext.startActivity(intent);
                        }
                    }).show();
        }
    }

    /**
     * Integer percent of downloadedBytes over size, truncated toward zero; a size of -1 gives 0.
     * Example: size 200 and downloadedBytes 50 give 5000 / 200 = 25. Multiplying by 100 in long
     * before dividing keeps small ratios from truncating to 0, and a size of 0 throws
     * ArithmeticException.
     */
    public int getProgressValue(long size, long downloadedBytes) {
        if (size == -1)
            return 0;

        return (int) ((100 * downloadedBytes) / size);
    }


    /**
     * Formats a count of seconds as minutes and seconds: 125 gives m = 2 and s = 5, so "2分5秒",
     * while 45 gives m = 0 and only "45秒". Seconds are not zero-padded, so 60 gives "1分0秒".
     */
    public String transTime(int time) {
        int m = time / 60;
        int s = time % 60;
        if (m > 0) {
            return m + "分" + s + "秒";
        } else {
            return s + "秒";
        }
    }

}
