/*
 * Shows favourite words as a numbered list, and tapping a row asks the hosting screen to open that
 * word's card. The adapter casts its context to MyFavWordActivity on each tap, so it must be built
 * with that activity as the context.
 */
package com.telnonix.english.cet6.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.entity.WordFavInfo;

import java.util.ArrayList;

public class MyFavWordAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder viewHolder;
    /**
     * Kept as the caller's list; getCount and getItem read it directly, so it must be non-null.
     */
    private ArrayList<WordFavInfo> favWordList;

    public MyFavWordAdapter(Context context, ArrayList<WordFavInfo> favWordInfoList) {
        super();
        mContext = context;
        mInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        favWordList = favWordInfoList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_fav_word, null);
            viewHolder = new ViewHolder();
            viewHolder.test_name = (TextView) convertView.findViewById(R.id.test_name);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_test_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final WordFavInfo curTitleInfo = favWordList.get(position);
        // Numbering starts at 1 from the position.
        viewHolder.test_name.setText((position + 1) + ". " + curTitleInfo.word);

        // The listener captures the word bound now and is replaced when the row is reused for
        // another position.
        View.OnClickListener linearListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyFavWordActivity)mContext).openWordCard(curTitleInfo.word);
            }
        };
        viewHolder.linearLayout.setOnClickListener(linearListener);
        return convertView;
    }

    class ViewHolder {
        public TextView test_name;
        public LinearLayout linearLayout;
    }
}
