/*
 * Shows one list row per exam year for a law master's entrance exam question bank. Each row has
 * two groups of launch buttons, one per subject type ("1" or "2"), and a shared switch control.
 * getView fills a recycled row from testfsList and the saved "subject_type" setting, then wires
 * its clicks. The switch control flips "subject_type" in ConfigManager through a confirm dialog
 * and a Handler message that closes the hosting activity. Every section button funnels into
 * toBaseDetil, which checks login, stamps or resets the saved start time, logs a page-stats
 * record, and starts KaoyanYearBase with the chosen year, question types and resume index.
 */
package com.telnonix.english.cet6.adapter.other.jurismaster;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.jurismaster.KaoyanYearBase;
import com.telnonix.english.cet6.activity.questionbank.jurismaster.QuestionBankTypeActivity;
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
 * Rows come only from testfsList, so getCount, getItem and the row data all index that list;
 * ffslist is kept as a second reference but never drives the row count.
 */
public class NewYearLibRightAdapter extends BaseAdapter {


    /**
     * Used for inflating, dialogs, resources, settings and starting activities. The Handler below
     * also casts it to QuestionBankTypeActivity, so the adapter must be built with that activity.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private int screenWidth;
    /**
     * Backing list for the rows; it is replaced by setBanners, and its old contents are cleared on
     * replacement.
     */
    private ArrayList<TestInfo> testfsList;
    private ArrayList<TestInfo> testffsList;
    /**
     * Created lazily on the first launch that needs the database, then reused by every later call
     * on this adapter.
     */
    ZDBHelper helper;

