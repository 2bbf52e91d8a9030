/*
 * Fills a list with one row per TestInfo entry, each showing three maths papers for that entry's
 * year, with a header and three sections (multiple choice, fill-in, computation) under each paper.
 * getView inflates or reuses a row through ViewHolder, writes fixed titles and counts, and
 * attaches click listeners. Header clicks run the start logic inline, while section clicks go
 * through toBaseDetil, which also logs a statistics record. Both paths send the user to login when
 * the stored "phone" value is empty. Otherwise they set shared DataManager fields and open
 * KaoyanYearBase, either as a first start, a restart after clearing saved answers, or a
 * continuation. The choice is made by the entry's time field.
 */
package com.telnonix.english.cet6.adapter.other.mathematics;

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
import com.telnonix.english.cet6.activity.questionbank.mathematics.KaoyanYearBase;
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
 * 考研数学历年真题列表的适配器
 *
 * 每个年份一行，包含考研数学(一)、(二)、(三)三套试卷，
 * 每套试卷下又分选择题、填空题和计算题
 */

public class NewYearLibRightAdapter extends BaseAdapter {

    private int screenWidth;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Backing data, held by reference rather than copied, so changes the caller makes to this list
     * appear after notifyDataSetChanged.
     */
    private ArrayList<TestInfo> testList;
    /**
     * Created lazily on the first start or restart click, then reused by later clicks from any
     * row. A continue click never needs it, so it may still be null at that point.
     */
    ZDBHelper helper;
    /**
     * The list must be non-null, because getCount and setBanners dereference it without a check.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> list, int screenWidth) {
        this.mContext = context;
        // Kept for getView, which inflates each new row from it.
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        testList = list;
        this.screenWidth = screenWidth;
    }

    /**
     * When a different list is given, the current list is emptied before the given one replaces
     * it, so a caller still holding the old list sees it cleared. All rows are then rebound.
     */
    public void setBanners(ArrayList<TestInfo> list) {
        if (testList != list)
            testList.clear();
        testList = list;
        notifyDataSetChanged();
    }

    /**
     * One list row per entry; each row holds all three papers of that entry, so the count is
     * entries, not papers.
     */
    @Override
    public int getCount() {
        return testList.size();
    }

    /**
     * Returns the TestInfo itself, so callers cast it back from Object.
     */
    public Object getItem(int position) {
        return testList.get(position);
    }

