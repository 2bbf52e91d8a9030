/*
 * A list adapter that shows each TitleInfo as a row. The row shows the title with "A卷" and "B卷"
 * replaced by "英语一" and "英语二", and the text colour depends on the item's show flag. getView reuses
 * rows through a ViewHolder kept in the view's tag, and setBanners swaps in a new list and asks
 * the list to redraw. Two helpers turn progress into a percentage and seconds into minutes and
 * seconds.
 */
package com.telnonix.english.cet6.adapter.other.kaoyan;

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

public class KaoyanZhentiTestInfoAdapter extends BaseAdapter {
    private Context mContext;// 运行上下文
    public ArrayList<TitleInfo> testList;// 试题标题列表
    private LayoutInflater mInflater;// 布局解析器
    /**
     * Overwritten on every getView call, so it only holds the current row's holder during that
     * call.
     */
    private ViewHolder viewHolder;
    public boolean[] show = new boolean[100];

    public KaoyanZhentiTestInfoAdapter(Context context, ArrayList<TitleInfo> testList) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
    }

    /**
     * Keeps the given list by reference, then notifies the list so that it calls getCount and
     * getView again.
     */
    public void setBanners(ArrayList<TitleInfo> list) {
        this.testList = list;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return testList.size();

    }

    public Object getItem(int arg0) {
        return testList.get(arg0);
    }

    public long getItemId(int arg0) {
        // The id is just the position, so ids change when items move or the list is swapped.
        return arg0;
    }

    class ViewHolder {
        public TextView testName;
        public TextView testType2;
        public TextView testType;
        public TextView testTime;
        public TextView testNumber;
        public TextView testprogess;
        public LinearLayout linearLayout;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none is recycled; the holder is saved as its tag so
        // reused rows skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.kaoyan_zhenti_test_in, null);
            viewHolder = new ViewHolder();
            viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
            viewHolder.testType2 = (TextView) convertView.findViewById(R.id.test_type2);
            viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
            viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
            viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
            viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TitleInfo info = testList.get(position);
        String fileTitle = info.TitleName;
        // For example, a title "2010年A卷" is shown as "2010年英语一".
        fileTitle = fileTitle.replace("A卷", "英语一").replace("B卷", "英语二");
        viewHolder.testType.setText(fileTitle);

        // Both branches set a colour because a recycled row would otherwise keep the previous
        // item's colour.
        if (info.show) {
            viewHolder.testType.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));
        } else {
            viewHolder.testType.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }
        // These views are hidden on every bind, including on recycled rows.
        viewHolder.testNumber.setVisibility(View.GONE);
        viewHolder.testTime.setVisibility(View.GONE);
        viewHolder.linearLayout.setVisibility(View.GONE);
        return convertView;

    }

    /**
     * 返回progress百分比
     *
     * @param max 总量，-1 表示未知
     * @param progress 当前进度
     * @return 百分比
     */
    public int getProgressValue(long max, long progress) {
        // Multiplying before dividing keeps integer precision: max 200 and progress 50 give 5000 /
        // 200 = 25.
        if (max == -1) {
            return 0;
        } else {
            return (int) ((progress * 100) / max);
        }
    }

    public String transTime(int time) {
        int second = 0;
        int minute = 0;
        // For example, 125 gives "2分5秒", while 45 gives only "45秒".
        minute = time / 60;// 秒转分
        second = time % 60;
        if (minute > 0) {
            return minute + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }
}
