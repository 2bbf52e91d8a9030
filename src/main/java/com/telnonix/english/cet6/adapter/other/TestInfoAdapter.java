/*
 * Lists TitleInfo entries as one-line titles in the test_in2 row. getView renames "A卷" and "B卷" to
 * "英语一" and "英语二", picks the text colour from the entry's show flag and hides the number, time and
 * progress-bar views. The progress and time helpers format values as in TestAdapter.
 */
package com.telnonix.english.cet6.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.TitleInfo;

import java.util.ArrayList;

public class TestInfoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Public and held by reference; setBanners replaces the list and refreshes.
     */
    public ArrayList<TitleInfo> testList;
    private ViewHolder viewHolder;

    public boolean[] show = new boolean[100];

    public TestInfoAdapter(Context context, ArrayList<TitleInfo> testList) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
    }

    public void setBanners(ArrayList<TitleInfo> testList) {
        this.testList = testList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    class ViewHolder {
        public TextView testName, testType, testTime, testNumber, testprogess, testType2;
        public LinearLayout linearLayout;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // One holder per inflated row is stored as its tag; the viewHolder field only points at
        // the row bound last.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.test_in2, null);
            viewHolder = new ViewHolder();
            viewHolder.testName = convertView.findViewById(R.id.test_name);
            viewHolder.testType2 = convertView.findViewById(R.id.test_type2);
            viewHolder.testType = convertView.findViewById(R.id.test_type);
            viewHolder.testTime = convertView.findViewById(R.id.test_time);
            viewHolder.testNumber = convertView.findViewById(R.id.test_number);
            viewHolder.testprogess = convertView.findViewById(R.id.tv_progess);
            viewHolder.linearLayout = convertView.findViewById(R.id.ll_progess);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TitleInfo titleInfo = testList.get(position);
        // Every occurrence is replaced, so "2019年A卷" becomes "2019年英语一".
        String name = titleInfo.TitleName.replace("A卷", "英语一").replace("B卷", "英语二");
        viewHolder.testType.setText(name);
        // Both branches set a colour, so a recycled row never keeps the previous entry's colour.
        if (titleInfo.show) {
            viewHolder.testType.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));
        } else {
            viewHolder.testType.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }
        // testName, testType2 and testprogess are neither set nor hidden, so they keep their
        // inflated state.
        viewHolder.testNumber.setVisibility(View.GONE);
        viewHolder.testTime.setVisibility(View.GONE);
        viewHolder.linearLayout.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * -1 means an unknown total and gives 0; otherwise the percentage is truncated, so 300 of 1000
     * gives 30, computed in long before narrowing to int. The total must be positive or -1.
     */
    public int getProgressValue(long total, long down) {
        if (total == -1) {
            return 0;
        } else {
            return (int) ((down * 100) / total);
        }
    }

    /**
     * 59 gives "59秒" and 61 gives "1分1秒".
     */
    public String transTime(int second) {
        int min = second / 60;
        int sec = second % 60;
        if (min > 0) {
            return min + "分" + sec + "秒";
        } else {
            return sec + "秒";
        }
    }

}