    /**
     * The id is just the position, so ids follow row order, not entry identity, and change when
     * the list is replaced.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when the list passes one back, so the findViewById lookups happen only
     * for newly inflated rows. Text and listeners are rewritten on every call, so a recycled row
     * never keeps the previous entry's titles or click targets.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Final because the anonymous listeners capture it; they act on whichever row view this
        // holder belongs to at bind time.
        final ViewHolder viewHolder;

        if (null == convertView) {

            // Inflating with a null parent means the list supplies the row's layout params, not
            // the XML root.
            convertView = mInflater.inflate(R.layout.item_mathsmatics_year, null);

            viewHolder = new ViewHolder();

            // Views of paper one; the unsuffixed field names belong to the first paper, _02 to the
            // second, _03 to the third.
            viewHolder.tv_progess = convertView.findViewById(R.id.tv_progess);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.one_tv = convertView.findViewById(R.id.one_tv);
            viewHolder.two_tv = convertView.findViewById(R.id.two_tv);
            viewHolder.three_tv = convertView.findViewById(R.id.three_tv);

            viewHolder.one_number = convertView.findViewById(R.id.one_number);
            viewHolder.two_number = convertView.findViewById(R.id.two_number);
            viewHolder.three_number = convertView.findViewById(R.id.three_number);

            viewHolder.title_ll = convertView.findViewById(R.id.title_ll);
            viewHolder.one_ll = convertView.findViewById(R.id.one_ll);
            viewHolder.two_ll = convertView.findViewById(R.id.two_ll);
            viewHolder.three_ll = convertView.findViewById(R.id.three_ll);


            // Same twelve lookups for the second paper's block.
            viewHolder.tv_progess_02 = convertView.findViewById(R.id.tv_progess_02);
            viewHolder.tv_title_02 = convertView.findViewById(R.id.tv_title_02);
            viewHolder.one_tv_02 = convertView.findViewById(R.id.one_tv_02);
            viewHolder.two_tv_02 = convertView.findViewById(R.id.two_tv_02);
            viewHolder.three_tv_02 = convertView.findViewById(R.id.three_tv_02);

            viewHolder.one_number_02 = convertView.findViewById(R.id.one_number_02);
            viewHolder.two_number_02 = convertView.findViewById(R.id.two_number_02);
            viewHolder.three_number_02 = convertView.findViewById(R.id.three_number_02);

            viewHolder.title_ll_02 = convertView.findViewById(R.id.title_ll_02);
            viewHolder.one_ll_02 = convertView.findViewById(R.id.one_ll_02);
            viewHolder.two_ll_02 = convertView.findViewById(R.id.two_ll_02);
            viewHolder.three_ll_02 = convertView.findViewById(R.id.three_ll_02);

            // Same twelve lookups for the third paper's block.
            viewHolder.tv_progess_03 = convertView.findViewById(R.id.tv_progess_03);
            viewHolder.tv_title_03 = convertView.findViewById(R.id.tv_title_03);
            viewHolder.one_tv_03 = convertView.findViewById(R.id.one_tv_03);
            viewHolder.two_tv_03 = convertView.findViewById(R.id.two_tv_03);
            viewHolder.three_tv_03 = convertView.findViewById(R.id.three_tv_03);

            viewHolder.one_number_03 = convertView.findViewById(R.id.one_number_03);
            viewHolder.two_number_03 = convertView.findViewById(R.id.two_number_03);
            viewHolder.three_number_03 = convertView.findViewById(R.id.three_number_03);


            viewHolder.title_ll_03 = convertView.findViewById(R.id.title_ll_03);
            viewHolder.one_ll_03 = convertView.findViewById(R.id.one_ll_03);
            viewHolder.two_ll_03 = convertView.findViewById(R.id.two_ll_03);
            viewHolder.three_ll_03 = convertView.findViewById(R.id.three_ll_03);
            // The tag carries the holder so the else branch can restore it from a recycled view.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Captured by every listener below, so a click acts on the entry bound at the moment of
        // the latest getView for this row.
        final TestInfo curTitleInfo = testList.get(position);
        // For an entry whose year is 2015, this shows "2015年 考研数学(一)".
        viewHolder.tv_title.setText(curTitleInfo.year + "年 考研数学(一)");
        // The totals are fixed text, the same for every year and every paper: 8 choice + 6 fill-in
        // + 9 computation gives the 23 shown here.
        viewHolder.tv_progess.setText("23题");

        viewHolder.one_number.setText("8 题");
        viewHolder.two_number.setText("6 题");
        viewHolder.three_number.setText("9 题");


        // Paper two repeats paper one's fixed counts, with only the title suffix changed.
        viewHolder.tv_title_02.setText(curTitleInfo.year + "年 考研数学(二)");
        viewHolder.tv_progess_02.setText("23题");

        viewHolder.one_number_02.setText("8 题");
        viewHolder.two_number_02.setText("6 题");
        viewHolder.three_number_02.setText("9 题");


        // Paper three likewise, titled (三).
        viewHolder.tv_title_03.setText(curTitleInfo.year + "年 考研数学(三)");
        viewHolder.tv_progess_03.setText("23题");

        viewHolder.one_number_03.setText("8 题");
        viewHolder.two_number_03.setText("6 题");
        viewHolder.three_number_03.setText("9 题");
        // Only the first row shows paper one's choice and fill-in sections; other rows hide them
        // with GONE, which also removes their space. Both branches set the state explicitly
        // because a recycled row arrives with whatever visibility it last had. Paper one's
        // computation section and the other papers' sections are left visible.
        if (position == 0) {
            viewHolder.one_ll.setVisibility(View.VISIBLE);
            viewHolder.two_ll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.one_ll.setVisibility(View.GONE);
            viewHolder.two_ll.setVisibility(View.GONE);
        }

        // Header of paper one: opens the whole paper rather than one section.
        viewHolder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored phone is treated as not logged in. Only the login screen opens;
                // nothing is launched, so the user has to click again after logging in.
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                }
                else {
                    // Set before any launch so the shared DataManager holds the entry being
                    // opened.
                    DataManager.Instance().curTestInfo = curTitleInfo;

                    //进入试卷做题的部分
                    if (curTitleInfo.time == 0) {
                        if (helper == null)
                            helper = new ZDBHelper(mContext);
                        long currentTimeMillis = System.currentTimeMillis();
                        // The timestamp is assigned before updateListTestInfo so the object handed
                        // to the helper already carries it; isread is only set after that call
                        // returns.
                        curTitleInfo.time = currentTimeMillis;
                        helper.updateListTestInfo(curTitleInfo);

                        curTitleInfo.isread = 1;

                        // Recolors paper one's choice label and count in the visible row as
                        // opened. getView never resets these colors.
                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanYearBase.class);
                        intent.putExtra("position", position);
                        intent.putExtra("year", curTitleInfo.year);
                        intent.putExtra("title", curTitleInfo.title);
                        // A header passes the full list of type codes, where a section passes one
                        // code through toBaseDetil. unittype is the paper number, 1 here.
                        intent.putExtra("type", "" + "1,2,3,4,5");
                        intent.putExtra("unittype", "" + "1");

                        // The header records "综合" as the page title where a section records its
                        // own label. This launch writes these DataManager fields but builds no
                        // UserCountInfo record.
                        DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                        DataManager.Instance().PageStats_title = "综合";
                        DataManager.Instance().PageStats_index = "" + position;
                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                        DataManager.Instance().FragmentTitleName = "考研数学列表";

                        // Launched last, so every extra and DataManager field is in place before
                        // the new screen starts.
                        mContext.startActivity(intent);

                    } else {
                        // The cancel button means restart and the confirm button means continue,
                        // so the two listeners below are the two outcomes.
                        new SweetAlertDialog(mContext, 3)
                                .setTitleText("是否继续上一次答题")
                                .setContentText("是否继续上一次答题，还是选择重新开始")
                                .setCancelText("重新开始")
                                .setConfirmText("继续答题")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // The dialog is closed first in both outcomes, before any
                                        // database work or launch.
                                        sDialog.dismiss();

                                        if (helper == null)
                                            helper = new ZDBHelper(mContext);
                                        // Saved answers for the entry are deleted before a new
                                        // start time is written, so the restart begins from a new
                                        // timestamp with the old answers gone.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);

                                        long currentTimeMillis = System.currentTimeMillis();

                                        // Logs the new start time under the tag
                                        // "currentTimeMillis".
                                        Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);

                                        curTitleInfo.time = currentTimeMillis;
                                        helper.updateListTestInfo(curTitleInfo);

                                        // Only the in-memory flag changes here, after the database
                                        // update has run.
                                        curTitleInfo.isread = 1;

                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanYearBase.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("year", curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type", "" + "1,2,3,4,5");
                                        intent.putExtra("unittype", "" + "1");

                                        DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + position;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "考研数学列表";

                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                        // Continuing keeps the existing time, so the stored start
                                        // time stays unchanged; the log shows that old value.
                                        Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);

                                        curTitleInfo.isread = 1;

                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanYearBase.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("year", curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type", "" + "1,2,3,4,5");
                                        intent.putExtra("unittype", "" + "1");


                                        //从上次答到的题目继续
                                        int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                        // Only the continue branch adds curQuestion; a first start
                                        // or restart leaves it out. The key is the entry's title
                                        // alone, so all headers and sections in one row read the
                                        // same stored index.
                                        intent.putExtra("curQuestion", curQuestion);

                                        DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + position;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "考研数学列表";

                                        mContext.startActivity(intent);
                                    }
                                })
                                .show();
                    }
                }

            }
        });

        // Section click for paper one's choice questions. Unlike a header, it sets curTestInfo and
        // recolors before the login check in toBaseDetil, so both happen even when the click ends
        // at the login screen.
        viewHolder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;

                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // The label "选择题" goes with type code "1"; unittype "1" selects paper one.
                toBaseDetil(curTitleInfo, viewHolder, position, "选择题", "1","1");

            }
        });
        // Fill-in section of paper one, recoloring its own label and count.
        viewHolder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;

                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // "填空题" goes with type code "3". No section in this adapter passes code "2" or
                // "5".
                toBaseDetil(curTitleInfo, viewHolder, position, "填空题", "3","1");
            }
        });
        // Computation section of paper one.
        viewHolder.three_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.three_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.three_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // "计算题" goes with type code "4".
                toBaseDetil(curTitleInfo, viewHolder, position, "计算题", "4","1");
            }
        });




        // Paper two's header repeats paper one's flow step for step. Only the unittype extra
        // differs, "2" in all three launches. The recolor steps still address one_tv and
        // one_number.
        viewHolder.title_ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the first header: an empty stored phone opens the login
                // screen and stops there.
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                }
                else {
                    DataManager.Instance().curTestInfo = curTitleInfo;

                    //进入试卷做题的部分
                    if (curTitleInfo.time == 0) {
                        if (helper == null)
                            helper = new ZDBHelper(mContext);
                        long currentTimeMillis = System.currentTimeMillis();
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
                        intent.putExtra("type", "" + "1,2,3,4,5");
                        // Paper two is selected by unittype "2"; the type list stays the full set.
                        intent.putExtra("unittype", "" + "2");

                        DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                        DataManager.Instance().PageStats_title = "综合";
                        DataManager.Instance().PageStats_index = "" + position;
                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                        DataManager.Instance().FragmentTitleName = "考研数学列表";

                        mContext.startActivity(intent);

                    } else {
                        // Same dialog as the first header: cancel restarts, confirm continues.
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

                                        if (helper == null)
                                            helper = new ZDBHelper(mContext);
                                        // Clears the entry's saved answers, then restamps time as
                                        // in the first header's restart.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);

                                        long currentTimeMillis = System.currentTimeMillis();

                                        Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);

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
                                        intent.putExtra("type", "" + "1,2,3,4,5");
                                        // Restart keeps unittype "2" so paper two reopens.
                                        intent.putExtra("unittype", "" + "2");

                                        DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + position;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "考研数学列表";

                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                        // Continuing leaves time as it was and only logs it.
                                        Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);

                                        curTitleInfo.isread = 1;

                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanYearBase.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("year", curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type", "" + "1,2,3,4,5");
                                        intent.putExtra("unittype", "" + "2");


                                        //从上次答到的题目继续
                                        int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                        // Resume index for paper two, read from the same title key
                                        // as paper one.
                                        intent.putExtra("curQuestion", curQuestion);

                                        DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + position;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "考研数学列表";

                                        mContext.startActivity(intent);
                                    }
                                })
                                .show();
                    }
                }

            }
        });

        // Choice section of paper two: code "1" with unittype "2". The recolor targets paper one's
        // views, as shown.
        viewHolder.one_ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;

                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // Same section label and type code as paper one's choice entry; only the paper
                // argument changes.
                toBaseDetil(curTitleInfo, viewHolder, position, "选择题", "1","2");

            }
        });
        // Fill-in section of paper two.
        viewHolder.two_ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;

                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // Code "3" with unittype "2".
                toBaseDetil(curTitleInfo, viewHolder, position, "填空题", "3","2");
            }
        });
        // Computation section of paper two.
        viewHolder.three_ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.three_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.three_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // Code "4" with unittype "2".
                toBaseDetil(curTitleInfo, viewHolder, position, "计算题", "4","2");
            }
        });



        // Paper three's header, identical flow with unittype "3".
        viewHolder.title_ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login gate as in the other headers.
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                }
                else {
                    DataManager.Instance().curTestInfo = curTitleInfo;

                    //进入试卷做题的部分
                    if (curTitleInfo.time == 0) {
                        if (helper == null)
                            helper = new ZDBHelper(mContext);
                        long currentTimeMillis = System.currentTimeMillis();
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
                        intent.putExtra("type", "" + "1,2,3,4,5");
                        // unittype "3" selects paper three.
                        intent.putExtra("unittype", "" + "3");

                        DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                        DataManager.Instance().PageStats_title = "综合";
                        DataManager.Instance().PageStats_index = "" + position;
                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                        DataManager.Instance().FragmentTitleName = "考研数学列表";

                        mContext.startActivity(intent);

                    } else {
                        // Same restart or continue dialog as the other headers.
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

                                        if (helper == null)
                                            helper = new ZDBHelper(mContext);
                                        // Clears saved answers before restamping time, as in the
                                        // other restart branches.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);

                                        long currentTimeMillis = System.currentTimeMillis();

                                        Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);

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
                                        intent.putExtra("type", "" + "1,2,3,4,5");
                                        // Restart keeps unittype "3".
                                        intent.putExtra("unittype", "" + "3");

                                        DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + position;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "考研数学列表";

                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                        // Continuing keeps the stored start time.
                                        Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);

                                        curTitleInfo.isread = 1;

                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanYearBase.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("year", curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type", "" + "1,2,3,4,5");
                                        intent.putExtra("unittype", "" + "3");


                                        //从上次答到的题目继续
                                        int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                        // Resume index, again keyed only by the entry title.
                                        intent.putExtra("curQuestion", curQuestion);

                                        DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + position;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "考研数学列表";

                                        mContext.startActivity(intent);
                                    }
                                })
                                .show();
                    }
                }

            }
        });

        // Choice section of paper three, code "1" with unittype "3".
        viewHolder.one_ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;

                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // Same label and code as the other choice sections.
                toBaseDetil(curTitleInfo, viewHolder, position, "选择题", "1","3");

            }
        });
        // Fill-in section of paper three.
        viewHolder.two_ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;

                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // Code "3" with unittype "3".
                toBaseDetil(curTitleInfo, viewHolder, position, "填空题", "3","3");
            }
        });
        // Computation section of paper three.
        viewHolder.three_ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.three_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.three_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // Code "4" with unittype "3".
                toBaseDetil(curTitleInfo, viewHolder, position, "计算题", "4","3");
            }

        });


        // Returns either the recycled view or the new one, now holding this position's text and
        // listeners.
        return convertView;
    }




    /**
     * Shared path for all nine section clicks. title is the section label, type its single code
     * and unittype the paper number. It mirrors the header flow: login check, then first start,
     * restart or continue based on the entry's time. Each launch also builds and logs a
     * UserCountInfo record first. The viewHolder argument is not read in this method.
     */
    private void toBaseDetil(TestInfo curTitleInfo, ViewHolder viewHolder, int position, String title, String type,String unittype) {
        // Same login gate as the headers; when it fires, no statistics record is logged and
        // nothing is launched.
        if(ConfigManager.Instance(mContext).loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
        }
        else {
            // The time field is the one the headers also set, so starting a section marks the
            // whole entry as started.
            if (curTitleInfo.time == 0) {
                if (helper == null)
                    helper = new ZDBHelper(mContext);

                long currentTimeMillis = System.currentTimeMillis();
                // The stamp is assigned before the database update so the update sees it; isread
                // is set afterwards.
                curTitleInfo.time = currentTimeMillis;
                helper.updateListTestInfo(curTitleInfo);

                curTitleInfo.isread = 1;

                // Statistics record for this launch. For position 2 the position code becomes
                // "ListView_2", and the ext fields carry year, section label, position and entry
                // title in that order.
                UserCountInfo info = new UserCountInfo();
                info.page_code = "PoliticsBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "PoliticsLib";
                info.from_page_name = "心理学考研";
                info.from_position_code = "ListView_" + position;
                info.from_position_name = "" + curTitleInfo.title;
                // The vendor comes from the stored "channel" config value, prefixed with "" so a
                // null string becomes the text "null" rather than a null field.
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail";

                info.ext1 = "" + curTitleInfo.year;
                info.ext2 = "" + title;
                info.ext3 = "" + position;
                info.ext4 = ""+curTitleInfo.title;
                // The record is handed over before the launch, so it is logged even if the new
                // screen never opens.
                UIUtils.setPageStatslog(info);

                Intent intent = new Intent();
                intent.setClass(mContext, KaoyanYearBase.class);
                intent.putExtra("position", position);
                intent.putExtra("year", curTitleInfo.year);
                intent.putExtra("title", curTitleInfo.title);
                // A single code here, where the headers pass the full "1,2,3,4,5" list.
                intent.putExtra("type", "" + type);
                intent.putExtra("unittype", unittype);

                DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                // Sections record their own label as the page title, where headers record "综合".
                DataManager.Instance().PageStats_title = "" + title;
                DataManager.Instance().PageStats_index = "" + position;
                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                DataManager.Instance().FragmentTitleName = "考研数学列表";

                // Launched after all DataManager fields are written.
                mContext.startActivity(intent);
            } else {
                // Reached when the entry already has a start time from any header or section.
                new SweetAlertDialog(mContext, 3)
                        .setTitleText("是否继续上一次答题")
                        .setContentText("是否继续上一次答题，还是选择重新开始")
                        .setCancelText("重新开始")
                        .setConfirmText("继续答题")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Closes the dialog before the database work and launch.
                                sDialog.dismiss();

                                if (helper == null)
                                    helper = new ZDBHelper(mContext);
                                // Deletes the entry's saved answers before writing the new start
                                // time.
                                helper.deleteAllBaseTestInfo(curTitleInfo);

                                long currentTimeMillis = System.currentTimeMillis();

                                Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);

                                // The new time is set before updateListTestInfo so the stored
                                // record gets it.
                                curTitleInfo.time = currentTimeMillis;
                                helper.updateListTestInfo(curTitleInfo);

                                curTitleInfo.isread = 1;

                                // Restart logs the same record fields as a first start.
                                UserCountInfo info = new UserCountInfo();
                                info.page_code = "PoliticsBase";
                                info.page_name = "考研数学做题详情";
                                info.from_page_code = "PoliticsLib";
                                info.from_page_name = "心理学考研";
                                info.from_position_code = "ListView_" + position;
                                info.from_position_name = "" + curTitleInfo.title;
                                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                info.content_type = "test_content_detail";

                                info.ext1 = "" + curTitleInfo.year;
                                info.ext2 = "" + title;
                                info.ext3 = "" + position;
                                info.ext4 = ""+curTitleInfo.title;
                                UIUtils.setPageStatslog(info);

                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", position);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("unittype", unittype);

                                DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                                DataManager.Instance().PageStats_title = "" + title;
                                DataManager.Instance().PageStats_index = "" + position;
                                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "考研数学列表";

                                mContext.startActivity(intent);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();

                                // Continuing leaves time unchanged and logs the stored value.
                                Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);

                                curTitleInfo.isread = 1;

                                // Continue also logs a statistics record, identical in fields to
                                // the other two branches.
                                UserCountInfo info = new UserCountInfo();
                                info.page_code = "PoliticsBase";
                                info.page_name = "考研数学做题详情";
                                info.from_page_code = "PoliticsLib";
                                info.from_page_name = "心理学考研";
                                info.from_position_code = "ListView_" + position;
                                info.from_position_name = "" + curTitleInfo.title;
                                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                info.content_type = "test_content_detail";

                                info.ext1 = "" + curTitleInfo.year;
                                info.ext2 = "" + title;
                                info.ext3 = "" + position;
                                info.ext4 = ""+curTitleInfo.title;
                                UIUtils.setPageStatslog(info);

                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", position);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("unittype", unittype);


                                //从上次答到的题目继续
                                int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                // Only this continue path adds the resume index; it is read by
                                // entry title, so every section and paper of the entry shares it.
                                intent.putExtra("curQuestion", curQuestion);

                                // Same DataManager fields as the other two branches, written
                                // before the launch.
                                DataManager.Instance().PageStats_year = ""+curTitleInfo.year;
                                DataManager.Instance().PageStats_title = "" + title;
                                DataManager.Instance().PageStats_index = "" + position;
                                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "考研数学列表";

                                mContext.startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Caches the row's 36 views: per paper, a title, a total, three section labels and three
     * counts (eight TextViews), plus four click areas.
     */
    class ViewHolder {
        public TextView tv_progess;
        public TextView tv_title;
        public TextView one_tv;
        public TextView two_tv;
        public TextView three_tv;

        public TextView one_number;
        public TextView two_number;
        public TextView three_number;

        /**
         * title_ll is the header click area; one_ll, two_ll and three_ll are the choice, fill-in
         * and computation click areas.
         */
        public LinearLayout title_ll;
        public LinearLayout one_ll;
        public LinearLayout two_ll;
        public LinearLayout three_ll;

        public TextView tv_progess_02;
        public TextView tv_title_02;
        public TextView one_tv_02;
        public TextView two_tv_02;
        public TextView three_tv_02;

        public TextView one_number_02;
        public TextView two_number_02;
        public TextView three_number_02;

        /**
         * Paper two's click areas, wired to unittype "2".
         */
        public LinearLayout title_ll_02;
        public LinearLayout one_ll_02;
        public LinearLayout two_ll_02;
        public LinearLayout three_ll_02;

        public TextView tv_progess_03;
        public TextView tv_title_03;
        public TextView one_tv_03;
        public TextView two_tv_03;
        public TextView three_tv_03;

        public TextView one_number_03;
        public TextView two_number_03;
        public TextView three_number_03;

        /**
         * Paper three's click areas, wired to unittype "3".
         */
        public LinearLayout title_ll_03;
        public LinearLayout one_ll_03;
        public LinearLayout two_ll_03;
        public LinearLayout three_ll_03;
    }


    /*
     * 计算完成百分比
     * totalCount 总数，-1 表示未知
     * completeCount 已完成数
     * */
    public int getProgressValue(long totalCount, long completeCount) {

        // Checked before the division so the -1 marker is never used as a divisor.
        if (totalCount == -1)
            return 0;

        // Multiplying before dividing keeps the fraction: 7 of 23 gives 700 / 23 = 30, whereas
        // dividing first would give 0. A totalCount of 0 reaches this line and throws
        // ArithmeticException, so callers pass a positive total or -1.
        long value = completeCount * 100 / totalCount;

        // Stays within 0 to 100 only while completeCount lies between 0 and totalCount; nothing
        // clamps it.
        return (int) value;
    }

    /**
     * Formats a second count as minutes and seconds.
     */
    public String transTime(int time) {
        // Integer division truncates toward zero: 125 gives 2 minutes, and -30 gives 0.
        int minutes = time / 60;
        // The remainder takes the sign of time: 125 gives 5 and -30 gives -30.
        int seconds = time % 60;

        // The minutes part is shown only above zero: 125 becomes "2分5秒", 45 becomes "45秒" and -30
        // becomes "-30秒".
        return minutes > 0 ? minutes + "分" + seconds + "秒" : seconds + "秒";
    }
}
