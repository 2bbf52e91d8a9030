/*
 * Backs the nested list inside each PrefixDetailAdapter page. setBanners stores one prefix's
 * classContentList, and getView binds one PrefixDetail per row, joining its example words into a
 * single text block. While no list is set, getCount reports zero rows.
 */
package com.telnonix.english.cet6.adapter.questionbank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.PrefixDetail;

import java.util.ArrayList;

/**
 * Rows of one prefix group: each row shows a prefix form, what it indicates and its example words,
 * one word a line.
 */
public class PrefixDetailSubAdapter extends BaseAdapter {
    private ArrayList<PrefixDetail> classContentList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * One holder field shared by all calls; getView sets it before use.
     */
    private ViewHolder viewHolder;

    class ViewHolder {
        public TextView tv_prefix;
        public TextView tv_indicate;
        public TextView tv_words;
    }

    public PrefixDetailSubAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the reference without copying. Call notifyDataSetChanged() afterwards.
     */
    public void setBanners(ArrayList<PrefixDetail> classContentList) {
        this.classContentList = classContentList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can hold this adapter before setBanners is
        // called.
        return classContentList != null ? classContentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return classContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.prefix_detail_sub_in, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_prefix = (TextView) convertView.findViewById(R.id.tv_sub_prefix);
            viewHolder.tv_indicate = (TextView) convertView.findViewById(R.id.tv_sub_indicate);
            viewHolder.tv_words = (TextView) convertView.findViewById(R.id.tv_sub_words);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PrefixDetail detail = classContentList.get(position);
        viewHolder.tv_prefix.setText(detail.prefix);
        viewHolder.tv_indicate.setText(detail.indicate);
        // A newline goes only between words: ["in", "on"] becomes "in\non" with no trailing
        // newline, and an empty words list gives empty text.
        StringBuilder words = new StringBuilder();
        for (String word : detail.words) {
            if (words.length() > 0) {
                words.append("\n");
            }
            words.append(word);
        }
        viewHolder.tv_words.setText(words.toString());
        return convertView;
    }
}
