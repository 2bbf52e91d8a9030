/*
 * Supplies the rows of a test list view and opens a chosen test's practice screen. The adapter
 * keeps a list of TestInfo items, which setBanners replaces. getView inflates a row layout and
 * caches its child views in a ViewHolder tag, so recycled rows skip the view lookups. toBaseDetil
 * checks a stored phone value and per-part question counts, then either starts a new session or
 * offers to resume or restart one. Each path logs a statistics record, fills DataManager page-stat
 * fields and launches KaoyanYearBase. getProgressValue and transTime turn raw numbers into a
 * percentage and minute/second text.
 */
package com.telnonix.english.cet6.adapter.other.e333;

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
import com.telnonix.english.cet6.activity.questionbank.e333.KaoyanYearBase;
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
     * Backing data for getCount and getItem. It is the caller's own list object, replaced as a
     * whole by setBanners.
     */
    private ArrayList<TestInfo> testList;
    private LayoutInflater mInflater;

    private Context mContext;
    /**
     * Created lazily by toBaseDetil and its dialog callbacks on first use, then reused for later
     * clicks.
     */
    ZDBHelper helper;
    /**
     * Receives the constructor's type argument unchanged.
     */
    private int screenWidth;

    /**
     * Keeps the caller's list by reference, so the caller's later changes appear once the view is
     * refreshed. Must be given a non-null list, since getCount reads its size directly.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testList, int type) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = type;
    }

    public void setBanners(ArrayList<TestInfo> toTest) {
        // Clears the old list only when a different object arrives. If the same object were
        // passed, clearing it would also wipe the new data. The caller still holding the old list
        // sees it emptied.
        if (testList != toTest)
            testList.clear();
        this.testList = toTest;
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
        // Uses the position as the id, so an id names a slot and not a particular test once the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so only new rows pay for
        // inflation and lookups.
        if (convertView == null) {
            //条目布局文件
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
            // The else branch reads this same tag back, so every row this adapter creates must be
            // tagged here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Holds child views of one row. getView looks up only the title, one and two views, so the
     * three and four fields stay null.
     */
    class ViewHolder {
        public TextView tv_progess;
        public TextView tv_title;

        public LinearLayout title_ll;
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

    }

    /**
     * The year argument picks which type_sort entry to check: "客观题" checks entry 0 and "主观题"
     * checks entry 1. Any other value skips the count check. popType is sent on as the intent's
     * "type" extra. A time of 0 on the test means no earlier session, and any other value brings
     * up the resume dialog.
     */
    private void toBaseDetil(TestInfo curTitleInfo, ViewHolder viewHolder, int position, String year, String popType) {
        //判断是不是登录了
        String phone = ConfigManager.Instance(mContext).loadString("phone");
        // An empty stored phone means no login, so the login flow starts and nothing else runs.
        if (phone.equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
            return;
        } else if ("客观题".equals(year)) {
            // Counts are compared as strings, so only the exact text "0" blocks entry. This branch
            // needs type_sort to hold at least one entry.
            if (curTitleInfo.type_sort.get(0).count.equals("0")) {
                CustomToast.showToast(mContext, "题数量是0", 1000);
                return;
            }
        } else if ("主观题".equals(year)) {
            // With a single entry, the subjective check is skipped and the test opens anyway.
            if (curTitleInfo.type_sort.size() > 1) {
                if (curTitleInfo.type_sort.get(1).count.equals("0")) {
                    CustomToast.showToast(mContext, "题数量是0", 1000);
                    return;
                }
            }
        }




        // Fresh start: the current time becomes the session stamp and is saved, so the next click
        // finds a nonzero time and asks whether to resume.
        if (curTitleInfo.time == 0) {

            //用户统计
            if (helper == null) {
                helper = new ZDBHelper(mContext);
            }
            curTitleInfo.time = System.currentTimeMillis();

            helper.updateListTestInfo(curTitleInfo);
            curTitleInfo.isread = 1;
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "PoliticsBase";
            userCountInfo.page_name = "教育学考研做题详情";
            userCountInfo.from_page_code = "PoliticsLib";
            userCountInfo.from_page_name = "教育学考研";
            // Position 3 gives "ListView_3". The ext fields repeat the test year, the part name,
            // the position and the title.
            userCountInfo.from_position_code = "ListView_" + position;
            userCountInfo.from_position_name = curTitleInfo.title + "";
            // Concatenating with "" turns a null channel into the text "null" instead of leaving
            // the field null.
            userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
            userCountInfo.content_type = "test_content_detail";
            userCountInfo.ext1 = curTitleInfo.year + "";
            userCountInfo.ext2 = year + "";
            userCountInfo.ext3 = position + "";
            userCountInfo.ext4 = curTitleInfo.title + "";
            UIUtils.setPageStatslog(userCountInfo);

            // A fresh start sends no curQuestion extra, unlike the continue path.
            Intent v = new Intent();
            v.setClass(mContext, KaoyanYearBase.class);
            v.putExtra("position", position);
            v.putExtra("year", curTitleInfo.year);
            v.putExtra("title", curTitleInfo.title);
            v.putExtra("type", popType + "");
            v.putExtra("unittype", "");
            // These shared singleton fields are set just before launch, alongside the intent
            // extras.
            DataManager.Instance().PageStats_year = curTitleInfo.year + "";
            DataManager.Instance().PageStats_title = year + "";
            DataManager.Instance().PageStats_index = position + "";
            DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
            DataManager.Instance().FragmentTitleName = "教育学考研列表";
            mContext.startActivity(v);
        } else {
            // Dialog type 3. Cancel is labelled restart and confirm is labelled continue, so the
            // two listeners below map to those choices.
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
                            // Stored records for the test are deleted before the new timestamp is
                            // saved, so the restarted session begins with no earlier answers.
                            helper.deleteAllBaseTestInfo(curTitleInfo);
                            long currentTimeMillis = System.currentTimeMillis();
                            Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                            curTitleInfo.time = currentTimeMillis;
                            helper.updateListTestInfo(curTitleInfo);
                            curTitleInfo.isread = 1;
                            UserCountInfo userCountInfo = new UserCountInfo();
                            userCountInfo.page_code = "PoliticsBase";
                            userCountInfo.page_name = "教育学考研做题详情";
                            userCountInfo.from_page_code = "PoliticsLib";
                            userCountInfo.from_page_name = "教育学考研";
                            userCountInfo.from_position_code = "ListView_" + position;
                            userCountInfo.from_position_name = curTitleInfo.title + "";
                            userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                            userCountInfo.content_type = "test_content_detail";
                            userCountInfo.ext1 = curTitleInfo.year + "";
                            userCountInfo.ext2 = year + "";
                            userCountInfo.ext3 = position + "";
                            userCountInfo.ext4 = curTitleInfo.title + "";
                            UIUtils.setPageStatslog(userCountInfo);
                            Intent v = new Intent();
                            v.setClass(mContext, KaoyanYearBase.class);
                            v.putExtra("position", position);
                            v.putExtra("year", curTitleInfo.year);
                            v.putExtra("title", curTitleInfo.title);
                            v.putExtra("type", popType + "");
                            v.putExtra("unittype", "");
                            DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                            DataManager.Instance().PageStats_title = year + "";
                            DataManager.Instance().PageStats_index = position + "";
                            DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "教育学考研列表";
                            mContext.startActivity(v);

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                            curTitleInfo.isread = 1;
                            UserCountInfo userCountInfo = new UserCountInfo();
                            userCountInfo.page_code = "PoliticsBase";
                            userCountInfo.page_name = "教育学考研做题详情";
                            userCountInfo.from_page_code = "PoliticsLib";
                            userCountInfo.from_page_name = "教育学考研";
                            userCountInfo.from_position_code = "ListView_" + position;
                            userCountInfo.from_position_name = curTitleInfo.title + "";
                            userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                            userCountInfo.content_type = "test_content_detail";
                            userCountInfo.ext1 = curTitleInfo.year + "";
                            userCountInfo.ext2 = year + "";
                            userCountInfo.ext3 = position + "";
                            userCountInfo.ext4 = curTitleInfo.title + "";
                            UIUtils.setPageStatslog(userCountInfo);
                            // The saved question index is keyed by the test title and passed as
                            // curQuestion. It is the only extra that sets continue apart from
                            // restart.
                            int questionNum = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                            Intent v = new Intent();
                            v.setClass(mContext, KaoyanYearBase.class);
                            v.putExtra("position", position);
                            v.putExtra("year", curTitleInfo.year);
                            v.putExtra("title", curTitleInfo.title);
                            v.putExtra("type", popType + "");
                            v.putExtra("unittype", "");
                            v.putExtra("curQuestion", questionNum);
                            DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                            DataManager.Instance().PageStats_title = year + "";
                            DataManager.Instance().PageStats_index = position + "";
                            DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "教育学考研列表";
                            mContext.startActivity(v);

                        }
                    })
                    .show();

        }
    }

    /**
     * A total of -1 is treated as unknown and reports 0. Multiplying by 100 in long before
     * dividing keeps small ratios from truncating to 0: 50 of 200 gives 5000 / 200 = 25. A total
     * of 0 throws ArithmeticException from the long division.
     */
    public int getProgressValue(long totalLength, long loadedLength) {
        if (totalLength == -1L) {
            return 0;
        } else {
            // The cast drops any fraction, so 1 of 3 gives 33.
            int value = (int) ((100L * loadedLength) / totalLength);
            return value;
        }
    }

    /**
     * Builds a label from a count of seconds: 125 gives 2 minutes and 5 seconds, "2分5秒", and 45
     * gives "45秒" with no minute part. A negative input such as -5 yields minute 0 and sec -5, so
     * "-5秒".
     */
    public String transTime(int second) {
        int minute = second / 60;
        int sec = second % 60;
        String str = "";
        if (minute > 0) {
            str += minute + "分";
        }
        str += sec + "秒";
        return str;
    }

}