    /**
     * The list arguments are stored as references, so later changes the caller makes to fslist
     * show up here after the next notifyDataSetChanged.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> fslist, ArrayList<TestInfo> ffslist , int screenWidth) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testfsList = fslist;
        testffsList=ffslist;
        this.screenWidth = screenWidth;
    }

    public void setBanners(ArrayList<TestInfo> banners) {
        // The old list object is emptied, not just dropped, so a caller still holding it sees it
        // empty. Passing the current list back in keeps its contents.
        if (testfsList != banners)
            testfsList.clear();
        testfsList = banners;
        notifyDataSetChanged();
    }

    // Message 3: the subject type was switched, so the hosting page is closed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 3 is handled; the list is refreshed and the activity in mContext
            // is finished, which throws a ClassCastException if mContext is any other kind of
            // Context.
            if (msg.what == 3) {
                notifyDataSetChanged();
                ((QuestionBankTypeActivity)mContext).finish();
            }
        }
    };

    @Override
    public int getCount() {
        // The row count is the year list size; an empty list gives an empty view and getView is
        // never called.
        return testfsList.size();
    }

    @Override
    public Object getItem(int position) {
        return testfsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setBanners calls.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated only when the list has no recycled view. The lookups are done once
        // and cached in a ViewHolder kept as the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_jurismater_year, null);
            holder = new ViewHolder();
            holder.tv_fs_progess = (TextView) convertView.findViewById(R.id.tv_fs_progess);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_switch=(TextView)convertView.findViewById(R.id.tv_switch);
            holder.tv_sub_title = (TextView) convertView.findViewById(R.id.tv_sub_title);
            holder.one_fs_tv = (TextView) convertView.findViewById(R.id.one_fs_tv);
            holder.two_fs_tv = (TextView) convertView.findViewById(R.id.two_fs_tv);
            holder.one_fs_number = (TextView) convertView.findViewById(R.id.one_fs_number);
            holder.two_fs_number = (TextView) convertView.findViewById(R.id.two_fs_number);
            holder.title_fs_ll = (LinearLayout) convertView.findViewById(R.id.title_fs_ll);
            holder.one_fs_ll = (LinearLayout) convertView.findViewById(R.id.one_fs_ll);
            holder.two_fs_ll = (LinearLayout) convertView.findViewById(R.id.two_fs_ll);
            holder.ll_switch = (LinearLayout) convertView.findViewById(R.id.ll_switch);
            holder.tv_fs_sub_title=(TextView)convertView.findViewById(R.id.tv_fs_sub_title);

            holder.tv_ffs_progess = (TextView) convertView.findViewById(R.id.tv_ffs_progess);
            holder.one_ffs_tv = (TextView) convertView.findViewById(R.id.one_ffs_tv);
            holder.two_ffs_tv = (TextView) convertView.findViewById(R.id.two_ffs_tv);
            holder.one_ffs_number = (TextView) convertView.findViewById(R.id.one_ffs_number);
            holder.two_ffs_number = (TextView) convertView.findViewById(R.id.two_ffs_number);
            holder.title_ffs_ll = (LinearLayout) convertView.findViewById(R.id.title_ffs_ll);
            holder.one_ffs_ll = (LinearLayout) convertView.findViewById(R.id.one_ffs_ll);
            holder.two_ffs_ll = (LinearLayout) convertView.findViewById(R.id.two_ffs_ll);
            holder.tv_ffs_sub_title=(TextView)convertView.findViewById(R.id.tv_ffs_sub_title);

            convertView.setTag(holder);
        } else {
            // A recycled row keeps whatever text and colours it had before, so only the fields set
            // below are refreshed.
            holder = (ViewHolder) convertView.getTag();
        }
        // The switch label is chosen from the current setting: "2" gets one label and any other
        // value, including an unset one, gets the other.
        if(ConfigManager.Instance(mContext).loadString("subject_type").equals("2")){
            holder.tv_switch.setText("切换到非法学");
        }else {
            holder.tv_switch.setText("切换到法学");
        }
        // Throws IndexOutOfBoundsException if index is outside testfsList, so the list must not
        // shrink without notifyDataSetChanged.
        final TestInfo curTitleInfo = testfsList.get(index);
        // Rows whose chapter_id is null skip all text updates below but still get their click
        // listeners.
        if(curTitleInfo.chapter_id!=null){
            holder.tv_title.setText(curTitleInfo.year + "年");
            // Any value other than "2" is treated as "1" here, so the subtitle has exactly two
            // possible texts.
            String  subject_type=ConfigManager.Instance(mContext).loadString("subject_type");
            if(subject_type.equals("2")){

            }else {
                subject_type="1";
            }
            if(subject_type.equals("1")){
                holder.tv_sub_title.setText("全国法律硕士(非法学)联考真题");
            }else {
                holder.tv_sub_title.setText("全国法律硕士(法学)联考真题");
            }
            // type_sort slots are read by position: slots 0 and 1 feed the first group's two
            // buttons, and slots 2 and 3 feed the second group. Each slot is filled only if the
            // list is long enough.
            if(curTitleInfo.type_sort!=null&&curTitleInfo.type_sort.size()>0){
                holder.one_fs_number.setText(curTitleInfo.type_sort.get(0).count + "题");
            }
            if(curTitleInfo.type_sort!=null&&curTitleInfo.type_sort.size()>1){
                holder.two_fs_number.setText(curTitleInfo.type_sort.get(1).count + "题");
                // The group total is the sum of the first two counts, shown only when both exist.
                // For example, counts "30" and "20" give "50题". The counts must be plain integer
                // strings, or parseInt throws NumberFormatException.
                int count_fs=Integer.parseInt(curTitleInfo.type_sort.get(0).count)+Integer.parseInt(curTitleInfo.type_sort.get(1).count);
                holder.tv_fs_progess.setText(count_fs + "题");
            }
            // The same pattern is repeated for the second group, with slots 2 and 3 giving its two
            // counts and their sum.
            if(curTitleInfo.type_sort!=null&&curTitleInfo.type_sort.size()>2){
                holder.one_ffs_number.setText(curTitleInfo.type_sort.get(2).count + "题");
            }
            if(curTitleInfo.type_sort!=null&&curTitleInfo.type_sort.size()>3){
                holder.two_ffs_number.setText(curTitleInfo.type_sort.get(3).count + "题");
                int count_ffs=Integer.parseInt(curTitleInfo.type_sort.get(2).count)+Integer.parseInt(curTitleInfo.type_sort.get(3).count);
                holder.tv_ffs_progess.setText(count_ffs + "题");
            }
        }




        // The switch flow runs as: read setting, write it back normalized, ask in a dialog, and on
        // confirm flip the setting, relabel, and post message 3 so the handler finishes the
        // activity.
        holder.ll_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen on the stored value. "2" takes the first dialog, and
                // everything else takes the second, which first stores "1" at the later putString.
                String  subject_type=ConfigManager.Instance(mContext).loadString("subject_type");
                if(subject_type.equals("2")){
                    ConfigManager.Instance(mContext).putString("subject_type", "2");
                    // The normalized value is already saved before the dialog opens, so cancelling
                    // keeps it; only confirm flips it.
                    new SweetAlertDialog(mContext, 3)
                            .setTitleText("温馨提示:")
                            .setContentText("当前为法学，我要切换到非法学")
                            .setCancelText("不用切换").setConfirmText("我要切换")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    // The value is re-read when the user confirms rather than
                                    // captured at click time. An unset or unexpected value is
                                    // treated as "1" and so flips to "2".
                                    String  subject_type=ConfigManager.Instance(mContext).loadString("subject_type");
                                    if(subject_type.equals("2")){

                                    }else{
                                        subject_type="1";
                                    }
                                    // A flip stores the opposite type: "1" becomes "2" and the
                                    // label offers the way back, and vice versa.
                                    if(subject_type.equals("1")){
                                        holder.tv_switch.setText("切换到法学");
                                        ConfigManager.Instance(mContext).putString("subject_type", "2");

                                    }else {
                                        holder.tv_switch.setText("切换到非法学");
                                        ConfigManager.Instance(mContext).putString("subject_type", "1");

                                    }
                                    // The message goes through the Handler, so finish() runs on a
                                    // later turn of the looper the adapter was built on, after
                                    // this click returns.
                                    handler.sendEmptyMessage(3);

                                    sDialog.dismiss();

                                }
                            })
                            .show();
                }else {
                    // Any non-"2" value, including an unset one, is stored as "1" before the
                    // dialog shows.
                    ConfigManager.Instance(mContext).putString("subject_type", "1");
                    new SweetAlertDialog(mContext, 3)
                            .setTitleText("温馨提示:")
                            .setContentText("当前为非法学，我要切换到法学，切换成功，此页面自动关闭！需要手动再次进入！")
                            .setCancelText("不用切换").setConfirmText("我要切换")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    // This confirm path repeats the read, normalize and flip steps
                                    // of the first dialog. Because "1" was just stored above, it
                                    // normally flips "1" to "2".
                                    String  subject_type=ConfigManager.Instance(mContext).loadString("subject_type");
                                    if(subject_type.equals("2")){

                                    }else{
                                        subject_type="1";
                                    }

                                    if(subject_type.equals("1")){
                                        holder.tv_switch.setText("切换到法学");
                                        ConfigManager.Instance(mContext).putString("subject_type", "2");

                                    }else {
                                        holder.tv_switch.setText("切换到非法学");
                                        ConfigManager.Instance(mContext).putString("subject_type", "1");
                                    }
                                    handler.sendEmptyMessage(3);

                                    sDialog.dismiss();

                                }
                            })
                            .show();
                }
            }
        });
        // The whole-section button for the first group launches all types "1,2,3,4,5" with
        // unittype "1". It is titled as objective, so toBaseDetil gates it on slot 0's count.
        holder.title_fs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped year is published on the shared DataManager before launching, for
                // code elsewhere that reads curTestInfo.
                DataManager.Instance().curTestInfo = curTitleInfo;
                holder.tv_fs_sub_title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                holder.tv_fs_progess.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // The text is recoloured before toBaseDetil runs, so it stays recoloured even when
                // login is missing or the count is "0" and nothing launches.
                toBaseDetil(curTitleInfo,holder,index,"客观题","1,2,3,4,5","1");

            }
        });

        // The objective-only button uses types "1,2".
        holder.one_fs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                holder.one_fs_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                holder.one_fs_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,holder,index, "客观题","1,2","1");
            }
        });
        // The subjective-only button uses types "3,4,5". Its title makes toBaseDetil check slot
        // 1's count.
        holder.two_fs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                holder.two_fs_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                holder.two_fs_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,holder,index,"主观题","3,4,5","1");
            }
        });

        // The second group's buttons mirror the first group's type strings but pass unittype "2".
        // The count gates in toBaseDetil still read slots 0 and 1.
        holder.title_ffs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;

                holder.tv_ffs_sub_title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                holder.tv_ffs_progess.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,holder,index,"客观题","1,2,3,4,5","2");

            }
        });

        holder.one_ffs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                holder.one_ffs_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                holder.one_ffs_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,holder,index, "客观题","1,2","2");
            }
        });
        // Subjective types for the second group, again gated on slot 1.
        holder.two_ffs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                holder.two_ffs_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                holder.two_ffs_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,holder,index,"主观题","3,4,5","2");
            }
        });



        return convertView;
    }

    /**
     * Launches the answer screen for one year and section. title picks which count gates the
     * launch ("客观题" uses slot 0, "主观题" uses slot 1), and time decides between a fresh start and a
     * prompt to resume or restart. Any other title does nothing after the login check.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder viewHolder, final int index, final String title, final String type, final String unittype){

        // With no saved phone number, the login flow is started and nothing else happens, so the
        // tap has to be repeated after logging in.
        if(ConfigManager.Instance(mContext).loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
            return;
        }

        // The two title branches below are line-for-line the same except for which type_sort slot
        // is checked.
        if ("客观题".equals(title)) {
            // A count of exactly "0" blocks the launch with a toast. A missing or short type_sort
            // skips the check and launches anyway.
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0 && curTitleInfo.type_sort.get(0).count.equals("0")){
                CustomToast.showToast(mContext,"题数量是0",1000);
            }else {
                // A time of 0 means this year has no recorded start, so it starts directly without
                // asking.
                if (curTitleInfo.time == 0) {
                    // The helper is created on first use and kept in the field for the later
                    // database calls.
                    if (helper == null) {
                        helper = new ZDBHelper(mContext);
                    }
                    // The start time is set in memory first and then saved with
                    // updateListTestInfo, so later taps see a nonzero time and get the resume
                    // prompt.
                    curTitleInfo.time = System.currentTimeMillis();
                    helper.updateListTestInfo(curTitleInfo);
                    curTitleInfo.isread = 1;
                    // Builds the page-stats record. ext1 to ext4 carry year, section title, row
                    // index and test title, and the vendor comes from the saved "channel" setting.
                    final UserCountInfo info = new UserCountInfo();
                    info.page_code = "PoliticsBase";
                    info.page_name = "法硕考研做题详情";
                    info.from_page_code = "JurismasterLib";
                    info.from_page_name = "心理学考研";
                    info.from_position_code = "ListView_" + index;
                    info.from_position_name = curTitleInfo.title + "";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail";
                    info.ext1 = curTitleInfo.year + "";
                    info.ext2 = title + "";
                    info.ext3 = index + "";
                    info.ext4 = curTitleInfo.title + "";
                    UIUtils.setPageStatslog(info);
                    // The Intent extras tell KaoyanYearBase which year, which types and which
                    // group, with "position" as the row index.
                    Intent intent2 = new Intent();
                    intent2.setClass(mContext, KaoyanYearBase.class);
                    intent2.putExtra("position", index);
                    intent2.putExtra("year", curTitleInfo.year);
                    intent2.putExtra("title", curTitleInfo.title);
                    intent2.putExtra("type", type + "");
                    intent2.putExtra("unittype",unittype);
                    // The resume index is read from a settings key built by concatenating year and
                    // type strings. For example, year 2019 with types "1,2" reads key "20191,2",
                    // so each type set resumes on its own.
                    intent2.putExtra("preIndex", ConfigManager.Instance(mContext).loadInt(curTitleInfo.year + type));
                    // The stats context is left on DataManager just before startActivity, where
                    // screens opened later can read it.
                    DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                    DataManager.Instance().PageStats_title = title + "";
                    DataManager.Instance().PageStats_index = index + "";
                    DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                    DataManager.Instance().FragmentTitleCode = "JurismasterLib";
                    DataManager.Instance().FragmentTitleName = "法硕考研列表";
                    mContext.startActivity(intent2);
                } else {
                    // With a recorded start time, the dialog offers a restart on the cancel button
                    // and a resume on the confirm button.
                    new SweetAlertDialog(mContext, 3)
                            .setTitleText("是否继续上一次答题")
                            .setContentText("是否继续上一次答题，还是选择重新开始")
                            .setCancelText("重新开始").setConfirmText("继续答题")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    // Restart path: the dialog is dismissed, then saved answers
                                    // are wiped and a new start time is stored before launching.
                                    sDialog.dismiss();

                                    if (helper == null) {
                                        helper = new ZDBHelper(mContext);
                                    }
                                    // deleteAllBaseTestInfo runs before the new time is saved, so
                                    // the fresh session begins with no earlier answers in the
                                    // database.
                                    helper.deleteAllBaseTestInfo(curTitleInfo);
                                    long currentTimeMillis = System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                    curTitleInfo.time = currentTimeMillis;
                                    helper.updateListTestInfo(curTitleInfo);
                                    curTitleInfo.isread = 1;
                                    UserCountInfo info = new UserCountInfo();
                                    info.page_code = "PoliticsBase";
                                    info.page_name = "法硕考研做题详情";
                                    info.from_page_code = "JurismasterLib";
                                    info.from_page_name = "心理学考研";
                                    info.from_position_code = "ListView_" + index;
                                    info.from_position_name = curTitleInfo.title + "";
                                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                                    info.content_type = "test_content_detail";
                                    info.ext1 = curTitleInfo.year + "";
                                    info.ext2 = title + "";
                                    info.ext3 = index + "";
                                    info.ext4 = curTitleInfo.title + "";
                                    UIUtils.setPageStatslog(info);

                                    Intent intent2 = new Intent();
                                    intent2.setClass(mContext, KaoyanYearBase.class);
                                    intent2.putExtra("position", index);
                                    intent2.putExtra("year", curTitleInfo.year);
                                    intent2.putExtra("title", curTitleInfo.title);
                                    intent2.putExtra("type", type + "");
                                    intent2.putExtra("unittype",unittype);
                                    // preIndex is forced to 0 on restart instead of the saved
                                    // settings value, so the screen opens at the first question.
                                    intent2.putExtra("preIndex", 0);
                                    DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                                    DataManager.Instance().PageStats_title = title + "";
                                    DataManager.Instance().PageStats_index = index + "";
                                    DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                                    DataManager.Instance().FragmentTitleCode = "JurismasterLib";
                                    DataManager.Instance().FragmentTitleName = "法硕考研列表";
                                    mContext.startActivity(intent2);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Resume path: time is left unchanged and no database call is
                                    // made; only isread, stats and the launch happen.
                                    sDialog.dismiss();
                                    Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                    curTitleInfo.isread = 1;
                                    UserCountInfo info = new UserCountInfo();
                                    info.page_code = "PoliticsBase";
                                    info.page_name = "法硕考研做题详情";
                                    info.from_page_code = "JurismasterLib";
                                    info.from_page_name = "心理学考研";
                                    info.from_position_code = "ListView_" + index;
                                    info.from_position_name = curTitleInfo.title + "";
                                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                                    info.content_type = "test_content_detail";
                                    info.ext1 = curTitleInfo.year + "";
                                    info.ext2 = title + "";
                                    info.ext3 = index + "";
                                    info.ext4 = curTitleInfo.title + "";
                                    UIUtils.setPageStatslog(info);

                                    Intent intent2 = new Intent();
                                    intent2.setClass(mContext, KaoyanYearBase.class);
                                    intent2.putExtra("position", index);
                                    intent2.putExtra("year", curTitleInfo.year);
                                    intent2.putExtra("title", curTitleInfo.title);
                                    intent2.putExtra("type", type + "");
                                    intent2.putExtra("unittype",unittype);
                                    // Resuming reads the same year-plus-type key as a first
                                    // launch, so the screen reopens where it was left for this
                                    // type set.
                                    intent2.putExtra("preIndex", ConfigManager.Instance(mContext).loadInt(curTitleInfo.year + type));
                                    DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                                    DataManager.Instance().PageStats_title = title + "";
                                    DataManager.Instance().PageStats_index = index + "";
                                    DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                                    DataManager.Instance().FragmentTitleCode = "JurismasterLib";
                                    DataManager.Instance().FragmentTitleName = "法硕考研列表";
                                    mContext.startActivity(intent2);
                                }
                            })
                            .show();
                }
            }

        } else if ("主观题".equals(title)) {
            // Subjective section: launch is blocked only when slot 1 holds "0". A type_sort with
            // fewer than two entries skips the check.
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1 && curTitleInfo.type_sort.get(1).count.equals("0")){
                CustomToast.showToast(mContext,"题数量是0",1000);
            }else {
                // The first-start, restart and resume paths below match the objective branch step
                // for step.
                if (curTitleInfo.time == 0) {
                    if (helper == null) {
                        helper = new ZDBHelper(mContext);
                    }
                    curTitleInfo.time = System.currentTimeMillis();
                    helper.updateListTestInfo(curTitleInfo);
                    curTitleInfo.isread = 1;

                    final UserCountInfo info = new UserCountInfo();
                    info.page_code = "PoliticsBase";
                    info.page_name = "法硕考研做题详情";
                    info.from_page_code = "JurismasterLib";
                    info.from_page_name = "心理学考研";
                    info.from_position_code = "ListView_" + index;
                    info.from_position_name = curTitleInfo.title + "";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail";
                    info.ext1 = curTitleInfo.year + "";
                    info.ext2 = title + "";
                    info.ext3 = index + "";
                    info.ext4 = curTitleInfo.title + "";
                    UIUtils.setPageStatslog(info);

                    Intent intent2 = new Intent();
                    intent2.setClass(mContext, KaoyanYearBase.class);
                    intent2.putExtra("position", index);
                    intent2.putExtra("year", curTitleInfo.year);
                    intent2.putExtra("title", curTitleInfo.title);
                    intent2.putExtra("type", type + "");
                    intent2.putExtra("unittype",unittype);
                    intent2.putExtra("preIndex", ConfigManager.Instance(mContext).loadInt(curTitleInfo.year + type));
                    DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                    DataManager.Instance().PageStats_title = title + "";
                    DataManager.Instance().PageStats_index = index + "";
                    DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                    DataManager.Instance().FragmentTitleCode = "JurismasterLib";
                    DataManager.Instance().FragmentTitleName = "法硕考研列表";
                    mContext.startActivity(intent2);
                } else {
                    // Same prompt as the objective branch: cancel restarts and confirm resumes.
                    new SweetAlertDialog(mContext, 3)
                            .setTitleText("是否继续上一次答题")
                            .setContentText("是否继续上一次答题，还是选择重新开始")
                            .setCancelText("重新开始").setConfirmText("继续答题")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    if (helper == null) {
                                        helper = new ZDBHelper(mContext);
                                    }
                                    // Saved answers are cleared before the new time is written, as
                                    // in the objective restart.
                                    helper.deleteAllBaseTestInfo(curTitleInfo);
                                    long currentTimeMillis = System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                    curTitleInfo.time = currentTimeMillis;
                                    helper.updateListTestInfo(curTitleInfo);
                                    curTitleInfo.isread = 1;

                                    UserCountInfo info = new UserCountInfo();
                                    info.page_code = "PoliticsBase";
                                    info.page_name = "法硕考研做题详情";
                                    info.from_page_code = "JurismasterLib";
                                    info.from_page_name = "心理学考研";
                                    info.from_position_code = "ListView_" + index;
                                    info.from_position_name = curTitleInfo.title + "";
                                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                                    info.content_type = "test_content_detail";
                                    info.ext1 = curTitleInfo.year + "";
                                    info.ext2 = title + "";
                                    info.ext3 = index + "";
                                    info.ext4 = curTitleInfo.title + "";
                                    UIUtils.setPageStatslog(info);

                                    Intent intent2 = new Intent();
                                    intent2.setClass(mContext, KaoyanYearBase.class);
                                    intent2.putExtra("position", index);
                                    intent2.putExtra("year", curTitleInfo.year);
                                    intent2.putExtra("title", curTitleInfo.title);
                                    intent2.putExtra("type", type + "");
                                    intent2.putExtra("unittype",unittype);
                                    // A restart always opens at question 0.
                                    intent2.putExtra("preIndex", 0);
                                    DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                                    DataManager.Instance().PageStats_title = title + "";
                                    DataManager.Instance().PageStats_index = index + "";
                                    DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                                    DataManager.Instance().FragmentTitleCode = "JurismasterLib";
                                    DataManager.Instance().FragmentTitleName = "法硕考研列表";
                                    mContext.startActivity(intent2);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                    curTitleInfo.isread = 1;

                                    UserCountInfo info = new UserCountInfo();
                                    info.page_code = "PoliticsBase";
                                    info.page_name = "法硕考研做题详情";
                                    info.from_page_code = "JurismasterLib";
                                    info.from_page_name = "心理学考研";
                                    info.from_position_code = "ListView_" + index;
                                    info.from_position_name = curTitleInfo.title + "";
                                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                                    info.content_type = "test_content_detail";
                                    info.ext1 = curTitleInfo.year + "";
                                    info.ext2 = title + "";
                                    info.ext3 = index + "";
                                    info.ext4 = curTitleInfo.title + "";
                                    UIUtils.setPageStatslog(info);

                                    Intent intent2 = new Intent();
                                    intent2.setClass(mContext, KaoyanYearBase.class);
                                    intent2.putExtra("position", index);
                                    intent2.putExtra("year", curTitleInfo.year);
                                    intent2.putExtra("title", curTitleInfo.title);
                                    intent2.putExtra("type", type + "");
                                    intent2.putExtra("unittype",unittype);
                                    // Resume uses the saved index for this year and type string.
                                    intent2.putExtra("preIndex", ConfigManager.Instance(mContext).loadInt(curTitleInfo.year + type));
                                    DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                                    DataManager.Instance().PageStats_title = title + "";
                                    DataManager.Instance().PageStats_index = index + "";
                                    DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                                    DataManager.Instance().FragmentTitleCode = "JurismasterLib";
                                    DataManager.Instance().FragmentTitleName = "法硕考研列表";
                                    mContext.startActivity(intent2);
                                }
                            })
                            .show();
                }
            }

        }
    }

    /**
     * Formats a count of seconds as minutes and seconds. For example, 125 gives min 2 and sec 5,
     * so "2分5秒". 45 gives "45秒", and 60 gives "1分0秒".
     */
    public String transTime(int time) {
        int min = time / 60;
        int sec = time % 60;
        // Minutes are shown only when at least one full minute exists. Negative input makes min 0,
        // so it falls to the seconds-only form, e.g. -5 gives "-5秒".
        if (min > 0) {
            return min + "分" + sec + "秒";
        } else {
            return sec + "秒";
        }
    }

