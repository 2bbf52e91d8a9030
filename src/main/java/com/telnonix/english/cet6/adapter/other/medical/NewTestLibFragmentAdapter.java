/*
 * Binds a list of TestInfo items to list rows and turns a row tap into opening the KaoyanBase
 * question screen. Each row shows the item's title, coloured by whether the item is marked read. A
 * tap goes first to login when no phone value is stored. Otherwise the question index saved under
 * the item's title picks the path: start directly, or ask whether to resume or restart. Each
 * launch path logs a page-stats record, fills shared DataManager fields and passes the item
 * through intent extras. Separate helpers redraw a row's progress badge, compute a percentage and
 * format seconds.
 */
package com.telnonix.english.cet6.adapter.other.medical;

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
import com.telnonix.english.cet6.activity.questionbank.medical.KaoyanBase;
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
 * Adapter over a mutable TestInfo list. Rows reuse their inflated views through ViewHolder tags,
 * so every bound value and listener is set again on each getView call.
 */
public class NewTestLibFragmentAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private int screenWidth;
    private ArrayList<TestInfo> testList;
    /**
     * Created lazily on the first tap that needs the database, then shared by every row's click
     * handlers.
     */
    ZDBHelper helper = null;
    /**
     * Passed unchanged to KaoyanBase as the "parent_title" extra on every launch path.
     */
    String mChapterParentTitle = "";

    /**
     * screenWidth is stored here but nothing shown reads it.
     */
    public NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> list, int screenWidth,
                                     String mChapterParentTitle) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = list;
        this.screenWidth = screenWidth;
        this.mChapterParentTitle = mChapterParentTitle;
    }

    /**
     * When a different list is passed, the old list object is emptied before the reference is
     * replaced, so any other holder of that old list also sees it empty. Passing the same list
     * skips the clear and only triggers a refresh.
     */
    public void setBanners(ArrayList<TestInfo> banners) {
        if (testList != banners)
            testList.clear();
        this.testList = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return testList.size();
    }

    /**
     * Returns the TestInfo itself, so callers must cast it.
     */
    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    /**
     * The row position doubles as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and the findViewById lookups happen only for a fresh row. Recycled rows fetch
        // the cached holder from the view's tag instead.
        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout params are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
            viewHolder = new ViewHolder();
            viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
            viewHolder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            viewHolder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            viewHolder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
            viewHolder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
            viewHolder.total_ll = (LinearLayout) convertView.findViewById(R.id.total_ll);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final copies let the anonymous listeners below capture the position, item and holder of
        // this particular binding.
        final int curIndex = position;
        final TestInfo curTitleInfo = testList.get(curIndex);
        final ViewHolder viewHolder1 = viewHolder;
        viewHolder1.title.setText(curTitleInfo.title);

        // Only the exact value 1 counts as read; any other value gets the normal text colour.
        if (curTitleInfo.isread == 1) {
            viewHolder1.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        } else {
            viewHolder1.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }
        // The progress container is hidden on every bind; only updateView/setData touch its
        // contents.
        viewHolder1.linearLayout.setVisibility(View.GONE);
        // A new listener replaces the previous one on each bind, so a recycled row never opens the
        // item it showed earlier.
        viewHolder1.total_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty stored phone value means no logged-in user, so the tap only starts the
                // login flow and nothing is opened.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    // The saved question index is keyed by the item title, so two items with the
                    // same title share one saved position. A result of 0 is treated as having
                    // nothing to resume.
                    final int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                    if (preIndex == 0) {
                        if (helper == null) {
                            helper = new ZDBHelper(mContext);
                        }
                        // The open time is written to the item before updateListTestInfo, so the
                        // database row carries this timestamp.
                        long timeOne = System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:00== " + timeOne);
                        curTitleInfo.time = timeOne;
                        helper.updateListTestInfo(curTitleInfo);
                        // The in-memory read flag and title colour change right away, so the row
                        // looks read without rebinding.
                        curTitleInfo.isread = 1;
                        viewHolder1.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        // Page-stats record for this open. The list position goes into
                        // from_position_code (for example "ListView_3" for the fourth row), and
                        // chapter_id, title and id go into the ext fields.
                        UserCountInfo info = new UserCountInfo();
                        info.page_code = "KaoyanBase";
                        info.page_name = "医学考研做题详情";
                        info.from_page_code = "TestFragment";
                        info.from_page_name = "题库";
                        info.from_position_code = "ListView_" + curIndex;
                        info.from_position_name = curTitleInfo.title + "";
                        info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                        info.content_type = "test_content_detail";
                        info.ext1 = curTitleInfo.chapter_id + "";
                        info.ext2 = curTitleInfo.title + "";
                        info.ext3 = curTitleInfo.id + "";
                        info.ext4 = curTitleInfo.title + "";
                        UIUtils.setPageStatslog(info);
                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanBase.class);
                        intent.putExtra("position", curIndex);
                        intent.putExtra("year", curTitleInfo);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("parent_title", mChapterParentTitle);
                        // On this path preIndex is 0, so the question screen starts at the first
                        // question.
                        intent.putExtra("curQuestion", preIndex);
                        // Shared DataManager fields are set next to the intent extras; both
                        // describe the same item.
                        DataManager.Instance().curTestInfo = curTitleInfo;
                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                        DataManager.Instance().PageStats_index = curTitleInfo.id + "";
                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                        mContext.startActivity(intent);
                    } else {
                        // A saved, non-zero index exists, so the user chooses between restarting
                        // (cancel button) and resuming (confirm button).
                        new SweetAlertDialog(mContext, 3)
                                .setTitleText("是否继续上一次答题")
                                .setContentText("是否继续上一次答题，还是选择重新开始")
                                .setCancelText("重新开始").setConfirmText("继续答题").showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    // Restart path. Dismisses the dialog, then deletes the item's
                                    // stored answers through deleteAllBaseTestInfo before stamping
                                    // a new open time, so the screen opens without prior progress.
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        if (helper == null) {
                                            helper = new ZDBHelper(mContext);
                                        }
                                        helper.deleteAllBaseTestInfo(curTitleInfo);
                                        long timeOne = System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== " + timeOne);
                                        curTitleInfo.time = timeOne;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread = 1;
                                        viewHolder1.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        UserCountInfo info = new UserCountInfo();
                                        info.page_code = "KaoyanBase";
                                        info.page_name = "医学考研做题详情";
                                        info.from_page_code = "TestFragment";
                                        info.from_page_name = "题库";
                                        info.from_position_code = "ListView_" + curIndex;
                                        info.from_position_name = curTitleInfo.title + "";
                                        info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                                        info.content_type = "test_content_detail";
                                        info.ext1 = curTitleInfo.chapter_id + "";
                                        info.ext2 = curTitleInfo.title + "";
                                        info.ext3 = curTitleInfo.id + "";
                                        info.ext4 = curTitleInfo.title + "";
                                        UIUtils.setPageStatslog(info);
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", curIndex);
                                        // Restart always begins at question 0, whatever index was
                                        // saved.
                                        intent.putExtra("curQuestion", 0);
                                        intent.putExtra("year", curTitleInfo);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = curTitleInfo.id + "";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    // Resume path. Unlike the other two paths, it writes nothing
                                    // to the database and keeps the item's earlier time value,
                                    // which is only logged.
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        long timeTwo = curTitleInfo.time;
                                        Log.i("currentTimeMillis", "onClick:继续== " + timeTwo);
                                        curTitleInfo.isread = 1;
                                        viewHolder1.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        UserCountInfo info = new UserCountInfo();
                                        info.page_code = "KaoyanBase";
                                        info.page_name = "医学考研做题详情";
                                        info.from_page_code = "TestFragment";
                                        info.from_page_name = "题库";
                                        info.from_position_code = "ListView_" + curIndex;
                                        info.from_position_name = curTitleInfo.title + "";
                                        info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                                        info.content_type = "test_content_detail";
                                        info.ext1 = curTitleInfo.chapter_id + "";
                                        info.ext2 = curTitleInfo.title + "";
                                        info.ext3 = curTitleInfo.id + "";
                                        info.ext4 = curTitleInfo.title + "";
                                        UIUtils.setPageStatslog(info);
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", curIndex);
                                        intent.putExtra("year", curTitleInfo);
                                        // Resumes at the index read from ConfigManager when the
                                        // row was tapped.
                                        intent.putExtra("curQuestion", preIndex);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = curTitleInfo.id + "";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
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
     * Integer percentage of current over total, rounded down. For example, total 200 and current
     * 50 give 50*100/200 = 25. A total of -1 marks an unknown size and yields 0.
     */
    public int getProgressValue(long total, long current) {
        if (total == -1) {
            return 0;
        } else {
            // The multiply is done in long before dividing, so large byte counts do not overflow
            // int here.
            long percent = current * 100 / total;
            return (int) percent;
        }
    }

    /**
     * Shows the play background with empty text only when Progress is exactly 100 and no download
     * is running. Any other value from 0 upward shows the download background and text such as
     * "42%". A negative Progress leaves the badge as it was.
     */
    private void setData(ViewHolder viewHolder, int position) {
        TestInfo testInfo = testList.get(position);
        if (testInfo.Progress >= 0) {
            if (testInfo.Progress == 100 && !testInfo.isDownloading) {
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                viewHolder.testprogess.setText("");
            } else {
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                viewHolder.testprogess.setText(testInfo.Progress + "%");
            }
        }
    }

    /**
     * Redraws a single visible row's progress badge without rebinding the whole list. The view
     * must be one that getView produced, because its tag is cast to ViewHolder.
     */
    public void updateView(View view, int position) {
        if (view == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Looks the progress TextView up again on this view before setData writes to it.
        viewHolder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
        setData(viewHolder, position);
    }

    /**
     * Splits seconds into whole minutes and the remainder. For example, 125 gives 2 minutes 5
     * seconds, while 45 gives seconds only because the minute count is 0.
     */
    public String transTime(int timeE) {
        String timeString = "";
        int minute = timeE / 60;
        int second = timeE % 60;
        if (minute > 0) {
            timeString = minute + "分" + second + "秒";
        } else {
            timeString = second + "秒";
        }
        return timeString;
    }

    /**
     * Cached child views of one inflated row, kept in the row's tag so that recycling skips the
     * findViewById lookups.
     */
    class ViewHolder {
        public TextView fengzhi;
        public TextView title;
        public TextView tixing;
        public TextView shichang;
        public TextView tv_type;
        public TextView testprogess;
        public LinearLayout linearLayout;
        public LinearLayout detail;
        public LinearLayout total_ll;
        public LinearLayout ad;
        public ImageView ri_img;
    }
}
