/*
 * Feeds a list of yearly exam-paper rows to an Android list view and turns taps on a row or its
 * sections into a launch of the question activity. getView builds or reuses a row through a
 * ViewHolder, fills in fixed question counts and attaches one listener per tappable area. Every
 * listener stores the row's TestInfo in the shared DataManager and then calls toBaseDetil.
 * toBaseDetil checks the stored phone value, persists a start time through ZDBHelper, logs a
 * page-stats record and starts KaoyanYearBase. Once a paper has a start time, a dialog first asks
 * whether to resume or restart.
 */
package com.telnonix.english.cet6.adapter.other.mba;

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
import com.telnonix.english.cet6.activity.questionbank.mba.KaoyanYearBase;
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
 * Rows are indexed by list position, and the ids it reports are those same positions.
 */
public class NewYearLibRightAdapter extends BaseAdapter {

    /**
     * Holds the caller's list object itself, not a copy, so changes made by the caller show up on
     * the next getView or notifyDataSetChanged.
     */
    private ArrayList<TestInfo> testList;
    private Context mContext;
    private LayoutInflater mInflater;
    private int screenWidth;
    /**
     * Created lazily the first time a paper is opened, then reused by every later first-open,
     * restart and delete call.
     */
    ZDBHelper helper;
    /**
     * The inflater is fetched once here and reused for every new row in getView.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> data, int screenwidth) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = data;
        this.screenWidth = screenwidth;
    }

    /**
     * Clears the list it currently holds, then adopts datas. If datas is that same list object,
     * it is kept as it is.
     */
    public void setBanners(ArrayList<TestInfo> datas) {
        // The identity check matters: clearing first and then assigning the same object would
        // leave the adapter with an empty list.
        if (this.testList != datas)
            this.testList.clear();
        this.testList = datas;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public Object getItem(int i) {
        return testList.get(i);
    }

    /**
     * Returns the position as the id, so ids are not stable across changes to the list.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The view and holder are reused across positions, so every per-row setting below, including
     * visibility, must be written on every call, not only when the view is first inflated.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means the list has no recycled row to offer, so one is inflated and its
        // child views are looked up once and cached in the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_mba_year, null);
            holder = new ViewHolder();

            holder.tv_progess = (TextView) view.findViewById(R.id.tv_progess);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);

            holder.one_tv = (TextView) view.findViewById(R.id.one_tv);
            holder.two_tv = (TextView) view.findViewById(R.id.two_tv);
            holder.three_tv = (TextView) view.findViewById(R.id.three_tv);

            holder.one_number= (TextView) view.findViewById(R.id.one_number);
            holder.two_number= (TextView) view.findViewById(R.id.two_number);
            holder.three_number= (TextView) view.findViewById(R.id.three_number);
            holder.four_number= (TextView) view.findViewById(R.id.four_number);

            holder.title_ll = (LinearLayout) view.findViewById(R.id.title_ll);
            holder.one_ll = (LinearLayout) view.findViewById(R.id.one_ll);
            holder.two_ll = (LinearLayout) view.findViewById(R.id.two_ll);
            holder.three_ll = (LinearLayout) view.findViewById(R.id.three_ll);
            holder.four_ll = (LinearLayout) view.findViewById(R.id.four_ll);


            view.setTag(holder);
        } else {
            // A reused row carries the holder that was stored by setTag when it was first
            // inflated.
            holder = (ViewHolder) view.getTag();
        }

        // 得到bean数据
        final TestInfo curTitleInfo = testList.get(position);

        // 显示基本数据
        holder.tv_title.setText(curTitleInfo.year + "年管理类联考真题");
        // These totals are fixed text and do not come from the TestInfo, so every row shows the
        // same numbers whatever its year.
        holder.tv_progess.setText("57 题");

        holder.one_number.setText("15 题");
        holder.two_number.setText("10 题");
        holder.three_number.setText("30 题");
        holder.four_number.setText("2 题");


        // Only the first row shows the first two section entries. The else branch must hide them
        // again, or a recycled first-row view would keep them visible at other positions.
        if(position==0){
            holder.one_ll.setVisibility(View.VISIBLE);
            holder.two_ll.setVisibility(View.VISIBLE);
        }else{
            holder.one_ll.setVisibility(View.GONE);
            holder.two_ll.setVisibility(View.GONE);
        }

        // Copied into a final local so the anonymous listeners below can capture it.
        final ViewHolder viewHolder = holder;

        // A tap on the title opens the whole paper. The type value "1,2,3,4,5" and an empty
        // unittype are passed on as intent extras.
        holder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,viewHolder,position,"历年真题","1,2,3,4,5","");
            }
        });


        // Each section listener passes its own label, which ends up in the stats record and
        // DataManager, along with a type and unittype pair. This one sends type "1" and unittype
        // "1".
        holder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,viewHolder,position,"问题求解","1","1");
            }
        });

        // Same flow as the section above, but it tints the second label and count and sends
        // unittype "2".
        holder.two_ll
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataManager.Instance().curTestInfo = curTitleInfo;
                        viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        toBaseDetil(curTitleInfo,viewHolder,position,"条件充分性判断","1","2");
                    }
                });

        // Tints the third label and count and sends type "1" with unittype "3".
        holder.three_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.three_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.three_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,viewHolder,position,"逻辑推理","1","3");
            }
        });

        // This last section sends type "3" with unittype "4".
        holder.four_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.three_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.three_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,viewHolder,position,"写作","3","4");
            }
        });

        return view;
    }

    /**
     * The number parameter is the label text passed by the caller. It is recorded as ext2 and
     * PageStats_title, not used as a count. The type and unittype values are forwarded unchanged
     * as intent extras.
     */
    private void toBaseDetil(TestInfo curTitleInfo, ViewHolder holder,int position,String number,String type,String unittype){

        // An empty stored phone value sends the user to login and stops there. No time is saved
        // and no activity is started.
        String phone = ConfigManager.Instance(mContext).loadString("phone");
        if(phone.equals("")){
            AccountManager.Instace(mContext).Login(mContext);
        }else {
            // A time of 0 marks a paper that has not been started, so it opens straight away. Any
            // other value means an earlier attempt exists, and the dialog in the else branch asks
            // the user what to do.
            if (curTitleInfo.time == 0) {
                if (helper == null) {
                    helper = new ZDBHelper(mContext);
                }
                // The start time is set on the in-memory object before updateListTestInfo, so the
                // database row is written with the new time. Later taps on this row then take the
                // dialog path.
                curTitleInfo.time = System.currentTimeMillis();
                helper.updateListTestInfo(curTitleInfo);

                curTitleInfo.isread = 1;

                // The stats record is built the same way in all three launch paths. Only position,
                // title, year, channel and the label differ between calls.
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "PoliticsBase";
                userCountInfo.page_name = "考研数学做题详情";
                userCountInfo.from_page_code = "PoliticsLib";
                userCountInfo.from_page_name = "心理学考研";
                userCountInfo.from_position_code = "ListView_" + position;
                userCountInfo.from_position_name = "" + curTitleInfo.title;
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail";

                userCountInfo.ext1 = "" + curTitleInfo.year;
                userCountInfo.ext2 = "" + number;
                userCountInfo.ext3 = "" + position;
                userCountInfo.ext4 = "" + curTitleInfo.title;

                UIUtils.setPageStatslog(userCountInfo);

                // The intent extras and the DataManager fields below carry the same year, title
                // and position, so the next screen can read them from either place.
                Intent intent = new Intent();
                intent.setClass(mContext, KaoyanYearBase.class);

                intent.putExtra("position", position);
                intent.putExtra("year", curTitleInfo.year);
                intent.putExtra("title", curTitleInfo.title);
                intent.putExtra("type", "" + type);
                intent.putExtra("unittype", unittype);

                // These are process-wide fields on the DataManager singleton. They are set before
                // startActivity so they are in place when the new screen starts, and they
                // overwrite whatever an earlier tap left.
                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                DataManager.Instance().PageStats_title = "" + number;
                DataManager.Instance().PageStats_index = "" + position;
                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                DataManager.Instance().FragmentTitleName = "考研数学列表";
                mContext.startActivity(intent);
            } else {
                // The dialog owns the rest of the flow. Nothing is launched until the user picks
                // one of the two buttons.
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
                                // 重新答题 直接清空数据库 答题记录 然后进入
                                if (helper == null) {
                                    helper = new ZDBHelper(mContext);
                                }
                                // Restarting first deletes the stored answer records for this
                                // paper, then gives it a new start time. The next screen therefore
                                // begins with no earlier answers.
                                helper.deleteAllBaseTestInfo(curTitleInfo);
                                long currentTimeMillis = System.currentTimeMillis();
                                Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                // The fresh timestamp is persisted just like the first-open path,
                                // so the paper still counts as started.
                                curTitleInfo.time = currentTimeMillis;
                                helper.updateListTestInfo(curTitleInfo);

                                curTitleInfo.isread = 1;

                                UserCountInfo userCountInfo = new UserCountInfo();
                                userCountInfo.page_code = "PoliticsBase";
                                userCountInfo.page_name = "考研数学做题详情";
                                userCountInfo.from_page_code = "PoliticsLib";
                                userCountInfo.from_page_name = "心理学考研";
                                userCountInfo.from_position_code = "ListView_" + position;
                                userCountInfo.from_position_name = "" + curTitleInfo.title;
                                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                userCountInfo.content_type = "test_content_detail";

                                userCountInfo.ext1 = "" + curTitleInfo.year;
                                userCountInfo.ext2 = "" + number;
                                userCountInfo.ext3 = "" + position;
                                userCountInfo.ext4 = "" + curTitleInfo.title;

                                UIUtils.setPageStatslog(userCountInfo);

                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", position);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("unittype", unittype);

                                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                DataManager.Instance().PageStats_title = "" + number;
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
                                // Continuing leaves the stored time and answer records as they
                                // are. It differs from the restart path only by not deleting them
                                // and by adding the curQuestion extra.
                                sDialog.dismiss();
                                // 继续答题
                                Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);

                                curTitleInfo.isread = 1;

                                UserCountInfo userCountInfo = new UserCountInfo();
                                userCountInfo.page_code = "PoliticsBase";
                                userCountInfo.page_name = "考研数学做题详情";
                                userCountInfo.from_page_code = "PoliticsLib";
                                userCountInfo.from_page_name = "心理学考研";
                                userCountInfo.from_position_code = "ListView_" + position;
                                userCountInfo.from_position_name = "" + curTitleInfo.title;
                                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                userCountInfo.content_type = "test_content_detail";

                                userCountInfo.ext1 = "" + curTitleInfo.year;
                                userCountInfo.ext2 = "" + number;
                                userCountInfo.ext3 = "" + position;
                                userCountInfo.ext4 = "" + curTitleInfo.title;

                                UIUtils.setPageStatslog(userCountInfo);

                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", position);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("unittype", unittype);

                                // The resume point is an int read from ConfigManager under the
                                // paper's title as the key. Papers that share a title would
                                // therefore share a resume point.
                                intent.putExtra("curQuestion", ConfigManager.Instance(mContext).loadInt(curTitleInfo.title));

                                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                DataManager.Instance().PageStats_title = "" + number;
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
     * 通过当前更新的大小和总的大小计算进度
     */
    public int getProgressValue(long maxSize, long progress) {
        // A maxSize of -1 is read as an unknown total and reported as 0 percent.
        if (maxSize == -1) {
            return 0;
        }
        // The multiplication is done in long before the cast, so large byte counts do not overflow
        // int first. For example, maxSize 200 and progress 50 give 5000 / 200 = 25.
        return (int) ((progress * 100) / maxSize);
    }

    /**
     * 转换时间为分秒
     */
    public String transTime(int time) {
        String strTime;
        // Integer division and remainder split a count of seconds. For example, 125 gives minute 2
        // and second 5.
        int minute = time / 60;
        int second = time % 60;
        // The minute part is left out when it is zero. So 125 formats as 2分5秒, while 45 formats as
        // 45秒.
        if (minute > 0) {
            strTime = minute + "分" + second + "秒";
        } else {
            strTime = second + "秒";
        }

        return strTime;
    }

    /**
     * Caches the row's child views in the row's tag so findViewById runs only once per inflated
     * row. The fields are filled only in getView's inflate branch.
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


        public LinearLayout title_ll;
        public LinearLayout one_ll;
        public LinearLayout two_ll;
        public LinearLayout three_ll;
        public LinearLayout four_ll;

    }

}
