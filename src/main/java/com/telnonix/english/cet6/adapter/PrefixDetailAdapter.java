/*
 * Each page binds one Prefix into prefix_detail_page. The page's inner ListView gets a new
 * PrefixDetailSubAdapter over that prefix's classContentList, and that adapter supplies the nested
 * rows. The prefix list arrives after construction through setPrefixes; until then getCount is 0,
 * so nothing is bound.
 */
package com.telnonix.english.cet6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.questionbank.PrefixDetailSubAdapter;
import com.telnonix.english.cet6.entity.Prefix;

import java.util.ArrayList;

/**
 * One page per prefix: its name, number and use on top, and its detail rows in a nested list.
 */
public class PrefixDetailAdapter extends BaseAdapter {
    private ArrayList<Prefix> prefixes;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * One holder field shared by all calls; getView sets it before use.
     */
    private ViewHolder viewHolder;

    class ViewHolder {
        public TextView tv_prefix;
        public TextView tv_useful;
        public TextView tv_id;
        public ListView test_list;
    }

    public PrefixDetailAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the reference without copying. Call notifyDataSetChanged() afterwards.
     */
    public void setPrefixes(ArrayList<Prefix> prefixes) {
        this.prefixes = prefixes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setPrefixes is
        // called.
        return prefixes != null ? prefixes.size() : 0;
    }

    /**
     * Returns null for a missing list or an out-of-range position.
     */
    @Override
    public Prefix getItem(int position) {
        return prefixes != null && position >= 0 && position < prefixes.size() ? prefixes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.prefix_detail_page, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_prefix = (TextView) convertView.findViewById(R.id.tv_prefix);
            viewHolder.tv_useful = (TextView) convertView.findViewById(R.id.tv_useful);
            viewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            viewHolder.test_list = (ListView) convertView.findViewById(R.id.test_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // No null check here: getView is reached only for positions below getCount, and getCount
        // is above 0 only when the list is set.
        Prefix prefix = prefixes.get(position);
        viewHolder.tv_prefix.setText(prefix.prefix);
        viewHolder.tv_useful.setText(prefix.useful);
        // For example, id 7 shows as "NO.7".
        viewHolder.tv_id.setText("NO." + prefix.id);

        // A new sub-adapter is made on every bind, so a recycled page shows the new prefix's rows
        // instead of the old ones. Its list is set before setAdapter, so no notifyDataSetChanged
        // is needed.
        PrefixDetailSubAdapter subAdapter = new PrefixDetailSubAdapter(mContext);
        subAdapter.setBanners(prefix.classContentList);
        viewHolder.test_list.setAdapter(subAdapter);
        return convertView;
    }
}
