/*
 * Binds a list of TestInfo papers to list rows and turns row taps into launches of KaoyanYearBase.
 * getView fills each recycled row through a ViewHolder and attaches fresh click listeners. The
 * whole-paper header runs its own launch code inline, while the two section rows hand off to
 * toBaseDetil with a label and a type string. Both paths first require a saved phone value, then
 * use TestInfo.time to mark an earlier attempt: zero starts fresh and stamps the time into the
 * database, while nonzero asks whether to continue or restart. All rows and callbacks share one
 * lazily created ZDBHelper, and global DataManager fields are written before each launch.
 */
package com.telnonix.english.cet6.adapter.other.medical;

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
import com.telnonix.english.cet6.activity.questionbank.medical.KaoyanYearBase;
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
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so the adapter and its caller see the same list; getCount,
     * getItem and getView all read it directly.
     */
    private ArrayList<TestInfo> testList;

    private int screenWidth;
    /**
     * Left null until the first click path that writes to the database creates it, then reused by
     * every later row and dialog of this adapter.
     */
    ZDBHelper helper;

    /**
     * Stores the caller's list and width as given and fetches the LayoutInflater once, so getView
     * can reuse it for every newly inflated row.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> mList, int sw) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = mList;
        screenWidth = sw;
    }


    /**
     * Swaps in a new list and redraws. When mList is a different object, the current list is
     * cleared first; because testList is the caller's own list, that clear also empties the list
     * handed in at construction or by an earlier call. Passing the same list skips the clear, so
     * the call then only refreshes the views after the caller has changed the list in place.
     */
    public void setBanners(ArrayList<TestInfo> mList) {
        if (testList != mList)
            testList.clear();
        testList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count follows the current list size, so an empty list yields no rows and getView is
        // never asked for one.
        return testList.size();
    }

    @Override
    public Object getItem(int position) {

        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same paper can get a different id after setBanners
        // reorders or replaces the list.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        //每个convertView都会加载一次布局，浪费资源。所以这里if一下做个判断，
        // 当该view为空时才加载布局，且把holder设置到了tag当中，当view不空时，
        // 只需要取出tag中的holder即可。

        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_ attributes on the XML root are not
            // turned into LayoutParams at this point.
            convertView = mInflater.inflate(R.layout.item_medical_year, null);
            holder = new ViewHolder();
            holder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
            holder.two_tv = (TextView) convertView.findViewById(R.id.two_tv);
            holder.one_number = (TextView) convertView.findViewById(R.id.one_number);
            holder.two_number = (TextView) convertView.findViewById(R.id.two_number);
            holder.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
            holder.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
            holder.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The second section row is hidden on every bind, whatever type_sort holds, so each row
        // shows the title block and the first section; the second section's number and listener
        // are still set below.
        holder.two_ll.setVisibility(View.GONE);

        //此处在更新时变化数据
        final TestInfo curTitleInfo = testList.get(index);


        holder.tv_title.setText(curTitleInfo.year);

        // Total question count with the 题 (questions) suffix, so a ques_number of 120 shows as
        // 120题.
        holder.tv_progess.setText(curTitleInfo.ques_number + "题");

        // A section count is written only when type_sort has an entry at that index: index 0 feeds
        // one_number and index 1 feeds two_number. With a null or shorter list, the TextView keeps
        // the text it already had, which on a recycled row is the previous item's.
        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0) {
            holder.one_number.setText(curTitleInfo.type_sort.get(0).count + "题");
        }
        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
            holder.two_number.setText(curTitleInfo.type_sort.get(1).count + "题");
        }


        final ViewHolder viewHolder = holder;
        // Listeners are attached on every bind, not just on inflation, so a recycled row's
        // callbacks capture this call's index and curTitleInfo instead of the row it showed
        // before. This header tap opens the whole paper.
        holder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved phone string counts as not logged in: Login is started and
                // nothing else happens, and curTestInfo is not set.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);

                } else {
                    // Set before either branch, so the shared DataManager records the current
                    // paper whether it opens at once or waits for the dialog.
                    DataManager.Instance().curTestInfo = curTitleInfo;
                    // A time of 0 means no attempt has been stamped yet, so the paper opens
                    // straight away. Any other value, stamped by an earlier tap through the header
                    // or a section row, since they share this TestInfo, leads to the
                    // continue-or-restart dialog.
                    if (curTitleInfo.time == 0) {
                        if (helper == null) {
                            helper = new ZDBHelper(mContext);
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        // The time is stored on the object before updateListTestInfo, so the saved
                        // row carries the new stamp; the next tap on this paper then finds a
                        // nonzero time and asks before opening.
                        curTitleInfo.time = currentTimeMillis;
                        helper.updateListTestInfo(curTitleInfo);
                        // isread changes only in memory, after the database update, so it is not
                        // part of what updateListTestInfo received.
                        curTitleInfo.isread = 1;
                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanYearBase.class);
                        intent.putExtra("position", index);
                        intent.putExtra("year", curTitleInfo.year);
                        intent.putExtra("title", curTitleInfo.title);
                        // type lists every section code from 1 to 5 for the whole-paper launch,
                        // against 1,2 and 3,4 used by the section rows; unittype is left empty.
                        intent.putExtra("type", "1,2,3,4,5");
                        intent.putExtra("unittype", "");
                        // These global page-stat fields are filled right before startActivity. For
                        // the whole paper the title is fixed as 综合 (comprehensive), where
                        // toBaseDetil puts its section label instead.
                        DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                        DataManager.Instance().PageStats_title = "综合";
                        DataManager.Instance().PageStats_index = "" + index;
                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                        DataManager.Instance().FragmentTitleName = "医学考研列表";
                        mContext.startActivity(intent);
                    } else {
                        // In this dialog the cancel button restarts the paper and the confirm
                        // button continues it; both dismiss the dialog before doing anything else.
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
                                        // Restart first deletes the stored progress through
                                        // deleteAllBaseTestInfo, then stamps a fresh time and
                                        // saves it, so the new attempt starts from an empty record
                                        // but still counts as begun.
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
                                        intent.putExtra("position", index);
                                        intent.putExtra("year", curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type", "1,2,3,4,5");
                                        intent.putExtra("unittype", "");
                                        DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + index;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "医学考研列表";
                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        Log.i("currentTimeMillis", "onClick:继续== " + (curTitleInfo.time));

                                        // Continue leaves time and the database untouched; only
                                        // isread and the label colours change before the launch.
                                        curTitleInfo.isread = 1;
                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanYearBase.class);
                                        intent.putExtra("position", index);
                                        intent.putExtra("year", curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type", "1,2,3,4,5");
                                        intent.putExtra("unittype", "");
                                        // curQuestion is read from ConfigManager with the paper's
                                        // title as the key, so papers sharing a title share one
                                        // resume position. It is the only extra this continue
                                        // launch adds over a fresh one.
                                        intent.putExtra("curQuestion", ConfigManager.Instance(mContext).loadInt(curTitleInfo.title));
                                        DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + index;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "医学考研列表";
                                        mContext.startActivity(intent);
                                    }
                                })
                                .show();
                    }
                }
            }
        });
        // Section taps set curTestInfo and recolour their label before the login check inside
        // toBaseDetil, so a logged-out tap still changes the colour.
        holder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // 1,2 is the type list for the objective (客观题) section; the label also selects
                // which type_sort entry toBaseDetil checks for a zero count.
                toBaseDetil(curTitleInfo, viewHolder, index, "客观题", "1,2");
            }
        });
        holder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // 3,4 goes with the subjective (主观题) label, whose zero-count check in toBaseDetil
                // reads type_sort index 1.
                toBaseDetil(curTitleInfo, viewHolder, index, "主观题", "3,4");
            }
        });
        return convertView;
    }

    /**
     * Shared launcher for the two section rows. After the login check it refuses a section whose
     * count is 0, then follows the header's fresh, continue and restart logic. Each launch here
     * also logs a UserCountInfo page visit and passes the section's type string and label instead
     * of the whole-paper values. A title other than the two labels skips the zero check entirely.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder viewHolder, final int index, final String title, final String type) {
        if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);

        } else {
            // The title doubles as the section selector. The objective check first tests that
            // type_sort has entry 0; when it is missing, the count check is skipped. count
            // is compared as the string "0", and a zero count shows a toast and stops.
            if ("客观题".equals(title)) {
                if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0 && curTitleInfo.type_sort.get(0).count.equals("0")) {
                    CustomToast.showToast(mContext, "题数量是0", 1000);
                    return;
                }
            } else if ("主观题".equals(title)) {
                if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1 && curTitleInfo.type_sort.get(1).count.equals("0")) {
                    CustomToast.showToast(mContext, "题数量是0", 1000);
                    return;
                }
            }
            //准备跳转到答题页，先判断是否有最新的用户数据
            if (curTitleInfo.time == 0) {
                if (helper == null) {
                    helper = new ZDBHelper(mContext);
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Same stamping as the header path: setting time before updateListTestInfo
                // persists it, so later taps on this paper, from the header or either section, see
                // a nonzero time.
                curTitleInfo.time = currentTimeMillis;
                helper.updateListTestInfo(curTitleInfo);
                curTitleInfo.isread = 1;

                //记录页面详情访问日志
                UserCountInfo userCountInfo = new UserCountInfo();
                // The visit record is built field by field before the launch. from_position_code
                // joins ListView and the row, so index 3 gives ListView_3, and ext1 to ext4 carry
                // year, section label, index and paper title as strings.
                userCountInfo.page_code = "PoliticsBase";
                userCountInfo.page_name = "医学考研做题详情";
                userCountInfo.from_page_code = "PoliticsLib";
                userCountInfo.from_page_name = "心理学考研";
                userCountInfo.from_position_code = "ListView" + "_" + index;
                userCountInfo.from_position_name = curTitleInfo.title + "";
                // vendor reads the saved channel string; the leading empty-string concatenation
                // turns a null result into the text null rather than a null field.
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail";
                userCountInfo.ext1 = curTitleInfo.year + "";
                userCountInfo.ext2 = title + "";
                userCountInfo.ext3 = index + "";
                userCountInfo.ext4 = curTitleInfo.title + "";
                // The record is handed off before the intent is built, so the visit is logged
                // ahead of the launch.
                UIUtils.setPageStatslog(userCountInfo);

                Intent intent = new Intent();
                intent.setClass(mContext, KaoyanYearBase.class);
                intent.putExtra("position", index);
                intent.putExtra("year", curTitleInfo.year);
                intent.putExtra("title", curTitleInfo.title);
                // Concatenating an empty string leaves a non-null type unchanged and turns null
                // into the text null.
                intent.putExtra("type", type + "");
                intent.putExtra("unittype", "");
                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                // The section label becomes the page-stat title here, unlike the header path's
                // fixed whole-paper label.
                DataManager.Instance().PageStats_title = title + "";
                DataManager.Instance().PageStats_index = "" + index;
                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                DataManager.Instance().FragmentTitleName = "医学考研列表";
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
                                // Restart clears stored progress before restamping time, as in the
                                // header dialog. The call receives only the TestInfo, not the
                                // section type, so nothing passed here limits it to this section.
                                helper.deleteAllBaseTestInfo(curTitleInfo);
                                long currentTimeMillis = System.currentTimeMillis();
                                Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                curTitleInfo.time = currentTimeMillis;
                                helper.updateListTestInfo(curTitleInfo);
                                curTitleInfo.isread = 1;

                                //记录页面详情访问日志
                                UserCountInfo userCountInfo = new UserCountInfo();
                                userCountInfo.page_code = "PoliticsBase";
                                userCountInfo.page_name = "医学考研做题详情";
                                userCountInfo.from_page_code = "PoliticsLib";
                                userCountInfo.from_page_name = "心理学考研";
                                userCountInfo.from_position_code = "ListView" + "_" + index;
                                userCountInfo.from_position_name = curTitleInfo.title + "";
                                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                userCountInfo.content_type = "test_content_detail";
                                userCountInfo.ext1 = curTitleInfo.year + "";
                                userCountInfo.ext2 = title + "";
                                userCountInfo.ext3 = index + "";
                                userCountInfo.ext4 = curTitleInfo.title + "";
                                UIUtils.setPageStatslog(userCountInfo);

                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", index);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", type + "");
                                intent.putExtra("unittype", "");
                                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                DataManager.Instance().PageStats_title = title + "";
                                DataManager.Instance().PageStats_index = "" + index;
                                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "医学考研列表";
                                mContext.startActivity(intent);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Continue keeps the stored time and records, still logs a visit,
                                // which the header's continue path does not, and adds curQuestion
                                // from the saved int keyed by title.
                                Log.i("currentTimeMillis", "onClick:继续== " + (curTitleInfo.time));

                                curTitleInfo.isread = 1;

                                //记录页面详情访问日志
                                UserCountInfo userCountInfo = new UserCountInfo();
                                userCountInfo.page_code = "PoliticsBase";
                                userCountInfo.page_name = "医学考研做题详情";
                                userCountInfo.from_page_code = "PoliticsLib";
                                userCountInfo.from_page_name = "心理学考研";
                                userCountInfo.from_position_code = "ListView" + "_" + index;
                                userCountInfo.from_position_name = curTitleInfo.title + "";
                                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                userCountInfo.content_type = "test_content_detail";
                                userCountInfo.ext1 = curTitleInfo.year + "";
                                userCountInfo.ext2 = title + "";
                                userCountInfo.ext3 = index + "";
                                userCountInfo.ext4 = curTitleInfo.title + "";
                                UIUtils.setPageStatslog(userCountInfo);
                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", index);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", type + "");
                                intent.putExtra("unittype", "");
                                intent.putExtra("curQuestion", ConfigManager.Instance(mContext).loadInt(curTitleInfo.title));
                                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                DataManager.Instance().PageStats_title = title + "";
                                DataManager.Instance().PageStats_index = "" + index;
                                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "医学考研列表";
                                mContext.startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Returns progress as a whole percent of max, truncated by long division: max 40 and progress
     * 13 give 1300 / 40 = 32. A max of -1 returns 0 before any division, and the initial -1 in
     * value is always overwritten before it is returned.
     */
    public int getProgressValue(long max, long progress) {


        long value = -1;
        if (max == -1) {
            return 0;
        }
        value = (long) ((progress * 100) / max);

        return (int) value;
    }


    /**
     * Splits seconds into minutes and remainder with integer division: 125 gives 2 and 5, shown as
     * 2分5秒 (minutes, seconds). A whole number of minutes still shows the zero, so 120 gives 2分0秒,
     * and under a minute only the seconds part is returned, so 45 gives 45秒.
     */
    public String transTime(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        if (minute > 0) {
            return minute + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }

    /**
     * Caches a row's child views after a single findViewById pass; it lives in the row's tag and
     * is reused whenever that view is recycled.
     */
    class ViewHolder {
        public TextView tv_title;
        public TextView tv_progess;
        public TextView one_tv;
        public TextView one_number;
        public LinearLayout one_ll;
        public TextView two_tv, two_number;
        public TextView three_tv, three_number;
        public TextView four_tv, four_number;
        public LinearLayout title_ll, two_ll, three_ll, four_ll;
    }
}
