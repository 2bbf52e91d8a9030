/*
 * Shows a list of TestInfo practice sets as rows and, on tap, opens the KaoyanBase answering
 * screen for the tapped set. A tap first checks for a stored "phone" value and starts login if it
 * is empty. It then reads a saved question index for that set: 0 opens the set directly, and any
 * other value shows a dialog to resume at that index or to delete stored answers and restart at 0.
 * Every launch path marks the item read, logs a page-stats record, and fills DataManager's shared
 * fields before starting the activity. A separate updateView/setData pair redraws one row's
 * progress text and background from the item's Progress and isDownloading values.
 */
package com.telnonix.english.cet6.adapter.other.one;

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
import com.telnonix.english.cet6.activity.questionbank.one.KaoyanBase;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public class NewTestLibFragmentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private int screenWidth;
    private ArrayList<TestInfo> testList;
    /**
     * Created lazily by the click handlers the first time a database write is needed, then reused
     * for later taps on any row.
     */
    ZDBHelper helper=null;
    /**
     * Passed unchanged to KaoyanBase as the "parent_title" extra on every launch path.
     */
    String mChapterParentTitle="";

    public NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> list, int screenWidth, String mChapterParentTitle) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = list;
        this.screenWidth = screenWidth;
        this.mChapterParentTitle = mChapterParentTitle;
    }

    /**
     * The list given to the constructor or setBanners must not be null, because size() is called
     * on it directly.
     */
    public int getCount() {
        return this.testList.size();
    }

    public Object getItem(int arg0) {
        return this.testList.get(arg0);
    }

    /**
     * The id is just the row position, so ids shift whenever setBanners swaps in a different list.
     */
    public long getItemId(int arg0) {
        return (long) arg0;
    }

    /**
     * When a different list is passed, the old list is cleared before the reference is replaced,
     * which also empties that list for any other holder of it. Passing the same list skips the
     * clear, so its contents survive. notifyDataSetChanged then makes the ListView call getView
     * again for every visible row.
     */
    public void setBanners(ArrayList<TestInfo> banners) {
        if (this.testList != banners)
            this.testList.clear();
        this.testList = banners;
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycling: a fresh row is inflated and its views are looked up once and stored as the
        // tag; reused rows get the holder back from the tag.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.politis_testlib_in, null);
            holder = new ViewHolder();
            holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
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


        final TestInfo curTitleInfo = testList.get(position);
        holder.title.setText(curTitleInfo.title);

        // Read sets (isread == 1) use the pressed colour. The else branch resets the colour so a
        // recycled row does not keep the previous item's colour.
        if (curTitleInfo.isread == 1) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }

        // The progress block is hidden for every row here; setData only changes its contents and
        // background.
        holder.linearLayout.setVisibility(View.GONE);
        // Final copy so the anonymous listeners below can recolour this row's title after a tap.
        final ViewHolder viewHolder=holder;
        // The listener is replaced on each getView, so a recycled row always acts on the item and
        // position it currently shows.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored phone is treated as not signed in: login is started and the tap
                // does nothing else.
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }

                // Saved index of the last question reached in this set, under a key formed from
                // appid, chapter_id and chapter_parent_id. For example, a stored 5 leads to the
                // resume/restart dialog, and 0 opens the set directly.
                int curQuestion= ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid+curTitleInfo.chapter_id+curTitleInfo.chapter_parent_id);
                if(curQuestion==0){//还没有开始做过这个套题
                    //直接进入
                    //首先更新是否阅读过
                    if(helper==null){
                        helper=new ZDBHelper(mContext);
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.i("currentTimeMillis","onClick:00== "+currentTimeMillis);
                    // The start time is written into the item before updateListTestInfo, so the
                    // stored record carries the moment the set was opened.
                    curTitleInfo.time=currentTimeMillis;

                    helper.updateListTestInfo(curTitleInfo);

                    // Only the in-memory item changes here. The title is recoloured directly, so
                    // no notifyDataSetChanged is needed for the new colour to show.
                    curTitleInfo.isread=1;
                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanBase";
                    mUserCountInfo.page_name = "计算机二级做题详情";
                    mUserCountInfo.from_page_code = "TestFragment";
                    mUserCountInfo.from_page_name = "题库";
                    mUserCountInfo.from_position_code = "ListView_" + position;
                    mUserCountInfo.from_position_name = ""+curTitleInfo.title;
                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    mUserCountInfo.content_type = "test_content_detail";
                    mUserCountInfo.ext1 = curTitleInfo.chapter_id+"";
                    mUserCountInfo.ext2 = curTitleInfo.title+"";
                    mUserCountInfo.ext3 = curTitleInfo.id+"";
                    mUserCountInfo.ext4 = curTitleInfo.title+"";
                    // Builds and sends the same page-stats record on all three launch paths, with
                    // the row position and title as the source position.
                    UIUtils.setPageStatslog(mUserCountInfo);


                    Intent intent = new Intent();
                    intent.setClass(mContext, KaoyanBase.class);
                    intent.putExtra("position", position);
                    // The whole TestInfo travels as the "year" extra, so it must be serializable
                    // or parcelable for putExtra to accept it.
                    intent.putExtra("year", curTitleInfo);
                    intent.putExtra("title", curTitleInfo.title);
                    intent.putExtra("parent_title", mChapterParentTitle);
                    intent.putExtra("curQuestion", curQuestion);
                    // DataManager's shared fields are filled before startActivity, so KaoyanBase
                    // and the stats code can read the current set from there as well as from the
                    // intent.
                    DataManager.Instance().curTestInfo=curTitleInfo;

                    DataManager.Instance().PageStats_year= curTitleInfo.chapter_id;
                    DataManager.Instance().PageStats_title=curTitleInfo.title;
                    DataManager.Instance().PageStats_index=""+curTitleInfo.id;
                    DataManager.Instance().PageStats_Number_text=""+curTitleInfo.title;


                    mContext.startActivity(intent);
                }else{
                    // Cancel means restart and confirm means continue; both dismiss the dialog
                    // first, then launch KaoyanBase.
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

                                    //首先删除记录
                                    if(helper==null)
                                    {        helper=new ZDBHelper(mContext);

                                    }
                                    // Stored answers for this set are deleted before the new start
                                    // time is saved, so the restarted session begins with no old
                                    // answers.
                                    helper.deleteAllBaseTestInfo(curTitleInfo);

                                    long restartTimeMillis = System.currentTimeMillis();
                                    Log.i("currentTimeMillis","onClick:重新== "+restartTimeMillis);
                                    curTitleInfo.time=restartTimeMillis;

                                    helper.updateListTestInfo(curTitleInfo);

                                    curTitleInfo.isread=1;
                                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


                                    UserCountInfo mUserCountInfo = new UserCountInfo();
                                    mUserCountInfo.page_code = "KaoyanBase";
                                    mUserCountInfo.page_name = "计算机二级做题详情";
                                    mUserCountInfo.from_page_code = "TestFragment";
                                    mUserCountInfo.from_page_name = "题库";
                                    mUserCountInfo.from_position_code = "ListView_" + position;
                                    mUserCountInfo.from_position_name = ""+curTitleInfo.title;
                                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                                    mUserCountInfo.content_type = "test_content_detail";
                                    mUserCountInfo.ext1 = curTitleInfo.chapter_id+"";
                                    mUserCountInfo.ext2 = curTitleInfo.title+"";
                                    mUserCountInfo.ext3 = curTitleInfo.id+"";
                                    mUserCountInfo.ext4 = curTitleInfo.title+"";
                                    UIUtils.setPageStatslog(mUserCountInfo);

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanBase.class);
                                    intent.putExtra("position", position);
                                    // The restart path always opens at question 0, whatever index
                                    // was saved.
                                    intent.putExtra("curQuestion", 0);
                                    intent.putExtra("year", curTitleInfo);
                                    intent.putExtra("title",  curTitleInfo.title);
                                    intent.putExtra("parent_title", mChapterParentTitle);

                                    DataManager.Instance().curTestInfo=curTitleInfo;

                                    DataManager.Instance().PageStats_year= curTitleInfo.chapter_id;
                                    DataManager.Instance().PageStats_title=curTitleInfo.title;
                                    DataManager.Instance().PageStats_index=""+curTitleInfo.id;
                                    DataManager.Instance().PageStats_Number_text=""+curTitleInfo.title;


                                    mContext.startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    //先不管它直接跳到答题界面
                                    Log.i("currentTimeMillis","onClick:继续== "+curTitleInfo.time);

                                    curTitleInfo.isread=1;
                                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                    UserCountInfo mUserCountInfo = new UserCountInfo();
                                    mUserCountInfo.page_code = "KaoyanBase";
                                    mUserCountInfo.page_name = "计算机二级做题详情";
                                    mUserCountInfo.from_page_code = "TestFragment";
                                    mUserCountInfo.from_page_name = "题库";
                                    mUserCountInfo.from_position_code = "ListView_" + position;
                                    mUserCountInfo.from_position_name = ""+curTitleInfo.title;
                                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                                    mUserCountInfo.content_type = "test_content_detail";
                                    mUserCountInfo.ext1 = curTitleInfo.chapter_id+"";
                                    mUserCountInfo.ext2 = curTitleInfo.title+"";
                                    mUserCountInfo.ext3 = curTitleInfo.id+"";
                                    mUserCountInfo.ext4 = curTitleInfo.title+"";
                                    UIUtils.setPageStatslog(mUserCountInfo);


                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("year", curTitleInfo);
                                    // Resumes at the saved index read before the dialog opened,
                                    // for example 5.
                                    intent.putExtra("curQuestion", curQuestion);
                                    intent.putExtra("title",  curTitleInfo.title);
                                    intent.putExtra("parent_title", mChapterParentTitle);


                                    DataManager.Instance().curTestInfo=curTitleInfo;

                                    DataManager.Instance().PageStats_year= curTitleInfo.chapter_id;
                                    DataManager.Instance().PageStats_title=curTitleInfo.title;
                                    DataManager.Instance().PageStats_index=""+curTitleInfo.id;
                                    DataManager.Instance().PageStats_Number_text=""+curTitleInfo.title;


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
     * Refreshes a single visible row without rebinding the whole list. A null view is ignored, and
     * the view must have been created by getView, since its tag is cast to ViewHolder.
     */
    public void updateView(View convertView, int position) {
        if (convertView != null) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            setData(viewHolder, position);
        }
    }

    //0-100
    public int getProgressValue(long totalCount, long downloadCount) {
        // A total of -1 is treated as unknown and gives 0. Otherwise the result uses integer
        // division and truncates: 30 of 120 gives 3000 / 120 = 25, and 1 of 3 gives 33.
        if (totalCount == -1) {
            return 0;
        } else {
            return (int) (downloadCount * 100 / totalCount);
        }
    }

    private void setData(ViewHolder viewHolder, int position) {
        TestInfo info = testList.get(position);
        // Negative progress leaves the row exactly as it was.
        if (info.Progress < 0) {
        } else if (info.Progress == 100 && info.isDownloading == false) {
            viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
            viewHolder.testprogess.setText("");
        } else {
            viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
            viewHolder.testprogess.setText(info.Progress + "%");
        }
    }

    /**
     * Splits seconds into whole minutes and remaining seconds, without zero padding. For example,
     * 125 gives "2分5秒" and 45 gives "45秒", because the minute part is shown only when time / 60 is
     * above 0.
     */
    public String transTime(int time) {
        String result, minu, second;
        minu = time / 60 + "";
        second = time % 60 + "";
        if (time / 60 > 0) {
            result = minu + "分" + second + "秒";
        } else {
            result = second + "秒";
        }
        return result;
    }

    /**
     * Holds the row's child views so getView and updateView do not search the layout again on
     * every bind; it is stored as the row view's tag.
     */
    class ViewHolder {
        public LinearLayout ad;
        public LinearLayout detail;
        public TextView fengzhi;
        public LinearLayout linearLayout;
        public TextView testprogess;
        public TextView shichang;
        public TextView tixing;
        public TextView title;
        public TextView tv_type;
        public ImageView ri_img;
        public LinearLayout total_ll;
    }


}