    /**
     * Returns progress as a whole percentage of max.
     */
    public int getProgressValue(long max, long progress) {
        // A max of -1 returns 0 before any division.
        if (max == -1) {
            return 0;
        }

        // The multiplication is done in long before integer division, which truncates. For
        // example, 3 of 8 gives 300 / 8 = 37.
        return (int) (progress * 100 / max);
    }

    /**
     * Caches the row's views so a recycled row skips findViewById. fs fields belong to the first
     * group and ffs fields to the second.
     */
    class ViewHolder {
        public TextView one_fs_tv, two_fs_tv, three_fs_tv, four_fs_tv;
        public TextView one_fs_number, two_fs_number, three_fs_number, four_fs_number,tv_switch;
        public LinearLayout one_fs_ll, two_fs_ll, three_fs_ll, four_fs_ll,ll_switch;
        public TextView tv_title,tv_sub_title,tv_fs_sub_title;
        public LinearLayout title_fs_ll;
        public TextView tv_fs_progess;

        /**
         * Second-group views, filled from type_sort slots 2 and 3 and launched with unittype "2".
         */
        public TextView one_ffs_tv, two_ffs_tv;
        public TextView one_ffs_number, two_ffs_number,tv_ffs_sub_title;
        public LinearLayout one_ffs_ll, two_ffs_ll,title_ffs_ll;
        public TextView tv_ffs_progess;

        public LinearLayout four_ffs_ll;
        public TextView four_ffs_number;
        public TextView four_ffs_tv;
        public LinearLayout three_ffs_ll;
        public TextView three_ffs_number;
        public TextView three_ffs_tv;
    }


}
