/*
 * Lists favourited questions, each with its added date, a chapter path and a numbered title. For
 * some appid values the title is rebuilt from the question_id layout instead of the stored title.
 * Tapping a row opens one of two KaoyanFavWrongBase activities. That activity receives the row's
 * 1-based position and the type "fav".
 */
package com.telnonix.english.cet6.adapter.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.mathematics.KaoyanFavWrongBase;
import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;

import java.util.ArrayList;

public class MyFavQuesAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder viewHolder;
    private ArrayList<MyTiKuWrongInfo> favWordList;
    /**
     * The default is replaced by the constructor argument, and that value then selects the title
     * format and the activity opened.
     */
    String appid = "10200";

    public MyFavQuesAdapter(Context context, ArrayList<MyTiKuWrongInfo> favWordInfoList, String apdid) {
        super();
        mContext = context;
        mInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        favWordList = favWordInfoList;
        appid = apdid;
    }

    @Override
    public int getCount() {
        return favWordList.size();
    }

    @Override
    public Object getItem(int position) {
        return favWordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_fav_ques, null);
            viewHolder = new ViewHolder();
            viewHolder.test_name = (TextView) convertView.findViewById(R.id.test_name);
            viewHolder.test_book = (TextView) convertView.findViewById(R.id.test_book);
            viewHolder.test_date = (TextView) convertView.findViewById(R.id.test_date);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_test_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Read fresh for each bind, since rows are reused.
        MyTiKuWrongInfo myFavQuesInfo = favWordList.get(position);

        viewHolder.test_date.setText("添加时间：" + myFavQuesInfo.date_created);

        // For "10401", or any title holding "<img", the title is rebuilt from question_id. For
        // example, "2019_1_3" gives year "2019" from chars 0-3, char 5 "1", and char 7 "3". Ids
        // of 7 characters or shorter than 6 set no text, so a reused row keeps its old title.
        if (appid.equals("10401") || myFavQuesInfo.title.contains("<img")) {
            if (myFavQuesInfo.question_id.length() > 7) {
                String type = myFavQuesInfo.question_id.substring(5, 6);
                String year = myFavQuesInfo.question_id.substring(0, 4);
                String taoshu = myFavQuesInfo.question_id.substring(7, 8);
                String title1 = "" + year + "年 考研数学 第" + type + "套 第" + taoshu + "题 真题";
                viewHolder.test_name.setText((position + 1) + ". " + title1);
            } else if (myFavQuesInfo.question_id.length() == 6) {
                String type = myFavQuesInfo.question_id.substring(5, 6);
                String year = myFavQuesInfo.question_id.substring(0, 4);
                String title1 = "" + year + "年 管理学联考 第" + type + "题 真题";
                viewHolder.test_name.setText((position + 1) + ". " + title1);
            }

        } else if (appid.equals("10207")) {
            if (myFavQuesInfo.question_id.length() > 7) {
                String type = myFavQuesInfo.question_id.substring(5, 6);
                String year = myFavQuesInfo.question_id.substring(0, 4);
                String taoshu = myFavQuesInfo.question_id.substring(7, 8);
                String title1 = "" + year + "年 考研数学 第" + type + "套 第" + taoshu + "题 真题";
                viewHolder.test_name.setText((position + 1) + ". " + title1);
            } else if (myFavQuesInfo.question_id.length() == 6) {
                String year = myFavQuesInfo.question_id.substring(0, 4);
                String title1 = "" + year + "年 管理学联考 第"
                        + myFavQuesInfo.question_id.substring(5, 6) + "题 真题";
                viewHolder.test_name.setText((position + 1) + ". " + title1);
            }
        } else {
            // Other apps show the stored title, numbered from 1.
            viewHolder.test_name.setText((position + 1) + ". " + myFavQuesInfo.title);

        }
        String chapter_parent_title = "", chapter_title = "";
        // Each chapter part gets a "---" prefix only when non-empty: parent "A" and an empty
        // chapter give "来自---A".
        if (!myFavQuesInfo.chapter_parent_title.equals("")) {
            chapter_parent_title = "---" + myFavQuesInfo.chapter_parent_title;
        }
        if (!myFavQuesInfo.chapter_title.equals("")) {
            chapter_title = "---" + myFavQuesInfo.chapter_title;
        }
        viewHolder.test_book.setText("来自" + chapter_parent_title + chapter_title);

        // The 1-based index matches the number shown in the title and is what the opened screen
        // receives as "position".
        final int index = position + 1;

        View.OnClickListener linearListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // "10401" opens the activity from the mathematics package; every other appid opens
                // the one from the politics package.
                if (appid.equals("10401")) {
                    intent.setClass(mContext, KaoyanFavWrongBase.class);

                } else {
                    intent.setClass(mContext, com.telnonix.english.cet6.activity.questionbank.politics.KaoyanFavWrongBase.class);

                }
                intent.putExtra("position", index);
                intent.putExtra("type", "fav");
                mContext.startActivity(intent);
            }
        };
        // The listener is set on every bind, replacing the one from the row's earlier position.
        viewHolder.linearLayout.setOnClickListener(linearListener);
        return convertView;
    }

    class ViewHolder {
        public TextView test_name;
        public TextView test_book;
        public TextView test_date;
        public LinearLayout linearLayout;
    }
}
