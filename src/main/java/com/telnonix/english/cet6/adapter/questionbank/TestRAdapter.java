/*
 * Binds each TitleInfo to the test_in2 row layout but uses only test_type; every other view in the
 * row is hidden on every bind. PartType decides the text. The three marker values get a fixed
 * string or a value read from SPUtils; any other value is a passage number joined to PackName.
 */
package com.telnonix.english.cet6.adapter.questionbank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.utils.SPUtils;

import java.util.ArrayList;

/**
 * Reading passages of one paper, as "A-第2篇" rows. The rows the list screens append after the
 * passages are marked by PartType: -3 the WeChat offer, -1 the QQ group, -2 the course ad.
 */
public class TestRAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<TitleInfo> testList;
    private ViewHolder viewHolder;

    public TestRAdapter(Context context, ArrayList<TitleInfo> testList) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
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
        return position;
    }

    class ViewHolder {
        /**
         * All of these are looked up once per inflated row, but only testType is given text.
         */
        public TextView testName, testType, testTime, testNumber, testprogess, testType2;
        public LinearLayout linearLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
        String title;
        // The marker values are checked first, so the passage format applies only to other
        // PartType values.
        if (titleInfo.PartType == -3) {
            title = "加微信，免费获取历年真题电子版。";
        } else if (titleInfo.PartType == -1) {
            // The group text is read from SPUtils under "qundes" on every bind, so a changed value
            // shows at the next redraw.
            title = "" + SPUtils.getQunDes("qundes", "");
        } else if (titleInfo.PartType == -2) {
            // The course ad's title is read from the preference "adTitle" on every bind.
            title = "" + SPUtils.getPrefString("adTitle", "");
        } else {
            // For example, PackName "A" with PartType 2 gives "A-第2篇".
            title = titleInfo.PackName + "-第" + titleInfo.PartType + "篇";
        }
        viewHolder.testType.setText(title);
        // The other views in the row are hidden on every bind, including rows reused from the
        // recycler.
        viewHolder.testType2.setVisibility(View.GONE);
        viewHolder.testName.setVisibility(View.GONE);
        viewHolder.testNumber.setVisibility(View.GONE);
        viewHolder.testTime.setVisibility(View.GONE);
        viewHolder.linearLayout.setVisibility(View.GONE);
        return convertView;
    }
}
