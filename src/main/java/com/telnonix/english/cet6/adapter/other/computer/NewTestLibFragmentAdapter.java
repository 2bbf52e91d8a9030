/*
 * Backs a question-bank list by binding each TestInfo to a recycled row that shows its title,
 * colored by whether the test has been opened. Tapping a row first requires a saved phone number,
 * otherwise it starts login. It then reads the saved question index, stored under the test title,
 * to choose between a fresh start and a dialog that offers to restart or resume. Every launch path
 * marks the item read, logs a page-stats record, fills the shared DataManager fields and opens
 * KaoyanBase. Separate helpers repaint a row's download-progress area and format durations.
 */
package com.telnonix.english.cet6.adapter.other.computer;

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
import com.telnonix.english.cet6.activity.questionbank.computer.KaoyanBase;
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
 * 题库列表适配器类
 */
public class NewTestLibFragmentAdapter extends BaseAdapter {
    /**
     * Items shown by the adapter; it holds the caller's list itself rather than a copy, so outside
     * changes to it appear after the next notifyDataSetChanged.
     */
    private ArrayList<TestInfo> testList;
    private Context mContext;
    private LayoutInflater mInflater;

    private int screenWidth;

    /**
     * Created lazily on the first click that needs the database, then reused by every later click
     * on any row.
     */
    ZDBHelper helper = null;

    /**
     * Passed unchanged to KaoyanBase as the "parent_title" extra on every launch path.
     */
    String mChapterParentTitle = "";

