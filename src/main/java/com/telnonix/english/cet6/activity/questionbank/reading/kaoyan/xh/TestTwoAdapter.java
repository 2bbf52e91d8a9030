/*
 * Binds a list of TextItem entries to rows built from the test_in3 layout. It caches child views
 * in a holder stored in each row's tag, so recycled rows skip the lookups. It also has two small
 * helpers: one formats seconds as minutes and seconds, and one turns byte counts into a whole
 * percentage.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.xh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.TextItem;

import java.util.ArrayList;

public class TestTwoAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; count and items always come from the caller's list.
     */
    private ArrayList<TextItem> testList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it only refers to the row bound most recently.
     */
    private ViewHolder viewHolder;

    public TestTwoAdapter(Context context, ArrayList<TextItem> list) {
        this.mContext = context;
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = list;
    }

    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply list positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; otherwise its holder comes
        // back from the tag set here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.test_in3, null);
            viewHolder = new ViewHolder();
            viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
            viewHolder.test_image = (ImageView) convertView.findViewById(R.id.test_image);
            viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
            viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
            viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
            viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TextItem test = testList.get(position);
        // The item's TextName goes into the test_type view and its TextNum into the test_name
        // view.
        viewHolder.testType.setText(test.TextName);
        viewHolder.testName.setText(test.TextNum);
        viewHolder.testNumber.setText(test.WordCount);
        viewHolder.testTime.setText(test.Timing);
        viewHolder.test_image.setScaleType(ImageView.ScaleType.FIT_XY);
        GetImageResource(viewHolder, test.TextName);
        return convertView;

    }

    class ViewHolder {
        public TextView testName;
        public TextView testType;
        public TextView testTime;
        public TextView testNumber;
        public TextView testprogess;  //下载进度
        public LinearLayout linearLayout; //进度条
        public ImageView test_image;
    }

    public void GetImageResource(ViewHolder viewHolder, String str) {

    }

    /**
     * Splits seconds into minutes and remainder: 125 gives "2分5秒", while 45 has zero minutes and
     * gives "45秒".
     */
    public String transTime(int sec) {
        int minute = sec / 60;
        int second = sec % 60;
        return minute > 0 ? minute + "分" + second + "秒" : second + "秒";

    }

    public int getProgressValue(long bytesTotal, long current) {
        // 总大小为-1时进度记为0
        if (bytesTotal == -1L) {
            return 0;
        }
        // Multiplies before dividing so the long math keeps precision: 500 of 2000 bytes gives 100
        // * 500 / 2000 = 25.
        return (int) (100 * current / bytesTotal);
    }
}
