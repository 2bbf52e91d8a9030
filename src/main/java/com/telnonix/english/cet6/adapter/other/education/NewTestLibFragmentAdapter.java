/*
 * Feeds a list view with one row per TestInfo, showing its title in a "read" or "unread" colour
 * and always hiding the row's progress area when the row is bound. A tap on a row checks the
 * stored "phone" value first and starts login if it is empty. Otherwise it reads a saved question
 * index keyed by the test's appid, chapter_id and chapter_parent_id. An index of 0 opens
 * KaoyanBase at once; any other index first shows a dialog to restart, which clears stored answers
 * through ZDBHelper, or to continue from that index. Each launch logs a UserCountInfo page stat
 * and fills the shared DataManager fields, while updateView and setData repaint a single row's
 * progress text and background from TestInfo.Progress.
 */
package com.telnonix.english.cet6.adapter.other.education;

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
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

/**
 * Adapter over a caller-supplied list of TestInfo; getCount, getItem and getView all read testList
 * directly, so the list must not be null.
 */
public class NewTestLibFragmentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TestInfo> testList;
    /**
     * Kept from the constructor; none of the methods here read it.
     */
    private int screenWidth;
    DownloadManager mDownloadManager;
    /**
     * Database helper built lazily by the first click that needs it and then reused by every row
     * and both dialog buttons.
     */
    ZDBHelper helper = null;
    /**
     * Sent to KaoyanBase as the "parent_title" extra on every launch path.
     */
    String mChapterParentTitle = "";

    public NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> banners, DownloadManager downloadManager, int screenWidth, String chapter_parent_title) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = banners;
        this.screenWidth = screenWidth;
        this.mDownloadManager = downloadManager;
        mChapterParentTitle = chapter_parent_title;
    }

    /**
     * When a different list is given, the current list object is emptied before the new one
     * replaces it, so any other holder of the old list sees it empty.
     */
    public void setBanners(ArrayList<TestInfo> banners) {
        if (testList != banners) {
            testList.clear();
        }
        this.testList = banners;
        // Makes the list view ask again for getCount and getView. Passing the same list object
        // skips the clear, so this also works for refreshing after editing the current list in
        // place.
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
        // The id is the row position, so ids change whenever items are inserted or removed before
        // a row.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the child views are looked
        // up only when a new row is inflated.
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied; the list view supplies its own.
            convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
            holder = new ViewHolder();

            holder.testprogess = (TextView) convertView
                    .findViewById(R.id.tv_progess);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tixing = (TextView) convertView
                    .findViewById(R.id.tv_tixing);
            holder.shichang = (TextView) convertView
                    .findViewById(R.id.tv_shichang);
            holder.tv_type = (TextView) convertView
                    .findViewById(R.id.tv_type);

            holder.fengzhi = (TextView) convertView
                    .findViewById(R.id.tv_fengzhi);
            holder.linearLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_progess);
            holder.detail = (LinearLayout) convertView
                    .findViewById(R.id.ll_detail);
            holder.ad = (LinearLayout) convertView
                    .findViewById(R.id.ll_ad);
            holder.ri_img = (ImageView) convertView
                    .findViewById(R.id.ri_img);
            holder.total_ll = (LinearLayout) convertView
                    .findViewById(R.id.total_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The item is fetched on every bind, because a recycled row may have shown a different
        // test before.
        final TestInfo curTitleInfo = testList.get(index);
        holder.title.setText(curTitleInfo.title);
        // Both branches set a colour so a recycled row never keeps the previous item's colour.
        // isread equal to 1 gives the pressed colour; any other value gives the normal text
        // colour.
        if (curTitleInfo.isread == 1) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }

        // Hidden on every bind; setData may later change this view's background and text but never
        // its visibility.
        holder.linearLayout.setVisibility(View.GONE);

        final ViewHolder viewHolder = holder;
        // A new listener is attached on every bind, replacing the old one, so a tap always acts on
        // the item and index bound most recently.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty stored phone value sends the user to login, and nothing else happens on
                // that tap.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    // saved question index of an unfinished attempt, 0 if none
                    final int pre = ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid + curTitleInfo.chapter_id + curTitleInfo.chapter_parent_id);
                    // A saved index of 0 means there is no attempt to resume, so the test opens
                    // straight away with no dialog.
                    if (pre == 0) {
                        if (helper == null) {
                            helper = new ZDBHelper(mContext);
                        }
                        // The start time is written through updateListTestInfo before isread is
                        // changed, so that update sees the record with its old isread value.
                        long currentTimeMillis = System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:00== " + currentTimeMillis);
                        curTitleInfo.time = currentTimeMillis;
                        helper.updateListTestInfo(curTitleInfo);

                        // Marks the item and recolours its title right away, so the list shows it
                        // as read without a full refresh.
                        curTitleInfo.isread = 1;
                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                        // Page-stat record for this navigation. The position code is built from
                        // the row index, for example "ListView_3" for the fourth row, and the ext
                        // fields carry chapter_id, title and id as strings.
                        UserCountInfo info = new UserCountInfo();
                        info.page_code = "KaoyanBase";
                        info.page_name = "教育学考研做题详情";
                        info.from_page_code = "TestFragment";
                        info.from_page_name = "题库";
                        info.from_position_code = "ListView_" + index;
                        info.from_position_name = "" + curTitleInfo.title;
                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        info.content_type = "test_content_detail";
                        info.ext1 = "" + curTitleInfo.chapter_id;
                        info.ext2 = "" + curTitleInfo.title;
                        info.ext3 = "" + curTitleInfo.id;
                        info.ext4 = "" + curTitleInfo.title;
                        UIUtils.setPageStatslog(info);
                        // Starts KaoyanBase with the row index, the whole TestInfo under "year",
                        // its title, the parent title and the start question, which is pre and
                        // therefore 0 on this path.
                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanBase.class);
                        intent.putExtra("position", index);
                        intent.putExtra("year", curTitleInfo);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("parent_title", mChapterParentTitle);
                        intent.putExtra("curQuestion", pre);
                        // The shared DataManager fields are set just before the activity starts
                        // and point at the same TestInfo that is passed under "year".
                        DataManager.Instance().curTestInfo = curTitleInfo;
                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                        DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                        mContext.startActivity(intent);
                    } else {
                        // Resume prompt. Its cancel button restarts the test and its confirm
                        // button continues from the saved index pre.
                        new SweetAlertDialog(mContext, 3)
                                .setTitleText("是否继续上一次答题")
                                .setContentText("是否继续上一次答题，还是选择重新开始")
                                .setCancelText("重新开始")
                                .setConfirmText("继续答题")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Restart path: closes the dialog, deletes the stored
                                        // answers for this test, stamps a new time and opens the
                                        // test at question 0.
                                        sDialog.dismiss();
                                        if (helper == null) {
                                            helper = new ZDBHelper(mContext);
                                        }
                                        // Clears stored answers for this test before the time
                                        // update, so the new attempt starts without old answer
                                        // records.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);
                                        long currentTimeMillis = System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                        curTitleInfo.time = currentTimeMillis;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        //跳页
                                        UserCountInfo info = new UserCountInfo();
                                        info.page_code = "KaoyanBase";
                                        info.page_name = "教育学考研做题详情";
                                        info.from_page_code = "TestFragment";
                                        info.from_page_name = "题库";
                                        info.from_position_code = "ListView_" + index;
                                        info.from_position_name = "" + curTitleInfo.title;
                                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                        info.content_type = "test_content_detail";
                                        info.ext1 = "" + curTitleInfo.chapter_id;
                                        info.ext2 = "" + curTitleInfo.title;
                                        info.ext3 = "" + curTitleInfo.id;
                                        info.ext4 = "" + curTitleInfo.title;
                                        UIUtils.setPageStatslog(info);
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", index);
                                        // Always 0 here, so the test opens at its first question
                                        // whatever the saved index was.
                                        intent.putExtra("curQuestion", 0);
                                        intent.putExtra("year", curTitleInfo);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Continue path: no database call and no new time stamp,
                                        // so the earlier attempt's records and time stay as they
                                        // were.
                                        sDialog.dismiss();
                                        Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        //跳页
                                        UserCountInfo info = new UserCountInfo();
                                        info.page_code = "KaoyanBase";
                                        info.page_name = "教育学考研做题详情";
                                        info.from_page_code = "TestFragment";
                                        info.from_page_name = "题库";
                                        info.from_position_code = "ListView_" + index;
                                        info.from_position_name = "" + curTitleInfo.title;
                                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                        info.content_type = "test_content_detail";
                                        info.ext1 = "" + curTitleInfo.chapter_id;
                                        info.ext2 = "" + curTitleInfo.title;
                                        info.ext3 = "" + curTitleInfo.id;
                                        info.ext4 = "" + curTitleInfo.title;
                                        UIUtils.setPageStatslog(info);
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", index);
                                        intent.putExtra("year", curTitleInfo);
                                        // Resumes at the saved index read when the row was tapped;
                                        // for example, if 7 was stored, KaoyanBase receives
                                        // curQuestion 7.
                                        intent.putExtra("curQuestion", pre);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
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
     * Whole-number download percentage. A totalSize of -1 gives 0, while a totalSize of 0 throws
     * ArithmeticException from the long division.
     */
    public int getProgressValue(long totalSize, long downLoadSize) {
        if (totalSize == -1)
            return 0;
        // Multiplying before dividing keeps precision while the division truncates toward zero.
        // For example, 512 of 2048 gives 51200 / 2048 = 25, and 1000 of 3000 gives 33.
        long result = downLoadSize * 100 / totalSize;

        // Narrowed to int without bounds; a downLoadSize larger than totalSize yields values above
        // 100.
        int i = (int) result;

        return i;
    }

    @SuppressWarnings("deprecation")
    private void setData(ViewHolder viewHolder, int index) {
        TestInfo titleInfo = testList.get(index);
        if (titleInfo.Progress >= 0) {
            // A finished download, meaning Progress 100 and not downloading, shows the play
            // background with empty text. Any other state, such as Progress 37, shows the download
            // background with "37%".
            if (titleInfo.Progress == 100 && !titleInfo.isDownloading) {
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                viewHolder.testprogess.setText("");
            } else {
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                viewHolder.testprogess.setText(titleInfo.Progress + "%");
            }
        }
    }

    /**
     * Repaints a single visible row without notifyDataSetChanged. The view must be a row produced
     * by getView, so its tag holds a ViewHolder, and index must be that row's position in
     * testList.
     */
    public void updateView(View view, int index) {
        if (view == null) {
            return;
        }

        // A view without a ViewHolder tag fails the cast here, and a null tag fails on the next
        // line.
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // The progress TextView is looked up again and stored back into the holder before setData
        // uses it.
        viewHolder.testprogess = (TextView) view
                .findViewById(R.id.tv_progess);

        setData(viewHolder, index);
    }

    /**
     * Caches the row's child views so a recycled row is bound without repeated findViewById calls.
     * Only testprogess, title, linearLayout and total_ll are read by the methods here.
     */
    class ViewHolder {
        public TextView testprogess, title, tixing, shichang, fengzhi, tv_type;
        public LinearLayout linearLayout;
        public LinearLayout detail;
        public LinearLayout ad;
        public ImageView ri_img;
        public LinearLayout total_ll;
    }

    /**
     * Formats a count of seconds as minutes and seconds, with seconds not zero-padded. For
     * example, 125 gives 2 minutes and 5 seconds as "2分5秒", while 45 gives "45秒". Inputs below 60
     * never show a minute part.
     */
    public String transTime(int i) {
        int min = i / 60;
        int sec = i % 60;
        if (min > 0) {
            return min + "分" + sec + "秒";
        } else {
            return sec + "秒";
        }
    }
}
