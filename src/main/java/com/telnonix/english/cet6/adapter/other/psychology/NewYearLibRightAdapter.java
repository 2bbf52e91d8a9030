/*
 * Binds a list of TestInfo records to rows that show a heading built from chapter_id and
 * ques_number and, on the first row only, two sub-rows with the counts from the first two
 * type_sort entries. Tapping the heading or a sub-row first checks for a stored "phone" value and
 * calls the login flow when it is empty. Otherwise the record's time field picks the path: zero
 * means a fresh start that stamps the current time and saves it through ZDBHelper, and any other
 * value opens a dialog offering to restart or continue. Every launch opens KaoyanYearBase with a
 * type filter string after writing the same six tracking fields on the DataManager singleton.
 * Sub-row launches also log a UserCountInfo through UIUtils, and the lazily built helper field is
 * shared by all rows and dialogs of one adapter.
 */
package com.telnonix.english.cet6.adapter.other.psychology;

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
import com.telnonix.english.cet6.activity.questionbank.psychology.KaoyanYearBase;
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
 * ListView adapter whose rows read straight from testList: getCount, getItem and getView all index
 * that list, and setBanners swaps it and calls notifyDataSetChanged to refresh the rows.
 */
public class NewYearLibRightAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Created on the first click that needs database access, in a heading handler or in
     * toBaseDetil, and then reused by every later row and dialog; nothing else in this class
     * assigns it.
     */
    ZDBHelper helper;

    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes to it show up
     * in the rows after the next notifyDataSetChanged. The inflater is taken from the context's
     * system service.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> banners, int width) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = banners;
        screenWidth = width;
    }

    public void setBanners(ArrayList<TestInfo> banners) {
        // clear() empties the current list first unless the same instance is passed back, which
        // keeps its rows. The constructor keeps the caller's list by reference, so this clear
        // also empties that caller-held list.
        if (testList != banners)
            testList.clear();
        testList = banners;
        // Makes the attached list call getCount and getView again, which is what brings the new
        // list onto the screen.
        notifyDataSetChanged();
    }

    /**
     * The row count is the list size, so an empty list shows no rows; a null list would throw
     * here, so the constructor and setBanners need a non-null list.
     */
    public int getCount() {
        return testList.size();
    }


    /**
     * Returns the TestInfo itself; a position outside 0..size-1 throws IndexOutOfBoundsException
     * from ArrayList.
     */
    public Object getItem(int position) {
        return testList.get(position);
    }

    /**
     * The id is just the position, so it names a slot rather than a record and changes when the
     * list is reordered or replaced.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row, reusing convertView when the list offers one. Because rows are recycled,
     * every value that differs between rows has to be written on each call, which is why
     * visibility is set in both branches below.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, and the ViewHolder is built once per new view and kept in
            // its tag.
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

            convertView.setTag(viewHolder);

        } else {
            // Recycled views come from earlier calls to this method, which stored their ViewHolder
            // in the tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TestInfo curTitleInfo = testList.get(position);
        viewHolder.tv_title.setText(curTitleInfo.chapter_id);
        // ques_number is joined to the suffix by string concatenation, so a value of 25 shows as
        // "25题".
        viewHolder.tv_progess.setText(curTitleInfo.ques_number + "题");

        // Each count is guarded on its own: with one type_sort entry only one_number is written,
        // and with a null or empty list neither is, so those TextViews keep whatever text the
        // inflated or recycled view already had.
        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0) {
            viewHolder.one_number.setText(curTitleInfo.type_sort.get(0).count + "题");

        }
        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
            viewHolder.two_number.setText(curTitleInfo.type_sort.get(1).count + "题");

        }

        // Only the first row shows the two sub-rows. Both branches set visibility because a
        // recycled view that last showed row 0 would otherwise keep its sub-rows visible on
        // another row.
        if (position == 0) {
            viewHolder.one_ll.setVisibility(View.VISIBLE);
            viewHolder.two_ll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.one_ll.setVisibility(View.GONE);
            viewHolder.two_ll.setVisibility(View.GONE);

        }


        // A new listener is attached on every bind and replaces the old one, so it captures this
        // call's position, record and holder rather than those of the row the view showed before.
        viewHolder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored "phone" string is treated as signed out: the login flow runs and
                // nothing is launched.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    // The shared DataManager record is set before either branch, so it is already
                    // in place for the direct launch and for both dialog buttons.
                    DataManager.Instance().curTestInfo = curTitleInfo;
                    // A time of zero means the record has no recorded start; any other value is
                    // the timestamp of a previous start and leads to the dialog instead.
                    if (curTitleInfo.time == 0) {
                        if (helper == null) {
                            helper = new ZDBHelper(mContext);
                        }
                        // The start time is written on the record and saved through the helper
                        // before the launch, so a later tap on this record finds a non-zero time
                        // and gets the dialog.
                        long timeStampMillis = System.currentTimeMillis();
                        curTitleInfo.time = timeStampMillis;
                        helper.updateListTestInfo(curTitleInfo);
                        // isread is changed on the in-memory record after the update call, and the
                        // two text colors mark the row as opened in the bound view.
                        curTitleInfo.isread = 1;
                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                        Intent mActivityIntent = new Intent();
                        mActivityIntent.setClass(mContext, KaoyanYearBase.class);
                        mActivityIntent.putExtra("position", position);
                        mActivityIntent.putExtra("year", curTitleInfo.year);
                        mActivityIntent.putExtra("title", curTitleInfo.title);
                        // The heading launch asks for all five types, while the sub-rows pass
                        // "1,2" and "3,4" through toBaseDetil.
                        mActivityIntent.putExtra("type", "1,2,3,4,5");
                        mActivityIntent.putExtra("unittype", "");
                        //统计数据
                        DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                        DataManager.Instance().PageStats_title = "综合";
                        DataManager.Instance().PageStats_index = "" + position;
                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                        DataManager.Instance().FragmentTitleName = "心理学考研列表";
                        mContext.startActivity(mActivityIntent);
                    } else {
                        // The cancel button restarts and the confirm button continues; each
                        // handler dismisses the dialog before doing its work.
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
                                        // Restart calls deleteAllBaseTestInfo for this record
                                        // before saving a fresh timestamp, and the launch that
                                        // follows carries no curQuestion, unlike the continue
                                        // button.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);
                                        long currentTimeMillis = System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                        curTitleInfo.time = currentTimeMillis;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread = 1;
                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        Intent mActivityIntent = new Intent();
                                        mActivityIntent.setClass(mContext, KaoyanYearBase.class);
                                        mActivityIntent.putExtra("position", position);
                                        mActivityIntent.putExtra("year", curTitleInfo.year);
                                        mActivityIntent.putExtra("title", curTitleInfo.title);
                                        mActivityIntent.putExtra("type", "1,2,3,4,5");
                                        mActivityIntent.putExtra("unittype", "");

                                        //统计数据
                                        DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + position;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "心理学考研列表";
                                        mContext.startActivity(mActivityIntent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Continue keeps the stored time and writes nothing
                                        // through the helper; only isread and the colors change
                                        // before the launch.
                                        Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                        curTitleInfo.isread = 1;
                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        Intent mActivityIntent = new Intent();
                                        mActivityIntent.setClass(mContext, KaoyanYearBase.class);
                                        mActivityIntent.putExtra("position", position);
                                        mActivityIntent.putExtra("year", curTitleInfo.year);
                                        mActivityIntent.putExtra("title", curTitleInfo.title);
                                        mActivityIntent.putExtra("type", "1,2,3,4,5");
                                        mActivityIntent.putExtra("unittype", "");
                                        // The resume point is the int that ConfigManager holds
                                        // under this record's title, read at the moment of the
                                        // tap.
                                        mActivityIntent.putExtra("curQuestion", ConfigManager.Instance(mContext).loadInt(curTitleInfo.title));
                                        //统计数据

                                        DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + position;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "心理学考研列表";
                                        mContext.startActivity(mActivityIntent);
                                    }
                                })
                                .show();
                    }
                }
            }
        });

        // The first sub-row filters to types "1,2". Its colors are set before toBaseDetil runs, so
        // they change even when the login check or the zero-count check stops the launch.
        viewHolder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo, viewHolder, position, "客观题", "1,2");
            }
        });

        // Same as the first sub-row, with types "3,4" and the two_ views.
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
     * Shared launch path for the two sub-rows. It repeats the heading's login check and time
     * logic, adds a zero-count guard keyed on title, and logs a UserCountInfo on each of its three
     * launch paths. title picks which type_sort entry is checked and is recorded as
     * PageStats_title and ext2; type is passed on as the intent's filter.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder viewHolder, final int position, String title, String type) {
        if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
        } else {
            if ("客观题".equals(title)) {
                // A missing or empty type_sort skips the check. The 主观题 branch below
                // skips its check entirely when there is no second
                // entry.
                if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0
                        && curTitleInfo.type_sort.get(0).count.equals("0")) {
                    // A zero count shows a short toast and returns before any database write,
                    // tracking or launch.
                    CustomToast.showToast(mContext, "题数量是0", 1000);
                    return;
                }
            } else if ("主观题".equals(title)) {
                if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
                    if (curTitleInfo.type_sort.get(1).count.equals("0")) {
                        CustomToast.showToast(mContext, "题数量是0", 1000);
                        return;
                    }
                }

            }
            // Same start-time rule as the heading: zero stamps and saves a start, and any other
            // value opens the restart-or-continue dialog.
            if (curTitleInfo.time == 0) {
                if (helper == null) {
                    helper = new ZDBHelper(mContext);
                }
                long timeStampMillis = System.currentTimeMillis();
                curTitleInfo.time = timeStampMillis;
                helper.updateListTestInfo(curTitleInfo);
                curTitleInfo.isread = 1;

                // The tracking record is built and sent before the activity starts. Numbers become
                // text by concatenation: for the row at position 2, from_position_code is
                // "ListView_2" and ext3 is "2", while ext2 holds the sub-row title.
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "PoliticsBase";
                userCountInfo.page_name = "教育学考研做题详情";
                userCountInfo.from_page_code = "PoliticsLib";
                userCountInfo.from_page_name = "教育学考研";
                userCountInfo.from_position_code = "ListView_" + position;
                userCountInfo.from_position_name = "" + curTitleInfo.title;
                // The vendor is whatever ConfigManager stores under "channel"; the "" prefix turns
                // a null result into the text "null" rather than a null field.
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail";
                userCountInfo.ext1 = "" + curTitleInfo.year;
                userCountInfo.ext2 = "" + title;
                userCountInfo.ext3 = "" + position;
                userCountInfo.ext4 = "" + curTitleInfo.title;
                UIUtils.setPageStatslog(userCountInfo);

                Intent mActivityIntent = new Intent();
                mActivityIntent.setClass(mContext, KaoyanYearBase.class);
                mActivityIntent.putExtra("position", position);
                mActivityIntent.putExtra("year", curTitleInfo.year);
                mActivityIntent.putExtra("title", curTitleInfo.title);
                // type arrives as "1,2" or "3,4" from the sub-row listeners.
                mActivityIntent.putExtra("type", "" + type);
                mActivityIntent.putExtra("unittype", "");
                //统计数据
                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                // Unlike the heading launch, PageStats_title records the sub-row title instead of
                // a fixed value.
                DataManager.Instance().PageStats_title = "" + title;
                DataManager.Instance().PageStats_index = "" + position;
                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                DataManager.Instance().FragmentTitleName = "心理学考研列表";
                mContext.startActivity(mActivityIntent);
            } else {
                // Mirrors the heading's dialog: cancel restarts and confirm continues, and both
                // dismiss the dialog first.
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
                                // As in the heading dialog, the record's stored data is deleted
                                // before a fresh timestamp is saved, and no curQuestion is passed,
                                // so this launch carries no resume point.
                                helper.deleteAllBaseTestInfo(curTitleInfo);

                                long timeStampMillis = System.currentTimeMillis();
                                Log.i("currentTimeMillis", "onClick:重新== " + timeStampMillis);
                                curTitleInfo.time = timeStampMillis;
                                helper.updateListTestInfo(curTitleInfo);
                                curTitleInfo.isread = 1;

                                UserCountInfo userCountInfo = new UserCountInfo();
                                userCountInfo.page_code = "PoliticsBase";
                                userCountInfo.page_name = "教育学考研做题详情";
                                userCountInfo.from_page_code = "PoliticsLib";
                                userCountInfo.from_page_name = "教育学考研";
                                userCountInfo.from_position_code = "ListView_" + position;
                                userCountInfo.from_position_name = "" + curTitleInfo.title;
                                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                userCountInfo.content_type = "test_content_detail";
                                userCountInfo.ext1 = "" + curTitleInfo.year;
                                userCountInfo.ext2 = "" + title;
                                userCountInfo.ext3 = "" + position;
                                userCountInfo.ext4 = "" + curTitleInfo.title;
                                UIUtils.setPageStatslog(userCountInfo);

                                Intent mActivityIntent = new Intent();
                                mActivityIntent.setClass(mContext, KaoyanYearBase.class);
                                mActivityIntent.putExtra("position", position);
                                mActivityIntent.putExtra("year", curTitleInfo.year);
                                mActivityIntent.putExtra("title", curTitleInfo.title);
                                mActivityIntent.putExtra("type", "" + type);
                                mActivityIntent.putExtra("unittype", "");
                                //统计数据
                                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                DataManager.Instance().PageStats_title = "" + title;
                                DataManager.Instance().PageStats_index = "" + position;

                                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "心理学考研列表";
                                mContext.startActivity(mActivityIntent);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();

                                // Continuing leaves time untouched and writes nothing through the
                                // helper, but it still logs tracking before launching.
                                Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                curTitleInfo.isread = 1;

                                UserCountInfo userCountInfo = new UserCountInfo();
                                userCountInfo.page_code = "PoliticsBase";
                                userCountInfo.page_name = "教育学考研做题详情";
                                userCountInfo.from_page_code = "PoliticsLib";
                                userCountInfo.from_page_name = "教育学考研";
                                userCountInfo.from_position_code = "ListView_" + position;
                                userCountInfo.from_position_name = "" + curTitleInfo.title;
                                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                userCountInfo.content_type = "test_content_detail";
                                userCountInfo.ext1 = "" + curTitleInfo.year;
                                userCountInfo.ext2 = "" + title;
                                userCountInfo.ext3 = "" + position;
                                userCountInfo.ext4 = "" + curTitleInfo.title;
                                UIUtils.setPageStatslog(userCountInfo);

                                Intent mActivityIntent = new Intent();
                                mActivityIntent.setClass(mContext, KaoyanYearBase.class);
                                mActivityIntent.putExtra("position", position);
                                mActivityIntent.putExtra("year", curTitleInfo.year);
                                mActivityIntent.putExtra("title", curTitleInfo.title);
                                mActivityIntent.putExtra("type", "" + type);
                                mActivityIntent.putExtra("unittype", "");
                                // Resume point read from ConfigManager under the record's title,
                                // as in the heading dialog.
                                mActivityIntent.putExtra("curQuestion", ConfigManager.Instance(mContext).loadInt(curTitleInfo.title));
                                //统计数据
                                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                DataManager.Instance().PageStats_title = "" + title;
                                DataManager.Instance().PageStats_index = "" + position;
                                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "心理学考研列表";
                                mContext.startActivity(mActivityIntent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Holds the looked-up child views of one row so recycled rows skip findViewById; it lives in
     * the row view's tag.
     */
    class ViewHolder {

        public TextView tv_progess, tv_title, one_tv, two_tv, three_tv, four_tv, one_number, two_number, three_number, four_number;
        public LinearLayout title_ll, one_ll, two_ll, three_ll, four_ll;
    }


    /**
     * Percent of currentBytes over totalBytes, truncated toward zero: 250 of 1000 gives 25000 /
     * 1000 = 25. A total of -1 returns 0. Multiplying before dividing keeps whole percents, since
     * 250 / 1000 alone would already truncate to 0.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        if (totalBytes == -1) {
            return 0;
        }
        return (int) ((currentBytes * 100) / totalBytes);
    }


    /**
     * Formats a count of seconds: 125 gives minutes 2 and seconds 5, so "2分5秒"; 45 gives "45秒";
     * 120 gives "2分0秒". A negative input such as -30 gives minutes 0 and seconds -30, so "-30秒".
     */
    public String transTime(int time) {
        int minutes = time / 60;
        int seconds = time % 60;
        if (minutes > 0) {
            return minutes + "分" + seconds + "秒";
        } else {
            return seconds + "秒";
        }

    }


}
