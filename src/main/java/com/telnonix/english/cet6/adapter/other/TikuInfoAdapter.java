/*
 * Binds a list of question-library entries to rows that show a trimmed name, a category label and
 * a question count, and sends a tap on a row to one of two screens. An entry whose notdetail is
 * "0" opens the question detail screen, but only when a phone number is stored; otherwise the
 * login flow starts. If that entry has a saved last-question index above zero, a dialog first
 * offers to resume or restart. Every other entry opens the question list screen. getCount, getItem
 * and getView all read the list passed to setBanners.
 */
package com.telnonix.english.cet6.adapter.other;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.tiku.TikuDetailBase;
import com.telnonix.english.cet6.activity.questionbank.tiku.TikuListActivity;
import com.telnonix.english.cet6.entity.TypeInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public class TikuInfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so getCount returns 0 until setBanners supplies data.
     */
    public ArrayList<TypeInfo> testList = new ArrayList<>();
    /**
     * Scratch holder for the row being bound. Each getView call overwrites it, so it means
     * something only inside that call. The click listener captures typeInfo and does not read this
     * field.
     */
    private ViewHolder viewHolder;

    public TikuInfoAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference as given and redraws. Later changes to that list only show
     * after another notifyDataSetChanged.
     */
    public void setBanners(ArrayList<TypeInfo> testList) {
        this.testList = testList;
        notifyDataSetChanged();
    }

    private String vipid = "-1";

    public void setVipid(String vipid) {
        this.vipid = vipid;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public TypeInfo getItem(int position) {
        return testList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row inflates the layout and looks up its four child views. A recycled row
        // reuses the holder stored in the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chapter_info, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_chapter_title = (TextView) convertView.findViewById(R.id.tv_chapter_title);
            viewHolder.tv_chapter_parent_title = (TextView) convertView.findViewById(R.id.tv_chapter_parent_title);
            viewHolder.tv_chapter_number = (TextView) convertView.findViewById(R.id.tv_chapter_number);
            viewHolder.rl_root_view = (LinearLayout) convertView.findViewById(R.id.rl_root_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TypeInfo typeInfo = getItem(position);
        // Clears the label first because a recycled row may still show the previous entry's label.
        // The checks below set a label only when the name contains a category word.
        viewHolder.tv_chapter_parent_title.setText("");
        // Strips each of the four category words from the name. For example, a year followed by
        // the first category word becomes just the year, and the checks below move that word to
        // the upper label.
        viewHolder.tv_chapter_title.setText(typeInfo.name.replace("历年真题", "").replace("章节练习", "").replace("考前押题", "").replace("模似试题", ""));
        if (typeInfo.name.contains("历年真题"))
            viewHolder.tv_chapter_parent_title.setText("历年真题");
        if (typeInfo.name.contains("章节练习"))
            viewHolder.tv_chapter_parent_title.setText("章节练习");

        if (typeInfo.name.contains("考前押题"))
            viewHolder.tv_chapter_parent_title.setText("考前押题");
        // These checks run in order with no else, so if a name holds more than one category word,
        // the last matching one is the label shown.
        if (typeInfo.name.contains("模似试题"))
            viewHolder.tv_chapter_parent_title.setText("模似试题");

        viewHolder.tv_chapter_number.setText("共 " + typeInfo.nums + " 题");
        // Each bind sets a fresh listener, replacing the one left on a recycled row, so a tap acts
        // on the entry now at this position.
        viewHolder.rl_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact string "0" takes the detail path; any other value opens the list
                // screen.
                if (typeInfo.notdetail.equals("0")) {
                    String phone = ConfigManager.Instance(mContext).loadString("phone");
                    // An empty stored phone number means the login flow starts, and no screen is
                    // opened.
                    if (phone.equals("")) {
                        AccountManager.Instace(mContext).Login(mContext);
                    } else {
                        // index of the last question answered in this library
                        final int num = ConfigManager.Instance(mContext).loadInt("lastNum:" + typeInfo.id);
                        // Zero or a negative value counts as no saved progress, so the detail
                        // screen opens at question 0 without asking.
                        if (num <= 0) {
                            Intent in = new Intent(mContext, TikuDetailBase.class);
                            in.putExtra("title", typeInfo.name);
                            in.putExtra("weid", typeInfo.weid);
                            in.putExtra("vipid", typeInfo.vipid);
                            // Both pid and libraryid carry the entry's own id, while gpid carries
                            // the entry's pid field.
                            in.putExtra("pid", typeInfo.id);
                            in.putExtra("gpid", typeInfo.pid);
                            in.putExtra("libraryid", typeInfo.id);
                            in.putExtra("position", 0);
                            in.putExtra("curQuestion", 0);
                            mContext.startActivity(in);
                        } else {
                            // The dialog shows the saved index plus one. With a saved index of 4
                            // it names question 5; restart passes curQuestion 0 and continue
                            // passes 4.
                            new SweetAlertDialog(mContext, 3)
                                    .setTitleText("是否继续上一次答题")
                                    .setContentText("上一次答题练习到第" + (num + 1) + "题，是否继续从第" + (num + 1) + "题开始继续答题，还是选择重新开始答题")
                                    .setCancelText("重新答题")
                                    .setConfirmText("继续答题")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            Intent in = new Intent(mContext, TikuDetailBase.class);
                                            in.putExtra("title", typeInfo.name);
                                            in.putExtra("weid", typeInfo.weid);
                                            in.putExtra("vipid", typeInfo.vipid);
                                            in.putExtra("pid", typeInfo.id);
                                            in.putExtra("gpid", typeInfo.pid);
                                            in.putExtra("libraryid", typeInfo.id);
                                            in.putExtra("position", 0);
                                            in.putExtra("curQuestion", 0);
                                            mContext.startActivity(in);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    Intent in = new Intent(mContext, TikuDetailBase.class);
                                    in.putExtra("title", typeInfo.name);
                                    in.putExtra("weid", typeInfo.weid);
                                    in.putExtra("vipid", typeInfo.vipid);
                                    in.putExtra("pid", typeInfo.id);
                                    in.putExtra("gpid", typeInfo.pid);
                                    in.putExtra("libraryid", typeInfo.id);
                                    in.putExtra("position", 0);
                                    // Resumes at the saved index itself, not the plus-one number
                                    // shown in the dialog text.
                                    in.putExtra("curQuestion", num);
                                    mContext.startActivity(in);
                                }
                            })
                                    .show();
                        }
                    }
                } else {
                    // The list screen receives the same extras as the detail screen, with
                    // curQuestion fixed at 0.
                    Intent in = new Intent(mContext, TikuListActivity.class);
                    in.putExtra("title", typeInfo.name);
                    in.putExtra("weid", typeInfo.weid);
                    in.putExtra("vipid", typeInfo.vipid);
                    in.putExtra("pid", typeInfo.id);
                    in.putExtra("gpid", typeInfo.pid);
                    in.putExtra("libraryid", typeInfo.id);
                    in.putExtra("position", 0);
                    in.putExtra("curQuestion", 0);
                    mContext.startActivity(in);
                }
            }
        });
        return convertView;
    }


    class ViewHolder {
        public TextView tv_chapter_title;

        public TextView tv_chapter_parent_title;
        public TextView tv_chapter_number;

        public LinearLayout rl_root_view;
    }
}