    public NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> banners,
                                     int screenWidth, String chapter_parent_title) {
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = banners;
        this.screenWidth = screenWidth;
        mChapterParentTitle = chapter_parent_title;
    }


    /**
     * Swaps in a new data set and refreshes the list. Passing the list already held skips the
     * clear, so the items are kept; passing a different list empties the old one first, which also
     * empties the list the constructor was given.
     */
    public void setBanners(ArrayList<TestInfo> banners) {

        if (testList != banners)
            testList.clear();
        testList = banners;
        this.notifyDataSetChanged();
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

    /**
     * Reuses convertView when possible, keeping the looked-up child views in a ViewHolder stored
     * as the view's tag. It then rebinds the title, its color and the click listener on every
     * call, because a recycled row may still hold another item's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new inflation performs the findViewById lookups. A recycled view gets its holder
        // back from the tag, which updateView also relies on.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
            holder = new ViewHolder();

            holder.testprogess = (TextView) convertView
                    .findViewById(R.id.tv_progess);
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

        // The item is final so the click listeners below read the TestInfo at this position, even
        // after the row view is later reused for another position.
        final TestInfo curTitleInfo = testList.get(position);

        holder.title.setText(curTitleInfo.title);

        // Both branches set a color, so a recycled row never keeps the read color of the item it
        // showed before.
        if(curTitleInfo.isread == 1){
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        }else{
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }

        // The progress area is hidden on every bind. Any progress shown through updateView or
        // setData appears only if something else makes this layout visible again.
        holder.linearLayout.setVisibility(View.GONE);

        // A final copy of the holder so the anonymous listeners can recolor this row's title.
        final ViewHolder viewHolder = holder;

        // Replaces any listener left by an earlier bind of this recycled row, so a tap always acts
        // on the item bound last.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved phone value counts as not logged in: the login flow starts and
                // nothing else happens on this tap.
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                // Saved index of the question the user reached in this test, keyed by the test
                // title. A value of 0 means nothing is saved, so the test starts directly; any
                // other value opens the resume-or-restart dialog.
                int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);

                if(curQuestion == 0){
                    if(helper == null){
                        helper = new ZDBHelper(mContext);
                    }

                    // The fresh-start path stamps the item with the current time and writes it
                    // through the helper before launching.
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.i("currentTimeMillis", "onClick:00== " + currentTimeMillis);
                    curTitleInfo.time = currentTimeMillis;
                    helper.updateListTestInfo(curTitleInfo);
                    // Marks the item read in memory and recolors this row right away, without
                    // waiting for a rebind.
                    curTitleInfo.isread = 1;
                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                    // Each launch path builds the same page-stats record, naming the list
                    // position, title, chapter and id of the tapped test, plus the saved channel
                    // value.
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "考研政治做题详情";
                    userCountInfo.from_page_code = "TestFragment";
                    userCountInfo.from_page_name = "题库";
                    userCountInfo.from_position_code = "ListView_"+position;
                    userCountInfo.from_position_name = ""+curTitleInfo.title;
                    userCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");;
                    userCountInfo.content_type = "test_content_detail";
                    userCountInfo.ext1 = ""+curTitleInfo.chapter_id;
                    userCountInfo.ext2 = ""+curTitleInfo.title;
                    userCountInfo.ext3 = ""+curTitleInfo.id;
                    userCountInfo.ext4 = ""+curTitleInfo.title;
                    UIUtils.setPageStatslog(userCountInfo);
                    Intent intent = new Intent();
                    intent.setClass(mContext, KaoyanBase.class);
                    intent.putExtra("position", position);
                    intent.putExtra("year", curTitleInfo);
                    intent.putExtra("title", curTitleInfo.title);//获取tab的title
                    intent.putExtra("parent_title", mChapterParentTitle);//获取大的标题开启二级列表
                    // Here curQuestion is always 0, because this branch runs only when no index is
                    // saved.
                    intent.putExtra("curQuestion", curQuestion);
                    // KaoyanBase gets the same test both through the intent extras and through
                    // these DataManager singleton fields, so both are set before startActivity.
                    DataManager.Instance().curTestInfo = curTitleInfo;

                    DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                    DataManager.Instance().PageStats_title = curTitleInfo.title;
                    DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                    mContext.startActivity(intent);

                }else{
                    // Offers two choices: "重新开始" (restart) runs the cancel listener, and "继续答题"
                    // (continue) runs the confirm listener.
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否继续上一次答题")
                            .setContentText("是否继续上一次答题，还是选择重新开始")
                            .setCancelText("重新开始")
                            .setConfirmText("继续答题")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Restart path: it deletes the stored answers for this test
                                    // before stamping a new time, then launches with curQuestion
                                    // forced to 0, so the saved index does not apply.
                                    sDialog.dismiss();
                                    if(helper == null){
                                        helper = new ZDBHelper(mContext);
                                    }
                                    helper.deleteAllBaseTestInfo(curTitleInfo);
                                    long currentTimeMillis = System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                    curTitleInfo.time = currentTimeMillis;
                                    helper.updateListTestInfo(curTitleInfo);
                                    curTitleInfo.isread = 1;
                                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                    UserCountInfo userCountInfo = new UserCountInfo();
                                    userCountInfo.page_code = "KaoyanBase";
                                    userCountInfo.page_name = "考研政治做题详情";
                                    userCountInfo.from_page_code = "TestFragment";
                                    userCountInfo.from_page_name = "题库";
                                    userCountInfo.from_position_code = "ListView_"+position;
                                    userCountInfo.from_position_name = ""+curTitleInfo.title;
                                    userCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");;
                                    userCountInfo.content_type = "test_content_detail";
                                    userCountInfo.ext1 = ""+curTitleInfo.chapter_id;
                                    userCountInfo.ext2 = ""+curTitleInfo.title;
                                    userCountInfo.ext3 = ""+curTitleInfo.id;
                                    userCountInfo.ext4 = ""+curTitleInfo.title;
                                    UIUtils.setPageStatslog(userCountInfo);
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("curQuestion", 0);
                                    intent.putExtra("year", curTitleInfo);
                                    intent.putExtra("title", curTitleInfo.title);//获取tab的title
                                    intent.putExtra("parent_title", mChapterParentTitle);//获取大的标题开启二级列表
                                    DataManager.Instance().curTestInfo = curTitleInfo;


                                    DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                    DataManager.Instance().PageStats_title = curTitleInfo.title;
                                    DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    mContext.startActivity(intent);

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Continue path: it leaves the database and the item's time
                                    // unchanged, and passes the saved question index so KaoyanBase
                                    // can resume from it.
                                    sDialog.dismiss();
                                    Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                    curTitleInfo.isread = 1;
                                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    UserCountInfo userCountInfo = new UserCountInfo();
                                    userCountInfo.page_code = "KaoyanBase";
                                    userCountInfo.page_name = "考研政治做题详情";
                                    userCountInfo.from_page_code = "TestFragment";
                                    userCountInfo.from_page_name = "题库";
                                    userCountInfo.from_position_code = "ListView_"+position;
                                    userCountInfo.from_position_name = ""+curTitleInfo.title;
                                    userCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");;
                                    userCountInfo.content_type = "test_content_detail";
                                    userCountInfo.ext1 = ""+curTitleInfo.chapter_id;
                                    userCountInfo.ext2 = ""+curTitleInfo.title;
                                    userCountInfo.ext3 = ""+curTitleInfo.id;
                                    userCountInfo.ext4 = ""+curTitleInfo.title;
                                    UIUtils.setPageStatslog(userCountInfo);
                                    // The index is read again at tap time rather than taken from
                                    // the outer click, so a value saved while the dialog was open
                                    // is used.
                                    int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("year", curTitleInfo);
                                    intent.putExtra("curQuestion", curQuestion);
                                    intent.putExtra("title", curTitleInfo.title);//获取tab的title
                                    intent.putExtra("parent_title", mChapterParentTitle);//获取大的标题开启二级列表
                                    intent.putExtra("curQuestion", curQuestion);
                                    DataManager.Instance().curTestInfo = curTitleInfo;

                                    DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                    DataManager.Instance().PageStats_title = curTitleInfo.title;
                                    DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    mContext.startActivity(intent);
                                }
                            })
                            .show();
                }
            }
        });


        return convertView;
    }

    /**
     * Returns the percentage of downFileLength against responseLength, truncated toward zero; -1
     * for responseLength yields 0. Example: 50 of 200 gives 50*100=5000, then 5000/200=25.
     */
    public int getProgressValue(long responseLength, long downFileLength) {
        if (responseLength == -1) {
            return 0;
        } else {
            // Multiplying before dividing keeps precision in long arithmetic; dividing first would
            // give 0 for every partial download, since downFileLength/responseLength is below 1.
            long result = downFileLength * 100;
            return (int) (result / responseLength);
        }
    }

    /**
     * Repaints the progress area of one row from its item's Progress. A negative Progress leaves
     * the row unchanged.
     */
    private void setData(ViewHolder holder, int position) {
        TestInfo curTitleInfo = testList.get(position);
        if (curTitleInfo.Progress < 0) {

        } else {
            // At 100 with no download running, the row shows the play background and no text. Any
            // other state shows the download background with a percentage, such as "42%".
            if (curTitleInfo.Progress == 100 && !curTitleInfo.isDownloading) {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                holder.testprogess.setText("");
            } else {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                holder.testprogess.setText(curTitleInfo.Progress + "%");
            }
        }
    }

    /**
     * 根据位置更新控件的进度显示
     */
    public void updateView(View view, int position) {
        if (view == null)
            return;

        // The progress TextView is looked up again before setData runs.
        ViewHolder tag = (ViewHolder) view.getTag();
        tag.testprogess = (TextView) view.findViewById(R.id.tv_progess);

        setData(tag, position);


    }

    /**
     * 转换成对应的时间格式
     */
    public String transTime(int duration) {

        String time = "";
        int minute = duration / 60;
        int second = duration % 60;
        if (minute > 0) {
            time = minute + "分" + second + "秒";
        } else {
            time = second + "秒";
        }
        return time;
    }


    /**
     * Caches child views of one inflated row so rebinding a recycled row needs no repeated
     * findViewById calls. It is stored as the row view's tag.
     */
    class ViewHolder {
        public LinearLayout linearLayout, detail, ad;
        public TextView fengzhi;
        public TextView title, tv_type, tixing, shichang;
        public TextView testprogess;
        public ImageView ri_img;
        public LinearLayout total_ll;
    }


}
